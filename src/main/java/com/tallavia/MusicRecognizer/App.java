/*
 * Sets up process-wide state before any activity runs: the preference store, the crash handler,
 * analytics, and the ad unit IDs and ad requests kept as statics on NativeAdHelper. It then starts
 * the app-open ad manager. The static helpers go through prefsHolder and analytics, so they need
 * onCreate to have run first. Music data is stored as one Gson JSON string under the "musicData"
 * key.
 */
package com.tallavia.MusicRecognizer;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

public class App extends Application {
    public static PreferenceStore prefsHolder;
    public static FirebaseAnalytics analytics;
    public static int forceUpdateVersionCode;
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        prefsHolder = new PreferenceStore(this);
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is saved in defaultExceptionHandler before
        // CrashReportingHandler replaces it, so it stays reachable.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this));
        analytics = new FirebaseAnalytics(this);
        NativeAdHelper.smallAdUnitId = getString(R.string.ad_id_native_small);
        NativeAdHelper.mediumAdUnitId = getString(R.string.ad_id_native_medium);
        NativeAdHelper.largeAdUnitId = getString(R.string.ad_id_native_large);
        NativeAdHelper.interstitialAdUnitId = getString(R.string.ad_id_interstitial);
        NativeAdHelper.adRequest = new b4.e_2();
        NativeAdHelper.bannerAdRequest = new c4.a_2();
        // Created last because its constructor loads an ad with NativeAdHelper.adRequest, which
        // must already be set above.
        new AppOpenManager(this);
    }

    public static boolean isPremium() {
        return prefsHolder.preferences.getBoolean("premium_edition", false);
    }

    public static void logEvent(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        g2_2 measurement = analytics.a;
        measurement.b(new x1_2(measurement, null, name, params, false));
    }

    public static MusicData loadMusicData() {
        String json = prefsHolder.preferences.getString("musicData", null);
        return json == null ? new MusicData() : new Gson().fromJson(json, MusicData.class);
    }

    public static void saveMusicData(MusicData musicData) {
        prefsHolder.editor.putString("musicData", new Gson().toJson(musicData)).apply();
    }
}
