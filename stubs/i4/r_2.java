// Ad stand-in: holder of the SDK's flag reader.
package i4;

import com.google.android.gms.internal.ads.hp;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final hp c = new hp();
}
