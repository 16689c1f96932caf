/*
 * Closes MainActivity's finish dialog. Then, if MainActivity has an ad helper, it loads a banner
 * ad into the frame layout given at construction.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;
import android.widget.FrameLayout;

public final class DismissDialogListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final FrameLayout frameLayout;

    public DismissDialogListener(MainActivity activity, FrameLayout view) {
        mainActivity = activity;
        frameLayout = view;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.finishDialog.dismiss();
        NativeAdHelper nativeAdHelper = mainActivity.adManager;
        // adManager may be null; in that case only the dialog is dismissed.
        if (nativeAdHelper != null) {
            nativeAdHelper.loadBannerAd(this.frameLayout);
        }
    }
}
