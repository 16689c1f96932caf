/*
 * Turns integer event codes from a video ad into named media events on the l2.b_2 object created
 * by OmSessionFactory.createMediaTracker, using the session held in its field a. Every event is
 * dropped until the inherited loaded flag is set by transitionTo(1) or transitionTo(2), and
 * dropped again once finish clears it. setSkippable stores the skip settings and then starts the
 * state-2 loaded transition. setMuted records the muted state that volume-change events read.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.view.View;

import k2.l_2;

import org.json.JSONObject;

public class MediaOmTracker extends OmSessionTracker {

    private final l2.b_2 mediaEvents;

    /**
     * Read only by code 12: true reports volume 0 and false reports 1. Starts false.
     */
    private boolean muted;

    public MediaOmTracker(k2.b_2 adSession, k2.a_2 adEvents, View view, l2.b_2 mediaEvents) {
        super(adSession, adEvents, view);
        this.mediaEvents = mediaEvents;
    }

    /**
     * With skippable false the offset dl is dropped. transitionTo(2) only acts while state is 0,
     * so a call after loading stores vastProperties but sends nothing.
     */
    @Override
    public void setSkippable(boolean skippable, float dl) {
        if (skippable) {
            vastProperties = new l2.e_2(true, dl);
        } else {
            vastProperties = new l2.e_2(false, null);
        }
        transitionTo(2);
    }

    /**
     * Codes: 0 pause, 1 resume, 2 and 14 skipped, 4 and 5 buffer start and finish, 6 to 8 the
     * quartiles, 9 complete, 10 and 11 player state, 12 volume, 13 click. Code 3 and any other
     * code do nothing. Because of the early return, codes that arrive before loading are lost, not
     * queued.
     */
    @Override
    public void notifyMediaEvent(int type) {
        if (!isLoaded()) {
            return;
        }
        switch (type) {
            case 0:
                l_2 impl = mediaEvents.a;
                unnamed.a_2.f(impl);

                impl.e.b("pause");
                break;
            case 1:
                l_2 impl2 = mediaEvents.a;
                unnamed.a_2.f(impl2);

                impl2.e.b("resume");
                break;
            case 2:
            case 14:
                l_2 impl3 = mediaEvents.a;
                unnamed.a_2.f(impl3);

                impl3.e.b("skipped");
                break;
            case 4:
                l_2 impl4 = mediaEvents.a;
                unnamed.a_2.f(impl4);

                impl4.e.b("bufferStart");
                break;
            case 5:
                l_2 impl5 = mediaEvents.a;
                unnamed.a_2.f(impl5);

                impl5.e.b("bufferFinish");
                break;
            case 6:
                l_2 impl6 = mediaEvents.a;
                unnamed.a_2.f(impl6);

                impl6.e.b("firstQuartile");
                break;
            case 7:
                l_2 impl7 = mediaEvents.a;
                unnamed.a_2.f(impl7);

                impl7.e.b("midpoint");
                break;
            case 8:
                l_2 impl8 = mediaEvents.a;
                unnamed.a_2.f(impl8);

                impl8.e.b("thirdQuartile");
                break;
            case 9:
                l_2 impl9 = mediaEvents.a;
                unnamed.a_2.f(impl9);

                impl9.e.b("complete");
                break;
            // Codes 10 and 11 differ only in the state put under "state": FULLSCREEN for 10 and
            // NORMAL for 11.
            case 10:
                l2.b_2 mediaEvents = this.mediaEvents;
                l2.c_2 playerState = l2.c_2.FULLSCREEN;
                l_2 impl10 = mediaEvents.a;
                unnamed.a_2.f(impl10);

                JSONObject fullscreenState = new JSONObject();

                o2.a_2.c(fullscreenState, "state", playerState);
                com.google.android.gms.internal.ads.b_2.e(impl10.e.f(), "publishMediaEvent", "playerStateChange", fullscreenState);
                break;
            case 11:
                l2.b_2 mediaEvents2 = this.mediaEvents;
                l2.c_2 playerState2 = l2.c_2.NORMAL;
                l_2 impl11 = mediaEvents2.a;
                unnamed.a_2.f(impl11);

                JSONObject normalState = new JSONObject();

                o2.a_2.c(normalState, "state", playerState2);
                com.google.android.gms.internal.ads.b_2.e(impl11.e.f(), "publishMediaEvent", "playerStateChange", normalState);
                break;
            case 12:
                l2.b_2 mediaEvents3 = this.mediaEvents;
                // For example, after setMuted(true) the payload has mediaPlayerVolume 0 next to
                // deviceVolume from m2.f_2.a().a.
                float volume = muted ? 0f : 1f;
                if (volume < 0.0f || volume > 1.0f) {
                    throw new IllegalArgumentException("Invalid Media volume");
                }

                l_2 impl12 = mediaEvents3.a;

                unnamed.a_2.f(impl12);

                JSONObject volumeJson = new JSONObject();

                o2.a_2.c(volumeJson, "mediaPlayerVolume", volume);
                o2.a_2.c(volumeJson, "deviceVolume", m2.f_2.a().a);
                com.google.android.gms.internal.ads.b_2.e(impl12.e.f(), "publishMediaEvent", "volumeChange", volumeJson);
                break;
            case 13:
                l2.b_2 mediaEvents4 = this.mediaEvents;
                l2.a_2 interactionType = l2.a_2.CLICK;
                l_2 impl13 = mediaEvents4.a;
                unnamed.a_2.f(impl13);

                JSONObject interactionJson = new JSONObject();

                o2.a_2.c(interactionJson, "interactionType", interactionType);
                com.google.android.gms.internal.ads.b_2.e(impl13.e.f(), "publishMediaEvent", "adUserInteraction", interactionJson);
                break;
            default:
                break;
        }

    }

    /**
     * The loaded check runs before validation, so an unloaded tracker ignores even a bad duration.
     * Once loaded, a duration of 0 or less throws IllegalArgumentException. The muted argument
     * only sets this payload's volume and leaves the muted field unchanged.
     */
    @Override
    public void notifyMediaStart(float duration, boolean muted) {
        if (!isLoaded()) {
            return;
        }
        l2.b_2 mediaEvents = this.mediaEvents;
        float volume = muted ? 0f : 1f;
        if (duration <= 0.0f) {
            throw new IllegalArgumentException("Invalid Media duration");
        } else if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("Invalid Media volume");
        } else {
            l_2 session = mediaEvents.a;
            unnamed.a_2.f(session);
            JSONObject startJson = new JSONObject();
            o2.a_2.c(startJson, "duration", duration);
            o2.a_2.c(startJson, "mediaPlayerVolume", volume);
            o2.a_2.c(startJson, "deviceVolume", m2.f_2.a().a);
            com.google.android.gms.internal.ads.b_2.e(session.e.f(), "publishMediaEvent", "start", startJson);
        }
    }

    /**
     * The field is stored first so that code 12 reads it. If the tracker is not loaded the event
     * is dropped, but the value is kept for later volume changes.
     */
    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyMediaEvent(12);
    }
}
