// Stand-in for the YouTube player's argument check: g(message, value) refuses a null or empty value.
package a9;

import android.text.TextUtils;

public final class f_2 {
    public static String g(String message, String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
        return value;
    }
}
