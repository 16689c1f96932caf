// Ad stand-in: the SDK's flags and their reader.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class hp {
    // load banners in the background
    public static final xo s8 = new xo(false);

    public static void b(Context context) {
    }

    public Object a(xo flag) {
        return flag.d();
    }
}
