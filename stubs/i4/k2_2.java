// Ad stand-in: the data an ad request carries (none for the placeholder ads).
package i4;

public final class k2_2 {
}
