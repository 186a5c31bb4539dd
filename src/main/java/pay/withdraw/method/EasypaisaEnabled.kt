/*
 * Predicate that always returns true; PayMethodUtils pairs it with EASYPAISA in its enable rules.
 */
package pay.withdraw.method

object EasypaisaEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
