/*
 * Robolectric screen tests for damage records: the form's checks in order, picked images, the
 * damage list and its menu, and the details screen with its trap values. The helpers post records
 * straight to the ApiServer and set the static SelectedData ids first, because the screens read
 * both when they load. The tall h4000dp screen lets every row lay out. submitShows drives the form
 * one check at a time and counts the toasts each submit raises.
 */
package com.example.formapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.tracking.SelectedData;

import backend.ApiServer;

import com.icar.iasri.DiseaseTracking.R;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The damage records of a geo-info record, their details and trap values. */
@Config(qualifiers = "h4000dp")
public class DamageTest extends ScreenTest {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Posts raw JSON to the server without going through the app's screens and returns the parsed
     * reply. The body is encoded as UTF-8.
     */
    static JSONObject post(ApiServer server, String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static void addGeo(ApiServer server, String userId, String field, String traps) throws Exception {
        // The field name is single-quoted, which the lenient org.json parser accepts. The trap
        // count is inserted unquoted as a number.
        post(server, "Add_Geo_info", "{user_id:'" + userId + "',field_name:'" + field + "',no_traps_installed:" + traps + "}");
    }

    /** Adds a damage record to geo-info 1 of user 3; its score n is its crop stage followed by n. */
    static void addDamage(ApiServer server, String cropStage) throws Exception {
        // The fixed values reappear in the details test, for example approximate 40 and, for a
        // crop stage of "Whorl", scores from "Whorl1" to "Whorl9".
        JSONObject damage = new JSONObject("{user_id:'3',geo_info_id:'1',crop_stage:" + cropStage
                + ",approximate:40,level_infestation:3,area_sampling:5,no_plants:20,no_infested_plants:4,date_observation:'2024-3-5'}");
        for (int n = 1; n <= 9; n++) {
            // This is string concatenation, so crop stage "Tassel" with n = 3 gives "Tassel3".
            damage.put("scale" + n, cropStage + n);
        }
        post(server, "Add_Damage_info", damage.toString());
    }

    /** Clicks submit and checks the toasts it shows, the last one latest. */
    static void submitShows(Activity activity, String... toasts) {
        // Resetting first means the count and texts below cover only this click.
        ShadowToast.reset();
        click(activity, R.id.submit);
        // Running the main looper delivers the toasts that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts.length, ShadowToast.shownToastCount());
        for (String toast : toasts) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
        // The last expected text must also be the most recent toast, which fixes the order for
        // multi-toast checks.
        assertEquals(toasts[toasts.length - 1], ShadowToast.getTextOfLatestToast());
    }

    /** Geo-info 1 of user 3, with two traps, selected as the record list selects it. */
    static void addGeoInfo(ApiServer server) throws Exception {
        // This is set before the record is added because the screens read the user id when they
        // start.
        SelectedData.selectedUserId = "3";
        addGeo(server, "3", "North plot", "2");
        // Id 1 assumes this is the first geo-info record on the server.
        SelectedData.selectedGeoInfoId = "1";
        SelectedData.selectedTrapCount = 2;
    }

    @Test
    public void damageFormChecksItsFieldsInOrderThenTheRecordIsListed() throws Exception {
        addGeoInfo(server);
        Damage_information form = start(Damage_information.class, new Intent());
        // Whitespace alone counts as an empty crop stage.
        type(form, R.id.crop_stage, "  ");
        submitShows(form, "Please enter crop stage");
        type(form, R.id.crop_stage, "Whorl");
        submitShows(form, "Please select approximate % of infestation ");
        // The spinner position, not the shown text, is set. The list card later shows 30 for this
        // choice and 3 for the level chosen below.
        form.approximateSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        submitShows(form, "Please select infestation level ");
        form.levelSpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        submitShows(form, "Please select date of observation ");

        click(form, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker month is zero-based, so month index 2 shows as 3, with no zero padding.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-3-5", form.dateButton.getText().toString());

        // Each submit names the first empty field, then that field is filled with i + 11. Area of
        // sampling gets 11, and Score 9, at i = 11, gets 22, as the card check expects.
        int[] fields = {R.id.area_sampling, R.id.no_plants, R.id.number_infestation_plants, R.id.score1, R.id.score2,
                R.id.score3, R.id.score4, R.id.score5, R.id.score6, R.id.score7, R.id.score8, R.id.score9};
        String[] names = {"area of sampling", "number of plants", "number of infested plants"};
        for (int i = 0; i < fields.length; i++) {
            submitShows(form, "Please enter " + (i < 3 ? names[i] : "Score " + (i - 2)));
            type(form, fields[i], String.valueOf(i + 11));
        }
        // With every field filled, the record is posted and the success dialog appears.
        click(form, R.id.submit);
        waitForDialog("Damage information added successfully.");

        Damage_list list = start(Damage_list.class, new Intent());
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        String card = screenText(list);
        assertTrue(card, card.contains("2024-3-5\nCrop Stage\nWhorl\nApproximate % of infestation\n30\nLevel of infestation\n3\n"
                + "Area of sampling\n11\n") && card.contains("Score 9\n22\n"));
    }

    @Test
    public void pickedImagesShowAsRowsThatTheirCancelRemoves() throws Exception {
        Damage_information form = start(Damage_information.class, new Intent());
        // Without the storage permission, the click both requests it and records an activity
        // started for result with request code 0.
        click(form, R.id.add_image);
        assertArrayEquals(STORAGE, shadowOf(form).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, shadowOf(form).getNextStartedActivityForResult().requestCode);

        shadowOf(form.getApplication()).grantPermissions(STORAGE);
        click(form, R.id.add_image);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri a = ImageTest.png(form, "a.png");
        Uri b = ImageTest.png(form, "b.png");
        // The first result goes through the shadow and the second through a direct call. Both add
        // a row and update the image count toast.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(a));
        assertEquals("Number of image:1", ShadowToast.getTextOfLatestToast());
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(b));
        assertEquals("Number of image:2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, form.imageLayout.getChildCount());

        // Cancelling the first row removes it, so the count toast drops to 1.
        form.imageLayout.getChildAt(0).findViewById(R.id.cancel).performClick();
        assertEquals("Number of image:1", ShadowToast.getTextOfLatestToast());

        // A cancelled pick only toasts and adds no row.
        form.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("some error 1 ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, form.imageLayout.getChildCount());
    }

    @Test
    public void damageListShowsCardsOrEmptyTextAndItsMenuRefreshesAndAddsAndCardsOpenDetails() throws Exception {
        addGeoInfo(server);
        Damage_list list = start(Damage_list.class, new Intent());
        waitFor(() -> list.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No record found.", list.emptyText.getText().toString());
        // The records are added after the list first loaded, so they appear only after the refresh
        // item is clicked.
        addDamage(server, "Whorl");
        addDamage(server, "Tassel");
        shadowOf(list).clickMenuItem(R.id.refresh);
        assertEquals("Data Updated.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, list.emptyText.getVisibility());
        // Cards are numbered by their position in the list, and the second card holds the Tassel
        // record.
        assertTrue(screenText(list).contains("Damage record no.2\nDate of observation\n2024-3-5\nCrop Stage\nTassel\n"));

        list.recyclerView.getChildAt(1).findViewById(R.id.details).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Damage_details.class.getName(), details.getComponent().getClassName());
        // The details button of the second card passes that record's damage id.
        assertEquals("2", details.getStringExtra("damage_id"));
        shadowOf(list).clickMenuItem(R.id.add_damage);
        assertEquals(Damage_information.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // A local server on a free port, chosen by port 0, answers with a record that has only
        // damage_id.
        HttpServer partial = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        partial.createContext("/", exchange -> {
            byte[] answer = "{damage_info_list:[{damage_id:'9'}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        partial.start();
        // Pointing api.baseUrl at the local server makes the next refresh read its answer.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + partial.getAddress().getPort());
        shadowOf(list).clickMenuItem(R.id.refresh);
        waitForToast(" Error in getting damage list.");
        // The error toast appears and the earlier two cards are gone, so the list is left empty.
        waitFor(() -> list.recyclerView.getChildCount() == 0);
        partial.stop(0);
    }

    @Test
    public void detailsShowTheRecordAndTheTrapValuesAddedForIt() throws Exception {
        addGeoInfo(server);
        addDamage(server, "Whorl");
        Damage_list list = start(Damage_list.class, new Intent());
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).findViewById(R.id.details).performClick();
        Damage_details details = next(list, Damage_details.class);
        // The traps button shows when no trap values exist yet. The toast reports that there are
        // no images.
        waitFor(() -> details.trapsButton.getVisibility() == View.VISIBLE);
        waitForToast("No image  record found.");
        String shown = screenText(details);
        assertTrue(shown, shown.contains("Crop Stage\nWhorl\nApproximate % of infestation\n40\n")
                && shown.contains("Score 1\nWhorl1\n") && shown.contains("Score 9\nWhorl9\nNo.of TRAPS\n2\n"));

        click(details, R.id.traps);
        Traps_list traps = next(details, Traps_list.class);
        // One trap field is created per trap, and selectedTrapCount is 2 here.
        assertEquals(2, traps.trapsLayout.getChildCount());
        traps.trapFields.get(0).setText("5");
        // A single empty trap field blocks the submit.
        submitShows(traps, "Please enter number");
        traps.trapFields.get(1).setText("7");
        click(traps, R.id.submit);
        waitForDialog("Trap values added successfully.");

        // After the refresh, the saved values replace the traps button with the layout that lists
        // them.
        shadowOf(details).clickMenuItem(R.id.refresh);
        assertEquals("Refresh", ShadowToast.getTextOfLatestToast());
        waitFor(() -> details.trapsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.trapsButton.getVisibility());
        assertTrue(screenText(details).contains("Trap value  :  5\nTrap value  :  7\n"));
    }
}
