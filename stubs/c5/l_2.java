// Ad stand-in: the SDK's main-thread check.
package c5;

import android.os.Looper;

public final class l_2 {
    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
