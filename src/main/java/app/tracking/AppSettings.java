package app.tracking;

/**
 * Settings shared by the screens for the life of the process; login holds the logged-in username.
 */
public class AppSettings {
    public static AppSettings appSettings;
    public String login;
}
