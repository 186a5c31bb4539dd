/*
 * Bidding contract that also exposes the Bigo AdBid behind a loaded ad.
 */
package ad.mediation.bidding

import com.ss.baselib.base.ad.common.interf.IBidding
import sg.bigo.ads.api.AdBid

interface BidSource : IBidding {
    fun getAdBid(): AdBid?
}
