/*
 * Returns a new b instance on every call to the static factory.
 */
package com.ironsource.c

class a {
    companion object a_2 {
        @JvmStatic
        fun a(): b {
            return b()
        }
    }
}
