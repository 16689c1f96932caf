// Stand-in for the Play Billing setup listener.
package h3;

public interface c_2 {
    void a(d result);
}
