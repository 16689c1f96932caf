// Stand-in for the YouTube player handed to the initialisation listener; b is its service.
package k;

import com.google.android.youtube.player.b_2;
import com.google.android.youtube.player.internal.c_2;

public final class l_2 implements b_2 {
    public final c_2 b;

    public l_2(c_2 service) {
        b = service;
    }
}
