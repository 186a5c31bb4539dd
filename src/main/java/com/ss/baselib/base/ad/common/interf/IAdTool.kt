package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

/**
 * Contract for one ad slot's tool: load, show, error state and readiness. It also receives
 * listener events through IAdListener and reports network, revenue and readiness through IBidding.
 * Every showAd overload takes the entrance, the scene recorded for the display.
 */
interface IAdTool : IAdListener,IBidding {

    /**
     * 设置时间，延时loadAd（）
     */
    fun delayLoad()

    /**
     * 设置广告加载失败的状态
     * @param flag Boolean
     */
    fun setError(flag: Boolean)


    /**
     * 获取广告加载失败的状态
     */
    fun getError(): Boolean


    /**
     * 获取工具的名字
     *
     * @return TAG
     */
    fun getName(): String


    /**
     *  Load an ad
     *
     */
    fun loadAd(context: Context?)

    /**
     * 重置工具
     *
     * @param context Context?
     */
    fun resetErrorAndLoad(context: Context?)


    /**
     * Show an ad
     *
     * @param adCloseListener 广告关闭回调
     */
    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener?)

    /**
     * Show an ad
     *
     * @param activity The activity to display the ad.
     * @param adCloseListener 广告关闭回调
     */
    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?)

    /**
     * Fetch and display an ad.
     *
     * @param activity The activity to display the ad.
     * @param container 展示广告的容器
     * @param adCloseListener 广告关闭回调
     */
    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?, container: ViewGroup?)


    /**
     * 获取是否加载中
     */
    fun isLoading(): Boolean


    /**
     * 检查有没有成功展示
     *
     */
    fun isShowingAd(): Boolean

}
