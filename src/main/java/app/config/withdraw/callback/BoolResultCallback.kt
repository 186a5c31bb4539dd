/*
 * Success-or-failure callback; as a fun interface, a lambda can implement it.
 */
package app.config.withdraw.callback

fun interface BoolResultCallback {
    fun onResult(isSuccess: Boolean)
}
