package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the LitePal stand-in (see LitePal): a where/order query that builds model objects from the rows.
 */
public class FluentQuery {
    private final String[] conditionsAndArgs;
    private String orderBy;

    FluentQuery(String[] conditionsAndArgs) {
        this.conditionsAndArgs = conditionsAndArgs;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> fields = LitePal.columns(modelClass);
        try (Cursor cursor = LitePal.database().query(LitePal.tableName(modelClass), null,
                LitePal.condition(conditionsAndArgs), LitePal.args(conditionsAndArgs), null, null, orderBy)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(model, read(cursor, index, f.getType()));
                    }
                }
                Field id = org.litepal.crud.LitePalSupport.class.getDeclaredField("baseObjId");
                id.setAccessible(true);
                id.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    /**
     * Only these field types are read; a non-null Date, byte[] or char column, which LitePal
     * itself maps, makes this stub throw IllegalArgumentException.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        throw new IllegalArgumentException("unsupported column type " + type);
    }
}
