package app.tracking;

/**
 * Static fields shared between screens; a value stays until it is overwritten, for the life of the
 * process.
 */
public class SelectedData {

    public static String selectedField = "";
    public static String selectedDate = "";
    public static String selectedValue = "";
    public static int selectedTrapCount;

}
