/*
 * When b runs, it calls l4.a_2.b with the helper's activity, the static interstitial unit id and
 * request, and a fresh AdLoadCallback, so each delivered object leads to another request.
 */
package com.tallavia.MusicRecognizer;

public final class AdLoadTask extends e1.n {
    public final AdLoadCallback callback;

    public AdLoadTask(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void b() {
        NativeAdHelper nativeAdHelper = callback.nativeAdHelper;

        String adUnitId = NativeAdHelper.interstitialAdUnitId;
        b4.e_2 adRequest = NativeAdHelper.adRequest;
        AdLoadCallback callback = new AdLoadCallback(nativeAdHelper);

        l4.a_2.b(nativeAdHelper.activity, adUnitId, adRequest, callback);
    }
}
