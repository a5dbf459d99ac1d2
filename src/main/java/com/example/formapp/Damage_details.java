/*
 * Displays one damage observation passed in through intent extras, then loads its traps and images
 * from the server. onCreate fills fixed label/value TextView pairs from the extras, records the
 * damage id in SelectedData, and starts loadTraps and loadImages. Each request posts the same
 * user, geo-info and damage id body and rebuilds its own section when the JSON reply arrives. The
 * traps reply decides whether trap rows or a button to Traps_list is shown, and the images reply
 * fills imageLayout using Glide. The refresh menu item reruns both loads, and the image button
 * opens Upload_activity with the damage id.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import app.tracking.SessionHelper;
import app.tracking.SelectedData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Damage_details extends AppCompatActivity {

    public LinearLayout trapsLayout;
    public LinearLayout imageLayout;
    public Button trapsButton;
    public Button imagesButton;
    /**
     * Trap values from the latest traps reply; cleared at the start of each reply so a refresh
     * never appends to old entries.
     */
    public ArrayList<String> trapValues;
    /**
     * Image addresses from the latest images reply, cleared the same way.
     */
    public ArrayList<String>imageUrls;

    public TextView dateLabel;
    public TextView dateValue;
    public TextView cropStageLabel;
    public TextView cropStageValue;
    public TextView approximateLabel;
    public TextView approximateValue;
    public TextView levelLabel;
    public TextView levelValue;
    public TextView samplingLabel;
    public TextView samplingValue;
    public TextView plantsLabel;
    public TextView plantsValue;
    public TextView infestedPlantsLabel;
    public TextView infestedPlantsValue;
    public TextView score1Label;
    public TextView score1Value;
    public TextView score2Label;
    public TextView score2Value;
    public TextView score3Label;
    public TextView score3Value;
    public TextView score4Label;
    public TextView score4Value;
    public TextView score5Label;
    public TextView score5Value;
    public TextView score6Label;
    public TextView score6Value;
    public TextView score7Label;
    public TextView score7Value;
    public TextView score8Label;
    public TextView score8Value;
    public TextView score9Label;
    public TextView score9Value;
    public TextView trapsCountLabel;
    public TextView trapsCountValue;


    /**
     * Damage id read from the "damage_id" extra in onCreate and used again for the image reload on
     * refresh.
     */
    public String damageId="";

    /**
     * Posts the user id, geo-info id and damage id, then on reply replaces imageUrls and rebuilds
     * imageLayout with one inflated row per address. Glide loads each address into its row
     * asynchronously, so rows can appear before their pictures. Network errors and malformed
     * replies both end in the same toast.
     */
    public void  loadImages(String damageid)
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", SelectedData.selectedUserId);
            obj.put("geo_info_id", SelectedData.selectedGeoInfoId);
            obj.put("damage_id", damageid);
            System.out.println(" object image  is:" + obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>("https://backend.example/API/Api/fawrecorder/View_image_info");
        requestBuilder.addJSONObjectBody(obj);

        new ANRequest<>(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Clearing happens before parsing. A reply without "image_value_list" therefore
                // leaves the list empty but keeps the old rows in imageLayout, because
                // removeAllViews is reached only after a successful parse.
                imageUrls.clear();
                System.out.println(" response image  :" + jsonObject);
                try {
                    // getJSONArray throws when the key is absent or not an array, which sends
                    // control to the catch block.
                    JSONArray array = jsonObject.getJSONArray("image_value_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        String imageAddress = obj.getString("image_address");
                        System.out.println(" image address:"+imageAddress);
                        imageUrls.add(imageAddress);

                    }
                    // Old rows are removed only after parsing succeeds; an empty list then leaves
                    // the layout blank and shows a toast.
                    imageLayout.removeAllViews();
                    if (imageUrls.size() == 0) {
                        Toast.makeText(Damage_details.this, "No image  record found.", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < imageUrls.size(); i++)
                        {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            // Each address gets its own copy of image_layout, and the ImageView is
                            // found inside that copy, not in the activity layout.
                            View cLayout = inflater.inflate(R.layout.image_layout, null);
                            ImageView imageView = (ImageView) cLayout.findViewById(R.id.imageview);
                            System.out.println(" image url is:" + imageUrls.get(i));
                            Glide.with(Damage_details.this).load(imageUrls.get(i)).into(imageView);
                            imageLayout.addView(cLayout);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parsing failure is shown with the same toast as a network failure by
                    // calling onError directly with null; onError does not read its argument.
                    onError(null);
                }

            }

            @Override
            public void onError(ANError error) {
                Toast.makeText(Damage_details.this, "There is error in view record of images .", Toast.LENGTH_LONG).show();


            }
        });
    }


    /**
     * Sends the same request body as loadImages to the trap endpoint. The reply replaces
     * trapValues and switches between the trap rows and the trap button.
     */
    public void loadTraps(String damageId)
    {

        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", SelectedData.selectedUserId);
            obj.put("geo_info_id", SelectedData.selectedGeoInfoId);
            obj.put("damage_id", damageId);
            System.out.println(" object traps  is:" + obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>("https://backend.example/API/Api/fawrecorder/View_trap_info");
        requestBuilder.addJSONObjectBody(obj);
        new ANRequest<>(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {


                Toast.makeText(Damage_details.this, "There is error in view record of traps .", Toast.LENGTH_LONG).show();


            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                trapValues.clear();
                System.out.println(" response traps  :" + jsonObject);
                try {
                    JSONArray array = jsonObject.getJSONArray("trap_value_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        String trapValue = obj.getString("trap_value");
                        trapValues.add(trapValue);
                    }
                    // With no trap values, the layout is hidden and the button leading to
                    // Traps_list is shown. With at least one value, the button is hidden and
                    // showTraps builds one row per value. Before any reply arrives, or after an
                    // error, both views stay as onCreate left them, hidden on the first load.
                    if (trapValues.size() == 0) {
                        trapsButton.setVisibility(View.VISIBLE);
                        trapsLayout.setVisibility(View.GONE);
                    } else {
                        trapsButton.setVisibility(View.GONE);
                        trapsLayout.setVisibility(View.VISIBLE);

                        showTraps(trapValues);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null);
                }
            }
        });

    }

        /**
         * Reads the extras first and fills every label/value pair. The two requests start only
         * after the lists and views exist, since their callbacks write into trapValues, imageUrls
         * and both layouts.
         */
        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Details");

        Intent intent = getIntent();
        // Any missing string key gives null, which the TextView shows as empty text.
        Bundle extras = intent.getExtras();


        String dateObservation = extras.getString("date_observation");
        String cropStage = extras.getString("crop_stage");
        String approximate = extras.getString("approximate");
        String levelInfestation = extras.getString("level_infestation");
        String areaSampling = extras.getString("area_sampling");
        String noPlants = extras.getString("no_plants");
        String noInfestedPlant = extras.getString("no_infested_plant");
        String score1 = extras.getString("score1");
        String score2 = extras.getString("score2");
        String score3 = extras.getString("score3");
        String score4 = extras.getString("score4");
        String score5 = extras.getString("score5");
        String score6 = extras.getString("score6");
        String score7 = extras.getString("score7");
        String score8 = extras.getString("score8");
        String score9 = extras.getString("score9");

         damageId = extras.getString("damage_id");

        // The id is shared through SelectedData so the refresh handler and the upload button can
        // read the current damage id.
        SelectedData.selectedDamageId = damageId;


        // Created before the loads start because both reply handlers clear and fill them.
        trapValues=new ArrayList<>();
        imageUrls=new ArrayList<>();

        trapsLayout=(LinearLayout)this.findViewById(R.id.traps_layout);
        imageLayout=(LinearLayout)this.findViewById(R.id.image_layout);
        trapsButton =(Button)this.findViewById(R.id.traps);
        imagesButton=(Button)this.findViewById(R.id.image);

        dateLabel=(TextView)findViewById(R.id.text1);
        dateValue=(TextView)findViewById(R.id.text2);
        cropStageLabel=(TextView)findViewById(R.id.text3);
        cropStageValue=(TextView)findViewById(R.id.text4);
        approximateLabel=(TextView)findViewById(R.id.text5);
        approximateValue=(TextView)findViewById(R.id.text6);
        levelLabel=(TextView)findViewById(R.id.text7);
        levelValue=(TextView)findViewById(R.id.text8);
        samplingLabel=(TextView)findViewById(R.id.text9);
        samplingValue=(TextView)findViewById(R.id.text10);
        plantsLabel=(TextView)findViewById(R.id.text11);
        plantsValue=(TextView)findViewById(R.id.text12);
        infestedPlantsLabel=(TextView)findViewById(R.id.text13);
        infestedPlantsValue=(TextView)findViewById(R.id.text14);
        score1Label=(TextView)findViewById(R.id.text15);
        score1Value=(TextView)findViewById(R.id.text16);
        score2Label=(TextView)findViewById(R.id.text17);
        score2Value=(TextView)findViewById(R.id.text18);
        score3Label=(TextView)findViewById(R.id.text19);
        score3Value=(TextView)findViewById(R.id.text20);
        score4Label=(TextView)findViewById(R.id.text21);
        score4Value=(TextView)findViewById(R.id.text22);
        score5Label=(TextView)findViewById(R.id.text23);
        score5Value=(TextView)findViewById(R.id.text24);
        score6Label=(TextView)findViewById(R.id.text25);
        score6Value=(TextView)findViewById(R.id.text26);
        score7Label=(TextView)findViewById(R.id.text27);
        score7Value=(TextView)findViewById(R.id.text28);
        score8Label=(TextView)findViewById(R.id.text29);
        score8Value=(TextView)findViewById(R.id.text30);
        score9Label=(TextView)findViewById(R.id.text31);
        score9Value=(TextView)findViewById(R.id.text32);
        trapsCountLabel=(TextView)findViewById(R.id.text33);
        trapsCountValue=(TextView)findViewById(R.id.text34);

        imageLayout=(LinearLayout)this.findViewById(R.id.image_layout);

        dateLabel.setText("Date of observation");
        dateValue.setText(dateObservation);
        cropStageLabel.setText("Crop Stage");
        cropStageValue.setText(cropStage);
        approximateLabel.setText("Approximate % of infestation");
        approximateValue.setText(approximate);
        levelLabel.setText("Level of infestation");
        levelValue.setText(levelInfestation);
        samplingLabel.setText("Area of sampling");
        samplingValue.setText(areaSampling);
        plantsLabel.setText("No. of Plants");
        plantsValue.setText(noPlants);
        infestedPlantsLabel.setText("No. of Infested Plants");
        infestedPlantsValue.setText(noInfestedPlant);
        score1Label.setText("Score 1");
        score1Value.setText(score1);
        score2Label.setText("Score 2");
        score2Value.setText(score2);
        score3Label.setText("Score 3");
        score3Value.setText(score3);
        score4Label.setText("Score 4");
        score4Value.setText(score4);
        score5Label.setText("Score 5");
        score5Value.setText(score5);
        score6Label.setText("Score 6");
        score6Value.setText(score6);
        score7Label.setText("Score 7");
        score7Value.setText(score7);
        score8Label.setText("Score 8");
        score8Value.setText(score8);
        score9Label.setText("Score 9");
        score9Value.setText(score9);
        trapsCountLabel.setText("No.of TRAPS");
                // The trap count comes from SelectedData rather than from the extras or the traps
                // reply, so loadTraps does not update it.
                trapsCountValue.setText(String.valueOf(SelectedData.selectedTrapCount));

        // Both trap views start hidden; loadTraps decides which one to show once its reply
        // arrives.
        trapsButton.setVisibility(View.GONE);
        trapsLayout.setVisibility(View.GONE);
        trapsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(Damage_details.this,Traps_list.class);
                startActivity(intent);

            }
        });

        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Damage_details.this,Upload_activity.class);
                // Passes the shared damage id under "id" to the upload screen.
                intent.putExtra("id",SelectedData.selectedDamageId);
                startActivity(intent);

            }
        });

            // Both requests are asynchronous and their replies can arrive in either order, since
            // each reply touches only its own list and layout.
            loadTraps(damageId);
            loadImages(damageId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_damage_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not matched here, so the event is always
        // reported as handled.
        switch (item.getItemId())
        {

            case R.id.logout:
                // Login is started before SessionHelper.logout runs; this activity itself is not
                // finished here.
                startActivity(new Intent(Damage_details.this, Login.class));
                SessionHelper.logout(Damage_details.this);
                break;
            case R.id.refresh:
                // The trap reload reads the id from SelectedData while the image reload uses the
                // field; both hold the value set in onCreate unless selectedDamageId is changed
                // elsewhere.
                loadTraps(SelectedData.selectedDamageId);
                loadImages(damageId);
                Toast.makeText(Damage_details.this,"Refresh",Toast.LENGTH_LONG).show();
                break;


        }

        return true;
    }

    /**
     * Rebuilds trapsLayout with one full-width TextView per value; for ["3", "7"] it adds "Trap
     * value  :  3" and "Trap value  :  7" with view ids 0 and 1.
     */
    public void showTraps(ArrayList<String> list)
    {
        trapsLayout.removeAllViews();
        TextView textView;
        for (int i = 0; i < list.size(); i++) {
            textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            textView.setText("Trap value  :  " + list.get(i));

            textView.setId(i);
            trapsLayout.addView(textView);
        }
    }




}
