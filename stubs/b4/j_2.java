// Ad stand-in: a load error (the placeholder loads never fail).
package b4;

public final class j_2 {
}
