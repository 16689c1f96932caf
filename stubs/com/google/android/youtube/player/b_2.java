// Stand-in for the YouTube player interface and its initialisation listener (a: failure, b: success).
package com.google.android.youtube.player;

public interface b_2 {
    interface a_2 {
        void a();

        void b(k.l_2 player);
    }
}
