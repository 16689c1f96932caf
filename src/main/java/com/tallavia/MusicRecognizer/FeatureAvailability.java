/*
 * Decides which sibling apps and the purchase screen get a "new" label. shouldShowPromo computes
 * each answer from a per-package integer in App.prefsHolder, whether the package has a launch
 * intent, and a per-pass cap kept in promoCount. The caller stores each result in the matching
 * boolean field, and isFeatureEnabled later reads that field back by name. The caller must zero
 * promoCount before each pass.
 */
package com.tallavia.MusicRecognizer;

import android.content.Context;

public final class FeatureAvailability {
    public final App app;
    /**
     * Number of "com.tallavia" packages approved since the caller last set this to zero; only
     * shouldShowPromo increments it, and once it reaches 3 no further package is approved.
     */
    public int promoCount = 0;

    public boolean purchaseVisible = false;
    public boolean silentCameraVisible = false;
    public boolean textScannerVisible = false;
    public boolean qrCodeReaderVisible = false;
    public boolean idPhotoVisible = false;
    public boolean flashlightVisible = false;
    public boolean compassVisible = false;
    public boolean calculatorVisible = false;
    public boolean magnifierVisible = false;
    public boolean timerVisible = false;
    public boolean weatherVisible = false;

    public FeatureAvailability(Context context) {
        this.app = (App) context.getApplicationContext();
    }

    /**
     * Exact, case-sensitive match; the four packages returning a constant false and any unknown
     * name give false, and a null pkg throws NullPointerException.
     */
    public final boolean isFeatureEnabled(String pkg) {
        if (pkg.equals("PurchaseActivity")) {
            return purchaseVisible;
        } else if (pkg.equals("com.tallavia.CameraMute")) {
            return false;
        } else if (pkg.equals("com.tallavia.SilentCamera")) {
            return silentCameraVisible;
        } else if (pkg.equals("com.tallavia.TextScanner")) {
            return textScannerVisible;
        } else if (pkg.equals("com.tallavia.QRcodeReader")) {
            return qrCodeReaderVisible;
        } else if (pkg.equals("com.tallavia.LinkCamera")) {
            return false;
        } else if (pkg.equals("com.tallavia.ArtFilter")) {
            return false;
        } else if (pkg.equals("com.tallavia.ArMeasure")) {
            return false;
        } else if (pkg.equals("com.tallavia.IdPhoto")) {
            return idPhotoVisible;
        } else if (pkg.equals("com.tallavia.Flashlight")) {
            return flashlightVisible;
        } else if (pkg.equals("com.tallavia.Compass")) {
            return compassVisible;
        } else if (pkg.equals("com.tallavia.Calculator")) {
            return calculatorVisible;
        } else if (pkg.equals("com.tallavia.Magnifier")) {
            return magnifierVisible;
        } else if (pkg.equals("com.tallavia.Timer")) {
            return timerVisible;
        } else if (pkg.equals("com.tallavia.Weather")) {
            return weatherVisible;
        }

        return false;
    }

    /**
     * For "com.tallavia" packages this returns true only if the app has no launch intent, its stored
     * value is below 14, and fewer than three apps have passed since promoCount was reset. For
     * "PurchaseActivity" it needs a stored value below 14 and no premium. Anything else is false.
     */
    public final boolean shouldShowPromo(String pkg) {
        int oldVersionCode = App.prefsHolder.readInt("versionCodeOpen_".concat(pkg));
        boolean enableMode;

        // This uses contains, not equals, so any name with that substring takes this branch;
        // "PurchaseActivity" does not, so it never changes promoCount.
        if (pkg.contains("com.tallavia")) {
            if (promoCount < 3) {
                enableMode = app.getPackageManager().getLaunchIntentForPackage(pkg) == null;
                enableMode = enableMode && (oldVersionCode < 14);

                // 最大3つまでコレクション表示
                if (enableMode) {
                    promoCount++;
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

        // Each false result writes 14 under the package's key, so while nothing else rewrites that
        // key, later calls fail the below-14 test and stay false, even when the false came only
        // from the cap of three. True results write nothing, so a shown label keeps showing.
        if (!enableMode) {
            App.prefsHolder.writeInt(14, "versionCodeOpen_".concat(pkg));
        }

        return enableMode;
    }
}
