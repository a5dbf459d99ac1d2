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

import c.b.k.j;
import c.t.c.k;

import com.icar.iasri.DiseaseTracking.R;

import d.b.c.e_2;
import app.tracking.GeoInfoAdapter;
import app.tracking.SessionHelper;
import app.tracking.SelectedData;
import app.tracking.ViewRecordCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class View_record extends j {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ArrayList<String> recordIds;
    public ArrayList<String> locations;
    public ArrayList<String> latitudes;
    public ArrayList<String> longitudes;
    public ArrayList<String> dates;
    public ArrayList<String> times;
    public ArrayList<String> imageUrls;
    public ArrayList<String> remarks;
    public ArrayList<String> imageNumbers;
    public GeoInfoAdapter geoInfoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_record);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        v(toolbar);

        setTitle("Geo-Info list");

        recyclerView = (RecyclerView)findViewById(R.id.list);

        recordIds = new ArrayList<>();
        locations = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        new ArrayList<>();
        dates = new ArrayList<>();
        times = new ArrayList<>();
        imageUrls = new ArrayList<>();
        remarks = new ArrayList<>();
        imageNumbers = new ArrayList<>();

        emptyView = (TextView)findViewById(R.id.text_view);
        emptyView.setVisibility(View.GONE);

        geoInfoAdapter = new GeoInfoAdapter(this,recordIds,locations,latitudes,longitudes,dates,times,imageUrls,remarks,imageNumbers);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new k());
        recyclerView.setAdapter(geoInfoAdapter);

        // Request the geo-info records of the current user
        JSONObject PostParams = new JSONObject();
        try {
            PostParams.put("user_id", SelectedData.selectedField);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        e_2.e_3 viewRecordBuilder =
                new e_2.e_3<>("http://server.example/API/Api/fawrecorder/View_Geo_info");

        viewRecordBuilder.a(PostParams);
        e_2 viewRecordRequest =
                new e_2<>(viewRecordBuilder);
        viewRecordRequest.g(new ViewRecordCallback(this));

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
        if (menuItemId == R.id.logout)
        {
            Intent intent = new Intent(this,Home1.class);
            startActivity(intent);

            SessionHelper.logout(this);
        }


        return true;
    }
}
