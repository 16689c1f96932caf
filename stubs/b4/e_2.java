// Ad stand-in: an ad request.
package b4;

public class e_2 {
    public final i4.k2_2 a = new i4.k2_2();
}
