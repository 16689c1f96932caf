// Ad stand-in: a placeholder native ad: c() headline, b() body, f() call to action, c icon (null when missing).
package com.google.android.gms.internal.ads;

public final class t10 extends p4.b_2 {
    private final String headline;
    private final String body;
    private final String callToAction;
    public final s10 c;

    public t10(String headline, String body, String callToAction, s10 icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        c = icon;
    }

    public String c() {
        return headline;
    }

    public String b() {
        return body;
    }

    public String f() {
        return callToAction;
    }

    // a placeholder holds nothing to release
    @Override
    public void a() {
    }
}
