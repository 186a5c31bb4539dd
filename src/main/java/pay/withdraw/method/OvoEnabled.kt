/*
 * Predicate that always returns true; PayMethodUtils pairs it with OVO in its enable rules.
 */
package pay.withdraw.method

object OvoEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
