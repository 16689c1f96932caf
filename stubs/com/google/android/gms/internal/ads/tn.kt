// Stand-in for an obfuscated holder of the recognition SDK's default result configuration.
package com.google.android.gms.internal.ads

import t1.ResultConfiguration

object tn {
    @JvmField
    val o = ResultConfiguration()
}
