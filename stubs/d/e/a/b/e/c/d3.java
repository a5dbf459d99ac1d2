// Stand-in for a library type not served under any name: a supplier that memoizes its delegate.
package d.e.a.b.e.c;

public class d3<T> implements a3<T> {
    private volatile a3<T> delegate;
    private T value;

    public d3(a3<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T a() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.a();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
