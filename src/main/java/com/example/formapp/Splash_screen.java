/*
 * Shows a splash layout and, 3000 ms after each resume, opens Login and finishes. Pausing removes
 * the pending task, so leaving early cancels the jump, and returning restarts the full delay.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

public class Splash_screen extends AppCompatActivity {
    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        handler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(Splash_screen.this, Login.class);
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing back in Login does
                // not return here.
                finish();
            }
        }, 3000);
    }
}
