// Ad stand-in: the SDK's ad executor; the placeholder loads touch views, so it runs them on the main thread.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class n70 {
    public static final Executor b = r -> new Handler(Looper.getMainLooper()).post(r);
}
