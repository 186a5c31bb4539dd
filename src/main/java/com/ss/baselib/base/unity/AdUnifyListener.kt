/*
 * Receives close callbacks for rewarded and full-screen ads; only rewarded closes carry a count.
 */
package com.ss.baselib.base.unity

interface AdUnifyListener {

    fun rewardAdClose(fromAd: Boolean, rewardCount: Int)
    fun fullAdClose(fromAd: Boolean)
}
