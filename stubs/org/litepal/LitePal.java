package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the LitePal ORM (not served by a registry): tables over Android's SQLite for the classes mapped in
 * assets/litepal.xml (dbname, version, mapping class), one column per field, rows keyed by "id".
 * Only the members the app calls, and database/tableName/columns shared with the rest of the stand-in.
 */
public class LitePal {
    private static Context appContext;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        helper = null;
    }

    public static FluentQuery where(String... conditionsAndArgs) {
        return new FluentQuery(conditionsAndArgs);
    }

    public static int deleteAll(Class<?> modelClass, String... conditionsAndArgs) {
        return database().delete(tableName(modelClass), condition(conditionsAndArgs), args(conditionsAndArgs));
    }

    public static synchronized SQLiteDatabase database() {
        if (helper == null) {
            helper = openHelper();
        }
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static String condition(String[] conditionsAndArgs) {
        return conditionsAndArgs == null || conditionsAndArgs.length == 0 ? null : conditionsAndArgs[0];
    }

    static String[] args(String[] conditionsAndArgs) {
        return conditionsAndArgs == null || conditionsAndArgs.length < 2
                ? null : Arrays.copyOfRange(conditionsAndArgs, 1, conditionsAndArgs.length);
    }

    /** The model's stored fields: declared fields up to LitePalSupport, less static and transient ones. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != org.litepal.crud.LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        return "integer";
    }

    private static SQLiteOpenHelper openHelper() {
        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "dbname": dbName = parser.getAttributeValue(null, "value"); break;
                    case "version": version = Integer.parseInt(parser.getAttributeValue(null, "value")); break;
                    case "mapping": mappings.add(parser.getAttributeValue(null, "class")); break;
                    default: break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) dbName += ".db";
        return new SQLiteOpenHelper(appContext, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // When the version rises, this stub only creates tables that do not exist yet,
                // while LitePal itself also adds and drops columns to match the mapped classes.
                // Here a field added to a model whose table already exists gets no column, so find
                // leaves it unset and an insert naming it fails.
                createTables(db);
            }

            private void createTables(SQLiteDatabase db) {
                for (String className : mappings) {
                    try {
                        Class<?> modelClass = Class.forName(className);
                        StringBuilder sql = new StringBuilder("create table if not exists ")
                                .append(tableName(modelClass)).append(" (id integer primary key autoincrement");
                        for (Field f : columns(modelClass)) {
                            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                        }
                        db.execSQL(sql.append(')').toString());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("litepal.xml maps an unknown class " + className, e);
                    }
                }
            }
        };
    }
}
