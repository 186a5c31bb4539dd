/*
 * Predicate that always returns true; PayMethodUtils pairs it with VISA in its enable rules.
 */
package pay.withdraw.method

object VisaEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
