/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.ss.baselib.base.util;

import java.util.List;

public class CollectionUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
