// Stand-in for the Play Billing product details listener.
package h3;

import java.util.ArrayList;

public interface f_2 {
    void a(d result, ArrayList skuDetailsList);
}
