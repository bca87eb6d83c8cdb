/*
 * Shows a list of futures symbols in a RecyclerView, one row each with the symbol, the high and
 * low values, and a buy (bid) and a sell (ask) price. On each bind the adapter compares the new
 * price with the text the row already shows. It paints a red background on a drop and a green one
 * on a rise, with white text, and shows plain black text otherwise. refreshData swaps in a new
 * list and rebinds every row. Because each position is its own view type, a row's holder keeps the
 * last text shown for that position.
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

public class FutureAdapter extends RecyclerView.Adapter<FutureAdapter.LiveRateViewHolder> {
    private ArrayList<GeneralPremiumBean> mainProductList;
    private Context context;
    private SessionManager sessionManager;

    private int white, black, green, red;

    public FutureAdapter(ArrayList<GeneralPremiumBean> list, Context context) {
        this.mainProductList = list;
        this.context = context;
        sessionManager = new SessionManager(context);
        // The text colours are resolved once here so that each bind only reuses the stored ints.
        white = ContextCompat.getColor(context, R.color.white);
        black = ContextCompat.getColor(context, R.color.black);
        green = ContextCompat.getColor(context, R.color.green);
        red = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public LiveRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout params of the row root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_future_comex_symbol_list, parent, false);
        return new LiveRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveRateViewHolder holder, int position) {
        try {
            GeneralPremiumBean productModel = mainProductList.get(position);
            holder.tvSymbolName.setText(productModel.getSymbol());

            holder.tvLowValue.setText("L- " + productModel.getLow());

            holder.tvHighValue.setText("H- " + productModel.getHigh());

            // Compare with the value shown before and flash red on a drop, green on a rise
            int buyFlash = R.drawable.red_bg;
            try {
                // The previous price has to be read before setText overwrites it. Commas are
                // stripped so that "1,234.50" parses as 1234.5.
                String oldBuy = holder.tvBuyValue.getText().toString();
                oldBuy = oldBuy.replace(",", "");
                // A "--" bid from the model (matched in any case) is shown as it is, with no
                // background and black text, and is never parsed.
                if (productModel.getBid().equalsIgnoreCase("--")) {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(productModel.getBid());
                    holder.tvBuyValue.setTextColor(black);
                } else if (oldBuy.equalsIgnoreCase("--") || TextUtils.isEmpty(oldBuy)) {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(productModel.getBid());
                    holder.tvBuyValue.setTextColor(black);
                } else if (Double.parseDouble(productModel.getBid().replace(",", "")) != Double.parseDouble(oldBuy)) {
                    holder.tvBuyValue.setText(productModel.getBid());
                    if (Double.parseDouble(productModel.getBid().replace(",", "")) < Double.parseDouble(oldBuy)) {
                        buyFlash = R.drawable.red_bg;
                    } else {
                        buyFlash = R.drawable.green_bg;
                    }
                    holder.tvBuyValue.setBackgroundResource(buyFlash);
                    holder.tvBuyValue.setTextColor(white);
                } else {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(productModel.getBid());
                    holder.tvBuyValue.setTextColor(black);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvBuyValue.setBackgroundResource(0);
                holder.tvBuyValue.setText(productModel.getBid());
                holder.tvBuyValue.setTextColor(black);
            }

            // The ask follows the same rules as the bid. Here the text is set after the
            // background, which changes nothing because oldSell was captured first.
            int sellFlash = R.drawable.red_bg;
            try {
                String oldSell = holder.tvSellValue.getText().toString();
                oldSell = oldSell.replace(",", "");
                if (productModel.getAsk().equalsIgnoreCase("--")) {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(productModel.getAsk());
                    holder.tvSellValue.setTextColor(black);
                } else if (oldSell.equalsIgnoreCase("--") || TextUtils.isEmpty(oldSell)) {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(productModel.getAsk());
                    holder.tvSellValue.setTextColor(black);
                } else if (Double.parseDouble(productModel.getAsk().replace(",", "")) != Double.parseDouble(oldSell)) {
                    if (Double.parseDouble(productModel.getAsk().replace(",", "")) < Double.parseDouble(oldSell)) {
                        sellFlash = R.drawable.red_bg;
                    } else {
                        sellFlash = R.drawable.green_bg;
                    }
                    holder.tvSellValue.setBackgroundResource(sellFlash);
                    holder.tvSellValue.setText(productModel.getAsk());
                    holder.tvSellValue.setTextColor(white);
                } else {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(productModel.getAsk());
                    holder.tvSellValue.setTextColor(black);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvSellValue.setBackgroundResource(0);
                holder.tvSellValue.setText(productModel.getAsk());
                holder.tvSellValue.setTextColor(black);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null, or RecyclerView's count query fails here.
        return mainProductList.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. notifyDataSetChanged then rebinds
     * every visible row, which is what drives the price comparison in onBindViewHolder.
     */
    public  void refreshData(ArrayList<GeneralPremiumBean> productModelList){
        try {
        mainProductList = productModelList;
        notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The fields stay package-private because the binding class assigns them directly from outside
     * this class.
     */
    class LiveRateViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymbolName;
        TextView tvBuyValue;
        TextView tvSellValue;
        TextView tvHighValue;
        TextView tvLowValue;
        LinearLayout llBuyView;
        LinearLayout llSellView;

        LiveRateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions, so they follow the position and not the symbol shown
        // there.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView only reuses a holder for rows of
        // the same type. A holder bound to position 3 is only rebound to position 3, so the old
        // price read in onBindViewHolder belongs to that row. This holds unless the list is
        // reordered.
        return position;
    }
}
