package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Date;

/**
 * Loads an app-open ad and shows it when an activity starts, if one is held, fresh and none is
 * showing. AppOpenFullScreenCallback loads the next after each dismissal.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;
    public final App app;
    public d4.a_2 appOpenAd;
    public long loadTime;

    public AppOpenManager(App app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        load();
    }

    private void load() {
        d4.a_2.b(app, app.getString(R.string.ad_id_app_open), NativeAdHelper.adRequest, new AppOpenLoadCallback(this));
    }

    // An ad is fresh for four hours after it arrived.
    public boolean isAdAvailable() {
        return appOpenAd != null && new Date().getTime() - loadTime < 4 * 3600 * 1000L;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isShowingAd || App.isPremium()) return;
        if (isAdAvailable()) {
            appOpenAd.c(new AppOpenFullScreenCallback(this));
            appOpenAd.d(activity);
        } else {
            load();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
