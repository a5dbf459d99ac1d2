/*
 * Process-wide static selection that screens share instead of passing Intent extras;
 * selectedTrapCount starts at 0.
 */
package app.tracking;

public class SelectedData {

    public static String selectedUserId = "";
    public static String selectedGeoInfoId = "";
    public static String selectedDamageId = "";
    public static int selectedTrapCount;

}
