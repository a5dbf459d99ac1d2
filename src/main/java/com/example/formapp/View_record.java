/*
 * Shows the selected user's geo-info records in a list. onCreate creates nine lists and hands them
 * to GeoInfoAdapter, then posts a JSON body holding the selected user id and passes this activity
 * to ViewRecordCallback to handle the JSON response. The lists, adapter and empty view are public
 * fields, so the callback can reach them. The menu offers logout, which opens the login screen and
 * calls SessionHelper.logout.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import app.tracking.GeoInfoAdapter;
import app.tracking.SessionHelper;
import app.tracking.SelectedData;
import app.tracking.ViewRecordCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class View_record extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * The adapter receives these exact list objects, so the fields must not be reassigned after
     * onCreate.
     */
    public ArrayList<String> geoInfoIds;
    public ArrayList<String> fieldNames;
    public ArrayList<String> latitudes;
    public ArrayList<String> longitudes;
    public ArrayList<String> dateTimes;
    public ArrayList<String> trapCounts;
    public ArrayList<String> villages;
    public ArrayList<String> subDistricts;
    public ArrayList<String> districts;
    public GeoInfoAdapter geoInfoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_record);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("Geo-Info list");

        recyclerView = (RecyclerView)findViewById(R.id.list);

        geoInfoIds = new ArrayList<>();
        fieldNames = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        dateTimes = new ArrayList<>();
        trapCounts = new ArrayList<>();
        villages = new ArrayList<>();
        subDistricts = new ArrayList<>();
        districts = new ArrayList<>();

        emptyView = (TextView)findViewById(R.id.text_view);
        emptyView.setVisibility(View.GONE);

        // The lists are created above first because the adapter is given these same list objects.
        geoInfoAdapter = new GeoInfoAdapter(this,geoInfoIds,fieldNames,latitudes,longitudes,dateTimes,trapCounts,villages,subDistricts,districts);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(geoInfoAdapter);

        // Request the geo-info records of the current user
        JSONObject PostParams = new JSONObject();
        // If adding the id fails, the trace is printed and the request still goes out with the
        // body as it stands.
        try {
            PostParams.put("user_id", SelectedData.selectedUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder viewRecordBuilder =
                new ANRequest.PostRequestBuilder<>("https://server.example/API/Api/fawrecorder/View_Geo_info");

        viewRecordBuilder.addJSONObjectBody(PostParams);
        ANRequest viewRecordRequest =
                new ANRequest<>(viewRecordBuilder);
        // The request runs asynchronously, and onCreate returns before the response arrives.
        viewRecordRequest.getAsJSONObject(new ViewRecordCallback(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Event Handling for Individual menu item selected
     * Identify single menu item by it's id
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        // Login is started before SessionHelper.logout runs; this activity is not finished here.
        if (menuItemId == R.id.logout)
        {
            Intent intent = new Intent(this,Login.class);
            startActivity(intent);

            SessionHelper.logout(this);
        }


        // Returns true for every item, so no selection is passed on to the superclass.
        return true;
    }
}
