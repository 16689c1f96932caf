// Ad stand-in: one SDK flag with its value.
package com.google.android.gms.internal.ads;

public final class xo {
    private final Object value;

    public xo(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
