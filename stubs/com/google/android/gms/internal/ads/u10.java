// Ad stand-in: the SDK's wrapper of a native ad listener.
package com.google.android.gms.internal.ads;

public final class u10 {
    public final p4.b_2.c_2 a;

    public u10(p4.b_2.c_2 listener) {
        a = listener;
    }
}
