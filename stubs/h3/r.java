// Stand-in for the Play Billing client's receiver of the store's purchase updates.
package h3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.billingclient.api.b_2;

public final class r extends BroadcastReceiver {
    public final e_2 a;
    public final Context context;
    public boolean registered;

    public r(Context context, e_2 listener) {
        this.context = context;
        a = listener;
    }

    /** Unregisters. */
    public void b() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    /** Registers. */
    public void c() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"), Context.RECEIVER_EXPORTED);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.b(new d(intent.getIntExtra("RESPONSE_CODE", 6)), b_2.purchases(intent.getExtras()));
    }
}
