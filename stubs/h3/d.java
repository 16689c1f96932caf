// Stand-in for the Play Billing result: its response code (0 OK, 1 cancelled, 3 unavailable, ...).
package h3;

public final class d {
    public final int a;

    public d(int responseCode) {
        a = responseCode;
    }
}
