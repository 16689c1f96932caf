// Ad stand-in: a native ad's icon.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public final class s10 {
    public final Drawable b;

    public s10(Drawable drawable) {
        b = drawable;
    }
}
