// Ad stand-in: video options as sent with a native ad request.
package i4;

public final class q3_2 {
    public q3_2(b4.q_2 options) {
    }
}
