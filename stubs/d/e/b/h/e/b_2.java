// Stand-in for a library type not served under any name: a callback taking a String.
package d.e.b.h.e;

public interface b_2 {
    void b(String s);
}
