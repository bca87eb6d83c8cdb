/*
 * Shows the splash layout and then takes one of two paths depending on connectivity. When Utils
 * reports the device online, it starts a CheckVersion task after a half-second delay. Otherwise it
 * shows the internet alert built by Utils with the session manager. Exceptions inside the try are
 * printed, not rethrown.
 */
package com.quaronia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.quaronia.R;
import com.quaronia.async.CheckVersion;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.Utils;

public class SplashScreenActivity extends AppCompatActivity {

    private Activity activity;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        try {
            activity = this;
            // The session manager is only passed on to the offline alert here.
            sessionManager = new SessionManager(activity);

            if (Utils.isOnline(activity)) {
                // A no-argument Handler binds to the looper of the calling thread, so the task is
                // launched from the main thread 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // call checkversion async task
                            new CheckVersion(activity).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            } else {
                Utils.alertforInternet(activity, "Turn on internet and tap on Retry", sessionManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
