/*
 * Shows ads inside one Activity's views. The constructor measures the container
 * R.id.frameLayoutNativeAd and fixes a layout and native unit id from its height. loadNativeAd
 * then registers a listener that inflates that layout, binds the ad's fields and swaps the view
 * into the container, calling a() on the ad it replaces. loadBannerAd creates one banner view on
 * first use and sends bannerAdRequest on every call, and interstitialAd is filled from outside by
 * AdLoadCallback.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.n70;
import com.google.android.gms.internal.ads.pq;
import com.google.android.gms.internal.ads.qr;
import com.google.android.gms.internal.ads.s10;
import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.u10;
import com.google.android.gms.internal.ads.v70;
import com.google.android.gms.internal.ads.xo;

import i4.k2_2;
import i4.q3_2;

/**
 * The static ad unit ids and requests must be set before construction, because the constructor
 * copies one native ad unit id and loads use the others.
 */
public final class NativeAdHelper {
    public static String smallAdUnitId;
    public static String mediumAdUnitId;
    public static String largeAdUnitId;
    public static b4.e_2 adRequest;
    public static c4.a_2 bannerAdRequest;
    public static String interstitialAdUnitId;

    public final Activity activity;
    public int layoutId;
    public String nativeAdUnitId;
    public final FrameLayout adContainer;
    public l4.a_2 interstitialAd;
    /**
     * The ad now shown in adContainer, or null before the first load; SettingsActivity.onDestroy
     * calls a() on it.
     */
    public p4.b_2 nativeAd;
    public c4.b_2 bannerView;

    public NativeAdHelper(Context context) {
        // The cast fails with ClassCastException for a Context that is not an Activity.
        activity = (Activity) context;
        // The activity's current content must contain this id, or getLayoutParams below throws
        // NullPointerException.
        adContainer = activity.findViewById(R.id.frameLayoutNativeAd);

        // dpに変換
        int dp = (int) (adContainer.getLayoutParams().height / activity.getResources().getDisplayMetrics().density);

        // 広告の表示可能領域に合わせてレイアウトを選択する
        if (dp < 122) {
            // The layout-params height is in pixels and must be set before construction; e.g. 300
            // px at density 2.0 is 150 dp, which skips this branch and picks medium. Anything
            // below 122 dp, including 0 and the negative MATCH_PARENT or WRAP_CONTENT codes, picks
            // small; 178 dp and up picks large.
            layoutId = R.layout.ad_native_small;
            nativeAdUnitId = smallAdUnitId;
        } else if (dp < 178) {
            layoutId = R.layout.ad_native_medium;
            nativeAdUnitId = mediumAdUnitId;
        } else {
            layoutId = R.layout.ad_native_large;
            nativeAdUnitId = largeAdUnitId;
        }
    }

    /**
     * Only the first call creates the banner, sizes it from frameLayout and adds it there; later
     * calls reuse it, ignore their frameLayout argument, and just send the request again.
     */
    public final void loadBannerAd(FrameLayout frameLayout) {
        if (bannerView == null) {
            bannerView = new c4.b_2(activity);
            bannerView.setAdUnitId(activity.getString(R.string.ad_id_banner));

            // dpに変換
            float dp = activity.getResources().getDisplayMetrics().density;
            int adWidth = (int) (frameLayout.getLayoutParams().width / dp);
            // The width in dp comes from the frame's pixel width and the height is width / 1.2;
            // e.g. 720 px at density 2.0 gives 360 × 300 dp.
            b4.f_2 adSize = new b4.f_2(adWidth, (int) (adWidth / 1.2f));

            bannerView.setAdSizes(adSize);
            frameLayout.addView(bannerView);
        }

        c4.b_2 banner = bannerView;
        b4.e_2 request = bannerAdRequest;
        c5.l_2.d("#008 Must be called on the main UI thread.");
        hp.b(banner.getContext());

        // 条件によってはバックグラウンドで読み込む
        if ((Boolean) pq.f.d()) {
            // When both flag reads are true, the request goes through n70.b and the method returns
            // early; otherwise banner.a.b is called directly on this thread.
            xo flag = hp.s8;
            if ((Boolean) i4.r_2.d.c.a(flag)) {
                n70.b.execute(new c4.e_2(0, banner, request));
                return;
            }
        }

        k2_2 requestData = request.a;
        banner.a.b(requestData);
    }

    /**
     * A backgroundColor of 0 keeps the layout's own background, so a fully transparent color
     * cannot be applied. Each successful load inflates a fresh view from layoutId.
     */
    public final void loadNativeAd(final int backgroundColor) {
        // 1. 広告の取得
        b4.d.a_2 builder = new b4.d.a_2(activity, nativeAdUnitId);

        p4.b_2.c_2 listener = new p4.b_2.c_2() {
            @Override
            public final void b(t10 nativeAd) {
                // 2. 広告ロード完了時のコールバック
                p4.b_2 prevNativeAd = NativeAdHelper.this.nativeAd;

                // Calling a() on the previous ad before the field is overwritten means only one ad
                // is held; the first load has none.
                if (prevNativeAd != null) {
                    // 破棄
                    prevNativeAd.a();
                }

                NativeAdHelper.this.nativeAd = nativeAd;

                NativeAdView adView = (NativeAdView) View.inflate(activity, layoutId, null);

                if (backgroundColor != 0) {
                    adView.setBackgroundColor(backgroundColor);
                }

                MediaView adMedia = adView.findViewById(R.id.ad_media);

                adView.setMediaView(adMedia);

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                // 3. 各要素に広告の情報を設定
                ((TextView) adView.getHeadlineView()).setText(nativeAd.c());

                if (nativeAd.b() == null) {
                    // INVISIBLE, not GONE, keeps the missing body's space so neighbouring views
                    // stay in place; the call-to-action below follows the same rule.
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                }

                if (nativeAd.f() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.f());
                }

                s10 nativeIcon = nativeAd.c;

                // With no icon, the icon view is hidden and the small unit shows its media view.
                // With an icon, the medium unit still hides it while small and large show it.
                // These checks compare unit id strings, not layoutId, so if two static ids are
                // equal their layouts get each other's handling.
                if (nativeIcon == null) {
                    adView.getIconView().setVisibility(View.GONE);

                    // アイコンがない場合は動画の再生領域を表示する
                    if (nativeAdUnitId.equals(smallAdUnitId)) {
                        if (adMedia != null) {
                            adMedia.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (nativeAdUnitId.equals(mediumAdUnitId)) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeIcon.b);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                }

                // 広告情報を設定
                adView.setNativeAd(nativeAd);

                // removeAllViews runs before addView, so the container holds only the newest ad
                // view.
                FrameLayout frameLayout = NativeAdHelper.this.adContainer;

                // 広告レイアウトを切替
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };

        try {
            // A failed listener registration is only logged, and the method goes on to set options
            // and start the load.
            builder.b.P2(new u10(listener));
        } catch (RemoteException e) {
            v70.h("Failed to add google native ad listener", e);
        }

        // 4. オプション指定
        b4.q_2.a_2 optionsBuilder = new b4.q_2.a_2();
        optionsBuilder.a = true;
        b4.q_2 options = new b4.q_2(optionsBuilder);

        try {
            builder.b.I2(new qr(4, false, -1, false, 1, new q3_2(options), false, 0, 0, false));
        } catch (RemoteException e) {
            v70.h("Failed to specify native ad options", e);
        }

        // 5. 広告を取得
        b4.d adLoader = builder.a();

        try {
            // Any Throwable from starting the load is swallowed, so on failure the container keeps
            // whatever it already showed.
            adLoader.a(adRequest);
        } catch (Throwable t) {
            // ignored
        }
    }
}
