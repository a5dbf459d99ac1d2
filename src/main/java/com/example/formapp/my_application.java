package com.example.formapp;

import android.app.Application;
import android.content.Context;

import c.r.e_2;

import app.core.Bootstrap;

public class my_application extends Application{
    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        e_2.f(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Bootstrap.initialize(getApplicationContext());
    }
}
