/*
 * Keeps player-side values, such as current money, in a SharedPreferences file separate from
 * AppPrefs, through a lazily created singleton. Getters return the default for a null key; the *2
 * writers skip a null key (and a null string value) and save with apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.baselib.base.util.AppUtils;

public class PlayerPrefs {
    
    
    /**
     * Separate from AppPrefs.PREFS_NAME, so the same key name in each file holds different values.
     */
    public static final String PREFS_NAME = "com.ss.baselib.v2.playerprefs";
    /**
     * Read as a float, so any writer must use putFloat2, or getFloat will fail on a value of
     * another type.
     */
    public static final String KEY_CURRENT_MONEY = "CurrentMoney";
    private static PlayerPrefs instance;
    private SharedPreferences prefs;
    private Context context;
    
    
    /**
     * Needs AppUtils to return the application context before the first getInstance call.
     */
    private PlayerPrefs() {
        context = AppUtils.getAppContext();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PlayerPrefs getInstance() {
        if (null == instance) {
            instance = new PlayerPrefs();
        }
        return instance;
    }
    
    
    public boolean getBoolean(String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getBoolean(key, defaultValue);
    }
    
    
    /**
     * Returns 0 when no money has been stored.
     */
    public float getCurrentMoney(){
        return getInstance().getFloat(KEY_CURRENT_MONEY,0);
    }
    
    
    public float getFloat(String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getFloat(key, defaultValue);
    }
    
    
    public int getInt(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getInt(key, defaultValue);
    }
    
    
    /**
     * The int default is widened to long, so defaults beyond the int range cannot be passed.
     */
    public long getLong(String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getLong(key, defaultValue);
    }
    
    
    public SharedPreferences getPrefs() {
        return prefs;
    }
    
    
    public String getString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        
        return prefs.getString(key, defaultValue);
    }
    
    
    public void putBoolean2(String key, boolean value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putBoolean(key, value).apply();
    }
    
    public void putFloat2(String key, float value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putFloat(key, value).apply();
    }
    
    public void putInt2(String key, int value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putInt(key, value).apply();
    }
    
    
    public void putLong2(String key, long value) {
        if (key == null) {
            return;
        }
        
        prefs.edit().putLong(key, value).apply();
    }
    
    
    /**
     * A null value is skipped rather than removing the key.
     */
    public void putString2(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        
        prefs.edit().putString(key, value).apply();
    }
    
}
