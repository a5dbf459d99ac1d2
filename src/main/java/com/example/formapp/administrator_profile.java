/*
 * Administrator home screen: it greets DefaultValues.userName, blocks the back button, and offers
 * a logout menu item. Logout opens Login, clears the stored credentials and finishes this screen.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tracking.DefaultValues;
import app.tracking.SessionHelper;

import com.icar.iasri.DiseaseTracking.R;

public class administrator_profile extends AppCompatActivity {

    public TextView welcomeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrator_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("ADMINISTRATOR PROFILE");

        welcomeText = (TextView) findViewById(R.id.welcome);
        welcomeText.setText("  Welcome , " + DefaultValues.userName);
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Please logout.", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // Login is started before SessionHelper.logout finishes this activity, so the user
            // lands on the login screen.
            startActivity(new Intent(this, Login.class));
            SessionHelper.logout(this);
        }
        // Every menu item counts as handled, including items that are not logout.
        return true;
    }
}
