/*
 * Callbacks for a sign click, a reward claim and a dismissal.
 */
package app.cashout.ui

interface SignActionListener {
    fun onSignClicked()
    fun onRewardClaimed()
    fun onDismissed()
}
