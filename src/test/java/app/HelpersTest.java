/*
 * Robolectric unit tests for the Bootstrap checks, hashes and supplier wrapping, the StringHelper
 * utilities, and the tag lookup of ParcelWriter over a real Parcel. The error-message tests
 * compare exact text through assertMessage, so any change to a message's wording breaks them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.core.Bootstrap;
import app.parcel.ParcelWriter;
import app.parcel.ParcelWriterBase;
import app.text.StringHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import suppliers.MemoizingSupplier;
import suppliers.NonSerializableMemoizingSupplier;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Requires the call to throw a RuntimeException, or a subclass of it, whose message equals the
     * given text exactly.
     */
    static void assertMessage(String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(RuntimeException.class, call).getMessage());
    }

    @Test
    public void formatMessageFillsPlaceholdersAndListsExtraArguments() {
        // Placeholders are filled in order and null prints as "null". Arguments with no
        // placeholder left are appended in brackets: "x" and "y" become " [x, y]".
        assertEquals("a 1 b null [x, y]", Bootstrap.formatMessage("a %s b %s", 1, null, "x", "y"));
        assertEquals("no placeholder", Bootstrap.formatMessage("no placeholder"));
        Object broken = new Object() {
            @Override public String toString() { throw new IllegalStateException(); }
        };
        // An argument whose toString throws does not propagate the exception. Only the end of the
        // text, naming the exception class, is fixed.
        assertTrue(Bootstrap.formatMessage("%s", broken).endsWith(" threw java.lang.IllegalStateException>"));
    }

    @Test
    public void indexAndStateChecksNameTheFault() {
        // For size 3, checkIndex accepts 0 to 2 and returns the index. The failures below name the
        // bound that was broken.
        assertEquals(2, Bootstrap.checkIndex(2, 3));
        assertMessage("index (3) must be less than size (3)", () -> Bootstrap.checkIndex(3, 3));
        assertMessage("index (-1) must not be negative", () -> Bootstrap.checkIndex(-1, 3));
        // A negative size is reported even though the index 1 is in range.
        assertMessage("negative size: -1", () -> Bootstrap.checkIndex(1, -1));
        // Position checks accept index equal to size, so 3 passes for size 3 and 4 fails.
        assertEquals(3, Bootstrap.checkPositionIndex(3, 3));
        assertMessage("index (4) must not be greater than size (3)", () -> Bootstrap.checkPositionIndex(4, 3));
        Bootstrap.checkPositionIndexes(0, 3, 3);
        assertMessage("start index (-1) must not be negative", () -> Bootstrap.checkPositionIndexes(-1, 2, 3));
        assertMessage("end index (4) must not be greater than size (3)", () -> Bootstrap.checkPositionIndexes(0, 4, 3));
        // A range whose end lies before its start fails even when both ends are within size.
        assertMessage("end index (1) must not be less than start index (2)", () -> Bootstrap.checkPositionIndexes(2, 1, 3));
        Bootstrap.checkState(true, "unused");
        assertMessage("broken", () -> Bootstrap.checkState(false, "broken"));
    }

    @Test
    public void hashesAndEquality() {
        // Pins the exact mixed value, so any change to the mixing is caught.
        assertEquals(-1017931171, Bootstrap.mixHash(1));
        assertEquals(0, Bootstrap.hashOf(null));
        // The null element adds nothing, and the result is the plain sum of the element hash
        // codes.
        assertEquals("a".hashCode() + "b".hashCode(), Bootstrap.hashSet(new HashSet<>(Arrays.asList("a", "b", null))));
        assertTrue(Bootstrap.equal(null, null));
        assertTrue(Bootstrap.equal("a", new String("a")));
        assertFalse(Bootstrap.equal("a", null));
    }

    @Test
    public void ensureSerializableWrapsOnce() {
        Supplier<String> plain = () -> "x";
        Supplier<String> wrapped = Bootstrap.ensureSerializable(plain);
        assertTrue(wrapped instanceof NonSerializableMemoizingSupplier);
        // A supplier that is already wrapped comes back as the same instance instead of being
        // wrapped twice.
        assertSame(wrapped, Bootstrap.ensureSerializable(wrapped));
        Supplier<String> serializable = (Supplier<String> & Serializable) () -> "y";
        // A supplier that is itself Serializable gets the serializable memoizing wrapper.
        assertTrue(Bootstrap.ensureSerializable(serializable) instanceof MemoizingSupplier);
    }

    @Test
    public void stringHelpers() {
        assertEquals(6, StringHelper.scale(10, 2, 3, 4));
        assertEquals("a:b", StringHelper.concatThree("a", ":", "b"));
        RecyclerView view = new RecyclerView(ApplicationProvider.getApplicationContext());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        String text = StringHelper.appendViewText(view, new StringBuilder("Error"));
        // The appended text starts with a space and the view's toString, then lists the adapter,
        // which is null here, the layout manager and the context.
        assertTrue(text, text.startsWith("Error " + view) && text.contains(", adapter:null, layout:" + view.getLayoutManager() + ", context:"));
        StringBuilder sent = new StringBuilder();
        // Whatever the consumer receives joins the two strings with no separator.
        StringHelper.sendConcatenated("once", "more", sent::append);
        assertEquals("oncemore", sent.toString());
    }

    @Test
    public void parcelFieldsAreFoundByTagWithinTheirBounds() {
        // Writes three tagged fields, with field 2 holding a nested field 5, then rewinds and
        // reads them back by tag.
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        writer.writeTag(1);
        parcel.writeInt(11);
        writer.writeTag(2);
        // The sub-reader writes into field 2, so tag 5 lies inside that field's bounds.
        ParcelWriterBase inner = writer.createSubReader();
        inner.writeTag(5);
        parcel.writeInt(55);
        inner.closeField();
        writer.writeTag(3);
        parcel.writeInt(33);
        writer.closeField();

        parcel.setDataPosition(0);
        ParcelWriter reader = new ParcelWriter(parcel);
        // Finding tag 2 skips over field 1 and its int.
        assertTrue(reader.findField(2));
        ParcelWriterBase field = reader.createSubReader();
        assertTrue(field.findField(5));
        assertEquals(55, parcel.readInt());
        // Tag 3 lies after field 2 ends, so the nested reader does not see it.
        assertFalse(field.findField(3));
        // The outer reader still finds tag 3 after the nested lookup.
        assertTrue(reader.findField(3));
        assertEquals(33, parcel.readInt());
        assertFalse(reader.findField(4));
        // Returns the parcel to the pool, so it must not be used after this line.
        parcel.recycle();
    }
}
