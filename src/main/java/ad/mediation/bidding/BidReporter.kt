/*
 * Reports the outcome of a bid to the AdBid held by a bid source, passing along the revenue and
 * network of the ad it was compared with.
 */
package ad.mediation.bidding

import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.util.LogUtil

object BidReporter {
    /**
     * 对应走失败竞价回报
     */

    fun notifyLoss(adSource: BidSource?, ad: IBidding?) {
        if(ad == null) return
        //bogo
        if (adSource?.getAdBid() != null && ad.getRevenue() > 0) {
            LogUtil.d("applovin_sdk", "bogo notifyLoss ${ad.getStatisticAdType()} network:${ad.getNetwork()}, revenueEcpm:${ad.getRevenue()}")
            adSource?.getAdBid()?.notifyLoss(ad.getRevenue() * 1000, ad.getNetwork(), 100)
        }
    }

    fun notifyWin(adSource: BidSource?, ad: IBidding?) {
        if(ad == null) return
        //bogo
        if (adSource?.getAdBid() != null && ad.getRevenue() > 0) {
            LogUtil.d("applovin_sdk", "bogo notifyWin ${ad.getStatisticAdType()} network:${ad.getNetwork()}, revenueEcpm:${ad.getRevenue()}")
            adSource?.getAdBid()?.notifyWin(ad.getRevenue() * 1000, ad.getNetwork())
        }
    }

}
