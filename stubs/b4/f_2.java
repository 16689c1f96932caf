// Ad stand-in: an ad size in dp.
package b4;

public final class f_2 {
    public final int a;
    public final int b;

    public f_2(int width, int height) {
        a = width;
        b = height;
    }
}
