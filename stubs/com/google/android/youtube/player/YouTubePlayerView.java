// Stand-in for the YouTube player view: an empty frame; c is the activity that initialises it.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class YouTubePlayerView extends FrameLayout {
    public final a_2 c;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = (a_2) context;
    }
}
