// Ad stand-in: video options of a native ad.
package b4;

public final class q_2 {
    public final boolean a;

    public q_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        // start muted
        public boolean a;
    }
}
