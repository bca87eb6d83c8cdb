/*
 * Asks the bullion SOAP service for its GetVersion data in the background, saves any WebSocket
 * address from the reply in the session preferences, and keeps the published Android version code.
 * onPostExecute then compares that code with the fixed current code. A larger published code hands
 * off to Utils.postVersion. A missing, empty, non-numeric, equal or smaller one opens MainActivity
 * when the device is online. The background and UI steps share state only through
 * play_store_version_code, which is written in doInBackground and read in onPostExecute.
 */
package com.quaronia.async;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.quaronia.R;
import com.quaronia.activity.MainActivity;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.Utils;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public  class CheckVersion extends AsyncTask<Void, Void, Void> {

    private static final String TAG = CheckVersion.class.getSimpleName();

    /**
     * Stays null when the call fails or the reply lacks VersionAndroid, and onPostExecute treats
     * null like empty and continues without asking for an update.
     */
    private  String play_store_version_code ;
    private int CURRENT_VERSION_CODE ;
    private Activity activity;
    private SessionManager sessionManager;

    public CheckVersion(Activity activity) {
        this.activity = activity;
        sessionManager = new SessionManager(activity);
        // Set here rather than read from the installed package, so the comparison always uses this
        // number.
        CURRENT_VERSION_CODE = 107;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Any failure in the call or in JSON parsing is only printed, which leaves the field unset
        // so onPostExecute continues normally.
        try {
            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "GetVersion");
            String response = Utils.loadServiceForBullion(soapRequest, "GetVersion");

            JSONObject jsonBody = new JSONObject(response);
            // The address is saved only when present and non-empty, so an empty value keeps
            // whatever address was stored before.
            if (jsonBody.has("WebSocket") && String.valueOf(jsonBody.get("WebSocket")) != null
                    && !Utils.isDataEmpty(String.valueOf(jsonBody.get("WebSocket")))) {
                sessionManager.setPreference("key_websocket_url", String.valueOf(jsonBody.get("WebSocket")));
            }
            if (jsonBody.has("VersionAndroid") && String.valueOf(jsonBody.get("VersionAndroid")) != null) {
                play_store_version_code = String.valueOf(jsonBody.get("VersionAndroid"));
            }

            Log.e(TAG, play_store_version_code);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            if (play_store_version_code == null || play_store_version_code.isEmpty()) {
                movetonextActivity();
            } else {
                // A newer published version asks the user to update instead of continuing
                if (CURRENT_VERSION_CODE < Integer.parseInt(play_store_version_code)) {
                    // Example: with current 107 and published "108", 107 < 108 is true, so this
                    // runs; a published "107" or "100" continues instead.
                    Utils.postVersion(activity);
                } else {
                    movetonextActivity();
                }
            }
        } catch (NumberFormatException e) {
            // A published code that is not an integer, such as "abc", lands here and the user
            // continues as if no update existed.
            e.printStackTrace();
            movetonextActivity();
        }
    }

    /**
     * Finishing the current activity after starting MainActivity keeps back navigation from
     * returning to it; offline, only a toast is shown and the screen stays.
     */
    private void movetonextActivity() {
        try {
            if (Utils.isOnline(activity)) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Utils.displayToast(activity, activity.getString(R.string.internet_not_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
