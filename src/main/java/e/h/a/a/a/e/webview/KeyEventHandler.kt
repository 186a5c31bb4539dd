/*
 * Declares a key callback whose true result marks the event handled.
 */
package e.h.a.a.a.e.webview

import android.view.KeyEvent

interface KeyEventHandler {
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean
}
