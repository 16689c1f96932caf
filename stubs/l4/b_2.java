// Ad stand-in: the callback a full-screen ad load answers with the ad.
package l4;

public abstract class b_2 {
    public abstract void r(Object ad);
}
