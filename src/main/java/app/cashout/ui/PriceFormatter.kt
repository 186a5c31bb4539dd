/*
 * Turns BigDecimal amounts into short display strings. Every formatter first rounds values of 1 or
 * more up to a whole number and then chooses a form by size. All of them shorten millions to M
 * with two truncated decimals through Float arithmetic. Most also cap one billion and above at
 * "999.99M".
 */
package app.cashout.ui

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

@Suppress("MemberVisibilityCanBePrivate")
object PriceFormatter {

    /**
     * RoundingMode.UP rounds away from zero, so 1.01 becomes 2 and 3 stays 3; values below 1,
     * including negatives, keep their scale.
     */
    private fun roundToWholeIfLarge(decimal: BigDecimal): BigDecimal {
        return if (decimal >= BigDecimal(1)) {
            decimal.setScale(0, RoundingMode.UP)
        } else {
            decimal
        }
    }

    fun format2(number: BigDecimal): String {
        return formatThousands(number)
    }

    // >= 10亿 显示 999.99M，>= 100万 按 M 显示，>= 1万 按 K 显示
    // 其余有小数时保留两位小数，否则显示整数
    fun formatCompact(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            // For 1234567, dividing by 10000 gives 123.4567, truncated to 123, then divided by
            // 100.0 to give "1.23M".
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            // For 12345, dividing by 100 gives 123.45, truncated to 123, then divided by 10.0 to
            // give "12.3K"; 12000 shows "12.0K".
            f >= BigDecimal.valueOf(1_0000L) -> "${((f.toFloat() / 100).toInt()) / 10.0}K"
            else -> {
                // Only values below 1 can still carry a fraction here: 0.5 prints "0.50" with the
                // default locale's separator, while 0.00 strips to scale 0 and prints "0".
                if (f.scale() > 0 && f.stripTrailingZeros().scale() > 0) {
                    "%.2f".format(f)
                } else {
                    f.toInt().toString()
                }
            }
        }
        return result
    }

    // 最多保留7位小数
    fun formatDecimal(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        // Below one million, "0.#######" keeps up to seven decimals with half-even rounding:
        // 0.12345678 gives "0.1234568", and 250 gives "250".
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            else -> DecimalFormat("0.#######").format(f)
        }
        return result
    }

    // 1000_0000_00+ 999.99M，100_0000+ -> ((a/10000).toInt())/100.0
    fun formatDecimalShort(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        // Same branches and results as formatDecimal.
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            else -> DecimalFormat("0.#######").format(f)
        }
        return result
    }

    fun formatThousands(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            // From 100000 to 999999 the value is divided by 1000 and shown with up to two
            // decimals: 125500 gives "125.5k".
            f >= BigDecimal.valueOf(10_0000L) -> "${DecimalFormat("0.##").format((f.toFloat()) / 1000)}k"
            else -> DecimalFormat("0.#######").format(f)
        }
        return result
    }

    // >= 100万 -> ((a/10000).toInt())/100.0M
    // >=100 显示整数
    // >=1 截断到两位小数
    fun formatShort(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        val result = when {
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            // Values here are already whole after rounding, so 150.2 arrives as 151 and prints
            // "151".
            f >= BigDecimal.valueOf(100) -> f.toInt().toString()
            // Because the input was rounded up, 4.2 arrives as 5, and 500 / 100.0 prints "5.0".
            f >= BigDecimal.valueOf(1) -> ((f * BigDecimal(100)).toInt() / 100.0).toString()
            else -> DecimalFormat("0.#######").format(f)
        }
        return result
    }

    // >= 100万 -> ((a/10000).toInt())/100.0M
    // 整数显示
    fun formatWholeNumber(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        // Below one million, "#" prints no decimals and rounds half-even, so 0.7 gives "1" and 0.4
        // gives "0".
        val result = when {
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            else -> DecimalFormat("#").format(f)
        }
        return result
    }

    // >= 10亿 显示 999.99M
    // >= 100万 -> ((a/10000).toInt())/100.0M
    // 其余整数显示
    fun formatIntegerWithCap(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        // Like formatWholeNumber, with the 999.99M cap from one billion.
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            else -> DecimalFormat("#").format(f)
        }
        return result
    }

    // >= 10亿 显示 999.99M
    // >= 100万 -> ((a/10000).toInt())/100.0M
    // 其余整数显示
    fun formatIntegerWithCapAlt(number: BigDecimal): String {
        val f = roundToWholeIfLarge(number)
        // Same logic as formatIntegerWithCap.
        val result = when {
            f >= BigDecimal.valueOf(1000_0000_00L) -> "999.99M"
            f >= BigDecimal.valueOf(100_0000L) -> "${((f.toFloat() / 10000).toInt()) / 100.0}M"
            else -> DecimalFormat("#").format(f)
        }
        return result
    }
}
