/*
 * Predicate that always returns true; PayMethodUtils pairs it with JAZZCASH in its enable rules.
 */
package pay.withdraw.method

object JazzcashEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
