/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a system
 * notification. onNewToken saves the new token under "reg_id" in SessionManager and starts a
 * DeviceToken task. onMessageReceived takes a title and a "type~message" payload from the data
 * map, or else from a notification body parsed as JSON. It passes the payload to
 * detectNotificationType, which sets the type and message fields and calls one of four handlers.
 * Each handler tags an Intent with a type code and hands it to sendNotificationNew, which posts
 * the notification and then briefly wakes the screen.
 */
package com.quaronia.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quaronia.R;
import com.quaronia.async.DeviceToken;
import com.quaronia.session_manager.SessionManager;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * This is the extra key under which each handler stores its type code. "1", "2" and "3" are
     * matched against the first piece of the payload, and the default handler attaches "11" for
     * any other type.
     */
    public static final String KEY_NOTIFICATION_TYPE = "notification_type";
    public static final String ACTION_TYPE_NEWS_UPDATE = "1";
    public static final String ACTION_TYPE_ALERT = "2";
    public static final String ACTION_TYPE_TRADE = "3";
    public static final String ACTION_TYPE_DEFAULT = "11";
    /**
     * These fields are shared by onMessageReceived, detectNotificationType and
     * sendNotificationNew. Each message overwrites them rather than resetting them, so old values
     * survive when a payload lacks parts.
     */
    SessionManager sessionManager;
    String notificationActionType = "";
    String notificationMSg = "";
    String notificationTitle = "";
    Map<String, String> data;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        SessionManager sessionSave = new SessionManager(getApplicationContext());
        sessionSave.setPreference("reg_id", s);
        // The token just written is read back and sent only if it is non-empty, so an empty token
        // is saved but not reported.
        if (sessionSave.getPreferences("reg_id", "") != null && !sessionSave.getPreferences("reg_id", "").isEmpty())
            sendRegistrationToServer(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sessionManager = new SessionManager(getApplicationContext());
        try {
            // A non-empty data map takes precedence; the notification part is read only when the
            // data map is empty.
            if (remoteMessage.getData().size() > 0) {
                Log.i(TAG, "Message_Notification_Body" + remoteMessage.getData());
                data = remoteMessage.getData();
                // A missing, null or empty title falls back to the app name from resources.
                if (data.containsKey("title") && data.get("title") != null && !data.get("title").isEmpty()) {
                    notificationTitle = data.get("title");
                } else {
                    notificationTitle = getString(R.string.app_name);
                }
                // The presence of "newpatten" makes "bit" the type, whatever the value of
                // "newpatten" itself. For {newpatten: x, bit: "2", body: "Gold up"} the payload is
                // "2~Gold up" and the alert handler runs. If "bit" is absent, the payload becomes
                // "null~Gold up", which reaches the default handler.
                if (data.containsKey("newpatten")) {
                    detectNotificationType(data.get("bit") + "~" + data.get("body"));
                } else if (data.containsKey("Ntype")) {
                    detectNotificationType(data.get("Ntype") + "~" + data.get("body"));
                } else {
                    // With neither key, the body goes in unchanged. If it holds no '~', the type
                    // and message from the previous message are reused; on a fresh instance both
                    // are still "", so the default handler runs with an empty message.
                    detectNotificationType(data.get("body"));
                }
            } else if (remoteMessage.getNotification() != null) {
                Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                try {
                    // The notification body must itself be JSON text with a "body" key. Otherwise
                    // a JSONException is thrown and caught below, and no notification is built.
                    JSONObject jsonObject = new JSONObject(remoteMessage.getNotification().getBody());
                    String msg = jsonObject.getString("body");
                    if (jsonObject.has("title") && jsonObject.getString("title") != null && !jsonObject.getString("title").isEmpty()) {
                        notificationTitle = jsonObject.getString("title");
                    } else {
                        notificationTitle = getString(R.string.app_name);
                    }
                    if (jsonObject.has("newpatten")) {
                        detectNotificationType(jsonObject.getString("bit") + "~" + msg);
                    } else if (jsonObject.has("Ntype")) {
                        detectNotificationType(jsonObject.getString("Ntype") + "~" + msg);
                    } else {
                        detectNotificationType(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "Message Notification Body: " + "NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The payload is "type~message"; without a separator the previous type and message are kept.
    private void detectNotificationType(String payload) {
        try {
            // Only the first two pieces are used. "3~Market&nbsp;closed~x" gives type "3" and
            // message "Marketclosed". A null input throws and is caught below, so nothing is
            // shown.
            String parts[] = payload.split("~");
            if (parts.length > 1) {
                notificationActionType = parts[0];
                notificationMSg = parts[1].replace("&nbsp;", "");
            }
            switch (notificationActionType) {
                case ACTION_TYPE_NEWS_UPDATE:
                    handelNewsUpdateNotification();
                    break;
                case ACTION_TYPE_ALERT:
                    handelAlertNotification();
                    break;
                case ACTION_TYPE_TRADE:
                    handelTradeNotification();
                    break;
                default:
                    handelDefaultNotification();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four handlers differ only in the type code they attach. All of them use the same action
     * string and target PushNotificationActions, which gets the intent as a broadcast because
     * sendNotificationNew wraps it with getBroadcast.
     */
    private void handelDefaultNotification() {
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, PushNotificationActions.class);
        notificationIntent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_DEFAULT);
        notificationIntent.setAction("ACCEPT_EXAM");
        sendNotificationNew(notificationIntent);
    }

    private void handelTradeNotification() {
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, PushNotificationActions.class);
        notificationIntent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_TRADE);
        notificationIntent.setAction("ACCEPT_EXAM");
        sendNotificationNew(notificationIntent);
    }

    private void handelNewsUpdateNotification() {
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, PushNotificationActions.class);
        notificationIntent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_NEWS_UPDATE);
        notificationIntent.setAction("ACCEPT_EXAM");
        sendNotificationNew(notificationIntent);
    }

    private void handelAlertNotification() {
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, PushNotificationActions.class);
        notificationIntent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_ALERT);
        notificationIntent.setAction("ACCEPT_EXAM");
        sendNotificationNew(notificationIntent);
    }

    private void sendNotificationNew(Intent notificationIntent) {
        try {
            NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A random value below 1000000 serves as both the PendingIntent request code and the
            // notification id, so each message shows as its own entry with its own intent. If two
            // draws match, the later notification replaces the earlier one and FLAG_UPDATE_CURRENT
            // overwrites its extras.
            int m = new Random().nextInt(1000000);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bitmap iconBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher);

            PendingIntent contentIntent = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, m, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder mBuilder;
            // From Android O a channel is required. The channel is created only when the lookup
            // finds none, so changing the name, importance or vibration pattern here has no effect
            // on a device where the channel already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Normal Notification", importance);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notifManager.createNotificationChannel(notificationChannel);
                }
                mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            } else {
                // Before O there is no channel, so high priority is set on the builder instead.
                mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
            }
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow))
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationMSg)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(Html.fromHtml(notificationMSg)))
                    .setLargeIcon(iconBitmap).setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setSound(alarmSound)
                    .setContentIntent(contentIntent);
            Notification notification = mBuilder.build();
            // On Lollipop and Marshmallow hide the small icon drawn over the large icon
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // The id is looked up by name in the android package; getIdentifier returns 0 when
                // no such id exists, and the check below uses that to skip the change.
                int id = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

                if (id != 0) {
                    if (notification.contentView != null) {
                        notification.contentView.setViewVisibility(id, View.INVISIBLE);
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(id, View.INVISIBLE);
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
                    }
                }
            }
            // DEFAULT_ALL already includes the sound, vibrate and lights bits, so the result is
            // the same as setting DEFAULT_ALL alone.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_ALL;
            notifManager.notify(m, notification);
            // The screen is woken only after notify, so a failure before this point, caught below,
            // also skips the wake-up.
            wakeUPDevice();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wakeUPDevice() {
        try {
            PowerManager pm = (PowerManager) MyFirebaseMessagingService.this.getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The release
            // follows at once, so the 15000 ms timeout only bounds the hold if the release is not
            // reached.
            wl.acquire(15000);
            wl.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String s) {
        // The token argument is not passed on; DeviceToken receives only the application context.
        new DeviceToken(getApplicationContext()).execute();
    }
}
