package ad.provider

/**
 * Told when an app open ad is done: dismissed, failed to show, or not ready to show.
 */
fun interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
