package com.quaronia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quaronia.Constant;

/**
 * Passes each connectivity change on to the app as the local broadcast Constant.FILTER_INTERNET,
 * with "ACTION" true when the device is online.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent internetIntent = new Intent(Constant.FILTER_INTERNET);
        internetIntent.putExtra("ACTION", Utils.isOnline(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(internetIntent);
    }
}
