// Stand-in for an obfuscated holder of the recognition SDK's system clock.
package androidx.activity

import clock.TimeProvider

object o_2 {
    @JvmField
    val i = TimeProvider { System.currentTimeMillis() }
}
