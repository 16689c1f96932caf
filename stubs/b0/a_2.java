// Stand-in for the androidx BuildCompat check: true from Android 13 (API 33) on.
package b0;

import android.os.Build;

public final class a_2 {
    public static boolean b() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
