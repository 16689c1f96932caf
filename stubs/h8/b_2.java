// Stand-in for the remote config client: there is no server, so a fetch succeeds with no values and
// the defaults the app sets apply.
package h8;

import java.util.Map;

public final class b_2 {
    public final i8.i_2 h = new i8.i_2();

    public final long c(String key) {
        return h.a(key);
    }

    /** Sets the in-app defaults. */
    public final void d(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            h.d_3.a.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Fetches and activates: the fetch brings no values, so nothing new is activated. */
    public final z5.g_2<Boolean> a() {
        return new z5.g_2<>(true, false);
    }
}
