/*
 * Builds trackers for two kinds of ad session: HTML display on a WebView, and native video that
 * carries the OM SDK JS and any verification scripts. Both paths combine partner, creative type
 * and owner into a configuration and a session context. They then create the session with k2.b_2.a
 * and its events object with k2.a_2.a, and pass both to a tracker. The video path also creates the
 * one media-events object for its session and returns a MediaOmTracker.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import k2.k_2;
import k2.l_2;

public class OmSessionFactory {

    /**
     * Throws IllegalArgumentException when OmSdkManager has no partner. The context gets the
     * WebView and no script or verification resources. The result is a plain OmSessionTracker,
     * whose media methods do nothing.
     */
    public static OmSessionTracker createWebViewTracker(WebView webView) {
        k2.j_2 partner = OmSdkManager.getPartner();
        if (partner == null)
            throw new IllegalArgumentException("Parameter 'partner' may not be null.");
        k2.f_2 creativeType = k2.f_2.HTML_DISPLAY;
        k2.i_2 owner = k2.i_2.NONE;
        k2.c_2 configuration = k2.c_2.a(creativeType, owner);
        unnamed.a_2.a(webView, "WebView is null");
        k2.e_2 contextType = k2.e_2.HTML;
        k2.d sessionContext = new k2.d(partner, webView, null,
                null, contextType);
        k2.b_2 adSession = k2.b_2.a(configuration, sessionContext);
        k2.a_2 adEvents = k2.a_2.a(adSession);

        return new OmSessionTracker(adSession, adEvents, webView);
    }

    /**
     * The media-events object is made before the tracker exists, so it comes before any
     * adSession.b() call in transitionTo.
     */
    public static OmSessionTracker createMediaTracker(View v, Set<VerificationResource> verificationResource) {


        k2.f_2 creativeType = k2.f_2.VIDEO;
        k2.i_2 owner = k2.i_2.NATIVE;

        k2.b_2 adSession = createAdSession(creativeType, verificationResource, owner);


        k2.a_2 adEvents = k2.a_2.a(adSession);

        l2.b_2 mediaEvents = null;
        {
            l_2 adSession2 = (l_2) adSession;

            unnamed.a_2.a(adSession, "AdSession is null");

            // Media events are built only when the session's owner matches NATIVE. Otherwise, or
            // when the session's f flag is already set, IllegalStateException is thrown.
            boolean f = owner == adSession2.b.b;
            if (f) {
                if (adSession2.f) {
                    throw new IllegalStateException("AdSession is started");
                }


                {
                    unnamed.a_2.d(adSession2);
                    q2.a_2 statePublisher = adSession2.e;

                    if (statePublisher.c != null) {
                        throw new IllegalStateException("MediaEvents already exists for AdSession");
                    }

                    mediaEvents = new l2.b_2((l_2) adSession);


                    // Storing the object in statePublisher.c makes any second creation for this
                    // session throw.
                    statePublisher.c = mediaEvents;
                }

            } else {
                throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
            }
        }

        return new MediaOmTracker(adSession, adEvents, v, mediaEvents);
    }

    /**
     * Returns null instead of throwing when there is no partner. An empty verification list is
     * only logged, so the session is still built without verification scripts.
     */
    private static k2.b_2 createAdSession(k2.f_2 creativeType, Set<VerificationResource> verificationResource, k2.i_2 defaultNative) {
        List<k_2> verificationScriptResources = toVerificationResources(verificationResource);
        if (verificationScriptResources.isEmpty()) {
            Logger.d("verificationScriptResources is empty");
        }

        k2.j_2 partner = OmSdkManager.getPartner();
        if (partner == null) {
            return null;
        }

        String js = OmSdkManager.getOmSdkJs();

        unnamed.a_2.a(js, "OM SDK JS script content is null");

        k2.e_2 contextType = k2.e_2.NATIVE;
        k2.d sessionContext = new k2.d(partner, null, js,
                verificationScriptResources, contextType);
        k2.c_2 configuration = k2.c_2.a(creativeType, defaultNative);
        return k2.b_2.a(configuration, sessionContext);
    }


    /**
     * When either the vendor key or the parameters is empty, only the URL is kept: vendor key "v"
     * with empty parameters gives k_2(null, url, null). An exception drops just that resource. A
     * null set throws, because the loop is outside the try.
     */
    private static List<k_2> toVerificationResources(Set<VerificationResource> verificationResource) {
        ArrayList<k_2> verificationScriptResources = new ArrayList();
        for (VerificationResource verificationScriptResource : verificationResource) {
            try {
                if (TextUtils.isEmpty(verificationScriptResource.getVendorKey()) || TextUtils.isEmpty(verificationScriptResource.getVerificationParameters())) {
                    URL url = verificationScriptResource.getResourceUrl();
                    unnamed.a_2.a(url, "ResourceURL is null");
                    k_2 resource = new k_2(null, url, null);
                    verificationScriptResources.add(resource);
                } else {
                    String vendorKey = verificationScriptResource.getVendorKey();
                    URL url2 = verificationScriptResource.getResourceUrl();
                    String parameters = verificationScriptResource.getVerificationParameters();

                    unnamed.a_2.b(vendorKey, "VendorKey is null or empty");
                    unnamed.a_2.a(url2, "ResourceURL is null");
                    unnamed.a_2.b(parameters, "VerificationParameters is null or empty");
                    k_2 resource2 = new k_2(vendorKey, url2, parameters);
                    verificationScriptResources.add(resource2);
                }
            } catch (Throwable th) {
                // invalid resources are skipped
            }
        }

        return verificationScriptResources;
    }
}
