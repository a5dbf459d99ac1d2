/*
 * Checks the order of the registration form's checks, and a full registration that leads into the
 * uploader profile. Each step fills one more field and expects the toast for the next missing or
 * bad one.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.icar.iasri.DiseaseTracking.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ScreenTest {
    /**
     * Clicks submit and asserts the latest toast, so it only fits checks that answer with a toast.
     */
    static void submitShows(Register_activity register, String toast) {
        click(register, R.id.submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksEachFieldInTurn() {
        Register_activity register = start(Register_activity.class, new Intent());
        submitShows(register, "Name of reporter is empty.");
        type(register, R.id.edittext1, "Una Uploader");
        submitShows(register, "Email Id is empty.");
        type(register, R.id.edittext2, "una@example.org");
        submitShows(register, "Mobile number is empty.");
        type(register, R.id.edittext3, "5550100");
        submitShows(register, "Username is empty.");
        type(register, R.id.user_name, "una");
        submitShows(register, "Password is empty.");
        type(register, R.id.edittext4, "abc");
        submitShows(register, "Confirm password is empty.");
        type(register, R.id.edittext5, "abc");
        // A three-character password is refused: the length must be greater than 3.
        submitShows(register, "Password length should be greater than 3.");
        type(register, R.id.edittext4, "abcd");
        // The password is now long enough, but the confirmation is still "abc", so its own length
        // check fires; the expected text has a leading space and a double space.
        submitShows(register, " Confirm Password length should be greater than  3.");
        type(register, R.id.edittext5, "abce");
        // Both fields pass the length check but differ, which gives the mismatch toast.
        submitShows(register, "Confirm password and password is not same.");
        assertEquals(null, shadowOf(register).peekNextStartedActivity());
    }

    @Test
    public void registeredUploaderLogsInToProfile() {
        // Register is reached from Login, and after the success dialog the same login screen is
        // used to sign in.
        Login login = start(Login.class, new Intent());
        click(login, R.id.register);
        Register_activity register = next(login, Register_activity.class);
        type(register, R.id.edittext1, "Una Uploader");
        type(register, R.id.edittext2, "una@example.org");
        type(register, R.id.edittext3, "5550100");
        type(register, R.id.user_name, "una");
        type(register, R.id.edittext4, "pass1");
        type(register, R.id.edittext5, "pass1");
        click(register, R.id.submit);
        waitForDialog("Registered successfully.");

        type(login, R.id.edittext_username, "una");
        type(login, R.id.edittext_password, "pass1");
        click(login, R.id.login);
        Intent started = LoginTest.waitForStart(login);
        // The extra named "username" carries "3", which is not the typed username.
        assertEquals("3", started.getStringExtra("username"));
        Profile profile = next(login, Profile.class);
        assertEquals("  Welcome , Una Uploader", profile.welcome.getText().toString());
        // The grid holds two items: position 0 opens Add_geo_info and position 1 opens
        // View_record.
        GridView grid = profile.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(Add_geo_info.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        assertEquals(View_record.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Back does not leave the profile; it asks the user to log out.
        profile.onBackPressed();
        assertEquals("Please logout.", ShadowToast.getTextOfLatestToast());
    }
}
