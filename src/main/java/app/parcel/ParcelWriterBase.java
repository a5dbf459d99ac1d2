/*
 * Abstract tagged-field parcel writer that keeps the three reflection maps passed to its
 * constructor by reference, not copied, and leaves writing tags, closing fields, opening nested
 * sub-readers and finding a tag to its subclasses.
 */
package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the tagged-field parcel writers. The three maps are shared with every sub-reader.
 */
public abstract class ParcelWriterBase {
  public final ArrayMap<String, Method> writeMethods;
  public final ArrayMap<String, Method> readMethods;
  public final ArrayMap<String, Class> classes;

  public ParcelWriterBase(ArrayMap<String, Method> writeMethods,
      ArrayMap<String, Method> readMethods,
      ArrayMap<String, Class> classes) {
    this.writeMethods = writeMethods;
    this.readMethods = readMethods;
    this.classes = classes;
  }

  public abstract void closeField();

  public abstract ParcelWriterBase createSubReader();

  public abstract void writeTag(int tag);

  /**
   * Subclasses return whether a field with this tag was found.
   */
  public abstract boolean findField(int field);
}
