/*
 * Predicate that always returns true; PayMethodUtils pairs it with BKASH in its enable rules.
 */
package pay.withdraw.method

object BkashEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
