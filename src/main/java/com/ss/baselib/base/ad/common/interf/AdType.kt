/*
 * String constants naming ad formats; through StringDef, lint accepts only these values for
 * parameters marked with @AdType, as the IAdUtil methods are.
 */
package com.ss.baselib.base.ad.common.interf

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
@StringDef(value = [AdType.OPEN, AdType.INTER,
    AdType.REWARD, AdType.NATIVE, AdType.BANNER, AdType.MRECS])
annotation class AdType {
    companion object {
        const val OPEN = "open"
        const val INTER = "inter"
        const val REWARD = "reward"
        const val NATIVE = "native"
        const val BANNER = "banner"
        const val MRECS = "native"
    }
}
