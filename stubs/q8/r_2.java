// Stand-in for the image loader (Picasso's shape): d() is the shared loader, e(url) a load request.
package q8;

public final class r_2 {
    private static final r_2 instance = new r_2();

    public static r_2 d() {
        return instance;
    }

    public final v_2 e(String url) {
        return new v_2(url);
    }
}
