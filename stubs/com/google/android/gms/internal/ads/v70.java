// Ad stand-in: the SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class v70 {
    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
