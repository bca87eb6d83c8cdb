/*
 * Robolectric tests of the app's start. Each test launches the launcher activity and lets
 * Host.followStart run the main looper until the app asks for its next activity. They check three
 * paths: a matching version opens the four-tab main screen and saves the feed URL; a higher server
 * version shows the update prompt and sends the user to the Play Store; with no network an alert
 * offers Retry until the network is back.
 */
package com.quaronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quaronia.activity.MainActivity;
import com.quaronia.activity.SplashScreenActivity;
import com.quaronia.stub.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start and version check, the update prompt, the offline alert and Retry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestCase {

    @Test
    public void launcherChecksVersionSavesSocketUrlAndOpensMainScreen() {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashScreenActivity);

        Activity main = Host.followStart(10000);

        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(server.webSocketUrl(), session.getPreferences("key_websocket_url", ""));
    }

    @Test
    public void newerServerVersionAsksForUpdateInsteadOfMainScreen() throws Exception {
        // Raises the VersionAndroid the server reports from 107 to 108. The replace only takes
        // effect if rates.json holds this exact text, spacing included, so a change to that file's
        // format breaks this test.
        editData("\"VersionAndroid\": \"107\"", "\"VersionAndroid\": \"108\"");
        Activity splash = Host.launch();

        // No activity may be requested within 5 seconds, because the prompt replaces the move to
        // the main screen.
        assertNull(Host.followStart(5000));

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.update_message), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.quaronia", store.getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineStartShowsAlertAndRetryChecksVersionOnceOnline() {
        Host.setOnline(false);
        Host.launch();
        Host.run(1000);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Turn on internet and tap on Retry", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(500);
        // Retry while still offline must show a new alert, not leave the old one up, and must not
        // start any activity.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != alert && again.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the network is back, a Retry tap on the second alert checks the version again and
        // leads on to the main screen.
        Host.setOnline(true);
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.followStart(10000) instanceof MainActivity);
    }
}
