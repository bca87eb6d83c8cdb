/*
 * Static helpers with no shared state: a connectivity check, blocking dialogs for the offline and
 * update cases, the SOAP request to the rates server, toasts, the device id and the dialer. The
 * offline dialog keeps rebuilding itself on Retry until the device is online, then hands over to
 * CheckVersion. The SOAP call runs synchronously on the calling thread and passes network and
 * parse errors up to its caller.
 */
package com.quaronia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.quaronia.Constant;
import com.quaronia.R;
import com.quaronia.async.CheckVersion;
import com.quaronia.session_manager.SessionManager;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers shared by the screens: connectivity, alerts and toasts, dialing, and the SOAP call to
 * the rates server.
 */
public class Utils {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; that counts as
        // offline instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the message until Retry is tapped. Retry starts the version check when online and
     * shows the alert again when still offline.
     */
    public static void alertforInternet(final Activity activity, final String message, final SessionManager sessionManager) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isOnline(activity)) {
                            new CheckVersion(activity).execute();
                        } else {
                            // A new dialog is built on each retry, because the button has already
                            // dismissed the one that was tapped.
                            alertforInternet(activity, message, sessionManager);
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the request to the rates server's SOAP service and returns the text of the method's
     * result.
     */
    public static String loadServiceForBullion(SoapObject soapObject, String methodName) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Turns on ksoap2's .NET compatibility mode, so that the request is encoded the way a .NET
        // SOAP service reads it.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE transport = new HttpTransportSE(Constant.BULLION_URL);
        // The SOAPAction is ACTION_URL followed by the method name. Network and XML parse failures
        // come back to the caller as IOException or XmlPullParserException.
        transport.call(Constant.ACTION_URL + methodName, envelope);
        return envelope.getResponse().toString();
    }

    public static boolean isDataEmpty(String data) {
        // Whitespace-only text also counts as empty, so both null and "  " return true.
        return data == null || data.trim().isEmpty();
    }

    /**
     * Asks for the update; the button opens this app's page in the store. The prompt stays until
     * then.
     */
    public static void postVersion(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market: URI needs an installed store app to handle it. Without
                            // one, ActivityNotFoundException is logged and nothing opens.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void call(Context context, String number) {
        // ACTION_DIAL only fills in the number in the dialer and does not place the call. The
        // number goes into the tel: URI exactly as it was passed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
