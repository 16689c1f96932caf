/*
 * Registers a billing service on the Robolectric device so the app's billing client can bind to
 * it. The package manager learns a service in the com.android.vending package with the in-app
 * billing BIND action, and binding to that component returns the binder of a BillingService set up
 * here. The service is returned so tests can push purchases into it; it has to be registered
 * before building an activity that binds.
 */
package com.tallavia.MusicRecognizer;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.android.vending.BillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** Puts the Play Store's billing service stand-in on the Robolectric device (tests and the start). */
public final class PlayStoreService {
    public static BillingService register() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.android.vending", BillingService.class.getName());
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        // Both the service entry and its intent filter are added, so the bind intent's action
        // resolves to this component.
        pm.addServiceIfNotPresent(name);
        pm.addIntentFilterForService(name, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        BillingService service = Robolectric.setupService(BillingService.class);
        // The binder from onBind is what bindService hands to the app for this component name.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(null));
        return service;
    }
}
