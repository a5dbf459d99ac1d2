package app.tracking;

/**
 * A single mutable static string shared by every caller in the process.
 */
public class DefaultValues {
    public static String text = "";
}
