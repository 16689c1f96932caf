// Stand-in for the remote config value reader: looks a key up in the activated values, then the defaults.
package i8;

import android.util.Log;

import java.util.Map;
import java.util.regex.Pattern;

public final class i_2 {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(|0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    public final d c = new d();
    public final d d_3 = new d();

    public static String e(d cache, String key) {
        return cache.a.get(key);
    }

    public static Map<String, String> c(d cache) {
        return cache.a;
    }

    /** Tells listeners that an activated value was read; none are registered here. */
    public final void b(Map<String, String> config, String key) {
    }

    public static void f(String key, String type) {
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", type, key));
    }

    public final long a(String key) {
        String value = e(c, key);
        if (value == null) value = e(d_3, key);
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException ex) {
            f(key, "long");
            return 0L;
        }
    }
}
