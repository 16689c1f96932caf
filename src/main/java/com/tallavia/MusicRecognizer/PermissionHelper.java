package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    public final Activity activity;

    public int requestCount = 0;

    public PermissionHelper(Context context) {
        activity = (Activity) context;
    }

    public final boolean hasPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first call requests all permissions as given. Later calls keep only those that pass the
     * check in the loop, and POST_NOTIFICATIONS is dropped before Android 13. At most 8 requests
     * per helper; an empty list returns false without counting.
     */
    public final boolean requestPermissions(int requestCode, String[] permissions) {
        if (requestCount != 0) {
            // 説明を表示すべき権限のみに絞る
            List<String> rationalePermissions = new ArrayList<>();

            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission) ? false
                        : activity.shouldShowRequestPermissionRationale(permission)) {
                    rationalePermissions.add(permission);
                }
            }

            permissions = rationalePermissions.toArray(new String[0]);
        }

        if (permissions.length > 0) {
            if (requestCount < 8) {
                requestCount++;

                activity.requestPermissions(permissions, requestCode);

                return true;
            }
        }

        return false;
    }
}
