/*
 * Toggles listening in MainActivity on each click. Without RECORD_AUDIO, it only requests the
 * permission and leaves the state untouched. Otherwise it flips isListening and does one of two
 * things: it starts two coroutines on the IO dispatcher, one running StartScanStreamJob and one
 * StartScanResultJob, or it calls cancelCoroutineScope. In either case updateListeningState runs
 * last, after the flag has changed.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class RecordClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public RecordClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!mainActivity.permissionManager.hasPermission("android.permission.RECORD_AUDIO")) {
            mainActivity.requestRecordPermission();
            return;
        }
        // Called on every permitted click, whether that click starts or stops listening.
        mainActivity.showUpdateDialog();
        // Flipping before the branch means the first permitted click starts listening and the next
        // one stops it.
        mainActivity.isListening = !mainActivity.isListening;
        if (mainActivity.isListening) {
            App.logEvent("call_api_00", "status", "call");
            CoroutineContext coroutineContext = Dispatchers.getIO();
            // The scope needs a Job in its context; add one if the dispatcher has none.
            if (coroutineContext.get(Job.Key) == null) {
                coroutineContext = coroutineContext.plus(JobKt.Job(null));
            }
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(coroutineContext);
            // The scope is stored on mainActivity, replacing any earlier one. Both jobs launched
            // below become children of its Job.
            mainActivity.coroutineScope = scope;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, continuation) -> StartScanStreamJobKt.StartScanStreamJob(mainActivity, continuation));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, continuation) -> StartScanResultJobKt.StartScanResultJob(mainActivity, continuation));
        } else {
            mainActivity.cancelCoroutineScope();
        }
        mainActivity.updateListeningState();
    }
}
