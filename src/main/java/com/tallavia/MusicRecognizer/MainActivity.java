/*
 * Main recognition screen. onCreate wires the four buttons, gives remote config its defaults and
 * builds the streaming recognition session synchronously. It also prepares an exit dialog with a
 * banner slot, and loads native and interstitial ads unless the user is premium. onResume shows a
 * requested interstitial, and shows the review prompt once its thresholds are met; onStop cancels
 * recognition. Public static flags decide whether an interstitial is pending and whether back
 * press asks before finishing.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import session.StreamingSession;

public class MainActivity extends Activity {
    /**
     * Pending request for an interstitial. onResume shows it once an ad is loaded and then clears
     * the flag, so each request yields at most one showing.
     */
    public static boolean shouldShowAdOnResume = false;
    public static boolean isFinishDialogEnabled = false;
    public static long notificationRequestIntervalMillis;
    /**
     * Preference key of the recognition count that shouldShowReview compares with the play-number
     * threshold.
     */
    public final String musicRecognitionNumKey = "musicRecognitionNum";
    public final int bytesPerSample = 2;

    public PermissionHelper permissionManager;
    public boolean isListening = false;
    public CoroutineScope coroutineScope;
    public StreamingSession streamingSession;
    public Dialog finishDialog;
    public NativeAdHelper adManager;
    public RateDialog reviewDialogHelper;

    public static final class AudioChunk {
        public final int meaningfulLengthInBytes;
        public final long timestamp;
        public final byte[] data;

        public AudioChunk(int meaningfulLengthInBytes, long timestamp, byte[] data) {
            this.meaningfulLengthInBytes = meaningfulLengthInBytes;
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        permissionManager = new PermissionHelper(this);
        reviewDialogHelper = new RateDialog(this);
        findViewById(R.id.buttonRecord).setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.buttonHistory).setOnClickListener(new OpenHistoryListener(this));
        findViewById(R.id.buttonSettings).setOnClickListener(new OpenSettingsListener(this));
        findViewById(R.id.buttonReview).setOnClickListener(new DialogShowListener(this));

        h8.b_2 remoteConfig = new h8.b_2();
        Map<String, Object> defaults = new HashMap<>();
        // Defaults take the current SettingsHelper thresholds (5 plays, 3 days and 0 crashes,
        // unless already changed); the notification interval is one day, 86,400,000 ms.
        defaults.put("reviewDialogThreshPlayNum", SettingsHelper.reviewDialogThreshPlayNum);
        defaults.put("reviewDialogThreshDay", SettingsHelper.reviewDialogThreshDay);
        defaults.put("reviewDialogThreshException", SettingsHelper.reviewDialogThreshException);
        defaults.put("forceUpdateVersionCode", 0);
        defaults.put("value2", true);
        defaults.put("requestNotificationPermissionMinIntervalMillis", TimeUnit.DAYS.toMillis(1));
        remoteConfig.d(defaults);
        remoteConfig.a().b(new RemoteConfigListener(remoteConfig));

        try {
            // runBlocking holds the UI thread until the session factory returns. The outcome is
            // cast straight to Success, so any other outcome type throws ClassCastException here.
            streamingSession = ((api.Outcome.Success<StreamingSession>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    StreamingSession.Factory.createSession(new api.ShazamCatalog(new signin.SignInTokenProvider(), Locale.getDefault()),
                            new api.AudioFormat(48000), 8, continuation))).getData();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }

        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.textViewMessage.setVisibility(View.VISIBLE);
        dialogUtil.textViewMessage.setText(R.string.finish_message);
        dialogUtil.buttonPositive.setVisibility(View.VISIBLE);
        dialogUtil.buttonPositive.setText(R.string.yes);
        dialogUtil.buttonPositive.setOnClickListener(new FinishAppListener(this));
        FrameLayout bannerFrame = new FrameLayout(this);
        // Banner slot 300 dp wide, converted to pixels: at density 2.0 that is 600 px.
        bannerFrame.setLayoutParams(new FrameLayout.LayoutParams((int) (300 * getResources().getDisplayMetrics().density), FrameLayout.LayoutParams.WRAP_CONTENT));
        ((android.view.ViewGroup) dialogUtil.dialogView).addView(bannerFrame);
        dialogUtil.buttonNegative.setVisibility(View.VISIBLE);
        dialogUtil.buttonNegative.setText(R.string.no);
        dialogUtil.buttonNegative.setOnClickListener(new DismissDialogListener(this, bannerFrame));
        // Only the window is kept; onBackPressed shows it when isFinishDialogEnabled is set.
        finishDialog = dialogUtil.dialogWindow;

        // For premium users adManager stays null, and onResume checks for that before touching the
        // interstitial.
        if (App.isPremium()) {
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        } else {
            adManager = new NativeAdHelper(this);
            adManager.loadNativeAd(0);
            l4.a_2.b(this, NativeAdHelper.interstitialAdUnitId, NativeAdHelper.adRequest, new AdLoadCallback(adManager));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (shouldShowAdOnResume && adManager != null && adManager.interstitialAd != null) {
            adManager.interstitialAd.d(this);
            shouldShowAdOnResume = false;
        }
        // isRated is set only by RateDialog.openReviewPage, so while the other thresholds hold,
        // the prompt returns on every resume until then.
        if (shouldShowReview()) {
            reviewDialogHelper.show();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any running recognition is cancelled whenever the screen leaves the foreground, and the
        // record button goes back to its listen state.
        cancelCoroutineScope();
    }

    @Override
    public final void onBackPressed() {
        if (isFinishDialogEnabled) {
            finishDialog.show();
        } else {
            finish();
        }
    }

    /**
     * All four conditions must hold. Example: 5 recognitions, installed 80 hours ago, no recorded
     * crash and not rated gives days = 3, since 80 h truncates to 3 days, so the prompt shows. At
     * 70 hours days is 2 and it does not show. Missing package info yields false.
     */
    public final boolean shouldShowReview() {
        long installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed);
        return App.prefsHolder.readInt(musicRecognitionNumKey) >= SettingsHelper.reviewDialogThreshPlayNum
                && days >= SettingsHelper.reviewDialogThreshDay
                && App.prefsHolder.readInt("uncaughtException") <= SettingsHelper.reviewDialogThreshException
                && !App.prefsHolder.preferences.getBoolean("isRated", false);
    }

    public final void requestRecordPermission() {
        // A true result from requestPermissions ends here. On false, a dialog explains the need
        // and offers the app settings or cancel.
        if (permissionManager.requestPermissions(1, new String[]{"android.permission.RECORD_AUDIO"})) return;
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.textViewMessage.setVisibility(View.VISIBLE);
        dialogUtil.textViewMessage.setText(R.string.permission_message);
        dialogUtil.buttonPositive.setVisibility(View.VISIBLE);
        dialogUtil.buttonPositive.setText(R.string.open_settings);
        dialogUtil.buttonPositive.setOnClickListener(new PermissionSettingsListener(this, dialogUtil));
        dialogUtil.buttonNegative.setVisibility(View.VISIBLE);
        dialogUtil.buttonNegative.setText(R.string.cancel);
        dialogUtil.buttonNegative.setOnClickListener(new DialogCancelListener(dialogUtil));
        dialogUtil.show();
    }

    public final void showUpdateDialog() {
        long versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // While forceUpdateVersionCode is 0, no installed version is lower, so the dialog stays
        // hidden; an installed 14 against 15 shows it.
        if (versionCode >= App.forceUpdateVersionCode) return;
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.textViewMessage.setVisibility(View.VISIBLE);
        dialogUtil.textViewMessage.setText(R.string.update_message);
        dialogUtil.buttonPositive.setVisibility(View.VISIBLE);
        dialogUtil.buttonPositive.setText(R.string.update);
        dialogUtil.buttonPositive.setOnClickListener(v -> startActivity(RateDialog.storePage(this)));
        dialogUtil.show();
    }

    public final void updateListeningState() {
        findViewById(R.id.textViewListening).setVisibility(isListening ? View.VISIBLE : View.INVISIBLE);
        ((Button) findViewById(R.id.buttonRecord)).setText(isListening ? R.string.cancel : R.string.listen);
    }

    public final void cancelCoroutineScope() {
        if (coroutineScope != null) {
            // The scope is nulled after cancelling, so a second call skips it; the listening state
            // and UI are reset either way.
            CoroutineScopeKt.cancel(coroutineScope, null);
            coroutineScope = null;
        }
        isListening = false;
        updateListeningState();
    }

    /**
     * Returns what follows the key in a match's text form, up to the next ", " or the end of the
     * media item; null when the key is absent.
     */
    public final String extractValue(String text, String key) {
        // indexOf takes the first occurrence, so a key that also ends a longer key matches there.
        // Example: in "title=A, artist=B)", the key "artist=" starts just after its "=". No ", "
        // follows but ")" does, so the result is "B".
        int start = text.indexOf(key);
        if (start == -1) return null;
        start += key.length();
        int end = text.indexOf(", ", start);
        int itemEnd = text.indexOf(")", start);
        // The value ends at whichever comes first, ", " or ")"; when neither is found, it runs to
        // the end of the text.
        if (end == -1 || (itemEnd != -1 && itemEnd < end)) end = itemEnd;
        return end == -1 ? text.substring(start) : text.substring(start, end);
    }
}
