/*
 * Robolectric tests of the purchase screen against the billing service from PlayStoreService:
 * price display, a cancelled purchase flow, a purchase with a signature that fails the check, and
 * setup when no service is registered. Results are read from the log through logged() and from
 * activity.billingManager. open() drains the main looper after setup because billing replies
 * arrive as posted tasks.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.android.vending.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    /**
     * Matches a logged message containing the text under any tag; SettingsActivityTest uses it
     * too.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<PurchaseActivity> open() {
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        idle();
        return controller;
    }

    @Test
    public void showsPriceAndPurchaseFlowComesBackCancelled() throws Exception {
        PlayStoreService.register();
        ActivityController<PurchaseActivity> controller = open();
        PurchaseActivity activity = controller.get();

        RadioButton radio = activity.findViewById(R.id.radioButtonPremiumEdition);
        // The label joins the product name and the price from the service, leading spaces and line
        // break included.
        assertEquals("  Premium Edition \n  $2.99", radio.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewSale).getVisibility());
        assertTrue(logged("Querying owned items."));
        assertTrue(activity.billingManager.purchases.isEmpty());

        activity.findViewById(R.id.buttonPurchase).performClick();
        idle();
        assertTrue(logged("Constructing buy intent for premium_edition"));
        assertTrue(logged("user cancelled the purchase flow"));
        // Cancelling the flow leaves the user without premium.
        assertFalse(App.isPremium());

        // Destroying the activity must unbind exactly one connection and drop the billing client.
        controller.destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertNull(activity.billingManager.billingClient);
    }

    @Test
    public void deliveredPurchaseIsRefusedBySignatureCheck() throws Exception {
        BillingService store = PlayStoreService.register();
        PurchaseActivity activity = open().get();

        // The signature passed does not verify against this data, so the purchase is logged as
        // bad, never recorded or granted, and no screen is started.
        store.deliverPurchase("{\"productId\":\"premium_edition\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "c2ln");
        idle();
        assertTrue(logged("signature is bad"));
        assertTrue(activity.billingManager.purchases.isEmpty());
        assertFalse(App.isPremium());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutStoreSetupIsUnavailableAndCloseFinishes() {
        PurchaseActivity activity = open().get();
        // With no service registered, setup logs response code 3 and setupComplete stays false;
        // the purchase tap is made anyway and the return button must still finish.
        assertTrue(logged("Setup finished. Response code: 3"));
        assertFalse(activity.billingManager.setupComplete);

        activity.findViewById(R.id.buttonPurchase).performClick();
        activity.findViewById(R.id.imageButtonReturn).performClick();
        assertTrue(activity.isFinishing());
    }
}
