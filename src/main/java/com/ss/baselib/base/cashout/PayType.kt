/*
 * Enumerates payout wallets, card schemes and transfer services as bare constants with no fields
 * or behaviour, so each value is told apart only by its name and ordinal.
 */
package com.ss.baselib.base.cashout

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these constants, so lookups by name still
 * find them.
 */
@Keep
enum class PayType {

    DANA, SHOPEE, GOPAY, OVO,

    PAGBANK,

    YOOMONEY, QIWI,

    TRUEMONEY, PAYBY, LAZADA,

    EASYPAISA, JAZZCASH,

    BKASH,

    PAPARA,

    TOUCHNGO,

    PAYPAL,

    LINEPAY,

    PAYTM,

    VISA,
    MASTERCARD,

    PIX,

    PICPAY, YANDEXMONEY, RABBITLINEPAY,

    AIRPAY, BOOST, GRABPAY, PAYIT,

    ONECARD,

    PAYMAYA, GCASH,

    PAYPAY, RAKUTENPAY,

    JKOPAY, EZPAY,

    PAYUMONEY, MOBIKWIK,

    KAKAOPAY, TOSS, SAMSUNGPAY,

    ROCKETS,

    SURECASH, WAVEPAY,

    KBZPAY,

    EMONEY,
    PIPAY,
    MOMO,
    ZALOPAY,
    VIETTELMONEY,

    PALMPAY, OPAY,

    MNT,

    VODAPAY, FNB,
}
