/*
 * Maps withdrawal pay types to UI helpers and checks: example texts for the account, name and
 * number fields, icon and image drawables looked up by a lowercased name, an input filter that
 * strips characters from account text, a regex check on the account string, and enable checks. The
 * enable checks walk lists of pay type and predicate pairs. PAGBANK's predicate reads a config
 * value from ShotConfigManager, and the other predicates are the always-true objects in this
 * package. Two lookups switch on PayType ordinals, so reordering or inserting enum constants
 * changes their results without any compile error. No method keeps state between calls.
 */
package pay.withdraw.method

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import androidx.annotation.DrawableRes
import com.ss.baselib.base.cashout.PayType
import com.ss.baselib.base.netConfig.ShotConfigManager

/**
 * Stateless singleton; every member is either a fixed lookup or a computation over its arguments
 * plus the PagBank config value.
 */
object PayMethodUtils {
    /**
     * Each pair is a pay type and the predicate that must return true for it to count as enabled;
     * a pay type absent from this list is never enabled by isEnabledForPayType.
     */
    private val payTypeRules: List<Pair<PayType, () -> Boolean>> = listOf(
        PayType.PAGBANK to ::pagBankConfigIsB,
        PayType.JAZZCASH to JazzcashEnabled,
        PayType.EASYPAISA to EasypaisaEnabled,
        PayType.BKASH to BkashEnabled,
        PayType.GOPAY to GopayEnabled,
        PayType.OVO to OvoEnabled,
        PayType.VISA to VisaEnabled,
        PayType.MASTERCARD to MastercardEnabled,
    )

    /**
     * Holds only the PAGBANK rule, so matchesPagBankRule is true only for PAGBANK while the config
     * value is "B".
     */
    private val pagBankRules: List<Pair<PayType, () -> Boolean>> = listOf(
        PayType.PAGBANK to ::pagBankConfigIsB,
    )

    /**
     * Implements InputFilter.filter semantics: returning null tells the EditText to accept the
     * inserted text as is, and returning a string replaces the inserted range source[start, end)
     * with that string.
     */
    private fun filterAccountInput(
        payType: PayType,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Collects only the accepted characters from the inserted range.
        val builder = StringBuilder()
        // Only the newly inserted characters are scanned; text already in the field is not
        // re-filtered.
        for (i in start until end) {
            val char = source[i]
            // Letters and whitespace are accepted for every pay type.
            if (Character.isLetter(char) || char.isWhitespace()) {
                // A newline counts as whitespace but is dropped, which keeps the account on one
                // line.
                if (char != '\n') {
                    builder.append(char)
                }
            } else if (payType == PayType.JAZZCASH
                || payType == PayType.EASYPAISA
                || payType == PayType.BKASH
            ) {
                // Only JAZZCASH, EASYPAISA and BKASH also accept digits, '-' and '.'. For GOPAY,
                // typing "ab1" yields "ab", while for JAZZCASH "03-1.2" passes through whole.
                if (Character.isDigit(char) || char == '-' || char == '.') {
                    builder.append(char)
                }
            }
        }
        // If nothing was dropped, the lengths match and null keeps the original text with its
        // spans; an empty insertion (start == end) also lands here.
        if (builder.length == end - start) {
            // keep original
            return null
        }
        // Returns only the kept characters. Pasting "a\nb" gives length 2 against 3, so "ab"
        // replaces the paste.
        return builder.toString()
    }

    /**
     * True when the PagBank config equals "B" ignoring case, so "b" also passes; any other value
     * turns PAGBANK off in both rule lists.
     */
    private fun pagBankConfigIsB(): Boolean {
        return ShotConfigManager.getInstance().pagBankConfig.equals("B", true)
    }

    /**
     * Returns the localized "example" prefix followed by the per-type account example string.
     */
    fun getAccountExampleText(context: Context, payType: PayType): String {
        // Several pay types share one string, and a type not listed falls back to example1, the
        // same string used by TRUEMONEY, BKASH, GOPAY and OVO.
        val `@string`: Int = when (payType) {
            PayType.TRUEMONEY,
            PayType.BKASH,
            PayType.GOPAY,
            PayType.OVO ->
                com.ss.baselib.R.string.withdraw_account_example1

            PayType.DANA,
            PayType.SHOPEE ->
                com.ss.baselib.R.string.withdraw_account_example2

            PayType.YOOMONEY ->
                com.ss.baselib.R.string.withdraw_account_example3

            PayType.PAYBY ->
                com.ss.baselib.R.string.withdraw_account_example4

            PayType.PAGBANK,
            PayType.PAYPAL,
            PayType.LINEPAY ->
                com.ss.baselib.R.string.withdraw_account_example5

            PayType.PIX,
            PayType.PAYUMONEY,
            PayType.TOSS,
            PayType.ROCKETS,
            PayType.RABBITLINEPAY,
            PayType.GRABPAY,
            PayType.AIRPAY,
            PayType.PAYIT,
            PayType.ONECARD,
            PayType.PAYPAY,
            PayType.PAYMAYA,
            PayType.GCASH,
            PayType.KAKAOPAY,
            PayType.SAMSUNGPAY,
            PayType.JKOPAY,
            PayType.RAKUTENPAY,
            PayType.PICPAY,
            PayType.BOOST,
            PayType.EZPAY,
            PayType.MOBIKWIK,
            PayType.EMONEY,
            PayType.LAZADA,
            PayType.WAVEPAY,
            PayType.KBZPAY,
            PayType.SURECASH,
            PayType.MOMO,
            PayType.PIPAY,
            PayType.ZALOPAY,
            PayType.VIETTELMONEY,
            PayType.VODAPAY,
            PayType.PALMPAY,
            PayType.MNT,
            PayType.FNB,
            PayType.OPAY,
            PayType.YANDEXMONEY ->
                com.ss.baselib.R.string.withdraw_account_example6

            PayType.PAYTM ->
                com.ss.baselib.R.string.withdraw_account_example7

            PayType.PAPARA ->
                com.ss.baselib.R.string.withdraw_account_example8

            PayType.QIWI ->
                com.ss.baselib.R.string.withdraw_account_example9

            PayType.TOUCHNGO ->
                com.ss.baselib.R.string.withdraw_account_example10

            // JAZZCASH and EASYPAISA share example11, while BKASH, which the input filter groups
            // with them, uses example1.
            PayType.JAZZCASH,
            PayType.EASYPAISA ->
                com.ss.baselib.R.string.withdraw_account_example11

            PayType.VISA ->
                com.ss.baselib.R.string.withdraw_account_example12

            PayType.MASTERCARD ->
                com.ss.baselib.R.string.withdraw_account_example13

            else ->
                com.ss.baselib.R.string.withdraw_account_example1
        }
        // "%s%s" simply joins the prefix and the example with no separator, so any spacing has to
        // live in the string resources.
        return String.format(
            "%s%s",
            context.getString(com.ss.baselib.R.string.example),
            context.getString(`@string`)
        )
    }

    /**
     * Keys are compared after lowercase(), which uses the root locale, so "PIX" and "pix" both map
     * to the pix icon. A null or unknown name returns -1, which is not a real resource id, so
     * callers must check for it before loading a drawable.
     */
    @DrawableRes
    fun getPayMethodIcon(value: String?): Int {
        // The key set must stay in step with getPayMethodImage, which maps the same names to the
        // larger pay_method_ drawables; note "rockets" maps to the singular rocket drawable.
        return when (value?.lowercase()) {
            "payby" -> com.ss.baselib.R.drawable.icon_pay_method_payby
            "pix" -> com.ss.baselib.R.drawable.icon_pay_method_pix
            "yoomoney" -> com.ss.baselib.R.drawable.icon_pay_method_yoomoney
            "truemoney" -> com.ss.baselib.R.drawable.icon_pay_method_truemoney
            "dana" -> com.ss.baselib.R.drawable.icon_pay_method_dana
            "jazzcash" -> com.ss.baselib.R.drawable.icon_pay_method_jazzcash
            "shopee" -> com.ss.baselib.R.drawable.icon_pay_method_shopee
            "bkash" -> com.ss.baselib.R.drawable.icon_pay_method_bkash
            "easypaisa" -> com.ss.baselib.R.drawable.icon_pay_method_easypaisa
            "gopay" -> com.ss.baselib.R.drawable.icon_pay_method_gopay
            "ovo" -> com.ss.baselib.R.drawable.icon_pay_method_ovo
            "paypal" -> com.ss.baselib.R.drawable.icon_pay_method_paypal
            "pagbank" -> com.ss.baselib.R.drawable.icon_pay_method_pagbank
            "linepay" -> com.ss.baselib.R.drawable.icon_pay_method_linepay
            "paytm" -> com.ss.baselib.R.drawable.icon_pay_method_paytm
            "papara" -> com.ss.baselib.R.drawable.icon_pay_method_papara
            "qiwi" -> com.ss.baselib.R.drawable.icon_pay_method_qiwi
            "touchngo" -> com.ss.baselib.R.drawable.icon_pay_method_touchngo
            "visa" -> com.ss.baselib.R.drawable.icon_pay_method_visa
            "mastercard" -> com.ss.baselib.R.drawable.icon_pay_method_mastercard
            "toss" -> com.ss.baselib.R.drawable.icon_pay_method_toss
            "rockets" -> com.ss.baselib.R.drawable.icon_pay_method_rocket
            "rabbitlinepay" -> com.ss.baselib.R.drawable.icon_pay_method_rabbit_line_pay
            "airpay" -> com.ss.baselib.R.drawable.icon_pay_method_airpay
            "grabpay" -> com.ss.baselib.R.drawable.icon_pay_method_grab
            "payit" -> com.ss.baselib.R.drawable.icon_pay_method_payit
            "onecard" -> com.ss.baselib.R.drawable.icon_pay_method_onecard
            "paypay" -> com.ss.baselib.R.drawable.icon_pay_method_paypay
            "paymaya" -> com.ss.baselib.R.drawable.icon_pay_method_paymaya
            "gcash" -> com.ss.baselib.R.drawable.icon_pay_method_gcash
            "kakaopay" -> com.ss.baselib.R.drawable.icon_pay_method_kakaopay
            "samsungpay" -> com.ss.baselib.R.drawable.icon_pay_method_samsungpay
            "jkopay" -> com.ss.baselib.R.drawable.icon_pay_method_jkopay
            "rakutenpay" -> com.ss.baselib.R.drawable.icon_pay_method_rakuten_pay
            "picpay" -> com.ss.baselib.R.drawable.icon_pay_method_picpay
            "boost" -> com.ss.baselib.R.drawable.icon_pay_method_boost
            "ezpay" -> com.ss.baselib.R.drawable.icon_pay_method_ezpay
            "payumoney" -> com.ss.baselib.R.drawable.icon_pay_method_payumoney
            "surecash" -> com.ss.baselib.R.drawable.icon_pay_method_surecash
            "emoney" -> com.ss.baselib.R.drawable.icon_pay_method_emoney
            "lazada" -> com.ss.baselib.R.drawable.icon_pay_method_lazada
            "mobikwik" -> com.ss.baselib.R.drawable.icon_pay_method_mobikwik
            "kbzpay" -> com.ss.baselib.R.drawable.icon_pay_method_kbzpay
            "wavepay" -> com.ss.baselib.R.drawable.icon_pay_method_wavepay
            "momo" -> com.ss.baselib.R.drawable.icon_pay_method_momo
            "pipay" -> com.ss.baselib.R.drawable.icon_pay_method_pi_pay
            "vodapay" -> com.ss.baselib.R.drawable.icon_pay_method_vodapay
            "palmpay" -> com.ss.baselib.R.drawable.icon_pay_method_palmpay
            "mnt" -> com.ss.baselib.R.drawable.icon_pay_method_mnt
            "fnb" -> com.ss.baselib.R.drawable.icon_pay_method_fnb
            "opay" -> com.ss.baselib.R.drawable.icon_pay_method_opay
            "yandexmoney" -> com.ss.baselib.R.drawable.icon_pay_method_yandex_money
            "zalopay" -> com.ss.baselib.R.drawable.icon_pay_method_zalo_pay
            "viettelmoney" -> com.ss.baselib.R.drawable.icon_pay_method_viettel_money
            else -> -1
        }
    }

    /**
     * Same lookup as getPayMethodIcon over the same names, but it returns the pay_method_ images;
     * null or an unknown name also returns -1.
     */
    @DrawableRes
    fun getPayMethodImage(value: String?): Int {
        // Adding a pay method here without adding it to getPayMethodIcon leaves that method with
        // an icon lookup of -1.
        return when (value?.lowercase()) {
            "payby" -> com.ss.baselib.R.drawable.pay_method_payby
            "pix" -> com.ss.baselib.R.drawable.pay_method_pix
            "yoomoney" -> com.ss.baselib.R.drawable.pay_method_yoomoney
            "truemoney" -> com.ss.baselib.R.drawable.pay_method_truemoney
            "dana" -> com.ss.baselib.R.drawable.pay_method_dana
            "jazzcash" -> com.ss.baselib.R.drawable.pay_method_jazzcash
            "shopee" -> com.ss.baselib.R.drawable.pay_method_shopee
            "bkash" -> com.ss.baselib.R.drawable.pay_method_bkash
            "easypaisa" -> com.ss.baselib.R.drawable.pay_method_easypaisa
            "gopay" -> com.ss.baselib.R.drawable.pay_method_gopay
            "ovo" -> com.ss.baselib.R.drawable.pay_method_ovo
            "paypal" -> com.ss.baselib.R.drawable.pay_method_paypal
            "pagbank" -> com.ss.baselib.R.drawable.pay_method_pagbank
            "linepay" -> com.ss.baselib.R.drawable.pay_method_linepay
            "paytm" -> com.ss.baselib.R.drawable.pay_method_paytm
            "papara" -> com.ss.baselib.R.drawable.pay_method_papara
            "qiwi" -> com.ss.baselib.R.drawable.pay_method_qiwi
            "touchngo" -> com.ss.baselib.R.drawable.pay_method_touchngo
            "visa" -> com.ss.baselib.R.drawable.pay_method_visa
            "mastercard" -> com.ss.baselib.R.drawable.pay_method_mastercard
            "toss" -> com.ss.baselib.R.drawable.pay_method_toss
            "rockets" -> com.ss.baselib.R.drawable.pay_method_rocket
            "rabbitlinepay" -> com.ss.baselib.R.drawable.pay_method_rabbit_line_pay
            "airpay" -> com.ss.baselib.R.drawable.pay_method_airpay
            "grabpay" -> com.ss.baselib.R.drawable.pay_method_grab
            "payit" -> com.ss.baselib.R.drawable.pay_method_payit
            "onecard" -> com.ss.baselib.R.drawable.pay_method_onecard
            "paypay" -> com.ss.baselib.R.drawable.pay_method_paypay
            "paymaya" -> com.ss.baselib.R.drawable.pay_method_paymaya
            "gcash" -> com.ss.baselib.R.drawable.pay_method_gcash
            "kakaopay" -> com.ss.baselib.R.drawable.pay_method_kakaopay
            "samsungpay" -> com.ss.baselib.R.drawable.pay_method_samsungpay
            "jkopay" -> com.ss.baselib.R.drawable.pay_method_jkopay
            "rakutenpay" -> com.ss.baselib.R.drawable.pay_method_rakuten_pay
            "picpay" -> com.ss.baselib.R.drawable.pay_method_picpay
            "boost" -> com.ss.baselib.R.drawable.pay_method_boost
            "ezpay" -> com.ss.baselib.R.drawable.pay_method_ezpay
            "payumoney" -> com.ss.baselib.R.drawable.pay_method_payumoney
            "surecash" -> com.ss.baselib.R.drawable.pay_method_surecash
            "emoney" -> com.ss.baselib.R.drawable.pay_method_e_money
            "lazada" -> com.ss.baselib.R.drawable.pay_method_lazada
            "mobikwik" -> com.ss.baselib.R.drawable.pay_method_mobikwik
            "kbzpay" -> com.ss.baselib.R.drawable.pay_method_kbzpay
            "wavepay" -> com.ss.baselib.R.drawable.pay_method_wavepay
            "momo" -> com.ss.baselib.R.drawable.pay_method_momo
            "pipay" -> com.ss.baselib.R.drawable.pay_method_pi_pay
            "vodapay" -> com.ss.baselib.R.drawable.pay_method_vodapay
            "palmpay" -> com.ss.baselib.R.drawable.pay_method_palmpay
            "mnt" -> com.ss.baselib.R.drawable.pay_method_mnt
            "fnb" -> com.ss.baselib.R.drawable.pay_method_fnb
            "opay" -> com.ss.baselib.R.drawable.pay_method_opay
            "yandexmoney" -> com.ss.baselib.R.drawable.pay_method_yandex_money
            "zalopay" -> com.ss.baselib.R.drawable.pay_method_zalo_pay
            "viettelmoney" -> com.ss.baselib.R.drawable.pay_method_viettel_money
            else -> -1
        }
    }

    /**
     * Returns a number chosen by the enum's position, not its identity. For example, ordinal 8
     * gives 3, ordinal 25 falls in 20..43 and gives 1, and ordinal 15 gives 33.
     */
    fun getAccountLengthLimit(payType: PayType): Int {
        // Keyed on PayType ordinals
        return when (payType.ordinal) {
            8 ->
                3

            // Ordinals above 43 fall to else and also give 1.
            9, in 20..43 ->
                1

            4, 16, 15 ->
                33

            // These fourteen ordinals give 2; the branches are checked in order and their sets do
            // not overlap.
            18, 19, 0, 1, 5, 7, 17, 6, 11, 10, 12, 14, 2, 3 ->
                2

            else ->
                1
        }
    }

    /**
     * Returns the "example" prefix joined to a name example chosen by ordinal; ordinals 10 and 11
     * pick example1, the same string as the else branch.
     */
    fun getNameExampleText(context: Context, payType: PayType): String {
        // Keyed on PayType ordinals
        val `@string`: Int = when (payType.ordinal) {
            // Ordinals 18, 19, 2 and 3 pick example3; the same four ordinals also give 2 in
            // getAccountLengthLimit.
            18, 19, 2, 3 ->
                com.ss.baselib.R.string.withdraw_name_example3

            11, 10 ->
                com.ss.baselib.R.string.withdraw_name_example1

            12 ->
                com.ss.baselib.R.string.withdraw_name_example2

            else ->
                com.ss.baselib.R.string.withdraw_name_example1
        }
        // Formats the same way as getAccountExampleText: prefix and example joined with no
        // separator.
        return String.format(
            "%s%s",
            context.getString(com.ss.baselib.R.string.example),
            context.getString(`@string`)
        )
    }

    /**
     * Wraps filterAccountInput in a new InputFilter each call, with payType captured, so a field
     * must get a fresh filter when its pay type changes.
     */
    fun getInputFilter(payType: PayType): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            filterAccountInput(payType, source, start, end, dest, dstart, dend)
        }
    }

    /**
     * Returns the "example" prefix joined to the shared number-name example string.
     */
    fun getNumberExampleText(context: Context, payType: PayType): String {
        return String.format(
            "%s%s",
            context.getString(com.ss.baselib.R.string.example),
            context.getString(com.ss.baselib.R.string.withdraw_number_name_example)
        )
    }

    /**
     * Picks a regex by pay type and requires the whole account to match it; a new Regex is
     * compiled on each call.
     */
    fun isValidAccount(payType: PayType, account: String): Boolean {
        val regex = when (payType) {
            PayType.PIX,
            PayType.PICPAY,
            PayType.YANDEXMONEY,
            PayType.RABBITLINEPAY,
            PayType.AIRPAY,
            PayType.BOOST,
            PayType.GRABPAY,
            PayType.PAYIT,
            PayType.ONECARD,
            PayType.PAYMAYA,
            PayType.GCASH,
            PayType.PAYPAY,
            PayType.RAKUTENPAY,
            PayType.JKOPAY,
            PayType.EZPAY,
            PayType.PAYUMONEY,
            PayType.MOBIKWIK,
            PayType.KAKAOPAY,
            PayType.TOSS,
            PayType.SAMSUNGPAY,
            PayType.ROCKETS,
            PayType.SURECASH,
            PayType.WAVEPAY,
            PayType.KBZPAY,
            PayType.LAZADA,
            PayType.EMONEY,
            PayType.PIPAY,
            PayType.MOMO,
            PayType.ZALOPAY,
            PayType.VIETTELMONEY,
            PayType.PALMPAY,
            PayType.OPAY,
            PayType.MNT,
            PayType.VODAPAY,
            PayType.FNB ->
                "^(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)|(\\d{6,})$"

            PayType.PAGBANK,
            PayType.LINEPAY,
            PayType.PAYPAL ->
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"

            // Optional uppercase "PL" prefix then at least six digits: "PL123456" and "123456"
            // pass, "pl123456" fails.
            PayType.PAPARA ->
                "^(PL)?\\d{6,}$"

            // '+', at least two digits, a hyphen, then at least six digits: "+971-501234" passes,
            // "971-501234" fails.
            PayType.PAYBY ->
                "^\\+\\d{2,}-\\d{6,}$"

            // Exactly sixteen digits with no spaces or dashes, so "4111 1111 1111 1111" fails.
            PayType.VISA,
            PayType.MASTERCARD ->
                "^\\d{16}$"

            else ->
                "^\\d{6,}$"
        }
        // Regex.matches needs the entire input to match, so an empty account fails every pattern.
        return Regex(regex).matches(account)
    }

    /**
     * True only when payType is PAGBANK and the config value is "B" ignoring case.
     */
    fun matchesPagBankRule(payType: PayType): Boolean {
        return pagBankRules.any { (rulePayType, rule) ->
            val isMatch = payType == rulePayType
            // The predicate runs before the result is combined with isMatch, so the config is read
            // even when the pay type differs.
            val isPagBankB = rule()
            isPagBankB && isMatch
        }
    }

    /**
     * True when some pair has this pay type and its predicate returns true; types missing from
     * payTypeRules, such as PIX, always give false.
     */
    fun isEnabledForPayType(payType: PayType): Boolean {
        return payTypeRules.any { (ruleTypes, rule) ->
            val isMatch = payType == ruleTypes
            // Every predicate visited is invoked regardless of type match, so the PAGBANK config
            // is read on each call, since PAGBANK is first in the list.
            val isEnabled = rule()
            isEnabled && isMatch
        }
    }
}
