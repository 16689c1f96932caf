// Stand-in for the YouTube player's activity base: a plain Activity that initialises its player views.
package com.google.android.youtube.player;

import android.app.Activity;

import com.google.android.youtube.player.internal.c_2;

public class a_2 extends Activity {
    public final void a(YouTubePlayerView view, String developerKey, b_2.a_2 listener) {
        listener.b(new k.l_2(new c_2()));
    }
}
