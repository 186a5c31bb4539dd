package com.ss.baselib.base.netConfig

import com.google.gson.annotations.SerializedName

/**
 * One remote config candidate: its action text and the media sources it applies to.
 */
data class ShotConfigDTO(
    @SerializedName("action") val action: String? = null,
    @SerializedName("exclude_medium_activated") val excludeMediumActivated: List<String?> = emptyList(),
    @SerializedName("include_medium_activated") val includeMediumActivated: List<String?> = emptyList(),
    @SerializedName("all_medium_activated") val allMediumActivated: Boolean = false
)
