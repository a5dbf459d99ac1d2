/*
 * Installs MultiDex as the base context is attached, before onCreate, then runs
 * Bootstrap.initialize with the application context.
 */
package com.example.formapp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.core.Bootstrap;

public class my_application extends Application{
    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Bootstrap.initialize(getApplicationContext());
    }
}
