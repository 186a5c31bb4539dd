package com.melnorex.money.reward.free.base.entity

import android.graphics.drawable.Drawable

data class MainTabBean(var id: Int, var icon: Drawable?, var title: String) {
    var reDotNumber: Int = 0
    var showNew: Boolean = false

    /**
     * Only id decides equality, so tabs with different icons, titles or badges still compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        val bean = other as? MainTabBean ?: return false
        return id == bean.id
    }

    // Equality is by id only, so the hash must be too
    override fun hashCode(): Int = id
}
