package app.tracking;

/**
 * The logged-in user's name, set by Login for the welcome texts; one static string for the process.
 */
public class DefaultValues {
    public static String userName = "";
}
