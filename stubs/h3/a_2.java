// Stand-in for the Play Billing consume parameters: the purchase token.
package h3;

public final class a_2 {
    public String a;

    public static final class a_3 {
    }
}
