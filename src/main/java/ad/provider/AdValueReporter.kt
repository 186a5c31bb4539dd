/*
 * Reports one paid ad impression: it works out which mediation adapter served the ad, converts the
 * value from micros to currency units, and sends it with its precision type to
 * FirebaseRevenueManager under the admob source. It then passes the ad on to GaldeliaAttribution.
 */
package ad.provider

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import app.analytics.FirebaseRevenueManager
import app.galdelia.GaldeliaAttribution

object AdValueReporter {
    fun reportAdValue(adValue: AdValue, ad: Any?) {
        // Any other ad type, and a NativeAd without response info, is reported as "unknown".
        val adNetwork = when(ad) {
            is AppOpenAd -> (ad as AppOpenAd).responseInfo.mediationAdapterClassName
            is NativeAd -> (ad as NativeAd).responseInfo?.mediationAdapterClassName ?: "unknown"
            is InterstitialAd -> (ad as InterstitialAd).responseInfo.mediationAdapterClassName
            is RewardedAd -> (ad as RewardedAd).responseInfo.mediationAdapterClassName
            else -> "unknown"
        }

        // For example, 250_000 micros is reported as 0.25.
        FirebaseRevenueManager.reportAdRevenue(
            "admob",
            adNetwork,
            "",
            "",
            adValue.precisionType.toString(),
            adValue.valueMicros / 1_000_000.0
        )

        // Galdelia receives the raw AdValue and ad, not the converted figure.
        GaldeliaAttribution.sendAdmobRevenue(adValue, ad)
    }
}
