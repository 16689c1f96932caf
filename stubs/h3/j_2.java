// Stand-in for the Play Billing client's service connection: finishes setup when the store's
// billing service is bound.
package h3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.b_2;
import com.android.vending.BillingService;

public final class j_2 implements ServiceConnection {
    public final Object a = new Object();
    /** The client asked to end the connection. */
    public boolean b;
    public c_2 c;
    public final b_2 client;

    public j_2(b_2 client, c_2 listener) {
        this.client = client;
        c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        q5.i_2.e("BillingClient", "Billing service connected.");
        client.f = (BillingService.Api) service;
        int code = client.f.isBillingSupported("inapp");
        client.k = code == 0;
        client.a = code == 0 ? 2 : 0;
        if (code != 0) {
            client.f = null;
        }
        synchronized (a) {
            if (c != null) {
                c.a(new d(code));
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Play Billing would also call the listener's onBillingServiceDisconnected here; this stub
        // does not notify the listener when the service disconnects.
        q5.i_2.f("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
    }
}
