/*
 * Checks logout from each menu screen, and navigation between the two fragments of
 * Navigation_activity. The logout test first sets the SelectedData statics and builds a details
 * intent with every field. It then takes each screen in turn: store credentials, click logout, and
 * expect Login to start, the screen to finish, and both keys to be gone.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import app.tracking.SelectedData;

import com.icar.iasri.DiseaseTracking.R;

import org.junit.Test;

public class SessionTest extends ScreenTest {
    @Test
    public void logoutFromEveryMenuScreenReturnsToLoginWithoutStoredCredentials() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences stored = context.getSharedPreferences("mypreference", Context.MODE_PRIVATE);
        // Shared static selection that the screens may read as they start.
        SelectedData.selectedUserId = "3";
        SelectedData.selectedGeoInfoId = "1";
        SelectedData.selectedTrapCount = 2;
        Intent details = new Intent().putExtra("damage_id", "1");
        // Puts "1" under each of the sixteen keys, so Damage_details starts with a value for every
        // one.
        for (String key : new String[] {"date_observation", "crop_stage", "approximate", "level_infestation",
                "area_sampling", "no_plants", "no_infested_plant", "score1", "score2", "score3", "score4", "score5",
                "score6", "score7", "score8", "score9"}) {
            details.putExtra(key, "1");
        }
        Object[][] screens = {
                {Profile.class, new Intent().putExtra("username", "3")},
                {reporting_profile.class, new Intent()},
                {administrator_profile.class, new Intent()},
                {Add_geo_info.class, new Intent()},
                {View_record.class, new Intent()},
                {Damage_list.class, new Intent()},
                {Damage_information.class, new Intent()},
                {Damage_details.class, details},
                {Traps_list.class, new Intent()},
        };
        for (Object[] screen : screens) {
            // Credentials are written again each round, because the previous round's logout
            // removed them.
            stored.edit().putString("username", "una").putString("password", "pass1").commit();
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<? extends Activity>) screen[0], (Intent) screen[1]);
            shadowOf(activity).clickMenuItem(R.id.logout);
            // The screen's simple class name labels each assertion, so a failure names the screen.
            String name = activity.getClass().getSimpleName();
            assertEquals(name, Login.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(name, activity.isFinishing());
            assertFalse(name, stored.contains("username"));
            assertFalse(name, stored.contains("password"));
        }
    }

    @Test
    public void fragmentsNavigateToEachOther() {
        Navigation_activity activity = start(Navigation_activity.class, new Intent());
        NavController controller = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
        // The graph starts on First3Fragment.
        assertEquals(R.id.First3Fragment, controller.getCurrentDestination().getId());
        click(activity, R.id.button_first);
        // Fragment transactions run on the looper, so the test waits for the second fragment's
        // button.
        waitFor(() -> activity.findViewById(R.id.button_second) != null);
        assertEquals(R.id.Second3Fragment, controller.getCurrentDestination().getId());
        click(activity, R.id.button_second);
        // Also requires button_second to be gone, so the second fragment's view has really been
        // removed before the destination is checked.
        waitFor(() -> activity.findViewById(R.id.button_first) != null && activity.findViewById(R.id.button_second) == null);
        assertEquals(R.id.First3Fragment, controller.getCurrentDestination().getId());
    }
}
