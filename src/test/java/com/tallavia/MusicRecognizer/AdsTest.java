/*
 * Robolectric tests for the ad paths of the history screen: a native ad whose layout follows the
 * leftover screen height, no ads for premium users, an interstitial that is replaced after
 * dismissal, and an app-open ad shown as a dialog when an activity starts. Each test builds a
 * fresh HistoryActivity through setup(), which takes it through create, start and resume.
 * Dismissal callbacks arrive as tasks on the main looper, so the tests drain it before checking.
 * Static state such as AppOpenManager.isShowingAd, the stored preferences and b4.d.next carries
 * over between builds, so each test that depends on it sets it before building.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.t10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Ads loaded or shown while the activity starts are already in place when this returns, so
     * tests can assert straight after.
     */
    private static HistoryActivity history() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper; assertions that follow a dialog dismissal depend
     * on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyFrameHoldsTheNativeAdInTheLayoutItsHeightPicks() {
        // content_height is 420dp: a 470dp screen leaves 50dp (small), 570dp 150dp (medium), 640dp 220dp (large)
        b4.d.next = new t10("Headline", null, "Open", null);
        HistoryActivity a = history();
        assertEquals(R.layout.ad_native_small, a.nativeAdHelper.layoutId);
        FrameLayout frame = a.findViewById(R.id.frameLayoutNativeAd);
        assertEquals(1, frame.getChildCount());
        NativeAdView ad = (NativeAdView) frame.getChildAt(0);
        assertEquals("Headline", ((TextView) ad.getHeadlineView()).getText().toString());
        // INVISIBLE keeps the body's space in the small layout while GONE removes the icon's, and
        // the media view stays visible.
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_media).getVisibility());

        // A leading "+" adds to the current qualifiers instead of replacing them, so only the
        // height changes; a new activity must be built to pick it up.
        RuntimeEnvironment.setQualifiers("+h570dp");
        a = history();
        assertEquals(R.layout.ad_native_medium, a.nativeAdHelper.layoutId);
        ad = (NativeAdView) ((FrameLayout) a.findViewById(R.id.frameLayoutNativeAd)).getChildAt(0);
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());

        RuntimeEnvironment.setQualifiers("+h640dp");
        a = history();
        assertEquals(R.layout.ad_native_large, a.nativeAdHelper.layoutId);
        ad = (NativeAdView) ((FrameLayout) a.findViewById(R.id.frameLayoutNativeAd)).getChildAt(0);
        // Only the large layout shows the icon, and it must hold a drawable, not just be visible.
        assertEquals(View.VISIBLE, ad.getIconView().getVisibility());
        assertNotNull(((ImageView) ad.getIconView()).getDrawable());
    }

    @Test
    public void premiumUserSeesNoAd() {
        // Stored before the build, so the premium state is already in place when the activity sets
        // up its ads.
        App.prefsHolder.editor.putBoolean("premium_edition", true).apply();
        // Cleared so that a missing dialog can only come from the premium check, not from an
        // app-open ad already marked as showing.
        AppOpenManager.isShowingAd = false;
        HistoryActivity a = history();
        assertEquals(View.GONE, a.findViewById(R.id.frameLayoutNativeAd).getVisibility());
        assertNull(a.nativeAdHelper);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialIsHeldAndItsDismissalLoadsTheNext() {
        HistoryActivity a = history();
        NativeAdHelper helper = a.nativeAdHelper;
        // Loads an interstitial with an AdLoadCallback bound to the helper; on success the
        // callback leaves the ad in helper.interstitialAd, which the next line reads.
        l4.a_2.b(a, NativeAdHelper.interstitialAdUnitId, NativeAdHelper.adRequest, new AdLoadCallback(helper));
        l4.a_2 first = helper.interstitialAd;
        assertNotNull(first);
        // Showing the ad opens a dialog; dismissing it and draining the looper must leave a
        // different ad in the helper.
        first.d(a);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.dismiss();
        idle();
        assertNotNull(helper.interstitialAd);
        assertNotSame(first, helper.interstitialAd);
    }

    @Test
    public void appOpenAdShowsOnActivityStartAndIsReloadedAfterDismissal() {
        // Cleared so the first start is allowed to show an ad.
        AppOpenManager.isShowingAd = false;
        history();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // A second start while the first ad is still showing must not open another dialog.
        history();
        assertSame(first, ShadowDialog.getLatestDialog());
        first.dismiss();
        idle();
        // Dismissal clears the showing flag, so the next start opens a new dialog.
        assertFalse(AppOpenManager.isShowingAd);
        history();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
