package com.tallavia.MusicRecognizer;

import android.view.View;

import java.util.Objects;

/**
 * Toggles listening: each click either starts both recognition jobs or cancels them.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public RecordClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = MainActivity.shouldShowAdOnResume;
        MainActivity mainActivity = this.mainActivity;
        // Without microphone permission, ask for it and return; the listening flag stays as it
        // was.
        if (!mainActivity.permissionManager.hasPermission("android.permission.RECORD_AUDIO")) {
            mainActivity.requestRecordPermission();
            return;
        }
        mainActivity.showUpdateDialog();
        // Flips the flag; true means this click starts listening.
        boolean z2 = true ^ mainActivity.isListening;
        mainActivity.isListening = z2;
        if (z2) {
            App.logEvent("call_api_00", "status", "call");
            d9.f_2 coroutineContext = r9.h0_2.b;
            // The scope needs a Job in its context; add one if the dispatcher has none.
            if (coroutineContext.get(r9.v0_2.b_2.a) == null) {
                coroutineContext = coroutineContext.plus(new r9.x0_2(null));
            }
            // A new scope for each start; both jobs below run in it, so cancelling it stops them
            // together.
            kotlinx.coroutines.internal.d scope = new kotlinx.coroutines.internal.d(coroutineContext);
            mainActivity.coroutineScope = scope;
            androidx.activity.p.f(scope, new StartScanStreamJob(mainActivity, null));
            kotlinx.coroutines.internal.d currentScope = mainActivity.coroutineScope;
            Objects.requireNonNull(currentScope);
            androidx.activity.p.f(currentScope, new StartScanResultJob(mainActivity, null));
        } else {
            mainActivity.cancelCoroutineScope();
        }
        // Runs after either branch, so it sees the flipped flag.
        mainActivity.updateListeningState();
    }
}
