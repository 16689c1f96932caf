// Stand-in for the Firebase analytics client: events are written to the log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.g2_2;

public final class FirebaseAnalytics {
    public final g2_2 a = new g2_2();

    public FirebaseAnalytics(Context context) {
    }
}
