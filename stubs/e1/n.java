// Ad stand-in: full-screen ad events: b() dismissed, d() shown; c() is never raised by the placeholder.
package e1;

public abstract class n {
    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
