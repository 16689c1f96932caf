// Stand-in for the Play Billing client's timeout answer: tells the listener the service timed out.
package h3;

import com.google.android.gms.internal.ads.r0_2;

public final class n implements Runnable {
    public final r0_2 listener;

    /** kind: which call timed out (0: consume). */
    public n(int kind, r0_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new d(-3), null);
    }
}
