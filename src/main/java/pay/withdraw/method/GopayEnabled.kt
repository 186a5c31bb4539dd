/*
 * Predicate that always returns true; PayMethodUtils pairs it with GOPAY in its enable rules.
 */
package pay.withdraw.method

object GopayEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
