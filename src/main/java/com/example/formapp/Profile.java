/*
 * Home screen for an uploader. It takes the user id from the "username" extra into
 * SelectedData.selectedUserId, greets the user with DefaultValues.userName, and shows a two-cell
 * grid. Grid position 0 opens Add_geo_info and position 1 opens View_record. The back button is
 * intercepted, and leaving goes through the logout menu item, which returns to Login.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tracking.DefaultValues;
import app.tracking.ProfileGridAdapter;
import app.tracking.SelectedData;
import app.tracking.SessionHelper;

import com.icar.iasri.DiseaseTracking.R;

import java.util.ArrayList;

public class  Profile extends AppCompatActivity {
    public ArrayList<String> option;
    public ArrayList<Integer> icon;
    public GridView gv;
    public TextView welcome;

    @Override

    public void onBackPressed() {
        Toast.makeText(this, "Please logout.", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent= getIntent();
        Bundle bundle=intent.getExtras();
        // The activity must be started with extras, as Login does; without them getExtras returns
        // null.
        String selected_value=bundle.getString("username");
        SelectedData.selectedUserId=selected_value;
        this.setTitle("Profile");

         gv=(GridView)findViewById(R.id.grid);
         option = new ArrayList<>();
         icon= new ArrayList<>();

         // option and icon are parallel lists, so index i in each describes the same cell. The
         // click listener relies on add being at 0 and view at 1.
         option.add("Add record");
         option.add("View record");
         icon.add(R.drawable.add_record);
         icon.add(R.drawable.view_record);

        String text= DefaultValues.userName;
        welcome= (TextView) findViewById(R.id.welcome);
        welcome.setText("  Welcome , " + text);
        ProfileGridAdapter profile=new ProfileGridAdapter(Profile.this,option,icon);
        gv.setAdapter(profile);

        gv.setOnItemClickListener((adapterView, view, i, l) -> {

            // Positions other than 0 and 1 do nothing.
            if(i==0){
                Intent intent1 = new Intent(Profile.this, Add_geo_info.class);
                startActivity(intent1);
            }
            if(i==1){
                Intent intent1 = new Intent(Profile.this, View_record.class);
                startActivity(intent1);
            }
        });
    }
    @Override

   public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {

        int id = menu.getItemId();
        if (id == R.id.logout) {
            // Login is started first, then SessionHelper.logout is given this activity.
            Intent i = new Intent(Profile.this, Login.class);
            startActivity(i);
            SessionHelper.logout(this);
        }

        return true;
    }

}
