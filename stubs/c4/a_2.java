// Ad stand-in: an ad manager ad request.
package c4;

public final class a_2 extends b4.e_2 {
}
