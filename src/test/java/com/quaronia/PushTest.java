/*
 * Robolectric tests for push handling. Messages built from key/value pairs go either through the
 * messaging host or straight into a created service, and the tests read back each notification's
 * title, text and the notification_type kept in its content intent. Other tests cover saving a new
 * token, registering the device with the test server, and subscribing to the topic at startup.
 */
package com.quaronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quaronia.activity.MainActivity;
import com.quaronia.notification.MyFirebaseMessagingService;
import com.quaronia.stub.Host;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Push to notification, device registration, topic subscription. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTestCase {

    /**
     * Reads arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Bundle message(String... keysAndValues) {
        Bundle message = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Puts a notification into the form "title / text / type". The type comes from the intent that
     * the tap would send.
     */
    private static String shown(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " / " + shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notification_type");
    }

    @Test
    public void pushBecomesNotificationWhoseTapOpensMainScreenWithItsType() throws Exception {
        // The body "2~Gold crosses 72,500" is expected to become the text "Gold crosses 72,500"
        // with type "2".
        Host.deliverPush(message("title", "Gold", "body", "2~Gold crosses 72,500"));
        Host.run(1500);

        Notification notification = notifications().get(0);
        assertEquals("Gold / Gold crosses 72,500 / 2", shown(notification));
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());

        // Sending the content intent is expected to open MainActivity with the same type.
        notification.contentIntent.send();
        Activity opened = Host.followStart(2000);
        assertTrue(opened instanceof MainActivity);
        assertEquals("2", opened.getIntent().getStringExtra("notification_type"));
    }

    @Test
    public void typeRoutingFollowsPayloadKind() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Each call covers one kind of payload: a plain Ntype, a newpatten with bit, a title with
        // no separator, an unknown prefix, and three messages whose body is JSON in gcm.n.body.
        // Only the last of these, with a body that is not JSON, is expected to give no
        // notification, so seven messages give six lines.
        service.onMessageReceived(new RemoteMessage(message("Ntype", "3", "body", "Market&nbsp;open")));
        service.onMessageReceived(new RemoteMessage(message("title", "Trade", "newpatten", "1", "bit", "1", "body", "News")));
        service.onMessageReceived(new RemoteMessage(message("title", "Again", "body", "no separator")));
        service.onMessageReceived(new RemoteMessage(message("body", "9~Unknown type")));
        service.onMessageReceived(new RemoteMessage(message("gcm.n.e", "1", "gcm.n.body", "{\"Ntype\":\"2\",\"body\":\"Alert\"}")));
        service.onMessageReceived(new RemoteMessage(message("gcm.n.e", "1", "gcm.n.body", "{\"title\":\"Notice\",\"newpatten\":\"1\",\"bit\":\"3\",\"body\":\"Trade\"}")));
        service.onMessageReceived(new RemoteMessage(message("gcm.n.e", "1", "gcm.n.body", "not json")));

        String appName = app.getString(R.string.app_name);
        StringBuilder routed = new StringBuilder();
        for (Notification notification : notifications()) {
            routed.append(shown(notification)).append('\n');
        }
        // Where a message has no title, the app name is used. "Market&nbsp;open" is expected to
        // show as "Marketopen".
        String expected = appName + " / Marketopen / 3\n" + "Trade / News / 1\n" + "Again / News / 1\n" + appName + " / Unknown type / 11\n"
                + appName + " / Alert / 2\n" + "Notice / Trade / 3\n";
        // Both sides are sorted line by line, because the shadow's notification list is not in a
        // guaranteed order.
        assertEquals(sorted(expected), sorted(routed.toString()));
    }

    private static String sorted(String lines) {
        String[] all = lines.split("\n");
        java.util.Arrays.sort(all);
        return String.join("\n", all);
    }

    @Test
    public void newTokenIsSavedAndDeviceRegisteredWithServer() {
        // A new token should be saved under reg_id, should set is_token_set, and should reach the
        // server as DeviceToken with DeviceType "android".
        Host.newToken("token-1");
        Host.run(2000);

        assertEquals("token-1", session.getPreferences("reg_id", ""));
        assertTrue(session.getPreferences("is_token_set", false));
        Map<String, String> registration = server.registrations.get(0);
        assertEquals("token-1", registration.get("DeviceToken"));
        assertEquals("android", registration.get("DeviceType"));
        // The value registered as "Mac" is the device's ANDROID_ID.
        assertEquals(android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID),
                registration.get("Mac"));
    }

    /** Firebase keeps its store in a static field, so this runs in a sandbox of its own. */
    @Test
    @Config(instrumentedPackages = "com.google.firebase.iid")
    public void appStartSubscribesToItsTopic() {
        Host.run(1000);
        SharedPreferences store = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        // App startup alone is expected to queue the topic subscription in Firebase's own
        // preferences file.
        assertTrue(store.getString("topic_operation_queue", "").contains("S!ParkerBulllionNew_android"));
    }
}
