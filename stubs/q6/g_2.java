// Stand-in for the crash-reporting client: recorded exceptions are written to the log under "Crashlytics".
package q6;

import android.util.Log;

public final class g_2 {
    private static final g_2 instance = new g_2();

    public static g_2 a() {
        return instance;
    }

    public final void b(Throwable throwable) {
        Log.e("Crashlytics", "recorded", throwable);
    }
}
