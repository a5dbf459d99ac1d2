// Stand-in for a library type not served under any name: a supplier that memoizes its delegate.
package suppliers;

import java.util.function.Supplier;

public class NonSerializableMemoizingSupplier<T> implements Supplier<T> {
    private volatile Supplier<T> delegate;
    private T value;

    public NonSerializableMemoizingSupplier(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
