/*
 * Logs the tag of the clicked Spine view at error level under the SpineTest tag.
 */
package e.h.a.a.a.e.j.scratchcard

import android.util.Log
import app.config2.SpineClickListener

class ScratchClickListener(private val tagStr: String) : SpineClickListener {
    override fun onClick() {
        Log.e("SpineTest", "on spine:" + tagStr + " clicked");
    }
}
