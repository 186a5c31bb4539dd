/*
 * Decides which of three ad networks should serve an ad type by comparing the revenue each
 * network's bidding tool reports. Each network is wrapped in an AdChannel that maps the ad type to
 * its tool and forwards readiness, revenue and reload calls. getMoreRevenueByAdType refreshes all
 * three revenues and picks the highest. It then reports the Bigo bid as won or lost and reloads
 * any other channel whose revenue falls below a remote percentage of the winner's. The returned
 * pair names the winning channel, or MAX with true when no channel had a ready ad.
 */
package app.mediation.price

import android.app.Activity
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.common.interf.IAdTool
import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import ad.mediation.bidding.BidReporter
import ad.mediation.bidding.BidSource
import ad.topon.adapter.TopOnAdUtil

/**
 * 比较 Applovin MAX / TopOn / Bigo 三方的价格
 * */
object PriceComparer {

    private const val TAG = "ComparePrice"

    private val applovinChannel =
        object : AdChannel {

            // True when a tool exists for the ad type, whether or not it holds a loaded ad.
            override fun hasChannel(adType: String) = getBidding(adType) != null

            override fun initAdUnit(activity: Activity?) {
                UnityTool.initAdUnit(activity)
            }

            override fun refreshInfo(adType: String) {
                getBidding(adType)?.retrieveAdInfo()
            }

            // Only open, inter and reward map to tools; any other type yields null, so the channel
            // counts as absent and reports 0 revenue.
            override fun getBidding(adType: String): IBidding? = when (adType) {
                "open" -> UnityTool.getApplovinOpenAdTool()
                "inter" -> UnityTool.getApplovinInterTool()
                "reward" -> UnityTool.getApplovinRewardTool()
                else -> null
            }

            override fun getChannelRevenue(adType: String) =
                getBidding(adType)?.getRevenue() ?: 0.0

            override fun isReadyNoLoad(adType: String) =
                getBidding(adType)?.checkIsAdReadyNoLoad() ?: false

            // The Boolean from isAdReady is discarded; only any load the call triggers matters.
            override fun ensureAdReady(adType: String) {
                getBidding(adType)?.isAdReady()
            }

            override fun reloadAd(adType: String) {
                getBidding(adType)?.loadAdByDestroy("revenue")
            }

            override fun getChannelName() = "MAX"
        }

    private val toponChannel =
        object : AdChannel {
            override fun hasChannel(adType: String) = getBidding(adType) != null

            override fun initAdUnit(activity: Activity?) {}

            override fun refreshInfo(adType: String) {
                getBidding(adType)?.retrieveAdInfo()
            }

            // Type mapping is delegated to TopOnAdUtil, so the supported types depend on that
            // lookup.
            override fun getBidding(adType: String): IBidding? =
                TopOnAdUtil.getAdTool(adType)

            override fun getChannelRevenue(adType: String) =
                getBidding(adType)?.getRevenue() ?: 0.0

            override fun isReadyNoLoad(adType: String) =
                getBidding(adType)?.checkIsAdReadyNoLoad() ?: false

            override fun ensureAdReady(adType: String) {
                getBidding(adType)?.isAdReady()
            }

            // Reloads through IAdTool.resetErrorAndLoad with the current activity rather than
            // loadAdByDestroy, so the tool is cast to IAdTool for this call.
            override fun reloadAd(adType: String) {
                (getBidding(adType) as IAdTool?)?.resetErrorAndLoad(BaseLibApp.getCurrentActivity())
            }

            override fun getChannelName() = "TOPON"
        }

    private val bigoChannel =
        object : AdChannel {
            override fun initAdUnit(activity: Activity?) {
                UnityTool.initBigoAdUnit()
            }
            override fun hasChannel(adType: String) = getBidding(adType) != null

            override fun refreshInfo(adType: String) {
                getBidding(adType)?.retrieveAdInfo()
            }

            override fun getBidding(adType: String): IBidding? = when (adType) {
                "open" -> UnityTool.getBigoOpenAdTool()
                "inter" -> UnityTool.getBigoInterAdTool()
                "reward" -> UnityTool.getBigoRewardAdTool()
                else -> null
            }

            override fun getChannelRevenue(adType: String) =
                getBidding(adType)?.getRevenue() ?: 0.0

            override fun isReadyNoLoad(adType: String) =
                getBidding(adType)?.checkIsAdReadyNoLoad() ?: false

            override fun ensureAdReady(adType: String) {
                getBidding(adType)?.isAdReady()
            }

            override fun reloadAd(adType: String) {
                getBidding(adType)?.loadAdByDestroy("revenue")
            }

            override fun getChannelName() = "Bigo"
        }

    /**
     * Returns the channel with higher revenue. A channel without a tool loses to one that has a
     * tool, and on equal revenue the new one wins. Example: Bigo 0.004 against TopOn 0.004 picks
     * TopOn, then TopOn against MAX at 0.004 picks MAX.
     */
    private fun pickHigherChannel(
        adType: String,
        cur: AdChannel,
        new: AdChannel
    ) = when {
        !cur.hasChannel(adType) -> new
        !new.hasChannel(adType) -> cur
        cur.getChannelRevenue(adType) >
                new.getChannelRevenue(adType) -> cur
        else -> new
    }

    /**
     * Reloads a losing channel whose revenue is below the limit, discarding its ad. Otherwise it
     * keeps the ad and only makes sure one is loaded or loading. Example: with a limit of 0.005, a
     * channel at 0.003 is reloaded and one at 0.006 is kept; a channel exactly at the limit is
     * kept.
     */
    private fun refreshIfLow(
        adType: String,
        channel: AdChannel,
        limit: Double
    ) {
        if (channel.getChannelRevenue(adType) < limit) {
            LogUtil.e(
                TAG,
                "销毁并重新请求${channel.getChannelName()}广告"
            )
            channel.reloadAd(adType)
        } else {
            channel.ensureAdReady(adType)
        }

    }


    fun getMoreRevenueByAdType(adType: String): Pair<Boolean, String> {
        LogUtil.d(TAG, "---------------------------------------------------")
        LogUtil.d(TAG, "getMoreRevenueByAdType start adType = $adType")

        // Only Bigo and TopOn are asked to load here, and MAX is returned with true to mark that
        // no comparison was made.
        if (!bigoChannel.isReadyNoLoad(adType)
            && !toponChannel.isReadyNoLoad(adType)
            && !applovinChannel.isReadyNoLoad(adType)
        ) {
            //都未准备好，则请求Bigo和TopOn加载
            bigoChannel.ensureAdReady(adType)
            toponChannel.ensureAdReady(adType)
            return Pair(true, "MAX")
        }
        // These logged revenues are read before refreshInfo, so they can differ from the values
        // compared below.
        if (BaseLibApp.debugMode) {
            LogUtil.d(
                TAG,
                "bigoRevenue = ${
                    String.format(
                        "%.6f",
                        bigoChannel.getChannelRevenue(
                            adType
                        )
                    )
                }, topOnRevenue = ${
                    String.format(
                        "%.6f",
                        toponChannel.getChannelRevenue(
                            adType
                        )
                    )
                }, applovinRevenue = ${
                    String.format(
                        "%.6f",
                        applovinChannel.getChannelRevenue(adType)
                    )
                }"
            )
        }
        // Read as a percentage: 50 means that losers earning under half of the winner's revenue
        // are reloaded.
        val remoteDestroyPercent =
            ShotConfigManager.getInstance().getComparePriceRate().toFloat()
        // Revenue is recomputed from each tool's current bid before the comparison.
        bigoChannel.refreshInfo(adType)
        toponChannel.refreshInfo(adType)
        applovinChannel.refreshInfo(adType)

        // Bigo is compared with TopOn first, then the better of those with MAX, so a three-way tie
        // ends with MAX.
        val finalMaxPriceAd = pickHigherChannel(
            adType,
            pickHigherChannel(adType, bigoChannel, toponChannel),
            applovinChannel
        )

        // Example: winner revenue 0.01 with a percent of 50 gives a limit of 0.01 × 0.5 = 0.005.
        val revenueLowerLimit =
            finalMaxPriceAd.getChannelRevenue(adType) * (remoteDestroyPercent / 100.0f)
        if (BaseLibApp.debugMode) {
            LogUtil.d(
                TAG,
                "getMoreRevenueByAdType finalMaxPriceAd ${finalMaxPriceAd.getChannelName()}-$adType, remoteDestroyPercent = $remoteDestroyPercent, revenueLowerLimit = ${
                    String.format(
                        "%.6f",
                        revenueLowerLimit
                    )
                }"
            )
        }
        // The winner itself is not reloaded here; only the two other channels go through
        // refreshIfLow. Bigo's bid is reported as a win only when Bigo is chosen, and otherwise as
        // a loss against the winner's bidding.
        when (finalMaxPriceAd) {
            toponChannel -> {
                BidReporter.notifyLoss(bigoChannel.getBidding(adType) as BidSource?, finalMaxPriceAd.getBidding(adType))
                refreshIfLow(adType, bigoChannel, revenueLowerLimit)
                refreshIfLow(adType, applovinChannel, revenueLowerLimit)
            }
            bigoChannel -> {
                BidReporter.notifyWin(bigoChannel.getBidding(adType) as BidSource?, finalMaxPriceAd.getBidding(adType))
                refreshIfLow(adType, toponChannel, revenueLowerLimit)
                refreshIfLow(adType, applovinChannel, revenueLowerLimit)
            }
            else -> {
                BidReporter.notifyLoss(bigoChannel.getBidding(adType) as BidSource?, finalMaxPriceAd.getBidding(adType))
                refreshIfLow(adType, bigoChannel, revenueLowerLimit)
                refreshIfLow(adType, toponChannel, revenueLowerLimit)
            }
        }
        LogUtil.d(TAG, "---------------------------------------------------")
        // false marks that a comparison was made; the name is MAX, TOPON or Bigo.
        return Pair(false, finalMaxPriceAd.getChannelName())
    }

}
