/*
 * Robolectric tests of the settings screen: share buttons that depend on which apps are installed,
 * rating, privacy policy and support mail, the premium row, rows for related apps that open the
 * store or launch the app, their "new" labels, and the "PurchaseActivity" intent action. install()
 * makes a package look installed by giving it a launcher activity. click() taps a view and returns
 * the next started intent, null when nothing started. open() builds the activity with the given
 * intent action.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The share link adds this app's package plus "&hl=en"; the rate intent uses the package
     * without the language part.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Registers pkg + ".Main" with a MAIN/LAUNCHER filter, so the package manager resolves a
     * launch intent for pkg.
     */
    static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static ActivityController<SettingsActivity> open(String action) {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(action)).setup();
    }

    static Intent click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click sees only what it
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static int shown(SettingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void sharesRatesReportsAndReturns() throws Exception {
        // Only LINE and Gmail are installed, so their buttons start intents while Facebook and
        // Twitter start nothing.
        install("jp.naver.line.android");
        install("com.google.android.gm");
        SettingsActivity a = open(null).get();
        String link = STORE + "com.tallavia.MusicRecognizer&hl=en";

        assertEquals("line://msg/text/" + a.getString(R.string.recommend_text) + "     " + link, click(a, R.id.imageButtonLine).getDataString());
        assertNull(click(a, R.id.imageButtonFacebook));
        assertNull(click(a, R.id.imageButtonTwitter));
        Intent gmail = click(a, R.id.imageButtonGmail);
        assertEquals("com.google.android.gm", gmail.getPackage());
        assertEquals(link, gmail.getStringExtra(Intent.EXTRA_TEXT));
        // The general share row starts a chooser whose wrapped intent carries the same link.
        Intent chooser = click(a, R.id.linearLayoutShare);
        assertEquals(link, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.privacy_policy_url), click(a, R.id.linearLayoutPrivacyPolicy).getDataString());
        Intent rate = click(a, R.id.linearLayoutRate);
        assertEquals(STORE + "com.tallavia.MusicRecognizer", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        Intent report = click(a, R.id.linearLayoutReport);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:" + a.getString(R.string.support_email), report.getDataString());

        click(a, R.id.imageButtonReturn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void premiumRowOpensPurchaseOnlyWithoutPremium() {
        SettingsActivity a = open(null).get();
        assertEquals(PurchaseActivity.class.getName(), click(a, R.id.linearLayoutPremiumEdition).getComponent().getClassName());
        assertFalse(((Switch) a.findViewById(R.id.switchPremiumEdition)).isChecked());

        // Once premium is stored, a rebuilt screen shows the switch checked and the row starts
        // nothing.
        App.prefsHolder.editor.putBoolean("premium_edition", true).apply();
        a = open(null).get();
        assertNull(click(a, R.id.linearLayoutPremiumEdition));
        assertTrue(((Switch) a.findViewById(R.id.switchPremiumEdition)).isChecked());
    }

    @Test
    public void siblingRowsOpenStoreOrLaunchAndInstalledOnesHide() throws Exception {
        install("com.tallavia.Compass");
        SettingsActivity a = open(null).get();
        // The row of an installed app is hidden.
        assertEquals(View.GONE, shown(a, R.id.linearLayoutCompass));

        // The row of an app that is not installed opens its store page, logs link_app with the
        // package and stores a value under "versionCodeOpen_" plus the package.
        Intent store = click(a, R.id.linearLayoutSilentCamera);
        assertEquals(STORE + "com.tallavia.SilentCamera", store.getDataString());
        assertTrue(PurchaseActivityTest.logged("link_app app=com.tallavia.SilentCamera"));
        assertEquals(14, App.prefsHolder.readInt("versionCodeOpen_com.tallavia.SilentCamera"));

        // Installed after the screen was built, the app is still launched through its Main
        // activity, so the check happens at tap time.
        install("com.tallavia.Timer");
        assertEquals("com.tallavia.Timer.Main", click(a, R.id.linearLayoutTimer).getComponent().getClassName());
    }

    @Test
    public void newLabelsShowForAtMostThreeAndNotAgainOnceTapped() {
        ActivityController<SettingsActivity> controller = open(null);
        SettingsActivity a = controller.get();
        // Three labels show and the fourth stays hidden.
        assertEquals(View.VISIBLE, shown(a, R.id.textViewNewLabelPremiumEdition));
        assertEquals(View.VISIBLE, shown(a, R.id.textViewNewLabelSilentCamera));
        assertEquals(View.VISIBLE, shown(a, R.id.textViewNewLabelIdPhoto));
        assertEquals(View.GONE, shown(a, R.id.textViewNewLabelTextScanner));

        click(a, R.id.linearLayoutSilentCamera);
        // pause then resume refreshes the labels; the tapped SilentCamera label stays hidden while
        // IdPhoto's remains.
        controller.pause().resume();
        assertEquals(View.GONE, shown(a, R.id.textViewNewLabelSilentCamera));
        assertEquals(View.VISIBLE, shown(a, R.id.textViewNewLabelIdPhoto));
    }

    @Test
    public void purchaseActionOpensPurchaseScreen() {
        // Starting with the "PurchaseActivity" action goes straight on to the purchase screen.
        SettingsActivity a = open("PurchaseActivity").get();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
