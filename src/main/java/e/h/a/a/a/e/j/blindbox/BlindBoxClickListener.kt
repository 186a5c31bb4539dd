/*
 * Click handler for the blind box Spine view; its onClick does nothing.
 */
package e.h.a.a.a.e.j.blindbox

import app.config2.SpineClickListener

class BlindBoxClickListener : SpineClickListener {
    override fun onClick() {
    }
}
