// Ad stand-in: native ad options as sent with a request (the placeholder ignores them).
package com.google.android.gms.internal.ads;

public final class qr {
    public qr(int version, boolean returnUrlsForImages, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, i4.q3_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeGestureDirection, boolean customClickGesture) {
    }
}
