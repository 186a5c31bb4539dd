/*
 * Holds one eagerly created instance, reachable only through the companion's instance property.
 */
package e.j.e.holder

class InstanceHolder private constructor() {
    companion object {
        val instance : InstanceHolder = InstanceHolder()
    }
}
