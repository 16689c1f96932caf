// Stand-in for the androidx ResourcesCompat colour lookup: hands on to the framework.
package w;

import android.content.res.Resources;

public final class f_2 {
    public static final class b_2 {
        public static int a(Resources resources, int id, Resources.Theme theme) {
            return resources.getColor(id, theme);
        }
    }
}
