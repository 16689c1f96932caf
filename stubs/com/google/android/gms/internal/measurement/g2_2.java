// Stand-in for the analytics event queue: each event is written to the log under the tag "FA".
package com.google.android.gms.internal.measurement;


public final class g2_2 {
    public final void b(x1_2 event) {
        event.run();
    }
}
