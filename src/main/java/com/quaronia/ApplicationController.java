/*
 * Sets up the app process: MultiDex is enabled as soon as the base context attaches, then onCreate
 * stores the application context in a static field and subscribes the device to a messaging topic.
 */
package com.quaronia;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.firebase.messaging.FirebaseMessaging;

public class ApplicationController extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FirebaseMessaging.getInstance().subscribeToTopic("ParkerBulllionNew_android");

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so classes in secondary dex files can
        // load before onCreate.
        MultiDex.install(this);
    }
}
