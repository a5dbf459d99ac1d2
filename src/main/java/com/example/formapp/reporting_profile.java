/*
 * Profile screen that shows a welcome line with the stored login name and a grid with one entry,
 * "Image uploaded", which opens uploader_number. Back is blocked with a toast, so leaving goes
 * through the logout menu item, which starts the login screen and calls SessionHelper.logout.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

import app.text.StringHelper;
import app.tracking.AppSettings;
import app.tracking.ProfileGridAdapter;
import app.tracking.SessionHelper;

import java.util.ArrayList;

public class reporting_profile extends AppCompatActivity {

    public ArrayList<String> labels;
    public ArrayList<Integer> iconIds;
    public GridView gridView;
    public TextView welcomeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("REPORTING PROFILE");

        // Create the shared settings on first use
        if (AppSettings.appSettings == null) {
            AppSettings.appSettings = new AppSettings();
        }
        // On first use app is a freshly built object, so login holds whatever AppSettings sets at
        // construction.
        AppSettings app = AppSettings.appSettings;
        labels = new ArrayList<>();
        iconIds = new ArrayList<>();

        // The label and its icon are added as a pair so the two lists stay the same length; this
        // entry is grid position 0.
        labels.add("Image uploaded");
        iconIds.add(R.drawable.add_record);

        welcomeText = (TextView)findViewById(R.id.welcome);
        welcomeText.setText(StringHelper.concat("  Welcome , ",app.login));

        ProfileGridAdapter gridAdapter = new ProfileGridAdapter(this, labels ,iconIds);
        gridView = (GridView)findViewById(R.id.grid);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only position 0 exists, matching the single label added above.
                if (position == 0) {

                    Intent intent = new Intent(reporting_profile.this,uploader_number.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes this screen.
        Toast.makeText(this,"Please logout.", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.logout)
        {
            Intent intent = new Intent(this,Login.class);
            startActivity(intent);

            SessionHelper.logout(this);
        }


        // True is returned for every item, including ones other than logout.
        return true;
    }
}
