package com.ss.baselib.base.netConfig

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GaldeliaAdEventConfig (
    @SerializedName("key_event")
    val keyEvent: String?=null,
    @SerializedName("ad_count")
    val adCount: Int=0,
    @SerializedName("ecpm")
    val ecpm: Float=0f
){
    companion object{
        const val EVENT_A = "event_a"   //仅激励广告发送次数埋点
        const val EVENT_B = "event_b"   //激励广告发送次数 ecpm 埋点
        const val EVENT_C = "event_c"   //仅插屏广告发送次数埋点
        const val EVENT_D = "event_d"   //插屏广告发送次数 ecpm 埋点
    }
    fun getGaldeliaEventName():String{
        // The key is matched case-insensitively. A null or unknown key falls to the else branch
        // and gets the same name as EVENT_D. ecpm is truncated: adCount 3 and ecpm 12.7 give
        // "Galdelia_interAd_3_E_12".
        return when(keyEvent?.lowercase(Locale.ROOT)){
            EVENT_A -> "Galdelia_Ad_$adCount"
            EVENT_B -> "Galdelia_Ad_${adCount}_E_${ecpm.toInt()}"
            EVENT_C -> "Galdelia_interAd_$adCount"
            EVENT_D -> "Galdelia_interAd_${adCount}_E_${ecpm.toInt()}"
            else -> "Galdelia_interAd_${adCount}_E_${ecpm.toInt()}"
        }
    }



    fun isMatchAdType(adType:String):Boolean{
        // A null or unknown key matches no ad type and returns false.
        return when(keyEvent?.lowercase(Locale.ROOT)){
            EVENT_A -> adType == "reward"
            EVENT_B -> adType == "reward"
            EVENT_C -> adType == "inter"
            EVENT_D -> adType == "inter"
            else -> false
        }
    }


    override fun toString(): String {

        // Only the count-only events A and C leave out ecpm.
        return if(keyEvent?.lowercase(Locale.ROOT) == EVENT_A || keyEvent?.lowercase(Locale.ROOT) == EVENT_C){
            "event = $keyEvent, adCount = $adCount"
        }else{
            "event = $keyEvent, adCount = $adCount, ecpm = $ecpm"
        }
    }
}
