package com.tallavia.MusicRecognizer;

import android.content.Context;

/**
 * Decides which "new" labels the settings screen shows. isFeatureEnabled only reads the flags that
 * onResume fills from shouldShowPromo, so every label is false until then.
 */
public final class FeatureAvailability {
    public final App app;
    public int retryCount = 0;

    public boolean purchaseVisible = false;
    public boolean silentCameraInstalled = false;
    public boolean textScannerInstalled = false;
    public boolean qrCodeReaderInstalled = false;
    public boolean idPhotoInstalled = false;
    public boolean flashlightInstalled = false;
    public boolean compassInstalled = false;
    public boolean calculatorInstalled = false;
    public boolean magnifierInstalled = false;
    public boolean timerInstalled = false;
    public boolean weatherInstalled = false;

    public FeatureAvailability(Context context) {
        this.app = (App) context.getApplicationContext();
    }

    public final boolean isFeatureEnabled(String pkg) {
        if (pkg.equals("PurchaseActivity")) {
            return purchaseVisible;
        } else if (pkg.equals("com.tallavia.CameraMute")) {
            return false;
        } else if (pkg.equals("com.tallavia.SilentCamera")) {
            return silentCameraInstalled;
        } else if (pkg.equals("com.tallavia.TextScanner")) {
            return textScannerInstalled;
        } else if (pkg.equals("com.tallavia.QRcodeReader")) {
            return qrCodeReaderInstalled;
        } else if (pkg.equals("com.tallavia.LinkCamera")) {
            return false;
        } else if (pkg.equals("com.tallavia.ArtFilter")) {
            return false;
        } else if (pkg.equals("com.tallavia.ArMeasure")) {
            return false;
        } else if (pkg.equals("com.tallavia.IdPhoto")) {
            return idPhotoInstalled;
        } else if (pkg.equals("com.tallavia.Flashlight")) {
            return flashlightInstalled;
        } else if (pkg.equals("com.tallavia.Compass")) {
            return compassInstalled;
        } else if (pkg.equals("com.tallavia.Calculator")) {
            return calculatorInstalled;
        } else if (pkg.equals("com.tallavia.Magnifier")) {
            return magnifierInstalled;
        } else if (pkg.equals("com.tallavia.Timer")) {
            return timerInstalled;
        } else if (pkg.equals("com.tallavia.Weather")) {
            return weatherInstalled;
        }

        return false;
    }

    /**
     * For "com.tallavia" packages this returns true only if the app has no launch intent, its stored
     * value is below 14, and fewer than three apps have passed since retryCount was reset. For
     * "PurchaseActivity" it needs a stored value below 14 and no premium. Anything else is false.
     */
    public final boolean shouldShowPromo(String pkg) {
        int oldVersionCode = App.prefsHolder.readInt("versionCodeOpen_".concat(pkg));
        boolean enableMode;

        if (pkg.contains("com.tallavia")) {
            if (retryCount < 3) {
                enableMode = app.getPackageManager().getLaunchIntentForPackage(pkg) == null;
                enableMode = enableMode && (oldVersionCode < 14);

                // 最大3つまでコレクション表示
                if (enableMode) {
                    retryCount++;
                }
            } else {
                enableMode = false;
            }
        } else {
            if (pkg.equals("PurchaseActivity")) {
                enableMode = oldVersionCode < 14 && !App.isPremium();
            } else {
                enableMode = false;
            }
        }

        // Every false result stores 14, which keeps that key false from then on, even for an app
        // that was only over the limit. A true result stores nothing, so the label keeps showing
        // until it is false once.
        if (!enableMode) {
            App.prefsHolder.writeInt(14, "versionCodeOpen_".concat(pkg));
        }

        return enableMode;
    }
}
