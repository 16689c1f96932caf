// Ad stand-in: the SDK's background-loading switch (off).
package com.google.android.gms.internal.ads;

public final class pq {
    public static final xo f = new xo(false);
}
