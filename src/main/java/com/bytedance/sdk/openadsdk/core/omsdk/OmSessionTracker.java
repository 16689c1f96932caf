/*
 * Moves one ad session through integer states held in state: 0 new, 1 loaded, 2 loaded with skip
 * settings, 3 impression, 4 finished. notifyLoaded, notifyImpression and finish each call
 * transitionTo. transitionTo checks the current state, issues the matching session call and stores
 * the new code only when the step succeeds. The media methods here are empty. MediaOmTracker fills
 * them in and relies on the loaded flag kept here. registerAdView and addFriendlyObstruction
 * change the session's view and obstruction list only until the session is finished.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.p0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import k2.l_2;

import org.json.JSONException;
import org.json.JSONObject;

public class OmSessionTracker {

    /**
     * When null, sessionId is null and registerAdView, addFriendlyObstruction and transitionTo do
     * nothing.
     */
    private final k2.b_2 adSession;
    private final k2.a_2 adEvents;

    private boolean impressionSent = false;
    protected String sessionId;
    /**
     * Set by a successful loaded transition (1 or 2) and cleared by finish. MediaOmTracker drops
     * media events while it is false.
     */
    protected boolean loaded = false;

    /**
     * Sent with the state-2 loaded event. A not-skippable default is used when it is unset, and it
     * is cleared after sending.
     */
    protected l2.e_2 vastProperties;
    /**
     * Changes only when a transition succeeds: 0 to 1 on notifyLoaded, 1 to 3 on notifyImpression,
     * 3 to 4 on finish.
     */
    protected int state = 0;

    public void notifyMediaStart(float duration, boolean muted) {

    }

    public void notifyMediaEvent(int eventType) {

    }


    /**
     * A non-null adSession must be an l_2, because it is cast to read the id. The view is
     * registered here, so the tracker starts bound to it.
     */
    public OmSessionTracker(k2.b_2 adSession, k2.a_2 adEvents, View view) {
        this.adSession = adSession;
        this.adEvents = adEvents;
        this.sessionId = adSession == null ? null : ((l_2) adSession).h;
        registerAdView(view);
    }

    public void finish() {
        transitionTo(4);
    }

    public void notifyImpression() {
        transitionTo(3);
    }

    public void setSkippable(boolean skippable, float dl) {

    }

    public void setMuted(boolean muted) {

    }

    public void notifyLoaded() {
        transitionTo(1);
    }

    /**
     * Rebinds only while the session's g flag is unset (finish sets it) and only when v differs
     * from the view now held. Rebinding also stamps statePublisher.e with System.nanoTime and sets
     * d_3 to 1.
     */
    public void registerAdView(View v) {
        if (v == null || adSession == null) {
            return;
        }
        l_2 obj = (l_2) adSession;
        if (!obj.g) {
            if (obj.d.get() != v) {
                obj.d = new p2.a_2(v);
                q2.a_2 statePublisher = obj.e;
                statePublisher.e = System.nanoTime();
                statePublisher.d_3 = 1;
                Collection<l_2> sessions = Collections.unmodifiableCollection(m2.a_2.c.a);
                if (sessions != null && !sessions.isEmpty()) {
                    // another session tracking the same view lets go of it
                    for (l_2 next : sessions) {
                        if (next != obj && next.d.get() == v) {
                            next.d.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * A null view in any pair throws from addFriendlyObstruction, and pairs handled before it stay
     * added.
     */
    public void addFriendlyObstructions(Set<Pair<View, k2.g_2>> views) {
        for (Pair<View, k2.g_2> fo : views) {
            addFriendlyObstruction(fo.first, fo.second);
        }
    }

    /**
     * Matches are by view identity, so adding the same view again with another type keeps the
     * first type. After finish nothing changes, and the null-view check is skipped too.
     */
    public void addFriendlyObstruction(View view, k2.g_2 friendlyObstructionType) {
        if (adSession == null) {
            return;
        }
        l_2 obj = (l_2) adSession;
        if (!obj.g) {
            m2.c_2 existing = null;
            if (view == null) {
                throw new IllegalArgumentException("FriendlyObstruction is null");
            }
            Iterator<m2.c_2> it = obj.c.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                m2.c_2 next = it.next();
                if (next.a.get() == view) {
                    existing = next;
                    break;
                }
            }
            if (existing == null) {
                obj.c.add(new m2.c_2(view, friendlyObstructionType));
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns without changing state when the session or events are missing, or when OmSdkManager
     * is not initialized. Local f marks success and is the only path to updating state at the end.
     */
    public void transitionTo(int stateCode) {
        if (adSession == null || adEvents == null) {
            return;
        }
        boolean initOK = OmSdkManager.isInitialized();
        if (!initOK) {
            return;
        }
        boolean f = false;
        switch (stateCode) {
            // Both loaded variants need state 0 and throw IllegalStateException if the j flag
            // shows a loaded call was already made.
            case 1:
                if (state == 0) {
                    adSession.b();
                    l_2 impl = (l_2) adEvents.a;
                    unnamed.a_2.f(impl);
                    unnamed.a_2.s(impl);

                    if (impl.j) {
                        throw new IllegalStateException("Loaded event can only be sent once");
                    }

                    com.google.android.gms.internal.ads.b_2.e(impl.e.f(), "publishLoadedEvent");

                    impl.j = true;
                    loaded = true;
                    f = true;
                }
                break;
            case 2:
                if (state == 0) {
                    adSession.b();

                    if (vastProperties == null) {
                        vastProperties = new l2.e_2(false, null);
                    }
                    l2.e_2 vastProperties = this.vastProperties;


                    k2.a_2 events = adEvents;

                    unnamed.a_2.a(vastProperties, "VastProperties is null");
                    l_2 impl = (l_2) events.a;
                    unnamed.a_2.f(impl);
                    unnamed.a_2.s(impl);

                    boolean isSkippable = vastProperties.a;

                    boolean skippable = isSkippable;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("skippable", skippable);
                        if (skippable) {
                            json.put("skipOffset", vastProperties.b);
                        }
                        json.put("autoPlay", vastProperties.c);
                        json.put("position", vastProperties.d_3);
                    } catch (JSONException e) {
                        p0.c("VastProperties: JSON error", e);
                    }

                    if (impl.j) {
                        throw new IllegalStateException("Loaded event can only be sent once");
                    }

                    com.google.android.gms.internal.ads.b_2.e(impl.e.f(), "publishLoadedEvent", json);

                    impl.j = true;
                    loaded = true;
                    this.vastProperties = null;
                    f = true;
                }
                break;
            case 3:
                // impressionSent is set, and state becomes 3, whenever state was 1 or 2, even when
                // the session could not be started and nothing was issued. Later calls then return
                // at once.
                if (impressionSent == true) {
                    return;
                }
                if (state == 1 || state == 2) {
                    k2.a_2 events = adEvents;

                    l_2 impl = (l_2) events.a;
                    unnamed.a_2.d(impl);
                    unnamed.a_2.s(impl);
                    if (!impl.f || impl.g) {
                        f = false;
                    } else {
                        f = true;
                    }
                    if (!f) {
                        try {
                            // start session
                            impl.b();
                            f = true;
                        } catch (Exception e2) {
                            // the impression is only sent for a started session
                        }
                    }
                    // Rechecked after the start attempt. publishImpressionEvent is issued only
                    // when f is set and g is not.
                    if (impl.f && !impl.g) {
                        f = true;
                    } else {
                        f = false;
                    }
                    if (f) {
                        if (impl.i) {
                            throw new IllegalStateException("Impression event can only be sent once");
                        }

                        com.google.android.gms.internal.ads.b_2.e(impl.e.f(), "publishImpressionEvent");
                        impl.i = true;
                        f = true;
                    } else {
                        f = true;
                    }
                    impressionSent = true;
                }
                break;
            case 4:
                // Needs a state other than 0 or 4, so an unloaded tracker cannot be finished and a
                // second finish does nothing. The session's g flag is set, finishSession is
                // issued, the session is removed from both registry lists, and session.e is
                // released.
                if (state != 0 && state != 4) {
                    l_2 session = (l_2) adSession;
                    if (!session.g) {
                        session.d.clear();
                        if (!session.g) {
                            session.c.clear();
                        }
                        session.g = true;

                        com.google.android.gms.internal.ads.b_2.e(session.e.f(), "finishSession");
                        m2.a_2 registry = m2.a_2.c;
                        boolean hadActiveSessions = registry.b.size() > 0;

                        registry.a.remove(session);
                        ArrayList<l_2> activeSessions = registry.b;
                        activeSessions.remove(session);

                        boolean hasActiveSessions = activeSessions.size() > 0;

                        // the last active session is gone: stop the shared trackers
                        if (hadActiveSessions && !hasActiveSessions) {
                            m2.f_2 volumeTracker = m2.f_2.a();
                            r2.b_2 walker = r2.b_2.h;
                            Handler handler = r2.b_2.j;
                            if (handler != null) {
                                handler.removeCallbacks(r2.b_2.l);
                                r2.b_2.j = null;
                            }
                            walker.a.clear();
                            r2.b_2.i.post(new r2.a_2(walker));

                            m2.b_2 stateWatcher = m2.b_2.d;
                            stateWatcher.a = false;
                            stateWatcher.b = false;
                            stateWatcher.c = null;

                            j2.b_2 volumeObserver = volumeTracker.d;
                            volumeObserver.a.getContentResolver().unregisterContentObserver(volumeObserver);
                        }

                        session.e.e();
                        session.e = null;
                    }
                    // Cleared even when the session's g flag was already set, so media events stop
                    // after any finish that passes the state check.
                    this.loaded = false;
                    f = true;
                }
                break;
        }
        if (f) {
            this.state = stateCode;
        }

    }

}
