/*
 * Small string helpers that concatenate values, append view, fragment or parser details to a
 * caller's StringBuilder, log or pass on the result, and test an EditText for blank input.
 */
package app.text;

import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Subtracts offset, multiplies, then divides with int truncation: (50, 10, 3, 4) gives 40 * 3
     * / 4 = 30. Multiplying first keeps precision but can overflow.
     */
    public static int scale(int value, int offset, int factor, int divisor) {
        return (value-offset)*factor/divisor;
    }

    /**
     * The returned text includes whatever the builder already held, and the builder keeps the
     * appended details.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        return builder.append(" ").append(view.toString()).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext()).toString();
    }

    public static void logFragment(StringBuilder builder, Fragment fragment, String logTag) {
        Log.d(logTag, builder.append(fragment).toString());
    }

    /**
     * Text made only of whitespace counts as blank.
     */
    public static boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Like appendViewText, this returns the builder's full content, not only the two appended
     * strings.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendPositionText(XmlPullParser parser, StringBuilder builder, String suffix) {
        return builder.append(parser.getPositionDescription()).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void sendConcatenated(String prefix, String s, Consumer<String> callback) {
        callback.accept(prefix + s);
    }
}
