/*
 * Host part, not app code: what Android and Google Play services do around the app on a device,
 * played on Robolectric for the start command (AppStart) and the tests. It launches the manifest's
 * launcher activity, creates each activity the app starts, runs the main looper in real time so
 * that the app's threads and the rates server stand-in can work, switches connectivity with the
 * system's sticky broadcast, delivers touches as the screen does, and hands pushes and new tokens
 * to the app's messaging service.
 */
package com.quaronia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

public final class Host {

    private static final long STEP_MILLIS = 50;
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static FirebaseMessagingService messagingService;

    private Host() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sends the app's HTTPS, addressed to the rates server's host name, to the stand-in, and trusts
     * the stand-in's certificate, as a device does with a CA certificate its user installed.
     */
    public static void useProxy(int port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        SSLContext trusting = RatesServer.tls();
        SSLContext.setDefault(trusting);
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
    }

    /** Starts the app as the launcher does, from the manifest's launcher activity. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates and resumes the activity that an intent names, as the activity manager does. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of this class's simple name in the tree, or null. */
    public static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Delivers one touch event at x, y in the view's own coordinates, as the touch screen does. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the center of target on receiver, the view that gets the touches (target or one over it). */
    public static void tapCenterOf(View target, View receiver) {
        int[] targetAt = new int[2];
        int[] receiverAt = new int[2];
        target.getLocationInWindow(targetAt);
        receiver.getLocationInWindow(receiverAt);
        float x = targetAt[0] - receiverAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - receiverAt[1] + target.getHeight() / 2f;
        touch(receiver, MotionEvent.ACTION_DOWN, x, y);
        touch(receiver, MotionEvent.ACTION_UP, x, y);
        run(100);
    }

    /** Runs the main looper for this long, in real time. */
    public static void run(long millis) {
        for (long done = 0; done < millis; done += STEP_MILLIS) {
            ShadowLooper.idleMainLooper(STEP_MILLIS, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs until the app asks for an activity, then starts it; null when none comes in time. */
    public static Activity followStart(long maxMillis) {
        for (long done = 0; done < maxMillis; done += STEP_MILLIS) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return start(next);
            }
            run(STEP_MILLIS);
        }
        return null;
    }

    /** Switches the network and sends the system's sticky connectivity broadcast. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !online);
        app().sendStickyBroadcast(change);
    }

    /**
     * Delivers a push as Play services does: the RECEIVE broadcast to Firebase's receiver, which
     * binds to the app's messaging service and hands it the message.
     */
    public static void deliverPush(Bundle message) {
        messagingService();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.setPackage(app().getPackageName());
        push.putExtras(message);
        app().sendBroadcast(push);
    }

    /** Hands a newly issued push token to the app's messaging service. */
    public static void newToken(String token) {
        // A device has had its ANDROID_ID since first boot; Robolectric's has none.
        if (Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        }
        messagingService().onNewToken(token);
    }

    private static FirebaseMessagingService messagingService() {
        if (messagingService == null || messagingService.getApplication() != app()) {
            Intent event = new Intent(MESSAGING_EVENT).setPackage(app().getPackageName());
            String name = app().getPackageManager().resolveService(event, 0).serviceInfo.name;
            try {
                Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
                messagingService = (FirebaseMessagingService) Robolectric.buildService(type).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), name), messagingService.onBind(event));
        }
        return messagingService;
    }
}
