// Stand-in for a finished asynchronous task: holds its outcome and hands it to completion listeners.
package z5;

public final class g_2<T> {
    public final boolean successful;
    public final T result;

    public g_2(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public final boolean o() {
        return successful;
    }

    public final g_2<T> b(c_2<T> listener) {
        listener.f(this);
        return this;
    }
}
