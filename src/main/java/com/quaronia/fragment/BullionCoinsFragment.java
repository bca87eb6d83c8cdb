/*
 * Shows live gold and silver coin rates in two vertical lists fed by local broadcasts.
 * onCreateView binds the views, creates both adapters with empty lists and registers
 * symbolDataReceiver for "ACTION_SYMBOL_DATA", and onDestroyView unregisters it. Each broadcast
 * with a non-empty symbolData string is parsed off the main thread into a LiverateProductModel.
 * Its display flag, message and header titles are saved in the session preferences, and its coins
 * are split by base into gold and silver lists. The UI thread then hands both lists to their
 * adapters. It chooses which sections or the not-available message to show by reading those
 * preferences back.
 */
package com.quaronia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quaronia.R;
import com.quaronia.adapter.CoinSymbolAdapter;
import com.quaronia.model.LiverateProductModel;
import com.quaronia.session_manager.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class BullionCoinsFragment extends Fragment {
    private final String TAG = BullionCoinsFragment.class.getSimpleName();

    private Context context;
    private Unbinder unbinder;
    private SessionManager sessionManager;

    @BindView(R.id.rvCoinList)
    RecyclerView rvCoinList;
    @BindView(R.id.rvSilverCoinList)
    RecyclerView rvSilverCoinList;
    @BindView(R.id.tvCoinSymbolNameTitle)
    TextView tvCoinSymbolNameTitle;
    @BindView(R.id.tvSilverCoinSymbolNameTitle)
    TextView tvSilverCoinSymbolNameTitle;
    @BindView(R.id.tvLiveRatesNotAvailableCoin)
    TextView tvLiveRatesNotAvailableCoin;
    @BindView(R.id.llCoinview)
    LinearLayout llCoinview;
    @BindView(R.id.llSilverCoinview)
    LinearLayout llSilverCoinview;


    ArrayList<LiverateProductModel.CoinBean> coinSymbolList, silverCoinList;
    /**
     * Created once in setAdapter with empty lists, and each accepted broadcast replaces their
     * contents through refreshData instead of building new adapters.
     */
    private CoinSymbolAdapter coinSymbolAdapter, silverCoinAdapter;


    public BullionCoinsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bullion_coins, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before the receiver is registered, because the background parsing writes
        // preferences through it as soon as a broadcast arrives.
        sessionManager = new SessionManager(context);

        setAdapter();
        // Registered here and unregistered in onDestroyView, so broadcasts are handled only while
        // the view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(symbolDataReceiver,
                new IntentFilter("ACTION_SYMBOL_DATA"));

        return view;
    }

    private void setAdapter() {
        try {


            // Both lists start empty, and their adapters are kept in fields so updateLiveRateData
            // can refill them later.
            rvCoinList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            coinSymbolAdapter = new CoinSymbolAdapter(new ArrayList<LiverateProductModel.CoinBean>(), context);
            rvCoinList.setAdapter(coinSymbolAdapter);


            rvSilverCoinList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            silverCoinAdapter = new CoinSymbolAdapter(new ArrayList<LiverateProductModel.CoinBean>(), context);
            rvSilverCoinList.setAdapter(silverCoinAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid layout manager that logs an IndexOutOfBoundsException thrown during a layout pass and
     * swallows it, so it does not propagate out of onLayoutChildren.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {
        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void refreshData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
            // Unregistering is repeated in the catch so the receiver is still removed when unbind
            // throws.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(symbolDataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(symbolDataReceiver);
        }
    }


    BroadcastReceiver symbolDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Broadcasts without symbolData, or with an empty string, are ignored.
            if (intent.hasExtra("symbolData")) {
                if (intent.getStringExtra("symbolData").length() > 0)
                    updateLiveRateData(intent.getStringExtra("symbolData"));
            }
        }
    };

    /**
     * Parsing runs on a thread started from another background thread, so Gson and the preference
     * writes stay off the main thread, and only the view updates are posted back through
     * runOnUiThread.
     */
    private void updateLiveRateData(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response != null) {

                                    Gson gson = new Gson();
                                    LiverateProductModel liverateProductModel = gson.fromJson(response, LiverateProductModel.class);


                                    // Stored as lower-case "true" or "false"; the UI step compares
                                    // it ignoring case and treats a missing value as "true".
                                    sessionManager.setPreference("isLiveRatesDisplayCoin", String.valueOf(liverateProductModel.getDataCoin().isDisplayRate()).toLowerCase());
                                    // A null message leaves any earlier saved message in place.
                                    if (liverateProductModel.getDataCoin().getDisplayRateMessage() != null) {
                                        sessionManager.setPreference("liveRatesMessageCoin", liverateProductModel.getDataCoin().getDisplayRateMessage());
                                    }

                                    // Header details are "~"-separated; entries 2 and 3 hold the gold and silver coin titles
                                    if (liverateProductModel.getDataCoin().getProductHeaderDetails() != null) {
                                        String[] metalHeaderDetail = liverateProductModel.getDataCoin().getProductHeaderDetails().split("~");
                                        // At least four parts are needed. For example, "a~b~Gold
                                        // Coins~Silver Coins\r\n" gives the titles "Gold Coins"
                                        // and "Silver Coins" once the line break is removed. With
                                        // three or fewer parts, the saved titles stay as they
                                        // were.
                                        if (metalHeaderDetail.length > 3) {
                                            sessionManager.setPreference("key_gold_coin_value_title", metalHeaderDetail[2]);
                                            sessionManager.setPreference("key_silver_coin_value_title", metalHeaderDetail[3].replace("\r\n", ""));
                                        }
                                    }

                                    // Lists are rebuilt only when the reported count equals the
                                    // number of coins received, for example count "5" with 5
                                    // coins. A mismatch or an empty list drops this broadcast, so
                                    // the screen keeps its previous rates.
                                    if (liverateProductModel.getDataCoin().getCount().equalsIgnoreCase(String.valueOf(liverateProductModel.getCoin().size())) && liverateProductModel.getCoin() != null && !liverateProductModel.getCoin().isEmpty()) {
                                        final ArrayList<LiverateProductModel.CoinBean> coinSymbolList = new ArrayList<>();
                                        final ArrayList<LiverateProductModel.CoinBean> silverCoinList = new ArrayList<>();

                                        // Coins whose base is neither Gold nor Silver, ignoring
                                        // case, go into neither list.
                                        for (LiverateProductModel.CoinBean coinBean : liverateProductModel.getCoin()) {
                                            if (coinBean.getCoinBase().equalsIgnoreCase("Gold"))
                                                coinSymbolList.add(coinBean);
                                            else if (coinBean.getCoinBase().equalsIgnoreCase("Silver"))
                                                silverCoinList.add(coinBean);
                                        }

                                        // requireNonNull throws when the fragment is no longer
                                        // attached; the enclosing catch prints it and this update
                                        // is dropped.
                                        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Null entries are removed before the adapters
                                                    // receive the lists.
                                                    coinSymbolList.removeAll(Collections.singleton(null));
                                                    coinSymbolAdapter.refreshData(coinSymbolList);

                                                    silverCoinList.removeAll(Collections.singleton(null));
                                                    silverCoinAdapter.refreshData(silverCoinList);

                                                    // Titles are read back from preferences, so a
                                                    // broadcast without usable header details shows the
                                                    // last saved titles, or empty text if none were
                                                    // saved.
                                                    tvCoinSymbolNameTitle.setText(sessionManager.getPreferences("key_gold_coin_value_title", ""));
                                                    tvSilverCoinSymbolNameTitle.setText(sessionManager.getPreferences("key_silver_coin_value_title", ""));


                                                    // When display is on, each section shows only if it
                                                    // has coins, and the message appears only when both
                                                    // are empty. When display is off, both sections hide
                                                    // and the message shows whatever the data holds.
                                                    if (sessionManager.getPreferences("isLiveRatesDisplayCoin", "true").equalsIgnoreCase("true")) {
                                                        llCoinview.setVisibility(coinSymbolList.size() > 0 ? View.VISIBLE : View.GONE);
                                                        llSilverCoinview.setVisibility(silverCoinList.size() > 0 ? View.VISIBLE : View.GONE);

                                                        if (coinSymbolList.size() == 0 && silverCoinList.size() == 0) {
                                                            tvLiveRatesNotAvailableCoin.setVisibility(View.VISIBLE);
                                                            // Uses the built-in text when no message has ever
                                                            // been saved.
                                                            tvLiveRatesNotAvailableCoin.setText(sessionManager.getPreferences("liveRatesMessageCoin", "Live Rates Currently Not Available."));
                                                        } else {
                                                            tvLiveRatesNotAvailableCoin.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        llCoinview.setVisibility(View.GONE);
                                                        llSilverCoinview.setVisibility(View.GONE);

                                                        tvLiveRatesNotAvailableCoin.setVisibility(View.VISIBLE);
                                                        tvLiveRatesNotAvailableCoin.setText(sessionManager.getPreferences("liveRatesMessageCoin", "Live Rates Currently Not Available."));
                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Failures while parsing or reading model fields end this update
                                // with only a printed trace, leaving the screen unchanged.
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("eeeeee", e.toString());
                }
            }
        });
        thread.start();
    }


}
