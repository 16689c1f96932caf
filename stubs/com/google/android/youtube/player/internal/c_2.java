// Stand-in for the YouTube player service: b(videoId) cues a video, recorded in cuedVideoId; nothing plays.
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

public final class c_2 {
    public String cuedVideoId;

    public final void b(String videoId) throws RemoteException {
        cuedVideoId = videoId;
    }
}
