// Stand-in for the app's consume listener, which ignores the outcome.
package com.google.android.gms.internal.ads;

public final class r0_2 {
    public void a(h3.d result, String purchaseToken) {
    }
}
