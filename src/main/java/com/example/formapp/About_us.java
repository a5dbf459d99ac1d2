/*
 * Shows the about screen: onCreate inflates its layout, makes the layout's toolbar the action bar
 * and sets a fixed title.
 */
package com.example.formapp;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

public class About_us extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // From here the toolbar serves as the action bar, so the title set next appears on it.
        setSupportActionBar(mToolbar);
        setTitle("FAW Recorder App");

        // Find ImageView
        ImageView imageView1 = (ImageView) findViewById(R.id.imageview1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageview2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageview3);
        ImageView imageView4 = (ImageView) findViewById(R.id.imageview4);
        ImageView imageView5 = (ImageView) findViewById(R.id.imageview5);
        ImageView imageView6 = (ImageView) findViewById(R.id.imageview6);
        ImageView imageView7 = (ImageView) findViewById(R.id.imageview7);
        // Each lookup is kept only in a local, so no image view is referenced after onCreate
        // returns.
        ImageView imageView8 = (ImageView) findViewById(R.id.imageview8);
    }
}
