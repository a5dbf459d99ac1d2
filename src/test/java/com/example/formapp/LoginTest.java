/*
 * Drives the login screen against the backend. It covers field checks, wrong and right passwords,
 * stored credentials that log in by themselves, an account type the app refuses, an unreachable
 * API, and the About menu. The accounts come from ScreenTest's server or from a second server
 * started inside one test. waitForStart polls the looper until login has started another screen,
 * because the login answer arrives from a background thread.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import backend.ApiServer;

import com.icar.iasri.DiseaseTracking.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ScreenTest {
    /**
     * Peeks rather than takes the intent, so it stays queued for a later next call.
     */
    static Intent waitForStart(android.app.Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void checksFieldsAndOpensAdministratorProfileThenLogsInByItself() {
        Login login = start(Login.class, new Intent());
        click(login, R.id.login);
        assertEquals("Username is empty.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittext_username, "admin");
        click(login, R.id.login);
        assertEquals("Password is empty.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittext_password, "wrong");
        click(login, R.id.login);
        // The expected message has two spaces after "username", and no screen may start.
        waitForDialog("username  and password is not correct.");
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        type(login, R.id.edittext_password, "secret");
        click(login, R.id.login);
        waitForStart(login);
        administrator_profile admin = next(login, administrator_profile.class);
        assertEquals("  Welcome , Ada Admin", admin.welcomeText.getText().toString());

        // A successful login stores the username and password in "mypreference". A new Login
        // screen then opens the admin profile without any typing.
        SharedPreferences stored = login.getSharedPreferences("mypreference", Context.MODE_PRIVATE);
        assertEquals("admin", stored.getString("username", ""));
        assertEquals("secret", stored.getString("password", ""));
        Login again = start(Login.class, new Intent());
        waitForStart(again);
        next(again, administrator_profile.class);

        // A stored password the server rejects: the new screen clears it, the wait confirms this,
        // and a manual login still works.
        stored.edit().putString("password", "old").commit();
        Login stale = start(Login.class, new Intent());
        waitFor(() -> stored.getString("password", "").isEmpty());
        type(stale, R.id.edittext_username, "admin");
        type(stale, R.id.edittext_password, "secret");
        click(stale, R.id.login);
        waitForStart(stale);
    }

    @Test
    public void showsDialogsForUnknownAccountTypeAndUnreachableApi() {
        // A second server holds an account whose type the app does not open. It is stopped in
        // finally even when an assertion fails.
        ApiServer other = ApiServer.start(0, "guest:secret:Gus Guest:visitor");
        try {
            System.setProperty("api.baseUrl", other.baseUrl());
            Login login = start(Login.class, new Intent());
            type(login, R.id.edittext_username, "guest");
            type(login, R.id.edittext_password, "secret");
            click(login, R.id.login);
            waitForDialog("Can not access your account in mobile app.");
            assertEquals(null, shadowOf(login).peekNextStartedActivity());
        } finally {
            other.stop();
        }

        // Nothing answers on port 1 of the loopback address, so the request fails and the error
        // dialog appears.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1");
        Login login = start(Login.class, new Intent());
        type(login, R.id.edittext_username, "admin");
        type(login, R.id.edittext_password, "secret");
        click(login, R.id.login);
        waitForDialog("Error in login.");
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void menuOpensAboutUs() {
        Login login = start(Login.class, new Intent());
        shadowOf(login).clickMenuItem(R.id.about_us);
        // The About menu item opens About_us, whose title is checked.
        About_us about = next(login, About_us.class);
        assertEquals("FAW Recorder App", about.getTitle().toString());
    }
}
