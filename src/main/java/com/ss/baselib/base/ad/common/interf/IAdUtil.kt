package com.ss.baselib.base.ad.common.interf

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener

/**
 * 广告展示策略
 *
 */
interface IAdUtil {
    /**
     * 初始化广告SDK
     * @param onlyInitOpenAd 是否只初始化开屏广告
     * @param context Context
     */
    fun initSdk(context: Context, onlyInitOpenAd: Boolean)

    /**
     * 检测资源有准备好
     *
     * @param adType 广告类型 @AdType
     * @return Boolean
     */
    fun isAdReady(@AdType adType: String): Boolean

    /**
     * Show ad by ad type and page scenario.
     *
     * @param adType 广告类型 @AdType
     * @param entrance 展示场景
     * @param adCloseListener 广告关闭回调
     */
    fun showAd(@AdType adType: String, entrance: String, adCloseListener: RewardAdCloseListener?)


    /**
     * Show ad by ad type.
     *
     * @param activity The activity to display ad.
     * @param adType 广告类型 @AdType
     * @param entrance 展示场景
     * @param adCloseListener 广告关闭回调
     */
    fun showAd(@AdType adType: String, entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?)


    /**
     * Show ad by ad type.
     *
     * @param activity The activity to display ad.
     * @param adType 广告类型 @AdType
     * @param entrance 展示场景
     * @param adCloseListener 广告关闭回调
     * @param container 展示广告的容器
     */
    fun showAd(
        @AdType adType: String,
        entrance: String,
        adCloseListener: RewardAdCloseListener?,
        activity: Activity?,
        container: ViewGroup?
    )


    /**
     * 根据类型重置广告为可以加载的状态
     * @param adType 广告类型 @AdType
     */
    fun resetErrorAndLoad(@AdType adType: String, context: Context?)

    /**
     * 根据type 判断对应的广告正在展示
     * @param adType 广告类型 @AdType
     */
    fun isShowingAd(@AdType adType: String): Boolean


}
