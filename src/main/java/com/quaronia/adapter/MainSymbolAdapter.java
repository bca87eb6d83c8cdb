/*
 * Shows the main symbol list in a RecyclerView, one row each with symbol, premium, high, low, buy
 * (bid) and sell (ask). Stored settings read through sessionManager decide on every bind which of
 * these parts are visible. The buy and sell prices are then compared with the text the row already
 * shows. A drop gets red_bg, a rise gets green_bg with white text, and anything else gets plain
 * black text. refreshData swaps the list and rebinds all rows. Each position has its own view
 * type, so the old text in a holder is always from the same row.
 */
package com.quaronia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaronia.R;
import com.quaronia.model.LiverateProductModel.GeneralPremiumBean;
import com.quaronia.session_manager.SessionManager;

import java.util.ArrayList;

public class MainSymbolAdapter extends RecyclerView.Adapter<MainSymbolAdapter.LiveRateViewHolder> {
    private ArrayList<GeneralPremiumBean> mainProductList;
    private Context context;
    private SessionManager sessionManager;

    private int white, black, green, red;

    public MainSymbolAdapter(ArrayList<GeneralPremiumBean> list, Context context) {
        this.context = context;
        this.mainProductList = list;
        sessionManager = new SessionManager(context);
        // The colours are resolved once from the context given here, not from each parent.
        white = ContextCompat.getColor(context, R.color.white);
        black = ContextCompat.getColor(context, R.color.black);
        green = ContextCompat.getColor(context, R.color.green);
        red = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public LiveRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_symbol_list_new, parent, false);

        return new LiveRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveRateViewHolder holder, int position) {
        try {
            GeneralPremiumBean generalPremiumBean = mainProductList.get(position);

            holder.tvSymbolName.setText(generalPremiumBean.getSymbol());

            // The premium text is set even when llPremium is hidden below, so it is current when
            // the setting is switched back on.
            holder.tvPremium.setText(generalPremiumBean.getPremium());
            holder.tvLowValue.setText("L-" + generalPremiumBean.getLow());

            holder.tvHighValue.setText("H-" + generalPremiumBean.getHigh());

            // A column is hidden only when both its price and the high/low values are switched off
            if (sessionManager.getPreferences("isDisplayBuy", "true").equalsIgnoreCase("false") && sessionManager.getPreferences("key_is_display_high_low", "true").equalsIgnoreCase("false")) {
                holder.llBuyView.setVisibility(View.GONE);
            } else {
                holder.llBuyView.setVisibility(View.VISIBLE);
                holder.tvBuyValue.setVisibility((sessionManager.getPreferences("isDisplayBuy", "true").equalsIgnoreCase("true")) ? View.VISIBLE : View.GONE);
            }

            // The sell column uses the same two-setting rule as the buy column, with
            // isDisplaySell.
            if (sessionManager.getPreferences("isDisplaySell", "true").equalsIgnoreCase("false") && sessionManager.getPreferences("key_is_display_high_low", "true").equalsIgnoreCase("false")) {
                holder.llSellView.setVisibility(View.GONE);
            } else {
                holder.llSellView.setVisibility(View.VISIBLE);
                holder.tvSellValue.setVisibility((sessionManager.getPreferences("isDisplaySell", "true").equalsIgnoreCase("true")) ? View.VISIBLE : View.GONE);
            }

            // High and low are shown or hidden together. Only an exact "true" (matched in any
            // case) shows them.
            holder.tvHighValue.setVisibility((sessionManager.getPreferences("key_is_display_high_low", "true").equalsIgnoreCase("true")) ? View.VISIBLE : View.GONE);
            // The premium container is shown only when key_premium_display is "true".
            holder.llPremium.setVisibility((sessionManager.getPreferences("key_premium_display", "true").equalsIgnoreCase("true")) ? View.VISIBLE : View.GONE);
            holder.tvLowValue.setVisibility((sessionManager.getPreferences("key_is_display_high_low", "true").equalsIgnoreCase("true")) ? View.VISIBLE : View.GONE);

            // Compare with the value shown before and flash red on a drop, green on a rise
            int buyFlash = R.drawable.red_bg;
            try {
                // The old price must be read before setText replaces it. Commas are removed so
                // that "1,234.50" parses as 1234.5. The comparison also runs while tvBuyValue is
                // hidden, so its text stays up to date.
                String oldBuy = holder.tvBuyValue.getText().toString();
                oldBuy = oldBuy.replace(",", "");
                // A "--" bid is shown as it is, plain and unparsed.
                if (generalPremiumBean.getBid().equalsIgnoreCase("--")) {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(generalPremiumBean.getBid());
                    holder.tvBuyValue.setTextColor(black);
                } else if (oldBuy.equalsIgnoreCase("--") || TextUtils.isEmpty(oldBuy)) {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(generalPremiumBean.getBid());
                    holder.tvBuyValue.setTextColor(black);
                } else if (Double.parseDouble(generalPremiumBean.getBid().replace(",", "")) != Double.parseDouble(oldBuy)) {
                    holder.tvBuyValue.setText(generalPremiumBean.getBid());
                    if (Double.parseDouble(generalPremiumBean.getBid().replace(",", "")) < Double.parseDouble(oldBuy)) {
                        buyFlash = R.drawable.red_bg;
                    } else {
                        buyFlash = R.drawable.green_bg;
                    }
                    holder.tvBuyValue.setBackgroundResource(buyFlash);
                    holder.tvBuyValue.setTextColor(white);
                } else {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(generalPremiumBean.getBid());
                    holder.tvBuyValue.setTextColor(black);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvBuyValue.setBackgroundResource(0);
                holder.tvBuyValue.setText(generalPremiumBean.getBid());
                holder.tvBuyValue.setTextColor(black);
            }

            int sellFlash = R.drawable.red_bg;
            // The ask goes through the same four cases as the bid, using the sell view's own
            // previous text.
            try {
                String oldSell = holder.tvSellValue.getText().toString();
                oldSell = oldSell.replace(",", "");
                if (generalPremiumBean.getAsk().equalsIgnoreCase("--")) {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(generalPremiumBean.getAsk());
                    holder.tvSellValue.setTextColor(black);
                } else if (oldSell.equalsIgnoreCase("--") || TextUtils.isEmpty(oldSell)) {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(generalPremiumBean.getAsk());
                    holder.tvSellValue.setTextColor(black);
                } else if (Double.parseDouble(generalPremiumBean.getAsk().replace(",", "")) != Double.parseDouble(oldSell)) {
                    if (Double.parseDouble(generalPremiumBean.getAsk().replace(",", "")) < Double.parseDouble(oldSell)) {
                        sellFlash = R.drawable.red_bg;
                    } else {
                        sellFlash = R.drawable.green_bg;
                    }
                    holder.tvSellValue.setBackgroundResource(sellFlash);
                    holder.tvSellValue.setText(generalPremiumBean.getAsk());
                    holder.tvSellValue.setTextColor(white);
                } else {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(generalPremiumBean.getAsk());
                    holder.tvSellValue.setTextColor(black);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvSellValue.setBackgroundResource(0);
                holder.tvSellValue.setText(generalPremiumBean.getAsk());
                holder.tvSellValue.setTextColor(black);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since RecyclerView asks for this count.
        return mainProductList.size();
    }

    /**
     * Stores the caller's list reference and rebinds every visible row. That rebind is where each
     * row compares its new prices with the old ones.
     */
    public void refreshData(ArrayList<GeneralPremiumBean> productModelList) {
        try {
            mainProductList = productModelList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-private so the generated binding class can assign and clear them.
     */
    class LiveRateViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymbolName;
        TextView tvLowValue;
        TextView tvHighValue;
        TextView tvBuyValue;
        TextView tvSellValue;
        TextView tvPremium;
        LinearLayout llBuyView;
        LinearLayout llSellView;
        LinearLayout llPremium;

        LiveRateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the same id can refer to different symbols after the list
        // changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only rebinds a holder to the
        // position it was created for. This keeps each row's previous price text available for the
        // comparison.
        return position;
    }
}
