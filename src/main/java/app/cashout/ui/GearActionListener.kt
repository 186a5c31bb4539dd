/*
 * Callbacks for selecting a gear item and for confirming it.
 */
package app.cashout.ui

interface GearActionListener {
    fun onGearSelected()
    fun onGearConfirmed()
}
