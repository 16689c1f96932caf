// Stand-in for the androidx ActivityCompat permission calls: hands on to the framework.
package t;

import android.app.Activity;

public final class b_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static final class b_3 {
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
