/*
 * Single-method callback taking one string result, which may be null.
 */
package app.config.withdraw.callback

fun interface StringCallback {
    fun onResult(result: String?)
}
