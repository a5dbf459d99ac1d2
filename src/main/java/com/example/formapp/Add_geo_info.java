/*
 * Collects a field's name, village, sub-district, district and trap count plus a GPS fix, and
 * posts them as JSON to a geo-tracking endpoint. A tap on submit first checks fine-location
 * permission, then validates the inputs in order and either sends the form or, when the
 * coordinates are still empty, starts a location request. The latitude and longitude strings are
 * the shared state: GeoLocationListener fills them from the first fix and the submit handler reads
 * them, so the form is sent only on a tap after a fix has arrived. showResponse shows a message in
 * a dialog that only its Ok button closes.
 */
package com.example.formapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import app.tracking.AddGeoInfoCallback;
import app.tracking.SelectedData;
import app.tracking.SessionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_geo_info extends AppCompatActivity {

    public Button submitButton;
    public TextInputEditText fieldNameInput, villageInput, subDistrictInput, districtInput, trapsInput;

    public LocationManager locationManager;
    public LocationListener locationListener;

    /**
     * Empty until the first GPS fix; the submit handler treats an empty value as no location yet.
     */
    public String latitude = "", longitude = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setTitle("Add Geo-Info");
        
        fieldNameInput = (TextInputEditText) findViewById(R.id.field_name);
        villageInput = (TextInputEditText) findViewById(R.id.village);
        subDistrictInput = (TextInputEditText) findViewById(R.id.sub_district);
        districtInput = (TextInputEditText) findViewById(R.id.district);
        trapsInput = (TextInputEditText) findViewById(R.id.traps);

        submitButton = (Button) findViewById(R.id.submit);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GeoLocationListener();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without permission nothing is validated; the answer arrives in
                // onRequestPermissionsResult under request code 0.
                if (ContextCompat.checkSelfPermission(Add_geo_info.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(Add_geo_info.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                } else {

                    // Checks stop at the first failure, so only one message shows per tap; text is
                    // checked trimmed, but addGeoInfo sends it untrimmed.
                    boolean validFlag = true;

                    if (fieldNameInput.getText().toString().trim().isEmpty()) {
                        validFlag = false;
                        Toast.makeText(Add_geo_info.this, "Please enter field name.", Toast.LENGTH_LONG).show();
                    }
                    else if (districtInput.getText().toString().trim().isEmpty()) {
                        validFlag = false;
                        Toast.makeText(Add_geo_info.this, "Please enter district.", Toast.LENGTH_LONG).show();
                    }
                    else if (subDistrictInput.getText().toString().trim().isEmpty()) {
                        validFlag = false;
                        Toast.makeText(Add_geo_info.this, "Please enter sub-district.", Toast.LENGTH_LONG).show();
                    }
                    else if(villageInput.getText().toString().trim().isEmpty()) {
                        validFlag = false;
                        Toast.makeText(Add_geo_info.this, "Please enter village.", Toast.LENGTH_LONG).show();
                    }
                    else if (trapsInput.getText().toString().trim().isEmpty()) {
                        validFlag = false;
                        Toast.makeText(Add_geo_info.this, "Please enter number of TRAPS installed.", Toast.LENGTH_LONG).show();
                    } else if (latitude.isEmpty() || longitude.isEmpty()) {
                        validFlag = false;
                        Toast toast = Toast.makeText(Add_geo_info.this, "Location is not found.", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    if (validFlag == true) {
                        addGeoInfo();
                    } else if (latitude.isEmpty() || longitude.isEmpty()) {
                        // Look for the location if it is not known yet
                        requestLocation();
                    }

                }

            }
        });
    }

    // Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // Logout from application
            Intent logoutInt = new Intent(this, Login.class);
            startActivity(logoutInt);
            SessionHelper.logout(this);
        }

        // Every item returns true, marking it handled, including items other than logout.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 0) {
            // Check user granted permission or not.
            if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "This permission is required.", Toast.LENGTH_LONG).show();
            } else {
                // Permission granted, look for the location.
                requestLocation();
            }
        }
    }

    public void requestLocation(){
        Toast toast = Toast.makeText(this, "Finding location", Toast.LENGTH_LONG);
        toast.show();

        // Only GPS is used; when it is off the settings screen opens, and the update request below
        // still goes ahead, so a fix can come once the user turns GPS on.
        boolean isProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isProviderEnabled) {
            // Let the user turn on GPS.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

        // In case of permission is denied
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // Same request code as the submit handler, so onRequestPermissionsResult handles both
            // requests alike.
            int LOCATION_INTRO_REQUEST_CODE = 0;

            // Request user to grant the location permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_INTRO_REQUEST_CODE);

        } else {
            // Location permission is already granted.
            long MIN_TIME_BW_UPDATES = 0;
            float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
            // Zero time and distance ask for every GPS update. The listener removes itself after
            // the first fix, which makes this a one-shot request; onDestroy removes it before one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending GPS request so the listener cannot fire for a destroyed activity.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * An inner class, so it can write the activity's latitude and longitude fields and reach its
     * locationManager.
     */
    public class GeoLocationListener implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            Toast.makeText(getApplicationContext(), "Location is founded.", Toast.LENGTH_SHORT).show();
            Log.d("TAG","Starting..");

            // Coordinates are kept as decimal strings from String.valueOf, and are sent in that
            // form in the JSON body.
            latitude = String.valueOf(loc.getLatitude());
            longitude = String.valueOf(loc.getLongitude());

            // Stop the location updates
            locationManager.removeUpdates(locationListener);

        }

        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT ).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText( getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Sends the user's geo info as JSON
     */
    private void addGeoInfo() {

        JSONObject json = new JSONObject();

        try {
            // Every value but user_id is sent as a string, including the trap count and the
            // coordinates.
            json.put("user_id", SelectedData.selectedUserId);
            json.put("field_name", fieldNameInput.getText().toString());
            json.put("village", villageInput.getText().toString());
            json.put("sub_district", subDistrictInput.getText().toString());
            json.put("district", districtInput.getText().toString());
            json.put("no_traps_installed", trapsInput.getText().toString());
            json.put("latitude", latitude);
            json.put("longitude", longitude);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still posted below.
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder<>("https://geo-tracking.example/API/Api/fawrecorder/Add_Geo_info");
        request.addJSONObjectBody(json);

        // The request runs asynchronously; the callback gets this activity, and this method
        // returns without waiting for the reply.
        new ANRequest<>(request).getAsJSONObject(new AddGeoInfoCallback(this));

    }

    public void showResponse(String msg) {
        // Because of setCancelable(false), neither back nor a touch outside closes the dialog,
        // only the Ok button.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Set alert Title
        alertDialogBuilder.setTitle("Response");

        // Set alert message
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
