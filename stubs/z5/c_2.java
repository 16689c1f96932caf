// Stand-in for a task completion listener.
package z5;

public interface c_2<T> {
    void f(g_2<T> task);
}
