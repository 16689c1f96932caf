/*
 * Drives the settings screen. onCreate attaches click listeners to the buttons and rows and hides
 * each sibling-app row whose package has a launch intent. For non-premium users it also sizes the
 * native ad frame before creating NativeAdHelper. onResume recomputes every "new" label through
 * featureAvailability and updates the premium switch, so they refresh each time the screen
 * returns. shareApp and openStoreListing turn a package name into an outgoing intent, and both
 * swallow any failure.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Locale;

public class SettingsActivity extends Activity {
    public SettingsHelper settingsHelper;
    /**
     * Null for premium users, because onCreate creates it only when App.isPremium() is false;
     * onDestroy checks for that.
     */
    public NativeAdHelper nativeAdHelper;
    public TextView premiumLabel;
    public Switch premiumSwitch;

    /**
     * These label views are looked up even for rows that end up hidden, which keeps them non-null
     * for onResume.
     */
    public TextView silentCameraLabel;
    public TextView textScannerLabel;
    public TextView qrCodeReaderLabel;
    public TextView idPhotoLabel;
    public TextView flashlightLabel;
    public TextView compassLabel;
    public TextView calculatorLabel;
    public TextView magnifierLabel;
    public TextView timerLabel;
    public TextView weatherLabel;

    /**
     * Created in onCreate and reused by each onResume pass; its flags hold only the latest pass.
     */
    public FeatureAvailability featureAvailability;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Both helpers must exist before onResume, which runs after onCreate and dereferences
        // featureAvailability.
        settingsHelper = new SettingsHelper(this);
        featureAvailability = new FeatureAvailability(this);

        setContentView(R.layout.activity_settings);

        ImageButton imageButtonReturn = findViewById(R.id.imageButtonReturn);
        imageButtonReturn.setOnClickListener(new CloseSettingsListener(this));

        findViewById(R.id.imageButtonLine).setOnClickListener(new OpenLineListener(this));
        findViewById(R.id.imageButtonFacebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.imageButtonTwitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.imageButtonGmail).setOnClickListener(new GmailShareClickListener(this));

        premiumLabel = findViewById(R.id.textViewNewLabelPremiumEdition);
        premiumSwitch = findViewById(R.id.switchPremiumEdition);
        // The switch takes no clicks itself; taps go to the row's PurchaseClickListener, and
        // onResume sets its checked state from App.isPremium().
        premiumSwitch.setClickable(false);

        LinearLayout linearLayoutPremiumEdition = findViewById(R.id.linearLayoutPremiumEdition);
        linearLayoutPremiumEdition.setOnClickListener(new PurchaseClickListener(this));

        LinearLayout linearLayoutRate = findViewById(R.id.linearLayoutRate);
        linearLayoutRate.setOnClickListener(new SettingsSyncClickListener(this));

        LinearLayout linearLayoutReport = findViewById(R.id.linearLayoutReport);
        linearLayoutReport.setOnClickListener(new SettingsResetClickListener(this));

        LinearLayout linearLayoutShare = findViewById(R.id.linearLayoutShare);
        linearLayoutShare.setOnClickListener(new ShareAppClickListener(this));

        LinearLayout linearLayoutPrivacyPolicy = findViewById(R.id.linearLayoutPrivacyPolicy);
        linearLayoutPrivacyPolicy.setOnClickListener(new OpenPrivacyPolicyListener(this));

        silentCameraLabel = findViewById(R.id.textViewNewLabelSilentCamera);

        // Every sibling app below follows this pattern: if the package has a launch intent, its
        // row is hidden and gets no listener; otherwise the row gets its own opener listener.
        if (isPackageInstalled("com.tallavia.SilentCamera")) {
            findViewById(R.id.linearLayoutSilentCamera).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutSilentCamera).setOnClickListener(new OpenSilentCameraListener(this));
        }

        textScannerLabel = findViewById(R.id.textViewNewLabelTextScanner);

        if (isPackageInstalled("com.tallavia.TextScanner")) {
            findViewById(R.id.linearLayoutTextScanner).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutTextScanner).setOnClickListener(new OpenTextScannerListener(this));
        }

        qrCodeReaderLabel = findViewById(R.id.textViewNewLabelQrCodeReader);

        if (isPackageInstalled("com.tallavia.QRcodeReader")) {
            findViewById(R.id.linearLayoutQrCodeReader).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutQrCodeReader).setOnClickListener(new OpenQrCodeReaderListener(this));
        }

        flashlightLabel = findViewById(R.id.textViewNewLabelFlashlight);

        if (isPackageInstalled("com.tallavia.Flashlight")) {
            findViewById(R.id.linearLayoutFlashlight).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutFlashlight).setOnClickListener(new OpenFlashlightListener(this));
        }

        compassLabel = findViewById(R.id.textViewNewLabelCompass);

        if (isPackageInstalled("com.tallavia.Compass")) {
            findViewById(R.id.linearLayoutCompass).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutCompass).setOnClickListener(new OpenCompassListener(this));
        }

        calculatorLabel = findViewById(R.id.textViewNewLabelCalculator);

        if (isPackageInstalled("com.tallavia.Calculator")) {
            findViewById(R.id.linearLayoutCalculator).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutCalculator).setOnClickListener(new OpenCalculatorListener(this));
        }

        magnifierLabel = findViewById(R.id.textViewNewLabelMagnifier);

        if (isPackageInstalled("com.tallavia.Magnifier")) {
            findViewById(R.id.linearLayoutMagnifier).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutMagnifier).setOnClickListener(new OpenMagnifierListener(this));
        }

        idPhotoLabel = findViewById(R.id.textViewNewLabelIdPhoto);

        if (isPackageInstalled("com.tallavia.IdPhoto")) {
            findViewById(R.id.linearLayoutIdPhoto).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutIdPhoto).setOnClickListener(new OpenIdPhotoListener(this));
        }

        timerLabel = findViewById(R.id.textViewNewLabelTimer);

        if (isPackageInstalled("com.tallavia.Timer")) {
            findViewById(R.id.linearLayoutTimer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutTimer).setOnClickListener(new OpenTimerListener(this));
        }

        weatherLabel = findViewById(R.id.textViewNewLabelWeather);

        // Weather is the only row with a locale test. It is shown only when the default language
        // equals Locale.JAPAN's and the package has no launch intent. onResume still computes
        // weatherVisible either way.
        if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()) && !isPackageInstalled("com.tallavia.Weather")) {
            findViewById(R.id.linearLayoutWeather).setOnClickListener(new OpenWeatherListener(this));
        } else {
            findViewById(R.id.linearLayoutWeather).setVisibility(View.GONE);
        }

        if (App.isPremium()) {
            // Premium users get no ad frame and no NativeAdHelper.
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        } else {
            Point size = new Point();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display display = windowManager.getDefaultDisplay();
            display.getSize(size);

            int contentHeight = getResources().getDimensionPixelSize(R.dimen.content_height);
            int adWidth = (int) (size.x * 0.8f);  // 80% of screen width

            // The ad height is the screen height left after content_height, capped at 80% of the
            // width; e.g. a 1080 × 2400 px screen with content_height 1800 px gives min(600, 864)
            // = 600 px. A screen shorter than content_height gives a negative height, which
            // NativeAdHelper maps to the small layout.
            int height = Math.min(size.y - contentHeight, adWidth);

            // This must be set before the NativeAdHelper constructor, which picks the layout from
            // this height; 600 px at density 3.0 is 200 dp, which selects the large layout.
            findViewById(R.id.frameLayoutNativeAd).getLayoutParams().height = height;

            nativeAdHelper = new NativeAdHelper(this);
            nativeAdHelper.loadNativeAd(getResources().getColor(R.color.background, null));
        }

        String action = getIntent().getAction();

        if (action != null) {
            // An intent action of "PurchaseActivity" opens PurchaseActivity on top right away;
            // unlike PurchaseClickListener, there is no premium check here.
            if (action.equals("PurchaseActivity")) {
                Intent intent = new Intent(this, PurchaseActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // nativeAdHelper is null when the user was premium at creation; only the ad currently held
        // needs a(), since NativeAdHelper already called it on each ad it replaced.
        if (nativeAdHelper != null) {
            p4.b_2 nativeAd = nativeAdHelper.nativeAd;

            if (nativeAd != null) {
                nativeAd.a();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // promoCount must be reset before these calls. shouldShowPromo allows at most three
        // sibling apps per pass, so this call order decides which three get a "new" label.
        // "PurchaseActivity" does not count toward that limit.
        FeatureAvailability availability = featureAvailability;
        availability.promoCount = 0;
        availability.purchaseVisible = availability.shouldShowPromo("PurchaseActivity");
        availability.silentCameraVisible = availability.shouldShowPromo("com.tallavia.SilentCamera");
        availability.weatherVisible = availability.shouldShowPromo("com.tallavia.Weather");
        availability.idPhotoVisible = availability.shouldShowPromo("com.tallavia.IdPhoto");
        availability.textScannerVisible = availability.shouldShowPromo("com.tallavia.TextScanner");
        availability.qrCodeReaderVisible = availability.shouldShowPromo("com.tallavia.QRcodeReader");
        availability.compassVisible = availability.shouldShowPromo("com.tallavia.Compass");
        availability.flashlightVisible = availability.shouldShowPromo("com.tallavia.Flashlight");
        availability.timerVisible = availability.shouldShowPromo("com.tallavia.Timer");
        availability.magnifierVisible = availability.shouldShowPromo("com.tallavia.Magnifier");
        availability.calculatorVisible = availability.shouldShowPromo("com.tallavia.Calculator");

        // isFeatureEnabled reads back the flags set just above, so these checks must stay after
        // the shouldShowPromo calls.
        if (featureAvailability.isFeatureEnabled("PurchaseActivity")) {
            premiumLabel.setVisibility(View.VISIBLE);
        } else {
            premiumLabel.setVisibility(View.GONE);
        }

        // This is refreshed on every resume, so the switch matches App.isPremium() each time the
        // screen comes back.
        premiumSwitch.setChecked(App.isPremium());

        if (featureAvailability.isFeatureEnabled("com.tallavia.SilentCamera")) {
            silentCameraLabel.setVisibility(View.VISIBLE);
        } else {
            silentCameraLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.TextScanner")) {
            textScannerLabel.setVisibility(View.VISIBLE);
        } else {
            textScannerLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.QRcodeReader")) {
            qrCodeReaderLabel.setVisibility(View.VISIBLE);
        } else {
            qrCodeReaderLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.IdPhoto")) {
            idPhotoLabel.setVisibility(View.VISIBLE);
        } else {
            idPhotoLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Flashlight")) {
            flashlightLabel.setVisibility(View.VISIBLE);
        } else {
            flashlightLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Compass")) {
            compassLabel.setVisibility(View.VISIBLE);
        } else {
            compassLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Calculator")) {
            calculatorLabel.setVisibility(View.VISIBLE);
        } else {
            calculatorLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Magnifier")) {
            magnifierLabel.setVisibility(View.VISIBLE);
        } else {
            magnifierLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Timer")) {
            timerLabel.setVisibility(View.VISIBLE);
        } else {
            timerLabel.setVisibility(View.GONE);
        }

        if (featureAvailability.isFeatureEnabled("com.tallavia.Weather")) {
            weatherLabel.setVisibility(View.VISIBLE);
        } else {
            weatherLabel.setVisibility(View.GONE);
        }
    }

    public final boolean isPackageInstalled(String pkg) {
        // A package counts as installed only if it has a launch intent, so an installed app with
        // no launcher entry counts as missing.
        return getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    public final void openStoreListing(String pkg) {
        try {
            // A package with a launch intent is opened directly; any exception from either path is
            // swallowed.
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);

            if (intent == null) {
                // アプリ未インストール
                App.logEvent("link_app", "app", pkg);

                // E.g. "com.tallavia.Timer" gives a details URL ending in id=com.tallavia.Timer.
                // The intent is pinned to "com.android.vending", so if that package cannot handle
                // it, the throw is caught below.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=".concat(pkg)));
                intent.setPackage("com.android.vending");
            }

            startActivity(intent);
        } catch (Throwable e) {
            // もう打つ手なし
        }
    }

    public final void shareApp(String pkg) {
        // 共有可能な場合のみ共有する
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
            // This links to this app's own store page in the default language; e.g. a language of
            // "ja" appends "&hl=ja".
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=" + Locale.getDefault().getLanguage();

            // The launch-intent lookup only tests that pkg is installed, and its intent is then
            // replaced; with no launch intent, nothing is started.
            if (intent != null) {
                intent = new Intent();

                if (pkg.equals("jp.naver.line.android")) {
                    // LINE共有
                    intent.setAction(Intent.ACTION_VIEW);

                    String message =
                            "line://msg/text/" + getString(R.string.recommend_text) + "     " + url;
                    intent.setData(Uri.parse(message));
                } else {
                    // Other packages get a plain-text ACTION_SEND pinned to pkg that carries only
                    // the URL, not the recommend text.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage(pkg);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                }

                startActivity(intent);
            }
        } catch (Throwable e) {
            // 共有しない
        }
    }
}
