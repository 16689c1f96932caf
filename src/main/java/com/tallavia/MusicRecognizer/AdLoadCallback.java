/*
 * Stores each object passed to r in nativeAdHelper.interstitialAd and registers an AdLoadTask on
 * it, whose b method starts the next request.
 */
package com.tallavia.MusicRecognizer;

public final class AdLoadCallback extends l4.b_2 {
    public final NativeAdHelper nativeAdHelper;

    public AdLoadCallback(NativeAdHelper nativeAdHelper) {
        this.nativeAdHelper = nativeAdHelper;
    }

    @Override
    public final void r(Object o) {
        l4.a_2 interstitialAd = (l4.a_2) o;
        nativeAdHelper.interstitialAd = interstitialAd;
        interstitialAd.c(new AdLoadTask(this));
    }
}
