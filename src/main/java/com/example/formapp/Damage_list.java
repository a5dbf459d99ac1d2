/*
 * Fetches damage records for the two ids held in SelectedData and lists them in a RecyclerView
 * through DamageAdapter. Records are stored column by column in eighteen parallel lists. The
 * adapter receives these list objects once in onCreate. loadDamageList clears and refills the same
 * objects in its response handler and then notifies the adapter, so the fields must never be
 * replaced by new lists. The menu reloads the data, opens Damage_information to add a record, or
 * logs out.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.tracking.DamageAdapter;
import app.tracking.SelectedData;
import app.tracking.SessionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Damage_list extends AppCompatActivity {

    /**
     * The lists are parallel: entry i of every list belongs to the same record, so they are always
     * cleared and filled together. For example, the second record's status is statusList.get(1)
     * and its date is dateList.get(1).
     */
    public ArrayList<String> dateList, cropStageList, approximateList, levelList, areaList, plantsList, infestedList;
    public ArrayList<String> scale1List, scale2List, scale3List, scale4List, scale5List, scale6List, scale7List, scale8List, scale9List;
    public ArrayList<String> damageIdList,statusList;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public DamageAdapter damageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Damage Record List");

        dateList = new ArrayList<String>();
        cropStageList = new ArrayList<String>();
        approximateList = new ArrayList<String>();
        levelList = new ArrayList<String>();
        areaList = new ArrayList<String>();
        plantsList = new ArrayList<String>();
        infestedList = new ArrayList<String>();
        scale1List = new ArrayList<String>();
        scale2List = new ArrayList<String>();
        scale3List = new ArrayList<String>();
        scale4List = new ArrayList<String>();
        scale5List = new ArrayList<String>();
        scale6List = new ArrayList<String>();
        scale7List = new ArrayList<String>();
        scale8List = new ArrayList<String>();
        scale9List = new ArrayList<String>();
        damageIdList = new ArrayList<String>();
        statusList = new ArrayList<String>();
        recyclerView = findViewById(R.id.list);

        emptyText = findViewById(R.id.text_view);
        // The empty message stays hidden until a response arrives with no records.
        emptyText.setVisibility(View.GONE);

        // The lists are passed positionally, so their order must match DamageAdapter's
        // constructor. Swapping two of them would show values under the wrong heading without any
        // error.
        damageAdapter = new DamageAdapter(Damage_list.this,
                dateList,
                cropStageList,
                approximateList,
                levelList,
                areaList,
                plantsList,
                infestedList,
                scale1List,
                scale2List,
                scale3List,
                scale4List,
                scale5List,
                scale6List,
                scale7List,
                scale8List,
                scale9List,
                damageIdList,
                statusList
                );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(damageAdapter);

        // The first load runs as soon as the views and adapter are set up. The refresh menu item
        // repeats it.
        loadDamageList();
    }

    /**
     * Sends the same user_id and geo_info_id that Damage_information submits with. Results arrive
     * asynchronously in onResponse; failures arrive in onError.
     */
    public void loadDamageList() {
        JSONObject object = new JSONObject();

        try {
            object.put("user_id", SelectedData.selectedUserId);
            object.put("geo_info_id", SelectedData.selectedGeoInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder builder = new
                ANRequest.PostRequestBuilder<>("https://api.example/API/Api/fawrecorder/View_Damage_info");
        builder.addJSONObjectBody(object);
        new ANRequest<>(builder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(" response :" + response);
                // All eighteen lists are cleared before parsing, so a reload replaces the rows
                // instead of appending to them.
                damageIdList.clear();
                cropStageList.clear();
                approximateList.clear();
                levelList.clear();
                areaList.clear();
                plantsList.clear();
                infestedList.clear();
                scale1List.clear();
                scale2List.clear();
                scale3List.clear();
                scale4List.clear();
                scale5List.clear();
                scale6List.clear();
                scale7List.clear();
                scale8List.clear();
                scale9List.clear();
                dateList.clear();
                statusList.clear();

                try {

                    // If the response lacks the damage_info_list array, a JSONException jumps to
                    // the catch. The lists are then left empty and the empty message is skipped;
                    // the catch notifies the adapter and shows the error.
                    JSONArray jsonArray = response.getJSONArray("damage_info_list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject  object = (JSONObject) jsonArray.get(i);

                            // Every record must contain all of these keys. A missing key throws,
                            // which stops the loop with earlier records already added, and the
                            // catch shows them with the error.
                            String user_id=object.getString("user_id");
                            String damage_id=object.getString("damage_id");
                            String geo_info_id=object.getString("geo_info_id");
                            String crop_stage=object.getString("crop_stage");
                            String approximate=object.getString("approximate");
                            String level_infestation=object.getString("level_infestation");
                            String area_sampling=object.getString("area_sampling");
                            String no_plants=object.getString("no_plants");
                            String no_infested_plants=object.getString("no_infested_plants");
                            String scale1=object.getString("scale1");
                            String scale2=object.getString("scale2");
                            String scale3=object.getString("scale3");
                            String scale4=object.getString("scale4");
                            String scale5=object.getString("scale5");
                            String scale6=object.getString("scale6");
                            String scale7=object.getString("scale7");
                            String scale8=object.getString("scale8");
                            String scale9=object.getString("scale9");
                            String date_observation=object.getString("date_observation");
                            String status=object.getString("status");

                            // Each record appends to every list in the same pass, which keeps the
                            // indexes aligned across columns.
                            damageIdList.add(damage_id);
                            cropStageList.add(crop_stage);
                            approximateList.add(approximate);
                            levelList.add(level_infestation);
                            areaList.add(area_sampling);
                            plantsList.add(no_plants);
                            infestedList.add(no_infested_plants);
                            scale1List.add(scale1);
                            scale2List.add(scale2);
                            scale3List.add(scale3);
                            scale4List.add(scale4);
                            scale5List.add(scale5);
                            scale6List.add(scale6);
                            scale7List.add(scale7);
                            scale8List.add(scale8);
                            scale9List.add(scale9);
                            dateList.add(date_observation);
                        statusList.add(status);
                    }
                    // dateList stands for the record count, because all lists grow together.
                    if (dateList.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                    // The adapter is notified once, after all lists are filled, so it never sees
                    // lists of unequal length.
                    damageAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    damageAdapter.notifyDataSetChanged();
                    Toast.makeText(Damage_list.this, " Error in getting damage list.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError error) {
                // On error only a toast is shown; the lists keep whatever they held before.
                Toast.makeText(Damage_list.this, " Error in getting damage list.", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_damage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The request finishes later in onResponse, so the "Data Updated." toast appears as soon as the
            // reload starts, not when new data arrives.
            case R.id.refresh:
                loadDamageList();
                Toast.makeText(Damage_list.this, "Data Updated.", Toast.LENGTH_LONG).show();
                break;

            // Opens the entry form. This list is not reloaded on return unless refresh is chosen.
            case R.id.add_damage:
                startActivity(new Intent(Damage_list.this, Damage_information.class));
                break;

            case R.id.logout:
                // Starts Login and then calls SessionHelper.logout, the same order used in
                // Damage_information.
                startActivity(new Intent(Damage_list.this, Login.class));
                SessionHelper.logout(Damage_list.this);
                break;
            default:

        }
        return true;
    }
}
