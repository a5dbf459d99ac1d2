package com.example.formapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

/**
 * Hosts First3Fragment and Second3Fragment: its layout holds the NavHostFragment of their graph.
 */
public class Navigation_activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
    }
}
