/*
 * Robolectric tests that drive MainActivity against the test server's data and check the about
 * page, contact lists, marquee, booking-number dialog, connectivity banner, first-run hint and
 * back navigation. Most of the tests start from the launcher through openMain. Some of them then
 * edit the server data with editData and move the pager to another page, and expect the screen to
 * reflect the new data after time is run on.
 */
package com.quaronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaronia.activity.MainActivity;
import com.quaronia.stub.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About, contact, marquee, booking numbers, connectivity, first-run hint, back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestCase {

    /** From the launcher, so that the version check has saved the feed's URL. */
    private MainActivity openMain() {
        // Starting from the launcher runs the version check first. followStart then hands back the
        // activity that the launcher went on to start.
        Host.launch();
        MainActivity main = (MainActivity) Host.followStart(10000);
        Host.run(1000);
        return main;
    }



    @Test
    public void aboutPageLoadsWithJavaScriptAndHidesSpinnerWhenFinished() {
        MainActivity main = openMain();
        // Fragment index 2 holds the about page and index 3 the contact page.
        View about = main.getSupportFragmentManager().getFragments().get(2).getView();
        WebView web = about.findViewById(R.id.webview);
        assertEquals(Constant.ABOUT_US_WEBVIEW_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
        assertEquals(View.VISIBLE, about.findViewById(R.id.loading).getVisibility());

        // Calls the client's callback directly to act as the end of the page load, which should
        // hide the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, Constant.ABOUT_US_WEBVIEW_URL);
        assertEquals(View.GONE, about.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void offlineMainScreenLoadsNoAboutPageAndSaysSo() {
        Host.setOnline(false);
        // Starts the main screen directly while offline, so no URL should be loaded and a toast
        // should say so.
        MainActivity main = (MainActivity) Host.start(new Intent(app, MainActivity.class));
        WebView web = main.findViewById(R.id.webview);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactListsFollowServerDataAndPhoneTapDials() {
        MainActivity main = openMain();
        View contact = main.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.llAddressView2).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.llFax2).getVisibility());
        RecyclerView phones = contact.findViewById(R.id.rvContactNum);
        // The server data has two contact numbers. Tapping the second one should dial it with the
        // spaces taken out.
        assertEquals(2, phones.getAdapter().getItemCount());
        TextView email = ((RecyclerView) contact.findViewById(R.id.rvEmail)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContactDetail);
        // Exactly one URLSpan means the e-mail text has been turned into a single link.
        assertEquals(1, ((Spanned) email.getText()).getSpans(0, email.length(), URLSpan.class).length);

        phones.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+912240002000", dial.getDataString());
    }

    @Test
    public void marqueeScrollsServerTextAndBookingNumbersAreSaved() throws Exception {
        MainActivity main = openMain();
        TextView marquee = main.findViewById(R.id.tvMarquee);
        assertEquals("Welcome to Quaronia Bullion - rates are indicative and subject to change", marquee.getText().toString());
        assertEquals(View.VISIBLE, marquee.getVisibility());
        int before = marquee.getScrollX();
        Host.run(500);
        marquee.computeScroll();
        // After 500 ms and a computeScroll, ScrollTextView should have moved the text, so scrollX
        // differs from its starting value.
        assertNotEquals(before, marquee.getScrollX());
        assertEquals("+91 98200 00002", session.getPreferences("goldBookingNoTwo", ""));

        // Empties the server's marquee text. Changing the page and running on should then hide the
        // marquee.
        editData("\"Marque\": \"Welcome to Quaronia Bullion - rates are indicative and subject to change\"", "\"Marque\": \"\"");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(1000);
        assertEquals(View.GONE, marquee.getVisibility());
    }

    @Test
    public void floatingButtonDragsAndTapOpensBookingNumbersThatDial() throws Exception {
        MainActivity main = openMain();
        View button = main.findViewById(R.id.fbContactUs);
        float startX = button.getX();
        Host.touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        Host.touch(button, MotionEvent.ACTION_MOVE, -80, -180);
        Host.touch(button, MotionEvent.ACTION_UP, -80, -180);
        Host.run(100);
        // The down at (20,20) and the move and up at (-80,-180) shift x by -100, so the button
        // should end at startX - 100. A move that large is no click, so no dialog opens.
        assertEquals(startX - 100, button.getX(), 0.5);
        assertNull(ShadowDialog.getLatestDialog());

        Host.touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        // This touch moves only 2 px and 1 px, under the 10 px tolerance, so it counts as a click
        // and opens the booking-number dialog.
        Host.touch(button, MotionEvent.ACTION_UP, 22, 21);
        Host.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView second = dialog.findViewById(R.id.booking_no2);
        assertEquals("+91 98200 00002", second.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvNoBookingNumberAvailable).getVisibility());
        second.performClick();
        assertEquals("tel:+919820000002", shadowOf(app).getNextStartedActivity().getDataString());
        dialog.dismiss();

        // Removes both booking numbers from the server data, so the dialog should show its "no
        // booking number" text and hide the first number.
        editData("\"+91 98200 00001\",\n      \"+91 98200 00002\"", "");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.run(1000);
        button.performClick();
        Host.run(300);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoBookingNumberAvailable).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.booking_no1).getVisibility());
    }

    @Test
    public void connectivityLossShowsBannerClosesSocketAndReturnReconnects() {
        MainActivity main = openMain();
        Host.setOnline(true);
        Host.run(1500);
        // One socket client is expected at the feed while online. Going offline should show the
        // banner and drop the client, and coming back should reconnect it.
        assertEquals(1, server.feedClients());
        RecyclerView rates = main.findViewById(R.id.rvMainSymbol);
        assertEquals(3, rates.getAdapter().getItemCount());

        Host.setOnline(false);
        Host.run(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNoInterNet).getVisibility());
        assertEquals(0, server.feedClients());

        Host.setOnline(true);
        Host.run(1500);
        assertEquals(View.GONE, main.findViewById(R.id.llNoInterNet).getVisibility());
        assertEquals(1, server.feedClients());
    }

    @Test
    public void firstRunHintShowsOnceUntilTapped() {
        MainActivity main = openMain();
        // The hint view is looked up by its class name in the decor view.
        View hint = Host.find(main.getWindow().getDecorView(), "TapTargetView");
        Host.tapCenterOf(main.findViewById(R.id.fbContactUs), hint);
        Host.run(1000);
        // Tapping the target should store IsHintScreenDisplay as false, so a second launch finds
        // no hint.
        assertFalse(session.getPreferences("IsHintScreenDisplay", true));

        MainActivity again = openMain();
        assertNull(Host.find(again.getWindow().getDecorView(), "TapTargetView"));
    }

    @Test
    public void backGoesToFirstTabThenLeaves() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // Back from tab 2 returns to tab 0 and keeps the activity open. Back on tab 0 finishes it.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
