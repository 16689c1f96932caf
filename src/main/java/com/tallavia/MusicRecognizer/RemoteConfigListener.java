/*
 * Copies remote config values into static fields once the task passed to f reports o() as true;
 * otherwise every field keeps its earlier value. The review-dialog thresholds go to
 * SettingsHelper, forceUpdateVersionCode goes to App, and the "value2" key and the notification
 * interval go to MainActivity.
 */
package com.tallavia.MusicRecognizer;

import java.util.regex.Pattern;

public final class RemoteConfigListener implements z5.c_2<Boolean> {
    public final h8.b_2 remoteConfig;

    public RemoteConfigListener(h8.b_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void f(z5.g_2<Boolean> task) {
        if (task.o()) {
            // レビューダイアログしきい値
            SettingsHelper.reviewDialogThreshPlayNum = (int) remoteConfig.c("reviewDialogThreshPlayNum");
            SettingsHelper.reviewDialogThreshDay = (int) remoteConfig.c("reviewDialogThreshDay");
            SettingsHelper.reviewDialogThreshException = (int) remoteConfig.c("reviewDialogThreshException");

            // 強制アップデート
            App.forceUpdateVersionCode = (int) remoteConfig.c("forceUpdateVersionCode");

            // "value2" を真偽値として読み取る（有効値、次に既定値）
            i8.i_2 handler = remoteConfig.h;
            i8.d activeConfig = handler.c;
            String activeValue = i8.i_2.e(activeConfig, "value2");
            Pattern falsePattern = i8.i_2.f;
            Pattern truePattern = i8.i_2.e;
            boolean finishDialogEnabled;
            // The active value wins if it matches the true or false pattern. If not, the default
            // is parsed the same way. When neither gives a match, it is false.
            parse: {
                // An active value that matches neither pattern is not taken as false; the default
                // is tried instead. E.g. an unmatched active value with a default matching
                // truePattern gives true.
                if (activeValue != null) {
                    if (truePattern.matcher(activeValue).matches()) {
                        // handler.b is called with the active config only when the active value
                        // decides the result; the default path never calls it.
                        handler.b(i8.i_2.c(activeConfig), "value2");
                        finishDialogEnabled = true;
                        break parse;
                    }
                    if (falsePattern.matcher(activeValue).matches()) {
                        handler.b(i8.i_2.c(activeConfig), "value2");
                        finishDialogEnabled = false;
                        break parse;
                    }
                }
                String defaultValue = i8.i_2.e(handler.d_3, "value2");
                if (defaultValue != null) {
                    if (truePattern.matcher(defaultValue).matches()) {
                        finishDialogEnabled = true;
                    } else {
                        // i8.i_2.f runs when the default is missing or matches neither pattern,
                        // and the result then falls back to false.
                        if (!falsePattern.matcher(defaultValue).matches()) {
                            i8.i_2.f("value2", "Boolean");
                        }
                        finishDialogEnabled = false;
                    }
                } else {
                    i8.i_2.f("value2", "Boolean");
                    finishDialogEnabled = false;
                }
            }

            MainActivity.isFinishDialogEnabled = finishDialogEnabled;
            MainActivity.notificationRequestIntervalMillis = remoteConfig.c("requestNotificationPermissionMinIntervalMillis");
        }
    }
}
