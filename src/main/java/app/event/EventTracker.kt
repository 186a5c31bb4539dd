package app.event

/**
 * Hub for the UI sound cues: a tracked click starts a sound session (click sound), a tracked dialog window ends it
 * (dialog sound). BgmHelper sets the listener that plays them.
 */
object EventTracker {

    @JvmStatic
    val session = Session()

    @JvmStatic
    fun getInstance(): EventTracker = this

    fun trackClick() {
        session.listener?.onSessionStart()
    }

    fun trackDialogShown() {
        session.listener?.onSessionEnd()
    }

    interface SoundSessionListener {
        fun onSessionStart()
        fun onSessionEnd()
    }

    class Session {
        private var current: SoundSessionListener? = null

        val listener: SoundSessionListener?
            get() = current

        fun setListener(listener: SoundSessionListener?) {
            current = listener
        }

        fun release() {
            current = null
        }
    }
}
