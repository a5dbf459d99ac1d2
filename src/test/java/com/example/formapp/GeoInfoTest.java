/*
 * Robolectric tests for adding a field's geo-info with a GPS fix, and for the record list of the
 * selected user. The first test walks the permission request, GPS settings, field checks and
 * location updates in order, then reads the saved card. The second test seeds records for two
 * users, then checks filtering, the damage-list link and the request error toast. Both tests use
 * the shared server from ScreenTest and the static SelectedData user id.
 */
package com.example.formapp;

import static com.example.formapp.DamageTest.submitShows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.tracking.SelectedData;

import com.icar.iasri.DiseaseTracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Adding a field's geo-info with its GPS fix, and the list of the user's records. */
@Config(qualifiers = "h4000dp")
public class GeoInfoTest extends ScreenTest {
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void geoInfoNeedsPermissionFieldsAndFixThenShowsInTheList() throws Exception {
        SelectedData.selectedUserId = "3";
        Add_geo_info screen = start(Add_geo_info.class, new Intent());
        // The shadow lets the test switch the GPS provider and feed fixes to the screen's own
        // location manager.
        ShadowLocationManager gps = shadowOf(screen.locationManager);

        // Without the permission, submit requests fine location with request code 0.
        click(screen, R.id.submit);
        assertEquals(0, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.onRequestPermissionsResult(0, LOCATION, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("This permission is required.", ShadowToast.getTextOfLatestToast());
        // The reset proves that the empty-result case raises its own toast.
        ShadowToast.reset();
        // An empty results array, as from a cancelled request, counts as a refusal.
        screen.onRequestPermissionsResult(0, LOCATION, new int[0]);
        assertEquals("This permission is required.", ShadowToast.getTextOfLatestToast());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(screen.getApplication()).grantPermissions(LOCATION);
        // With GPS off, granting the permission starts the location search and opens the location
        // settings screen.
        screen.onRequestPermissionsResult(0, LOCATION, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Finding location", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Turning GPS back on raises the "Gps Enabled" toast only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gps Enabled", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.field_name, R.id.district, R.id.sub_district, R.id.village, R.id.traps};
        String[] toasts = {"field name.", "district.", "sub-district.", "village.", "number of TRAPS installed."};
        String[] values = {"North plot", "Hisar", "Barwala", "Khedar", "2"};
        for (int i = 0; i < fields.length; i++) {
            // Each submit toasts the first missing field and then "Finding location", which is the
            // latest toast.
            submitShows(screen, "Please enter " + toasts[i], "Finding location");
            type(screen, fields[i], values[i]);
        }
        // With every field filled but no fix yet, nothing is sent, so no dialog appears.
        submitShows(screen, "Location is not found.", "Finding location");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.25);
        fix.setLongitude(75.5);
        gps.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location is founded.", ShadowToast.getTextOfLatestToast());
        // After the first fix, the screen holds no GPS request.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        ActivityController<Add_geo_info> left = Robolectric.buildActivity(Add_geo_info.class, new Intent()).setup();
        click(left.get(), R.id.submit);
        ShadowLocationManager leftGps = shadowOf(left.get().locationManager);
        // A second screen that is still waiting for a fix holds one request, and destroying it
        // removes that request.
        assertEquals(1, leftGps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        left.destroy();
        assertTrue(leftGps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // The fix is already stored, so this submit posts the record.
        click(screen, R.id.submit);
        waitForDialog("Geo information added successfully.");

        View_record list = start(View_record.class, new Intent());
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        String card = screenText(list);
        // Each value must appear as a whole line, including the coordinates 29.25 and 75.5.
        for (String value : new String[] {"Geo-Info record :1", "North plot", "Khedar", "Barwala", "Hisar", "29.25", "75.5", "2"}) {
            assertTrue(value + " in " + card, card.contains(value + "\n"));
        }
    }

    @Test
    public void recordListShowsTheUsersCardsOrEmptyTextAndOpensACardsDamageList() throws Exception {
        SelectedData.selectedUserId = "4";
        View_record empty = start(View_record.class, new Intent());
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No record found.", empty.emptyView.getText().toString());

        // The three records get ids 1, 2 and 3 in this order. User 3 owns ids 1 and 3.
        DamageTest.addGeo(server, "3", "North plot", "2");
        DamageTest.addGeo(server, "4", "Other plot", "1");
        DamageTest.addGeo(server, "3", "South plot", "3");
        SelectedData.selectedUserId = "3";
        View_record list = start(View_record.class, new Intent());
        waitFor(() -> list.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        String cards = screenText(list);
        // Cards are labelled by their position, so South plot, with id 3, shows as record 2. User
        // 4's record is not listed.
        assertTrue(cards, cards.contains("Geo-Info record :2\nField Name\nSouth plot\n") && !cards.contains("Other plot"));

        // The second card's button stores the record's id "3" and its trap count 3 for the damage
        // screens.
        list.recyclerView.getChildAt(1).findViewById(R.id.damage_list).performClick();
        assertEquals(Damage_list.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", SelectedData.selectedGeoInfoId);
        assertEquals(3, SelectedData.selectedTrapCount);

        // Port 1 refuses the connection, so loading the list fails with the error toast.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1");
        start(View_record.class, new Intent());
        waitForToast(" Error in getting geo-info list.");
    }
}
