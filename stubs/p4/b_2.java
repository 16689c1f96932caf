// Ad stand-in: a native ad; a() destroys it.
package p4;

import com.google.android.gms.internal.ads.t10;

public abstract class b_2 {
    public abstract void a();

    public interface c_2 {
        void b(t10 nativeAd);
    }
}
