// Ad stand-in: the interstitial. A load delivers it at once; shown, it is a full-screen placeholder dialog
// (a tap closes it), whose closing is the dismissal.
package l4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class a_2 {
    private e1.n callback;

    public static void b(Context context, String adUnitId, b4.e_2 request, b_2 callback) {
        callback.r(new a_2());
    }

    public void c(e1.n callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(activity);
        ad.setText("Placeholder ad (tap to close)");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> callback.b());
        dialog.show();
        callback.d();
    }
}
