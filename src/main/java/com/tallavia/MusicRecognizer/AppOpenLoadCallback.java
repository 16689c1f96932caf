/*
 * Stores each loaded ad in AppOpenManager with the current time in epoch milliseconds as loadTime;
 * a load error reaching q changes nothing, so the previous appOpenAd stays.
 */
package com.tallavia.MusicRecognizer;

import java.util.Date;

public final class AppOpenLoadCallback extends d4.a_2.a_3 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void r(Object ad) {
        d4.a_2 adModel = (d4.a_2) ad;
        manager.appOpenAd = adModel;
        manager.loadTime = (new Date()).getTime();
    }

    @Override
    public final void q(b4.j_2 loadAdError) {
    }
}
