/*
 * Shows live bullion rates in three lists, fed by local broadcasts that carry JSON. onCreateView
 * binds the views, gives each RecyclerView an adapter with an empty list, and registers a receiver
 * for "ACTION_SYMBOL_DATA". Each non-empty "symbolData" extra is parsed with Gson on a background
 * thread. That thread stores header labels and flags through SessionManager and sorts the entries
 * by product type. The results are applied on the UI thread: the adapters are refreshed, headers
 * are read back from the stored preferences, sections are shown or hidden and the spinner is
 * hidden. onDestroyView unbinds the views and unregisters the receiver, so the receiver lives only
 * as long as the view.
 */
package com.quaronia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quaronia.R;
import com.quaronia.adapter.ComexSymbolAdapter;
import com.quaronia.adapter.FutureAdapter;
import com.quaronia.adapter.MainSymbolAdapter;
import com.quaronia.model.LiverateProductModel;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Objects;

public class BullionLiveRatesFragment extends Fragment {
    private final String TAG = BullionLiveRatesFragment.class.getSimpleName();
    RecyclerView rvMainSymbol, rvFutureSymbol, rvCommexSymbol;
    TextView tvSymbolHeader, tvBuyHeader, tvSellHeader, tvPremiumHeader, tvLiveRatesNotAvailable;
    private MainSymbolAdapter mainSymbolAdapter;
    private ComexSymbolAdapter comexAdapter;
    private FutureAdapter futureAdapter;
    LinearLayout llLiveRates, llMainSymbolView, llfuturerate, llComexSymbolView;
    private Context context;
    AVLoadingIndicatorView loading;
    private Handler timehandler;
    private Runnable timeRunnble;
    private SessionManager sessionManager;
    private Unbinder unbinder;
    /**
     * Field copies of the three lists. After each update only comexSymbolList is replaced, because
     * onSpanSizeLookup reads its size; the main and future fields stay the empty lists created in
     * setAdapter.
     */
    ArrayList<LiverateProductModel.GeneralPremiumBean> mainProductList, comexSymbolList, futureSymbolList;

    public BullionLiveRatesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because SessionManager, the adapters and LocalBroadcastManager all need a Context,
        // both when the view is created and when it is destroyed.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bullion_live_rates, container, false);
        unbinder = ButterKnife.bind(this, view);
        sessionManager = new SessionManager(context);
        // The spinner stays up until the first broadcast that passes the count check in
        // updateLiveRateData hides it.
        loading.setVisibility(View.VISIBLE);
        setAdapter();
        // Registration is paired with the unregister in onDestroyView, so broadcasts are received
        // only while a view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(symbolDataReceiver, new IntentFilter("ACTION_SYMBOL_DATA"));
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since the RecyclerView fields are null before that. Each
     * list gets a CustomLinearLayoutManager and an adapter that starts with its own empty list.
     */
    private void setAdapter() {
        mainProductList = new ArrayList<>();
        comexSymbolList = new ArrayList<>();
        futureSymbolList = new ArrayList<>();

        rvMainSymbol.setLayoutManager(new CustomLinearLayoutManager(context));
        mainSymbolAdapter = new MainSymbolAdapter(new ArrayList<LiverateProductModel.GeneralPremiumBean>(), context);
        rvMainSymbol.setAdapter(mainSymbolAdapter);

        rvCommexSymbol.setLayoutManager(new CustomLinearLayoutManager(context));
        comexAdapter = new ComexSymbolAdapter(new ArrayList<LiverateProductModel.GeneralPremiumBean>(), context);
        rvCommexSymbol.setAdapter(comexAdapter);

        futureAdapter = new FutureAdapter(new ArrayList<LiverateProductModel.GeneralPremiumBean>(), context);
        rvFutureSymbol.setLayoutManager(new CustomLinearLayoutManager(context));
        rvFutureSymbol.setAdapter(futureAdapter);
    }

    public void refreshData() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared; the catch then
        // still unregisters the receiver, so it is not left registered.
        try {
            unbinder.unbind();
            if (timehandler != null && timeRunnble != null) {
                timehandler.removeCallbacks(timeRunnble);
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(symbolDataReceiver);

        } catch (Exception e) {
            e.printStackTrace();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(symbolDataReceiver);
        }
    }

    /**
     * Parsing runs on a new thread for every broadcast. It fills three new lists of its own, which
     * are then passed to the adapters on the UI thread.
     */
    private void updateLiveRateData(final String response) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response != null) {
                        // Malformed JSON or a null getData() throws here and is caught at the end
                        // of run, so that broadcast changes nothing on screen.
                        LiverateProductModel productModel = new Gson().fromJson(response, LiverateProductModel.class);
                        if (!String.valueOf(productModel.getData().isDisplayRate()).isEmpty()){
                            // Stored lower-cased as "true" or "false". The UI code compares it
                            // with "true" and treats a missing value as "true".
                            sessionManager.setPreference("isLiveRatesDisplay", String.valueOf(productModel.getData().isDisplayRate()).toLowerCase());
                        }
                        if (productModel.getData().getDisplayRateMessage()!=null){
                            sessionManager.setPreference("liveRatesMessage", productModel.getData().getDisplayRateMessage());
                        }
                        if (productModel.getData().getProductHeaderDetails() != null) {
                            // At least 9 '~'-separated parts are required. With a 12-part string,
                            // parts 0 to 5 and 8 become header names and flags, and parts 10 and
                            // 11 become the premium header and its display flag; parts 6, 7 and 9
                            // are not read. With 9 to 11 parts, the premium keys keep whatever was
                            // stored before.
                            String productHeaders[] = productModel.getData().getProductHeaderDetails().split("~");
                            if (productHeaders.length > 8) {
                                sessionManager.setPreference("buyHeaderName", productHeaders[0]);
                                sessionManager.setPreference("isDisplayBuy", productHeaders[1].toLowerCase());
                                sessionManager.setPreference("sellHeaderName", productHeaders[2]);
                                sessionManager.setPreference("isDisplaySell", productHeaders[3].toLowerCase());

                                sessionManager.setPreference("key_high_low_value", productHeaders[4]);
                                sessionManager.setPreference("key_is_display_high_low", productHeaders[5].toLowerCase());

                                sessionManager.setPreference("symbolHeaderName", productHeaders[8]);
                                // premium header name and visibility
                                if (productHeaders.length > 11) {
                                    sessionManager.setPreference("key_premium_header", productHeaders[10]);
                                    sessionManager.setPreference("key_premium_display", productHeaders[11]);
                                }
                            }
                        }

                        Log.e(TAG, "size data: " + productModel.getGeneralPremium().size()+"Size count"+productModel.getData().getCount());

                        // The update is applied only when the server count, compared as a string,
                        // equals the list size, such as count "5" with five entries. Otherwise the
                        // preferences above are saved but the screen is left unchanged.
                        if (productModel.getData().getCount().equalsIgnoreCase(String.valueOf(productModel.getGeneralPremium().size())) && productModel.getGeneralPremium() != null && !productModel.getGeneralPremium().isEmpty()) {
                            final ArrayList<LiverateProductModel.GeneralPremiumBean> mainProductList = new ArrayList<>();
                            final ArrayList<LiverateProductModel.GeneralPremiumBean> futureSymbolList = new ArrayList<>();
                            final ArrayList<LiverateProductModel.GeneralPremiumBean> comexSymbolList = new ArrayList<>();
                         // "0" goes to main, "1" to comex and "2" to future. Entries of any other
                         // type are dropped, as are null entries and those whose toString
                         // Utils.isDataEmpty reports as empty.
                         for (LiverateProductModel.GeneralPremiumBean tempGeneralPremiumBean : productModel.getGeneralPremium()) {
                              if (tempGeneralPremiumBean!=null && !Utils.isDataEmpty(tempGeneralPremiumBean.toString())) {
                                if (tempGeneralPremiumBean.getProductType().equalsIgnoreCase("0")) {
                                    mainProductList.add(tempGeneralPremiumBean);
                                } else if (tempGeneralPremiumBean.getProductType().equalsIgnoreCase("1")) {
                                    comexSymbolList.add(tempGeneralPremiumBean);
                                } else if (tempGeneralPremiumBean.getProductType().equalsIgnoreCase("2")) {
                                    futureSymbolList.add(tempGeneralPremiumBean);
                                }
                            }
                        }

                        // If the fragment has been detached, getActivity() is null and
                        // requireNonNull throws NullPointerException. The outer catch then
                        // discards the update.
                        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parse thread can outlive the view, so the bound views may
                                // already be null from onDestroyView when this runs; the resulting
                                // exception is caught here.
                                try {
                                    mainSymbolAdapter.refreshData(mainProductList);
                                    comexAdapter.refreshData(comexSymbolList);
                                    futureAdapter.refreshData(futureSymbolList);
                                    // Only the comex list is copied back to the field, so that
                                    // onSpanSizeLookup sees the current size.
                                    BullionLiveRatesFragment.this.comexSymbolList = comexSymbolList;

                                    tvSymbolHeader.setText(sessionManager.getPreferences("symbolHeaderName", ""));
                                    tvBuyHeader.setText(sessionManager.getPreferences("buyHeaderName", ""));
                                    tvSellHeader.setText(sessionManager.getPreferences("sellHeaderName", ""));
                                    tvPremiumHeader.setText(sessionManager.getPreferences("key_premium_header", ""));

                                    // True when the high/low flag is stored as "false". In that
                                    // case hidden buy and sell headers become GONE and give up
                                    // their space; otherwise they are INVISIBLE and keep their
                                    // width.
                                    boolean isDisplayLowHighValue = sessionManager.getPreferences("key_is_display_high_low", "").equalsIgnoreCase("false");

                                    if (isDisplayLowHighValue) {
                                        tvBuyHeader.setVisibility(sessionManager.getPreferences("isDisplayBuy", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                                        tvSellHeader.setVisibility(sessionManager.getPreferences("isDisplaySell", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                                    } else {
                                        tvBuyHeader.setVisibility(sessionManager.getPreferences("isDisplayBuy", "").equalsIgnoreCase("true") ? View.VISIBLE : View.INVISIBLE);
                                        tvSellHeader.setVisibility(sessionManager.getPreferences("isDisplaySell", "").equalsIgnoreCase("true") ? View.VISIBLE : View.INVISIBLE);
                                    }

                                    tvPremiumHeader.setVisibility(sessionManager.getPreferences("key_premium_display", "").equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);

                                    // If no flag has been stored, the main section shows. When the
                                    // flag is false, the message replaces the main section, and a
                                    // fixed text is used if no message was stored.
                                    if (sessionManager.getPreferences("isLiveRatesDisplay", "true").equalsIgnoreCase("true")) {
                                        tvLiveRatesNotAvailable.setVisibility(View.GONE);
                                        llMainSymbolView.setVisibility(mainProductList.size() > 0 ? View.VISIBLE : View.GONE);
                                    } else {
                                        tvLiveRatesNotAvailable.setVisibility(View.VISIBLE);
                                        tvLiveRatesNotAvailable.setText(sessionManager.getPreferences("liveRatesMessage", "Live rates currently not available"));
                                        llMainSymbolView.setVisibility(View.GONE);
                                    }
                                    // The comex section ignores the display flag and shows
                                    // whenever it has at least one entry.
                                    llComexSymbolView.setVisibility(comexSymbolList.size() > 0 ? View.VISIBLE : View.GONE);

                                    loading.setVisibility(View.GONE);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                            }
                        });
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("eeeeee", e.toString());
                }
            }
        });
        thread.start();
    }

    /**
     * Only a present, non-empty "symbolData" extra starts a parse. Each broadcast starts its own
     * thread, so threads from back-to-back broadcasts may finish in any order.
     */
    BroadcastReceiver symbolDataReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.hasExtra("symbolData")) {
                        if (intent.getStringExtra("symbolData").length() > 0) {
                            updateLiveRateData(intent.getStringExtra("symbolData"));
                        }
                    }
                }
            };

    /**
     * An IndexOutOfBoundsException thrown during layout is logged and that layout pass is skipped,
     * so the app does not crash.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in linear layout RecyclerView happens");
            }
        }
    }

    /**
     * Grid counterpart of CustomLinearLayoutManager, with the same catch-and-log handling during
     * layout.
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
                Log.e("Error", "IndexOutOfBoundsException in GridLayoutManager RecyclerView happens");
            }
        }
    }

    /**
     * Span size depends on the current comex list size. An even size, including the empty list
     * from setAdapter, gives 1 for every position. With an odd size such as 3, a position whose
     * adapter view type equals 2 (size minus 1) gets 2 and every other position gets 1.
     */
    GridLayoutManager.SpanSizeLookup onSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            final int ITEM_VIEW_TYPE_DIV = 1;
            final int ITEM_VIEW_TYPE_NORMAL = 2;
            final int ITEM_RESET_SIZE_DIV = (comexSymbolList.size() % 2 == 0) ? ITEM_VIEW_TYPE_DIV : ITEM_VIEW_TYPE_NORMAL;
            if (comexSymbolList.size() % 2 == 0)
                return ITEM_VIEW_TYPE_DIV; //reset to 1 div. if this is size is even
            return Objects.requireNonNull(rvCommexSymbol.getAdapter()).getItemViewType(position) == comexSymbolList.size() - 1 ? ITEM_RESET_SIZE_DIV : ITEM_VIEW_TYPE_DIV;
        }
    };

}
