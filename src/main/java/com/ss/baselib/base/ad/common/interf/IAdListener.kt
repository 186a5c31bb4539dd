package com.ss.baselib.base.ad.common.interf

/**
 * SDK events of one ad slot, as BaseAdTool receives them from its subclass's SDK listener.
 */
interface IAdListener {
    fun onAdLoaded()

    fun onAdLoadError()

    fun onAdClick()

    fun onAdShow()

    fun onAdShowError()

    fun onAdClose()
}
