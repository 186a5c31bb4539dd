/*
 * Predicate that always returns true; PayMethodUtils pairs it with MASTERCARD in its enable rules.
 */
package pay.withdraw.method

object MastercardEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
