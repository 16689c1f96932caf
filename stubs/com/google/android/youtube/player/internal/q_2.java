// Stand-in for the YouTube player's wrapper of a failed service call.
package com.google.android.youtube.player.internal;

public final class q_2 extends IllegalStateException {
    public q_2(Throwable cause) {
        super(cause);
    }
}
