/*
 * The start command (see README), not a test: `mvn test -Dtest=AppStart` builds the app, starts the
 * rates server stand-in with a copy of stubs/rates.json and runs the app on Robolectric from the
 * manifest's launcher activity. It does only what the host and a user do: launch, switch the
 * network, run the main looper, tap the hint, the tabs, the numbers and the floating button, press
 * back; with -Dpush=true it also delivers pushes and a new token as Play services would. It prints
 * what each screen shows and saves each screen as a PNG under target/screens/.
 * -Dseconds=N sets how long the app runs at each wait for the server (default 6).
 */
package com.quaronia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaronia.R;
import com.quaronia.activity.MainActivity;
import com.quaronia.session_manager.SessionManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppStart {

    private static final Path SCREENS = Paths.get("target/screens");

    private final long waitMillis = Long.getLong("seconds", 6) * 1000;
    private int toastsShown;

    @Test
    public void start() throws Exception {
        Path data = Paths.get("target/start-rates.json");
        Files.copy(Paths.get("stubs/rates.json"), data, StandardCopyOption.REPLACE_EXISTING);
        Files.createDirectories(SCREENS);
        RatesServer server = new RatesServer(data, 0, 0).start(2000);
        Host.useProxy(server.proxyPort());
        try {
            run(server, data);
        } finally {
            server.stop();
        }
    }

    private void run(RatesServer server, Path data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        Activity splash = Host.launch();
        Host.run(100);
        screen("splash", splash);

        Activity activity = Host.followStart(waitMillis);
        if (!(activity instanceof MainActivity)) {
            screen("splash, no main screen", splash);
            return;
        }
        Host.setOnline(true);
        Host.run(waitMillis);
        screen("live rates, with the first-run hint", activity);
        View hint = Host.find(activity.getWindow().getDecorView(), "TapTargetView");
        if (hint != null) {
            Host.tapCenterOf(activity.findViewById(R.id.fbContactUs), hint);
            Host.run(1000);
        }
        System.out.println("hint tapped; IsHintScreenDisplay = " + session.getPreferences("IsHintScreenDisplay", true));

        market(data, "GOLD 999 bid 72450 -> 72400, ask 72510 -> 72560", "\"72450\"", "\"72400\"", "\"72510\"", "\"72560\"");
        waitForText(activity, "72560");
        screen("live rates after a price change", activity);

        String[] tabs = {"", "coins", "about", "contact"};
        for (int tab = 1; tab < tabs.length; tab++) {
            tapTab(activity, tab);
            Host.run(1500);
            if (tab == 1) {
                market(data, "Gold Coin 1 g 7450 -> 7475", "\"7450\"", "\"7475\"");
                waitForText(activity, "\u20b9 7475");
            }
            if (tab == 2) {
                WebView web = activity.findViewById(R.id.webview);
                System.out.println("about page: " + shadowOf(web).getLastLoadedUrl() + ", JavaScript "
                        + web.getSettings().getJavaScriptEnabled() + ", DOM storage " + web.getSettings().getDomStorageEnabled());
                // Robolectric's WebView only records the URL it is given and calls no
                // WebViewClient callback, unlike a device's WebView, which loads the page and then
                // calls onPageFinished. The callback is therefore made here by hand with the last
                // loaded URL.
                shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
                System.out.println("(the host's renderer finished the page)");
            }
            screen(tabs[tab], activity);
        }
        RecyclerView phones = activity.findViewById(R.id.rvContactNum);
        if (phones.getChildCount() > 0) {
            phones.getChildAt(0).performClick();
            printStarted(app, "tap on the first phone number");
        }

        View fab = activity.findViewById(R.id.fbContactUs);
        System.out.println("floating button at " + fab.getX() + "," + fab.getY());
        drag(fab, -120, -200);
        System.out.println("dragged; floating button at " + fab.getX() + "," + fab.getY());
        Host.tapCenterOf(fab, fab);
        Host.run(500);
        screen("booking numbers", activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.booking_no1).performClick();
            printStarted(app, "tap on the first booking number");
            dialog.dismiss();
        }

        Host.setOnline(false);
        Host.run(1000);
        screen("offline; rates feed clients: " + server.feedClients(), activity);
        Host.setOnline(true);
        Host.run(waitMillis);
        screen("back online; rates feed clients: " + server.feedClients(), activity);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        activity.onBackPressed();
        System.out.println("back on tab 3 -> tab " + pager.getCurrentItem());
        activity.onBackPressed();
        Host.run(100);
        System.out.println("back on tab 0 -> main screen finishing: " + activity.isFinishing());

        Activity again = Host.start(new Intent(app, MainActivity.class));
        Host.run(1000);
        System.out.println("main screen opened again; first-run hint shown: "
                + (Host.find(again.getWindow().getDecorView(), "TapTargetView") != null));

        if (Boolean.getBoolean("push")) {
            push(app, server);
        }
    }

    private void push(Application app, RatesServer server) throws Exception {
        List<Bundle> pushes = new ArrayList<>();
        pushes.add(message("title", "Gold", "body", "1~Gold crosses 72,500"));
        pushes.add(message("Ntype", "2", "body", "Silver&nbsp;alert"));
        pushes.add(message("title", "Trade", "newpatten", "1", "bit", "3", "body", "Trading window open"));
        pushes.add(message("gcm.n.e", "1", "gcm.n.body", "{\"title\":\"Market\",\"Ntype\":\"7\",\"body\":\"Market closes early today\"}"));
        for (Bundle push : pushes) {
            System.out.println("push delivered: " + push);
            Host.deliverPush(push);
            Host.run(1500);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        for (Notification notification : posted) {
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("notification on '" + notification.getChannelId() + "': " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> notification_type "
                    + tap.getStringExtra("notification_type"));
        }
        if (!posted.isEmpty()) {
            posted.get(0).contentIntent.send();
            Activity opened = Host.followStart(2000);
            System.out.println("tap on the first notification opened " + (opened == null ? "nothing"
                    : opened.getClass().getSimpleName() + " with notification_type " + opened.getIntent().getStringExtra("notification_type")));
        }
        Host.newToken("push-token-from-play-services");
        Host.run(waitMillis);
        SessionManager session = new SessionManager(app);
        System.out.println("new token: reg_id = " + session.getPreferences("reg_id", "") + ", is_token_set = "
                + session.getPreferences("is_token_set", false));
        System.out.println("rates server registrations: " + server.registrations);
    }

    /** The market moves: a price in the stand-in's data changes. */
    private static void market(Path data, String what, String... fromsAndTos) throws IOException {
        String rates = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        for (int i = 0; i < fromsAndTos.length; i += 2) {
            rates = rates.replace(fromsAndTos[i], fromsAndTos[i + 1]);
        }
        Files.write(data, rates.getBytes(StandardCharsets.UTF_8));
        System.out.println("market: " + what);
    }

    private void waitForText(Activity activity, String text) {
        for (long waited = 0; waited < waitMillis && !hasText(activity.getWindow().getDecorView(), text); waited += 100) {
            Host.run(100);
        }
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bundle message(String... keysAndValues) {
        Bundle message = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message;
    }

    private static void tapTab(Activity activity, int position) {
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position).performClick();
    }


    private static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        Host.touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            Host.touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5);
        }
        Host.touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        Host.run(100);
    }


    private static void printStarted(Application app, String what) {
        Host.run(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println(what + " -> " + (started == null ? "nothing started" : started.getAction() + " " + started.getData()));
    }

    /** Prints what the screen shows and saves it, with a dialog over it, as PNGs. */
    private void screen(String name, Activity activity) throws IOException {
        System.out.println();
        System.out.println("=== " + name + " ===");
        // Drawing first, as a device's renderer does each frame, lets a tab's page scroll in.
        View root = activity.getWindow().getDecorView();
        String file = name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "");
        save(root, file);
        print(root, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), file + "-dialog");
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        // Off-screen tab pages are left out; Robolectric gives the WebView no size.
        if (!view.isShown() || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (name.equals("TapTargetView")) {
            System.out.println(indent + "  (first-run hint over the floating button: Tap here for Booking numbers.)");
        } else if (view instanceof WebView) {
            System.out.println(indent + "  (web page " + shadowOf((WebView) view).getLastLoadedUrl() + ")");
        } else if (view instanceof ProgressBar) {
            System.out.println(indent + "  (loading spinner)");
        } else if (view.getParent() instanceof RecyclerView) {
            System.out.println(indent + "  row: " + rowText(view));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
            System.out.println(indent + "  " + id + ((TextView) view).getText() + flash((TextView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String rowText(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + flash((TextView) view) + " | ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Names the flash a price shows: red_bg or green_bg behind it. */
    private static String flash(TextView view) {
        Drawable background = view.getBackground();
        if (!(background instanceof BitmapDrawable)) {
            return "";
        }
        int pixel = ((BitmapDrawable) background).getBitmap().getPixel(0, 0);
        return pixel == ContextCompat.getColor(view.getContext(), R.color.red) ? " (red)"
                : pixel == ContextCompat.getColor(view.getContext(), R.color.green) ? " (green)" : "";
    }


    private static void save(View view, String file) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(SCREENS.resolve(file + ".png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
