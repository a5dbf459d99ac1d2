// Stand-in for a library type not served under any name: a serializable supplier that memoizes its delegate.
package d.e.a.b.e.c;

import java.io.Serializable;

public class b3<T> implements a3<T>, Serializable {
    private static final long serialVersionUID = 0;

    private final a3<T> delegate;
    private transient volatile boolean initialized;
    private transient T value;

    public b3(a3<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T a() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.a();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
