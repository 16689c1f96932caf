// Ad stand-in: the app-open ad, a full-screen placeholder like the interstitial's; a load delivers it at once.
package d4;

import android.content.Context;

public final class a_2 extends l4.a_2 {
    public static void b(Context context, String adUnitId, b4.e_2 request, a_3 callback) {
        callback.r(new a_2());
    }

    public abstract static class a_3 extends l4.b_2 {
        public abstract void q(b4.j_2 loadAdError);
    }
}
