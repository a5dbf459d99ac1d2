/*
 * One uploader row: a name and an image count, both kept as strings.
 */
package app.tracking;

public class UploaderItem {
    public String name;
    public String number;


}
