package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored credentials that let Login sign in by itself, and the logout that removes them.
 */
public class SessionHelper {
    public static SharedPreferences preferences;

    public static void logout(Activity activity) {
        preferences = activity.getSharedPreferences("mypreference", Context.MODE_PRIVATE);
        preferences.edit().remove("username").remove("password").commit();
        activity.finish();
    }
}
