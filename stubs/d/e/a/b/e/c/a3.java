// Stand-in for a library type not served under any name: a supplier.
package d.e.a.b.e.c;

public interface a3<T> {
    T a();
}
