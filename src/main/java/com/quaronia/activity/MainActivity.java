/*
 * Main screen: a pager of four fragment pages with icon-only tabs, a scrolling marquee, an offline
 * banner, and a floating button that opens a dialog of tap-to-call booking numbers. Contact
 * details come from a SOAP call run in an AsyncTask, are parsed with Gson and cached in
 * SessionManager preferences, and the marquee and the dialog read them back from there. Live data
 * arrives over a WebSocket, and text messages longer than 300 characters are rebroadcast unchanged
 * through LocalBroadcastManager as ACTION_SYMBOL_DATA. The socket is opened at once below Android
 * N, or when a FILTER_INTERNET local broadcast reports a connection. It is closed on a disconnect
 * report or in onDestroy. ButterKnife must bind the views in onCreate before any of this runs.
 */
package com.quaronia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.gson.Gson;
import com.quaronia.Constant;
import com.quaronia.R;
import com.quaronia.fragment.BullionAboutUsFragment;
import com.quaronia.fragment.BullionCoinsFragment;
import com.quaronia.fragment.BullionContactFragment;
import com.quaronia.fragment.BullionLiveRatesFragment;
import com.quaronia.model.ContactDetailsModel;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.NetworkChangeReceiver;
import com.quaronia.utils.ScrollTextView;
import com.quaronia.utils.Utils;
import com.quaronia.view.MovableFloatingActionButton;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.ksoap2.serialization.SoapObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    ViewPager viewPager;
    TabLayout tabLayout;
    ScrollTextView tvMarquee;
    LinearLayout llNoInterNet;
    MovableFloatingActionButton fbContactUs;
    /**
     * One icon per tab, indexed by tab position; the order must match the order in which
     * setupViewPager adds the fragments.
     */
    private int[] tabsIcon = {
            R.drawable.live_rates_selector,
            R.drawable.update_selector,
            R.drawable.bank_selector,
            R.drawable.contact_selector};
    private Context context;
    private SessionManager sessionManager;
    /**
     * Public and static, so it is shared by all instances and readable from elsewhere; it is true
     * only between onStart and onStop.
     */
    public static boolean activityIsActive = false;
    /**
     * Set only on Android N and above and null on older versions, which is why
     * unregisterNetworkChanges checks it.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * The single live-rate socket. getLiveRateDataFromSocket closes any previous client before
     * replacing it, and both onDestroy and the offline branch of internetConnectionReceiver close
     * it.
     */
    private WebSocketClient mainWebsocketClient;

    static {
        // Lets compat widgets load vector drawables from resources on older Android versions; this
        // runs once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullion_base_drawer);
        try {
            // Must run right after setContentView and before the calls below, because initUi,
            // upadteMarqueeData and showHintView all use the bound views.
            ButterKnife.bind(this);

            context = this;
            sessionManager = new SessionManager(context);
            // Starts the live-rate path: on N and above it waits for connectivity broadcasts, and
            // below N it opens the socket immediately.
            registerNetworkBroadcastForNougat();
            // This receiver toggles the offline banner and opens or closes the socket; it is
            // unregistered in onDestroy.
            LocalBroadcastManager.getInstance(context).registerReceiver(internetConnectionReceiver, new IntentFilter(Constant.FILTER_INTERNET));
            // Shows marquee text cached from an earlier run before fresh contact details arrive.
            upadteMarqueeData();
            initUi();

            // Every notification_type value, as well as no extra at all, opens the first page.
            if (getIntent().hasExtra("notification_type")) {
                if (getIntent().getStringExtra("notification_type").equals("1")) {
                    viewPager.setCurrentItem(0);
                } else if (getIntent().getStringExtra("notification_type").equals("3")) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(0);

                }
            } else {
                viewPager.setCurrentItem(0);
            }
            // The hint appears only while the IsHintScreenDisplay preference is still true.
            showHintView();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try block, so contact details are still fetched even if UI setup
        // above threw.
        if (Utils.isOnline(context)) {
            getContactDetails();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back on the first page leaves the activity; on any other page it returns to the
            // first page instead.
            if (viewPager.getCurrentItem() == 0) {
                super.onBackPressed();
            } else {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUi() {
        try {
            // The adapter must be set before setupWithViewPager so the tab layout creates one tab
            // per page, which setupTabIcons then decorates.
            setupViewPager();
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
            try {
                // A limit of four keeps every one of the four pages created and attached while the
                // user swipes.
                viewPager.setOffscreenPageLimit(4);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page change refetches contact details, so the marquee and booking
                    // numbers stay current while the user navigates.
                    if (Utils.isOnline(context)) {
                        getContactDetails();
                    }

                    // For a FragmentPagerAdapter, instantiateItem returns the fragment already
                    // added for this position, so the cast reaches the live page; each cast
                    // depends on the page order set in setupViewPager.
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);

                    // The selected page is refreshed each time it is selected; positions 0 to 3
                    // follow the order in which the fragments were added.
                    if (position == 0) {

                        ((BullionLiveRatesFragment) fragment).refreshData();
                    } else if (position == 1) {

                        ((BullionCoinsFragment) fragment).refreshData();
                    } else if (position == 2) {

                        ((BullionAboutUsFragment) fragment).refreshData();
                    } else if (position == 3) {

                        ((BullionContactFragment) fragment).refreshData();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTabIcons() {
        try {
            // Each tab gets its own inflated view holding only an icon. The four blocks assume
            // exactly four tabs: if a tab is missing, getTabAt returns null, the exception is
            // caught below, and the remaining tabs get no icon.
            View rowView = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ImageView ivTab = rowView.findViewById(R.id.ivTab);
            ivTab.setImageResource(tabsIcon[0]);
            tabLayout.getTabAt(0).setCustomView(rowView);

            rowView = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ivTab = rowView.findViewById(R.id.ivTab);
            ivTab.setImageResource(tabsIcon[1]);
            tabLayout.getTabAt(1).setCustomView(rowView);

            rowView = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ivTab = rowView.findViewById(R.id.ivTab);
            ivTab.setImageResource(tabsIcon[2]);
            tabLayout.getTabAt(2).setCustomView(rowView);

            rowView = LayoutInflater.from(context).inflate(R.layout.rowview_main_tablayout, null);
            ivTab = rowView.findViewById(R.id.ivTab);
            ivTab.setImageResource(tabsIcon[3]);
            tabLayout.getTabAt(3).setCustomView(rowView);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the view binding when the floating contact button is tapped.
     */
    void clickONContactUsButton() {
        openBookingNumberDialog();
    }

    private void setupViewPager() {
        try {
            // Fragments are created here in tab order; onPageSelected, internetConnectionReceiver
            // and tabsIcon all rely on positions 0 to 3 as set here.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new BullionLiveRatesFragment());
            adapter.addFragment(new BullionCoinsFragment());
            adapter.addFragment(new BullionAboutUsFragment());
            adapter.addFragment(new BullionContactFragment());

            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves a fixed list of fragments built up front, so getItem returns the same instance on
     * each call and getCount equals the number added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null title means the tab layout shows no text, so the custom icon views are the
            // only tab content.
            return null;
        }
    }

    private void getContactDetails() {
        try {
            // Fetches booking contact details from the SOAP service on a worker thread, then
            // applies them to preferences and the marquee on the main thread.
            AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(Void... voids) {
                    SoapObject soapObject = null;
                    // Stays empty if the call throws, and onPostExecute treats an empty string as
                    // nothing to apply.
                    String strResponse = "";
                    soapObject = new SoapObject(Constant.ACTION_URL, Constant.API_GET_BOOKING_CONTACT_DETAIL_MOBILE);

                    Log.e(TAG, soapObject.toString());

                    try {
                        // This is a blocking network call; on the main thread Android would throw
                        // NetworkOnMainThreadException, so it runs in doInBackground.
                        strResponse = Utils.loadServiceForBullion(soapObject, Constant.API_GET_BOOKING_CONTACT_DETAIL_MOBILE);


                        Log.e(TAG, "Contact Details: " + strResponse);

                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                        ex.printStackTrace();
                    }

                    return strResponse;

                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    // The response must be JSON matching ContactDetailsModel. A malformed string
                    // makes Gson throw before anything is stored, so the earlier preferences stay
                    // as they were.
                    if (s != null) {
                        try {
                            if (!s.isEmpty()) {
                                ContactDetailsModel contactDetailsModel = new Gson().fromJson(s, ContactDetailsModel.class);
                                // The marquee text is stored first, because upadteMarqueeData
                                // reads it back from preferences.
                                sessionManager.setPreference("marquee", contactDetailsModel.getMarque());
                                sessionManager.setPreference("key_whatsapp_number", contactDetailsModel.getWhatsapp());

                                upadteMarqueeData();

                                // Saves up to two booking numbers, and a missing entry is stored
                                // as an empty string, which clears any older value. For example, a
                                // list holding one number sets goldBookingNoOne to that number and
                                // goldBookingNoTwo to empty.
                                if (contactDetailsModel.getBookingDetails() != null) {
                                    sessionManager.setPreference("goldBookingNoOne",
                                            contactDetailsModel.getBookingDetails().size() > 0 ? contactDetailsModel.getBookingDetails().get(0) : "");
                                    sessionManager.setPreference("goldBookingNoTwo",
                                            contactDetailsModel.getBookingDetails().size() > 1 ? contactDetailsModel.getBookingDetails().get(1) : "");

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            };
            // Each call creates and runs a fresh task, so the stored values reflect whichever
            // response was applied last.
            asyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void upadteMarqueeData() {
        try {
            // The text is reset and scrolling restarted only when the stored marquee differs,
            // ignoring case, from what is shown, so repeated refreshes do not restart the scroll.
            if (!tvMarquee.getText().toString().equalsIgnoreCase(sessionManager.getPreferences("marquee", ""))) {
                tvMarquee.setText(sessionManager.getPreferences("marquee", ""));
                tvMarquee.startScroll();
            }
            // Hidden when the stored marquee is empty, which it is by default until contact
            // details have been saved.
            tvMarquee.setVisibility(Utils.isDataEmpty(sessionManager.getPreferences("marquee", "")) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            activityIsActive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            activityIsActive = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNetworkBroadcastForNougat() {
        try {
            // On N and above, CONNECTIVITY_ACTION reaches only receivers registered at runtime, so
            // the receiver is registered here. On this path the socket is opened later, from
            // internetConnectionReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkChangeReceiver = new NetworkChangeReceiver();
                registerReceiver(networkChangeReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } else {
                // Below N the socket is opened immediately; getLiveRateDataFromSocket itself skips
                // connect when offline.
                getLiveRateDataFromSocket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterNetworkChanges() {
        try {
            if (networkChangeReceiver != null)
                unregisterReceiver(networkChangeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterNetworkChanges();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(internetConnectionReceiver);


            // Closing the socket stops its messages from being broadcast after the activity is
            // gone.
            if (mainWebsocketClient != null) {
                if (!mainWebsocketClient.isClosed()) {
                    mainWebsocketClient.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Tries the close again in case an earlier step, such as unregistering a receiver,
            // threw before the socket was reached.
            try {
                if (mainWebsocketClient != null) {
                    if (!mainWebsocketClient.isClosed()) {
                        mainWebsocketClient.close();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private BroadcastReceiver internetConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // A missing ACTION extra counts as disconnected.
                boolean isConnected = intent.getBooleanExtra("ACTION", false);
                // Pages 2 and 3 are refreshed on reconnect; the casts rely on the fragment order
                // set in setupViewPager.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());

                if (isConnected) {
                    llNoInterNet.setVisibility(View.GONE);
                    // On reconnect, any existing socket is closed and replaced by a new one.
                    getLiveRateDataFromSocket();
                    if (viewPager.getCurrentItem() == 2) {
                        ((BullionAboutUsFragment) fragment).refreshData();
                    } else if (viewPager.getCurrentItem() == 3) {
                        ((BullionContactFragment) fragment).refreshData();
                    }
                } else {
                    llNoInterNet.setVisibility(View.VISIBLE);
                    // Only an open socket is closed; one that is still connecting or already
                    // closed is left as it is.
                    if (mainWebsocketClient != null)
                        if (mainWebsocketClient.isOpen()) {
                            mainWebsocketClient.close();
                        }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("NewApi")
    private void showHintView() {
        try {
            // The preference defaults to true, so the hint shows until the sequence finishes once;
            // cancelable(false) stops a tap outside the target from dismissing it.
            if (sessionManager.getPreferences("IsHintScreenDisplay", true)) {

                new TapTargetSequence(this)
                        .targets(
                                TapTarget.forView(fbContactUs, "Tap here for Booking numbers.", "")
                                        .outerCircleColor(R.color.semi_transparent)
                                        .targetCircleColor(R.color.white)
                                        .descriptionTextColor(R.color.white)
                                        .titleTextColor(R.color.white)
                                        .tintTarget(false)
                                        .cancelable(false)
                        )
                        .listener(new TapTargetSequence.Listener() {
                            @Override
                            public void onSequenceFinish() {
                                // Only finishing the sequence stores the flag; onSequenceCanceled
                                // leaves it true, so a cancelled hint shows again on the next
                                // launch.
                                sessionManager.setPreference("IsHintScreenDisplay", false);
                            }

                            @Override
                            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                            }

                            @Override
                            public void onSequenceCanceled(TapTarget lastTarget) {

                            }
                        })
                        .start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLiveRateDataFromSocket() {

        try {

            // A URL saved under key_websocket_url overrides the built-in default, and the same
            // string is sent as the Origin header.
            URI objUrl = new URI(sessionManager.getPreferences("key_websocket_url", Constant.SOCKET_CONNECTION_URL_FOR_LIVE_RATE));
            Map<String, String> headers = new HashMap<>();
            headers.put("Origin", sessionManager.getPreferences("key_websocket_url", Constant.SOCKET_CONNECTION_URL_FOR_LIVE_RATE));
            // Connect timeout passed to the client, in milliseconds: 5000 is five seconds.
            int TIMEOUT = 5000;

            // A WebSocketClient can be connected only once, so each call builds a fresh client and
            // closes the old one first.
            if (mainWebsocketClient != null) {
                mainWebsocketClient.close();
            }
            mainWebsocketClient = new WebSocketClient(objUrl, new Draft_6455(), headers, TIMEOUT) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    Log.e("testKP", "Connection Open:");
                }

                @Override
                public void onMessage(String responseString) {

                    try {

                        // shorter messages carry no rate data and are ignored
                        if (responseString != null) {
                            if (!responseString.isEmpty()) {
                                if (responseString.length() > 300) {

                                    // The raw text goes out unparsed; it is up to the receivers of
                                    // ACTION_SYMBOL_DATA to parse it.
                                    Intent intentForMsgData = new Intent("ACTION_SYMBOL_DATA");
                                    intentForMsgData.putExtra("symbolData", responseString);
                                    // onMessage runs on the socket's own thread, while
                                    // LocalBroadcastManager delivers to receivers on the main
                                    // thread, so those receivers can update views.
                                    LocalBroadcastManager
                                            .getInstance(context)
                                            .sendBroadcast(intentForMsgData);

                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("testKP", e.toString());
                    }

                }

                @Override
                public void onError(Exception ex) {
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.e("testKP", "onClose: " + code);
                }
            };

            // When offline, the client is built but not connected; a later reconnect broadcast
            // builds and connects a new one.
            if (Utils.isOnline(context)) {
                mainWebsocketClient.connect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openBookingNumberDialog() {
        try {
            // Each tap builds a fresh dialog with no title and a transparent background, filled
            // from numbers that getContactDetails cached in preferences.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_booking_number);
            dialog.getWindow().setWindowAnimations(R.style.PauseDialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            final AppCompatTextView booking_no1, booking_no2;
            final AppCompatTextView tvHeaderGold;
            AppCompatTextView tvNoBookingNumber;


            booking_no1 = dialog.findViewById(R.id.booking_no1);
            booking_no2 = dialog.findViewById(R.id.booking_no2);
            tvHeaderGold = dialog.findViewById(R.id.tvHeadreGold);
            tvNoBookingNumber = dialog.findViewById(R.id.tvNoBookingNumberAvailable);

            booking_no1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Strips everything except digits and plus signs before dialing; for example
                    // "+1 (555) 010-9999" becomes "+15550109999".
                    Utils.call(context, booking_no1.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            booking_no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, booking_no2.getText().toString().replaceAll("[^0-9+]", ""));
                }
            });

            String goldBookingNoOne = sessionManager.getPreferences("goldBookingNoOne", "");
            String goldBookingNoTwo = sessionManager.getPreferences("goldBookingNoTwo", "");
            String silverBookingNoOne = sessionManager.getPreferences("silverBookingNoOne", "");
            String silverBookingNoTwo = sessionManager.getPreferences("silverBookingNoTwo", "");

            // The no-numbers message shows only when both gold numbers and silverBookingNoOne are
            // all empty.
            if (Utils.isDataEmpty(goldBookingNoOne) && Utils.isDataEmpty(goldBookingNoTwo) && Utils.isDataEmpty(silverBookingNoOne)) {
                tvNoBookingNumber.setVisibility(View.VISIBLE);
            } else {
                tvNoBookingNumber.setVisibility(View.GONE);
            }

            // Each number row is hidden when its value is empty, so a single stored number shows
            // only one row.
            booking_no1.setVisibility(Utils.isDataEmpty(goldBookingNoOne) ? View.GONE : View.VISIBLE);
            booking_no1.setText(goldBookingNoOne);

            booking_no2.setVisibility(Utils.isDataEmpty(goldBookingNoTwo) ? View.GONE : View.VISIBLE);
            booking_no2.setText(goldBookingNoTwo);

            // ORs the underline flag into the existing paint flags, so the other flags are kept.
            tvHeaderGold.setPaintFlags(tvHeaderGold.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            if (Utils.isDataEmpty(goldBookingNoOne) && Utils.isDataEmpty(goldBookingNoTwo)) {
                tvHeaderGold.setVisibility(View.GONE);
            } else {
                tvHeaderGold.setVisibility(View.VISIBLE);
            }

            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refreshes the cached numbers after the dialog opens, so the next opening shows the
        // latest ones; the dialog already on screen is not updated.
        if (Utils.isOnline(context)) {
            getContactDetails();
        }
    }

}
