/*
 * Logs in as the reporter and opens the list of image counts per uploader. The list is checked
 * three times: empty at first, then with one uploader after data is posted to the server outside
 * the app, and finally the error toast when the API cannot be reached. post sends a JSON body to
 * /API/<endpoint> on the test server and parses the reply as JSON.
 */
package com.example.formapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.icar.iasri.DiseaseTracking.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;

public class ReportingTest extends ScreenTest {
    /**
     * Writes the body as UTF-8 with no content type set. getInputStream throws on an error status,
     * so a refused request fails the test.
     */
    JSONObject post(String endpoint, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/API/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void reporterSeesImageCountsPerUploader() throws Exception {
        Login login = start(Login.class, new Intent());
        type(login, R.id.edittext_username, "reporter");
        type(login, R.id.edittext_password, "secret");
        click(login, R.id.login);
        LoginTest.waitForStart(login);
        reporting_profile profile = next(login, reporting_profile.class);
        // The greeting shows the username "reporter", not the account's display name.
        assertEquals("  Welcome , reporter", profile.welcomeText.getText().toString());

        GridView grid = profile.findViewById(R.id.grid);
        grid.performItemClick(null, 0, 0);
        uploader_number empty = next(profile, uploader_number.class);
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.uploadedNumbers.size());

        // Builds the chain the count needs: register, log in to get the user_id, add a geo record,
        // add a damage, then add an image of three base64-encoded bytes.
        post("Register", new JSONObject().put("username", "una").put("name_reporter", "Una Uploader")
                .put("email_id_reporter", "").put("mobile_no_reporter", "").put("password", "pass1"));
        String userId = post("Login", new JSONObject().put("username", "una").put("password", "pass1")).getString("user_id");
        post("Add_Geo_info", new JSONObject().put("user_id", userId).put("field_name", "North"));
        post("Add_Damage_info", new JSONObject().put("user_id", userId).put("geo_info_id", "1"));
        JSONObject image = new JSONObject().put("user_id", userId).put("geo_info_id", "1").put("damage_info_id", "1")
                .put("image_string", Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}));
        post("Add_image", image);

        // The list is opened again rather than refreshed, so it loads the new data.
        grid.performItemClick(null, 0, 0);
        uploader_number list = next(profile, uploader_number.class);
        waitFor(() -> screenText(list).contains("Una Uploader\n"));
        assertTrue(screenText(list).contains("Una Uploader\nNUMBER OF IMAGE \n1\n"));
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // The list screen is started on its own against a closed port; the expected toast begins
        // with a space.
        System.setProperty("api.baseUrl", "http://127.0.0.1:1");
        start(uploader_number.class, new Intent());
        waitForToast(" Error in getting uploader list.");
    }
}
