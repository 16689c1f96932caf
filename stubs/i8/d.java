// Stand-in for a remote config cache: the values of one config (activated or defaults) by key.
package i8;

import java.util.HashMap;
import java.util.Map;

public final class d {
    public final Map<String, String> a = new HashMap<>();
}
