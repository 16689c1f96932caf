// Stand-in for the Play Billing client's fixed results.
package h3;

public final class k_2 {
    /** Service disconnected. */
    public static final d a = new d(-1);
    /** Billing unavailable. */
    public static final d b = new d(3);
    /** Developer error: already connecting. */
    public static final d c = new d(5);
    public static final d g = new d(0);
    /** Service disconnected: the client was closed. */
    public static final d h = new d(-1);
}
