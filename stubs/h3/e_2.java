// Stand-in for the Play Billing purchases listener (purchase updates and owned purchases).
package h3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {
    void b(d result, List<Purchase> purchases);
}
