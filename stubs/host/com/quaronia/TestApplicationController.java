/*
 * Host part, not app code. On a device Android creates the manifest's content providers before
 * Application.onCreate, and Firebase's FirebaseInitProvider initialises Firebase there.
 * Robolectric, which plays Android here, creates no provider from the manifest, so this attaches
 * that provider and then runs the app's own ApplicationController.onCreate unchanged. Robolectric
 * picks this class up by its name ("Test" + the manifest's application class).
 */
package com.quaronia;

import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

public class TestApplicationController extends ApplicationController {

    @Override
    public void onCreate() {
        // A device starts each run in a new process; Robolectric keeps static state between
        // tests, so the FirebaseApp of an earlier test is dropped first.
        FirebaseApp.clearInstancesForTest();
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, info);
        super.onCreate();
    }
}
