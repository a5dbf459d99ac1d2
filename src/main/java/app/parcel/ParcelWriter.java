/*
 * Writes tagged fields into a Parcel, each opened by an int length and an int tag, and reads them
 * back by tag inside the window from startPosition to endPosition. writeTag first closes the field
 * before it, so the last field written needs its own closeField call. findField only moves forward
 * from readPosition, so fields are met in the order they lie in the parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWriter extends ParcelWriterBase {
  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public final String indent;
  /**
   * Maps each tag to the parcel offset of that field's length header, which closeField seeks back
   * to.
   */
  public final SparseIntArray positions = new SparseIntArray();

  public int currentTag = -1;

  public ParcelWriter(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
        new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public int readPosition = 0;

  public int currentKey = -1;

  public ParcelWriter(Parcel parcel,
      int startPosition,
      int endPosition,
      String indent,
      ArrayMap<String, Method> writeMethods,
      ArrayMap<String, Method> readMethods,
      ArrayMap<String, Class> classes) {
    super(writeMethods, readMethods, classes);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.readPosition = startPosition;
    this.indent = indent;
  }

  // Writes the length of the field opened by writeTag back into its header.
  @Override public void closeField() {
    if (currentTag >= 0) {
      int endpos = parcel.dataPosition();
      int startpos = positions.get(currentTag);
      parcel.setDataPosition(startpos);
      // The length runs from the header start, so it counts both header ints: a field opened at
      // 100 and closed at 120 stores 20, for a 12-byte body.
      parcel.writeInt(endpos - startpos);
      parcel.setDataPosition(endpos);
    }
  }

  @Override public ParcelWriterBase createSubReader() {
    // The child window starts at the current data position and ends at the parent's end, or at
    // readPosition once the parent has moved it.
    return new ParcelWriter(parcel, parcel.dataPosition(),
        readPosition == startPosition ? endPosition : readPosition, indent + "  ", writeMethods, readMethods, classes);
  }

  @Override public void writeTag(int tag) {
    closeField();
    currentTag = tag;
    positions.put(tag, parcel.dataPosition());
    // Placeholder length, overwritten by closeField once the field's end is known.
    parcel.writeInt(0);
    parcel.writeInt(tag);
  }

  // Skips field by field until the requested id is reached or passed.
  @Override public boolean findField(int field) {
    while (readPosition < endPosition) {
      if (currentKey == field) {
        return true;
      }
      // Keys compare as decimal strings here, so 10 sorts before 9.
      if (String.valueOf(currentKey).compareTo(String.valueOf(field)) > 0) {
        return false;
      }
      // Each step reads the header at readPosition and moves readPosition by the stored length to
      // the next header, leaving the parcel positioned at that field's body.
      parcel.setDataPosition(readPosition);
      int length = parcel.readInt();
      currentKey = parcel.readInt();
      readPosition += length;
    }
    return currentKey == field;
  }
}
