/*
 * Keeps AppOpenManager's shared ad state in step with the full-screen ad: d marks an ad as
 * showing, while b clears the stored ad and the static showing flag, then starts a fresh load with
 * an AppOpenLoadCallback when the manager has no ad available.
 */
package com.tallavia.MusicRecognizer;

import android.content.Context;

public final class AppOpenFullScreenCallback extends e1.n {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void b() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (!this.manager.isAdAvailable()) {
            final Context app = this.manager.app;
            d4.a_2.b(app, app.getString(R.string.ad_id_app_open), NativeAdHelper.adRequest, new AppOpenLoadCallback(this.manager));
        }
    }

    @Override
    public final void d() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public final void c() {
    }
}
