// Stand-in for the Play Billing client's consume call: asks the service, then answers the listener
// on the client's handler.
package h3;

import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.ads.r0_2;

import java.util.concurrent.Callable;

public final class p implements Callable<Void> {
    public final b_2 client;
    public final a_2 params;
    public final r0_2 listener;

    public p(b_2 client, a_2 params, r0_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        d result = new d(client.f.consumePurchase(params.a));
        client.c().post(() -> listener.a(result, params.a));
        return null;
    }
}
