// Ad stand-in: the banner view. It measures to its ad size; a load shows a placeholder banner at once.
package c4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class b_2 extends FrameLayout {
    public final Loader a = new Loader();
    private b4.f_2 size;

    public b_2(Context context) {
        super(context);
    }

    /**
     * The ad unit id is ignored here, while the real banner view keeps it and uses it for its
     * loads.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(b4.f_2... sizes) {
        size = sizes[0];
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (size.a * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (size.b * density), MeasureSpec.EXACTLY));
    }

    public final class Loader {
        public void b(i4.k2_2 request) {
            TextView banner = new TextView(getContext());
            banner.setText("Placeholder banner");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(0xFF3F8EFC);
            removeAllViews();
            addView(banner, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
