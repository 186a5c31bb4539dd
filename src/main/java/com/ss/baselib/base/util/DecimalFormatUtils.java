/*
 * Both methods share format, which fixes US symbols so the grouping comma and the decimal point do
 * not follow the device locale.
 */
package com.ss.baselib.base.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts for balances, rounded down: "1,234" and "1,234.56".
 */
public class DecimalFormatUtils {

    public static String parseToNoDigitFloor(int num) {
        return format("#,##0", num);
    }

    public static String parseToTwoDigit(float num) {
        // Float.toString keeps the float's short decimal form: 0.7f widened straight to double is
        // 0.6999999…, which floors to 0.69, while this path gives 0.70.
        return format("#,##0.00", Double.parseDouble(Float.toString(num)));
    }

    private static String format(String pattern, double num) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(num);
    }
}
