/*
 * Registers the device with the bullion SOAP service in the background. When the device is online,
 * it first makes sure a Firebase token is stored under reg_id. It then sends that token, the
 * platform type and a device id to AutoRegistrationDetails. onPostExecute marks is_token_set as
 * true whether the device was online or not, and whether the call succeeded or not.
 */
package com.quaronia.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.Utils;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceToken extends AsyncTask<String,String,String> {

    private Context context ;
    private SessionManager sessionManager;

    public DeviceToken(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
    }


    @Override
    protected String doInBackground(String... voids) {
        if (Utils.isOnline(context)) {
             // A token is fetched only when none is stored, so a saved token is reused on later
             // runs.
             if (sessionManager.getPreferences("reg_id", "") == null || sessionManager.getPreferences("reg_id", "").isEmpty())
             {
                 sessionManager.setPreference("reg_id", FirebaseInstanceId.getInstance().getToken());
             }

            SoapObject soapRequest = new SoapObject("http://tempuri.org/", "AutoRegistrationDetails");
            // Appending "" turns each value into a String before it is added as a request
            // property.
            soapRequest.addProperty("DeviceToken", sessionManager.getPreferences("reg_id", "") + "");
            soapRequest.addProperty("DeviceType", "android" + "");
            soapRequest.addProperty("Mac" ,Utils.getUniqueId(context)+"");
            Log.e("reqqqq", soapRequest.toString());

            // Only network and XML errors are caught here; the reply is logged and not otherwise
            // used.
            try {
                String resposne = Utils.loadServiceForBullion(soapRequest, "AutoRegistrationDetails");
                Log.e("response_token", resposne);
            } catch (IOException | XmlPullParserException e) {
                Log.e("Error_DEVICE_TOKEN", e.toString());
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        sessionManager.setPreference("is_token_set", true);
    }
}
