// Ad stand-in: the native ad loader. A load delivers a placeholder ad at once, or `next` when a test set one.
package b4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.internal.ads.qr;
import com.google.android.gms.internal.ads.s10;
import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.u10;

public final class d {
    public static t10 next;
    private final u10 listener;

    d(u10 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        t10 ad = next != null ? next : new t10("Placeholder ad", "An ad would show here.", "Open",
                new s10(new ColorDrawable(0xFF3F8EFC)));
        next = null;
        listener.a.b(ad);
    }

    public static final class a_2 {
        // the builder is its own remote side
        public final a_2 b = this;
        private u10 listener;

        public a_2(Context context, String adUnitId) {
        }

        public void P2(u10 listener) throws android.os.RemoteException {
            this.listener = listener;
        }

        public void I2(qr options) throws android.os.RemoteException {
        }

        public d a() {
            return new d(listener);
        }
    }
}
