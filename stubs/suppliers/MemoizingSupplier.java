// Stand-in for a library type not served under any name: a serializable supplier that memoizes its delegate.
package suppliers;

import java.io.Serializable;
import java.util.function.Supplier;

public class MemoizingSupplier<T> implements Supplier<T>, Serializable {
    private static final long serialVersionUID = 0;

    private final Supplier<T> delegate;
    private transient volatile boolean initialized;
    private transient T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
