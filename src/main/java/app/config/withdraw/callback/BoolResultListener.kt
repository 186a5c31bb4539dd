/*
 * Success-or-failure listener; unlike a fun interface, Kotlin callers implement it with an object
 * expression.
 */
package app.config.withdraw.callback

interface BoolResultListener {
    fun onResult(isSuccess: Boolean)
}
