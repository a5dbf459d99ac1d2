/*
 * Collects one damage observation: crop stage, two spinner choices, a date from a picker dialog,
 * sampling counts and nine score fields. The spinner listeners and the date listener store their
 * choices in selectedApproximate, selectedLevel and selectedDate. The submit handler checks those
 * strings and the EditTexts, builds a JSON object with ids from SelectedData, and passes it with a
 * DamageInformationCallback through ANRequest. Image results arriving in onActivityResult add preview
 * rows to imageLayout and their URI strings to imageUris. showResponse shows a given text in a
 * dialog the user must dismiss.
 */
package com.example.formapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import com.bumptech.glide.Glide;
import app.tracking.DamageInformationCallback;
import app.tracking.SelectedData;
import app.tracking.SessionHelper;
import app.text.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Damage_information extends AppCompatActivity {

    public EditText noPlantsInput, infestedPlantsInput;
    /**
     * The nine score fields must all be non-blank before submission and are sent under the keys
     * scale1 to scale9.
     */
    public EditText score1Input,score2Input,score3Input,score4Input,score5Input,score6Input,score7Input,score8Input,score9Input;
    public EditText cropStageInput, areaSamplingInput;
    public Button submitButton;

    /**
     * Holds the string form of each picked image URI in the order the images were added. The
     * cancel button removes the first equal string, so an image picked twice has two entries and
     * two rows, and each cancel drops one of each.
     */
    public ArrayList<String> imageUris;
    public LinearLayout imageLayout;
    /**
     * In both option lists index 0 is a prompt rather than a value, and the spinner position is
     * used directly as the list index.
     */
    public ArrayList<String> levelOptions;
    public ArrayList<String> approximateOptions;

    public Button dateButton;

    /**
     * The date the picker opens on, read once in onCreate; month is zero-based as returned by
     * Calendar.MONTH.
     */
    public int year, month, day;

    public ProgressDialog progressDialog;

    public Spinner approximateSpinner;
    public Spinner levelSpinner;

     public Calendar calendar;

    /**
     * An empty string means nothing has been chosen yet; the submit checks rely on isEmpty for
     * these three fields.
     */
    public String selectedLevel= "";
    public String selectedApproximate= "";
    public String selectedDate= "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_information);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("FAW Recorder App");

        // Keeps the soft keyboard in whatever state it was in when this window gains focus, rather
        // than forcing it open or closed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        cropStageInput = findViewById(R.id.crop_stage);
        areaSamplingInput = findViewById(R.id.area_sampling);
        noPlantsInput = findViewById(R.id.no_plants);
        infestedPlantsInput = findViewById(R.id.number_infestation_plants);
        approximateSpinner = findViewById(R.id.approximate);
        levelSpinner = findViewById(R.id.level_infestation);
        LinearLayout trapLayout = findViewById(R.id.traps_layout);

        dateButton = (Button) findViewById(R.id.date);
        // Get current date by calendar
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        score1Input = findViewById(R.id.score1);
        score2Input = findViewById(R.id.score2);
        score3Input = findViewById(R.id.score3);
        score4Input = findViewById(R.id.score4);
        score5Input = findViewById(R.id.score5);
        score6Input = findViewById(R.id.score6);
        score7Input = findViewById(R.id.score7);
        score8Input = findViewById(R.id.score8);
        score9Input = findViewById(R.id.score9);


        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 999 is the only id onCreateDialog turns into a DatePickerDialog. With
                // showDialog, the dialog built for an id is reused on later calls, so it still
                // opens on the date read in onCreate.
                showDialog(999);
            }
        });

        submitButton = (Button)findViewById(R.id.submit);

        // Picks an image the way Add_image's gallery button does; onActivityResult adds its row.
        Button addImageButton = (Button) findViewById(R.id.add_image);
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Damage_information.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Damage_information.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select image"), 1);
                }
            }
        });

        imageLayout = findViewById(R.id.image_layout);

        imageUris = new ArrayList<>();

        // Position 1 maps to "0" and position 10 to "9", so a spinner position p gives the level p
        // - 1 as a string.
        levelOptions = new ArrayList<String>();
        levelOptions.add("Select level of infestation");
        levelOptions.add("0");
        levelOptions.add("1");
        levelOptions.add("2");
        levelOptions.add("3");
        levelOptions.add("4");
        levelOptions.add("5");
        levelOptions.add("6");
        levelOptions.add("7");
        levelOptions.add("8");
        levelOptions.add("9");

        // Values run from "10" to "100" in steps of 10, so position 3 gives "30".
        approximateOptions = new ArrayList<String>();
        approximateOptions.add("Select Approximate % of infestation");
        approximateOptions.add("10");
        approximateOptions.add("20");
        approximateOptions.add("30");
        approximateOptions.add("40");
        approximateOptions.add("50");
        approximateOptions.add("60");
        approximateOptions.add("70");
        approximateOptions.add("80");
        approximateOptions.add("90");
        approximateOptions.add("100");

        // Creating adapter for spinner
        ArrayAdapter<String> levelSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, levelOptions);
        // Both spinners use the platform simple_list_item_1 row layout over their option lists.
        levelSpinner.setAdapter(levelSpinnerAdapter);


        // Creating adapter for spinner
        ArrayAdapter<String> approximateSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, approximateOptions);
        approximateSpinner.setAdapter(approximateSpinnerAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The checks form one else-if chain, so only the first failing field is reported.
                // For example, a blank crop stage with no date shows only the crop stage message.
                boolean isValidated=false;
                String msg="";
                // Text fields go through StringHelper.isBlank on the EditText; the spinner and
                // date choices are checked with isEmpty on the stored strings.
                if(StringHelper.isBlank(cropStageInput)){
                    msg= "Please enter crop stage";
                }
                else if(selectedApproximate.isEmpty()) {
                    msg= "Please select approximate % of infestation ";
                }
                else if(selectedLevel.isEmpty()) {
                    msg= "Please select infestation level ";
                }
                else if(selectedDate.isEmpty()) {
                    msg= "Please select date of observation ";
                }

                else if(StringHelper.isBlank(areaSamplingInput)){
                    msg= "Please enter area of sampling";
                }
                else if(StringHelper.isBlank(noPlantsInput)){
                    msg= "Please enter number of plants";
                }
                else if(StringHelper.isBlank(infestedPlantsInput)){
                    msg= "Please enter number of infested plants";
                }
                else if(StringHelper.isBlank(score1Input)){
                    msg= "Please enter Score 1";
                }
                else if(StringHelper.isBlank(score2Input)){
                    msg= "Please enter Score 2";
                }
                else if(StringHelper.isBlank(score3Input)){
                    msg= "Please enter Score 3";
                }
                else if(StringHelper.isBlank(score4Input)){
                    msg= "Please enter Score 4";
                }
                else if(StringHelper.isBlank(score5Input)){
                    msg= "Please enter Score 5";
                }
                else if(StringHelper.isBlank(score6Input)){
                    msg= "Please enter Score 6";
                }
                else if(StringHelper.isBlank(score7Input)){
                    msg= "Please enter Score 7";
                }
                else if(StringHelper.isBlank(score8Input)){
                    msg= "Please enter Score 8";
                }
                else if(StringHelper.isBlank(score9Input)){
                    msg= "Please enter Score 9";
                }

                else{
                    isValidated=true;
                }

                if(isValidated==false){
                    Toast.makeText(Damage_information.this, msg, Toast.LENGTH_SHORT).show();
                }

                if(isValidated==true) {

                    // The progress dialog is created with setCancelable(false), so back cannot
                    // close it. It is stored in a field so it stays reachable after this handler
                    // returns.
                    progressDialog = new ProgressDialog(Damage_information.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending Data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    JSONObject object = new JSONObject();
                    try {
                        // Damage_list sends these same two SelectedData values under the same two
                        // keys when it loads records.
                        object.put("user_id", SelectedData.selectedUserId);
                        object.put("geo_info_id", SelectedData.selectedGeoInfoId);
                        // Field values are sent as the raw text typed, with no numeric parsing, so
                        // "12" goes out as the string "12".
                        object.put("crop_stage", cropStageInput.getText().toString());
                        object.put("approximate", selectedApproximate);
                        object.put("level_infestation", selectedLevel);
                        object.put("area_sampling", areaSamplingInput.getText().toString());
                        object.put("no_plants", noPlantsInput.getText().toString());
                        object.put("no_infested_plants", infestedPlantsInput.getText().toString());
                        object.put("scale1", score1Input.getText().toString());
                        object.put("scale2", score2Input.getText().toString());
                        object.put("scale3", score3Input.getText().toString());
                        object.put("scale4", score4Input.getText().toString());
                        object.put("scale5", score5Input.getText().toString());
                        object.put("scale6", score6Input.getText().toString());
                        object.put("scale7", score7Input.getText().toString());
                        object.put("scale8", score8Input.getText().toString());
                        object.put("scale9", score9Input.getText().toString());
                        // selectedDate has the form built in dateSetListener: year, month and day
                        // joined by hyphens, without zero padding.
                        object.put("date_observation", selectedDate);

                        System.out.println(" object is:" + object);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                            // The endpoint URL and the filled JSON object go into an ANRequest.PostRequestBuilder. The
                            // request is started with getAsJSONObject, and a DamageInformationCallback receives
                            // this activity.
                            ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>("https://api.example/API/Api/fawrecorder/Add_Damage_info");
                            builder.addJSONObjectBody(object);
                            new ANRequest<>(builder).getAsJSONObject(new DamageInformationCallback(Damage_information.this));
                        }
            }
        });

        // Spinner item selection Listener
        approximateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Position 0 is the prompt and is ignored. Choosing the prompt after a real value
                // keeps the earlier value in selectedApproximate.
                if(position!=0)
                selectedApproximate=approximateOptions.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
                // Spinner item selection Listener
                levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Like the approximate spinner, the prompt at position 0 is skipped, and
                        // position 4 stores "3".
                        if(position!=0)
                            selectedLevel=levelOptions.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
        });

    }

    // Create a dialog by id that is pass.
    @Override
    public Dialog onCreateDialog(int id) {
        // Any id other than 999 returns null, so no dialog is created for it.
        switch (id) {
            case 999:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
            default:
                return null;
        }
    }

    // Stores the picked date and shows it on the date button
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picker reports a zero-based month, hence the + 1 below: picking the fifth of March
        // gives month 2 and dayOfMonth 5, so the date ends in "-3-5". The year parameter shadows
        // the field, so the year, month and day fields stay at the values read in onCreate.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Show selected date
            selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth ;
            dateButton.setText(selectedDate);

            // The timestamp only goes to standard output and does not affect selectedDate.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            System.out.println(" file name :"+timeStamp);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the logout item is handled here. It starts Login and then calls
        // SessionHelper.logout. The method returns true for every item, so none is passed on to
        // the superclass.
        if (id == R.id.logout) {
            startActivity(new Intent(Damage_information.this, Login.class));
            SessionHelper.logout(Damage_information.this);
        }
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 1 is expected to carry the picked image URI in
        // data.getData(). The inner check also requires RESULT_OK and non-null data; otherwise the
        // error toast below is shown.
        if (requestCode == 1) {
            if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
                Uri imageUri = data.getData();
                System.out.println(" address 1:" + imageUri);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // The row is inflated with no parent, so it belongs to no layout until addView
                // below.
                final View itemView = inflater.inflate(R.layout.query_image_layout, null);

                ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
                ImageButton cancel = ( ImageButton) itemView.findViewById(R.id.cancel);

                Glide.with(Damage_information.this).load(imageUri).into(imageView);

                // The row is added to the layout first, then the URI string is recorded. The toast
                // shows the new count, e.g. "Number of image:2" after two picks.
                imageLayout.addView(itemView);
                String strImagePath = imageUri.toString();
                imageUris.add(strImagePath);
                Toast.makeText(Damage_information.this, "Number of image:" + imageUris.size(), Toast.LENGTH_LONG).show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row's cancel button captures its own itemView and imageUri. A click
                        // removes exactly that row and the first matching string in imageUris.
                        imageLayout.removeView(itemView);
                        String strImagePath = imageUri.toString();
                        imageUris.remove(strImagePath);
                        Toast.makeText(Damage_information.this, "Number of image:" + imageUris.size(), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Reached when request code 1 comes back without RESULT_OK or without data.
                Toast.makeText(this, "some error 1 ", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showResponse(String response) {

        // The dialog cannot be dismissed by back or an outside touch. Only the Ok button closes
        // it, by cancelling the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(Damage_information.this);
        builder.setTitle("Response");
        builder.setMessage(response) .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
