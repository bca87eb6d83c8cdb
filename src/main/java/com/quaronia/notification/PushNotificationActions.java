/*
 * Turns a tap on a pushed notification into a launch of MainActivity, carrying over only the
 * notification type extra; a missing extra is carried over as null.
 */
package com.quaronia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaronia.activity.MainActivity;

/**
 * Receives the tap on a notification and opens MainActivity with the notification's type.
 */
public class PushNotificationActions extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Needed because a receiver's context is not an Activity, so the start has to open in a
        // new task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE,
                intent.getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));
        context.startActivity(mainIntent);
    }
}
