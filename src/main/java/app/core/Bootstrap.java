/*
 * Static helpers shared by the app: initialize sets up the networking client, request queue and
 * shared image loader at startup, and the rest are index and state checks, hashing, equality and
 * supplier wrapping. The checks build their exception text through formatMessage, with
 * badIndexMessage shared by the position checks.
 */
package app.core;

import android.content.Context;

import com.androidnetworking.cache.LruBitmapCache;
import com.androidnetworking.internal.ANImageLoader;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import suppliers.MemoizingSupplier;
import suppliers.NonSerializableMemoizingSupplier;

public class Bootstrap {
    public static void initialize(Context context) {

        InternalNetworking.setClientWithCache(context.getApplicationContext());
        ANRequestQueue.initialize();
        // Lazily create the shared instance with double-checked locking
        if (ANImageLoader.sInstance == null) {
            // Locking on the class, with a second null check inside, means concurrent first calls
            // create only one loader.
            synchronized (ANImageLoader.class) {
                if (ANImageLoader.sInstance == null) {
                    ANImageLoader.sInstance = new ANImageLoader(new LruBitmapCache(ANImageLoader.cacheSize));
                }
            }
        }
    }

    /**
     * Fills each %s in f with the next argument. Arguments are first stringified in place,
     * overwriting the caller's array; null becomes "null", and a toString that throws is logged
     * and replaced by a marker with the class, identity hash and exception class. Extra arguments
     * are appended in brackets, so ("a %s", 1, 2) gives "a 1 [2]"; a missing argument leaves %s as
     * text.
     */
    public static String formatMessage(@NullableDecl String f, @NullableDecl Object... arguments)
    {
        int i;
        for (i = 0; i < arguments.length; i++) {
            Object object = arguments[i];
            String s;
            if (object == null) {
                s = "null";
            } else {
                try {
                    s = object.toString();
                } catch (Exception exception) {
                    String identity = object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));

                    Logger logger = Logger.getLogger("com.google.common.base.Strings");

                    logger.logp(Level.WARNING, "com.google.common.base.Strings","lenientToString", "Exception during lenientFormat for " + identity, exception);

                    s = "<" + identity + " threw " + exception.getClass().getName() + ">";

                }
            }
            arguments[i] = s;
        }

        StringBuilder result = new StringBuilder(f.length() + 16 * arguments.length);
        int start = 0;


        for(i = 0;i< arguments.length;i++)
        {
            int j;
            j =f.indexOf("%s",start);
            // When the loop breaks here, i points at the first unused argument, which starts the
            // bracketed tail.
            if(j == -1)
                break;
            result.append(f, start, j);
            result.append(arguments[i]);
            start = j + 2;

        }

        result.append(f, start, f.length());


        if (i < arguments.length)
        {
            result.append(" [");
            result.append(arguments[i++]);

            for(;i<arguments.length;i++)
            {
                result.append(", ");
                result.append(arguments[i]);
            }
            result.append(']');
        }
        return result.toString();


    }

    /**
     * Multiplies, rotates left 15 bits, then multiplies again, all wrapping in int arithmetic; 0
     * maps to 0.
     */
    public static int mixHash(int i) {
        return (int)((461845907L * Integer.rotateLeft((int)((-862048943L * i)), 15)));
    }

    /**
     * Accepts 0 <= index < size. Index 5 with size 3 gives "index (5) must be less than size (3)",
     * and a negative size with a non-negative index throws IllegalArgumentException.
     */
    public static int checkIndex(int index, int size){


        String s =null;
        if (index<0 || index>=size)
        {
            if(index>=0)
            { if(size<0)
            {
                throw new IllegalArgumentException("negative size: " + size);
            }
            s= formatMessage("%s (%s) must be less than size (%s)", new Object[] {"index", Integer.valueOf(index), size});
            }
            else{
                s = formatMessage("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
            }
            throw new IndexOutOfBoundsException(s);
        }
        return index;
    }

    /**
     * null hashes as 0, and mixHash(0) is 0.
     */
    public static int hashOf(@NullableDecl Object object)
    {
        int i;
        if(object==null) {
            i = 0;
        }
        else
            i = object.hashCode();
        return mixHash(i);
    }
    /**
     * Sums the hash codes with int wraparound, null counting 0, so iteration order does not
     * matter; an empty set gives 0.
     */
    public static int hashSet(Set<?> t) {
        int h = 0;
        for (Object e : t){
            h += (e == null ? 0 : e.hashCode());
            h = ~~h;
        }
        return h;
    }
    public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns delegate as is when it is already a memoizing wrapper; otherwise wraps it according
     * to whether it implements Serializable.
     */
    public static <T> Supplier<T> ensureSerializable(Supplier<T> delegate) {
        return ((delegate instanceof NonSerializableMemoizingSupplier) || (delegate instanceof MemoizingSupplier)) ? delegate : (delegate instanceof Serializable) ? new MemoizingSupplier<>(delegate)
                : new NonSerializableMemoizingSupplier<>(delegate);
    }

    /**
     * Any index of zero or more is reported as greater than size, so this fits only after a failed
     * range test.
     */
    public static String badIndexMessage(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatMessage("%s (%s) must not be negative", desc, index);
        }
        else {
            // index > size
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }
    /**
     * Accepts 0 <= start <= end <= size. Start is checked first, then end, then their order: (2,
     * 1, 5) gives "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {

        String s = null;
        boolean outOfRange = start<0 || end<start || end>size;
        if (outOfRange)
        {
            outOfRange = start < 0 || start > size;
            if (outOfRange)
            {
                s = badIndexMessage(start, size, "start index");
                throw new IndexOutOfBoundsException(s);
            }

            outOfRange = end < 0 || end > size;
            if (outOfRange)
            {
                s = badIndexMessage(end, size, "end index");
                throw new IndexOutOfBoundsException(s);
            }

            s = formatMessage("end index (%s) must not be less than start index (%s)", new Object[] { Integer.valueOf(end), Integer.valueOf(start) });
            throw new IndexOutOfBoundsException(s);
        }
    }

    /**
     * Unlike checkIndex, index may equal size: index 3 with size 3 passes.
     */
    public static int checkPositionIndex(int index, int size){

        String s = null;
        if(index < 0 || index > size)
        {
            s = badIndexMessage(index, size, "index");
            throw new IndexOutOfBoundsException(s);
        }

        return index;

    }

    /**
     * A null message becomes the text "null".
     */
    public static void checkState(boolean expression, @NullableDecl Object errorMessage){
        if(!expression)
            throw new IllegalStateException(String.valueOf((errorMessage)));
    }
}
