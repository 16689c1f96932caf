// Ad stand-in: a banner load run on the ad executor.
package c4;

public final class e_2 implements Runnable {
    private final b_2 banner;
    private final b4.e_2 request;

    public e_2(int kind, b_2 banner, b4.e_2 request) {
        this.banner = banner;
        this.request = request;
    }

    @Override
    public void run() {
        banner.a.b(request.a);
    }
}
