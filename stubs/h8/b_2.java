// Stand-in for the remote config client: a fetch serves the values of the JSON file (key to value)
// that the system property remoteconfig.values names and activates them; unset, it brings none and
// the defaults the app sets apply.
package h8;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /** Fetches and activates; the result tells whether values were activated. */
    public final z5.g_2<Boolean> a() {
        String file = System.getProperty("remoteconfig.values", "");
        if (file.isEmpty()) return new z5.g_2<>(true, false);
        try {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject().entrySet()) {
                h.c.a.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException | RuntimeException e) {
            return new z5.g_2<>(false, false);
        }
        return new z5.g_2<>(true, true);
    }
}
