/*
 * Wraps an MMKV key-value store behind a lazily created singleton that offers typed put, get,
 * remove and clear calls. The constructor initializes MMKV with the application context and keeps
 * the default store in a static field that every method reads, so getInstance must run before any
 * accessor is used. Getters without a default return false, 0 or an empty string for absent keys.
 */
package app.util;

import com.ss.baselib.BaseLibApp;
import com.tencent.mmkv.MMKV;

public class CacheStore {
    // 声明腾讯kv仓库
    private static MMKV kv;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CacheStore instance;

    public CacheStore() {
        // MMKV must be initialized before defaultMMKV is called; each construction repeats both
        // steps and overwrites the shared static store.
        MMKV.initialize(BaseLibApp.getAppContext());
        kv = MMKV.defaultMMKV();
    }

    // 缓存仓库单例
    public static CacheStore getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from both constructing one.
        if (instance == null)
            synchronized (CacheStore.class) {
                if (instance == null)
                    instance = new CacheStore();
            }
        return instance;
    }

    // 设置 KEY 为 Value 的数据
    public boolean putInt(String key, int value) {
        return kv.encode(key, value);
    }

    // 设置 KEY 为 Value 的数据
    public boolean putLong(String key, long value) {
        return kv.encode(key, value);
    }

    // 设置 KEY 为 Value 的数据
    public boolean putFloat(String key, float value) {
        return kv.encode(key, value);
    }
    // 设置 KEY 为 Value 的数据
    public void putString(String key, String value) {
        // Unlike the other setters, this one discards the result of encode.
        kv.encode(key, value);
    }

    // 设置 KEY 为 Value 的数据
    public boolean putBoolean(String key, boolean value) {
        return kv.encode(key, value);
    }

    // 获得key的值
    public Boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }

    public Boolean getBoolean(String key, boolean defval) {
        return kv.decodeBool(key, defval);
    }

    public Double getDouble(String key) {
        return kv.decodeDouble(key, 0);
    }

    public Double getDouble(String key, double defval) {
        return kv.decodeDouble(key, defval);
    }

    public Float getFloat(String key) {
        return kv.decodeFloat(key, 0f);
    }

    public Float getFloat(String key, float defval) {
        return kv.decodeFloat(key, defval);
    }

    public Integer getInt(String key) {
        return kv.decodeInt(key, 0);
    }

    public Integer getInt(String key, int defval) {
        return kv.decodeInt(key, defval);
    }

    public Long getLong(String key) {
        return kv.decodeLong(key, 0);
    }

    public Long getLong(String key, long defval) {
        return kv.decodeLong(key, defval);
    }

    public String getString(String key) {
        return kv.decodeString(key, "");
    }

    public String getString(String key, String defval) {
        return kv.decodeString(key, defval);
    }

    // 获得key的值完毕

    public void remove(String key) {
        kv.removeValueForKey(key);
    }

    public void clearAll() {
        kv.clearAll();
    }

}
