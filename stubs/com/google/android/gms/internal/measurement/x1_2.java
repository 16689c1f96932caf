// Stand-in for an analytics "log event" record: running it logs the event name and its parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public final class x1_2 implements Runnable {
    public final String name;
    public final Bundle params;

    public x1_2(g2_2 queue, String origin, String name, Bundle params, boolean foreground) {
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        StringBuilder text = new StringBuilder(name);
        for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FA", text.toString());
    }
}
