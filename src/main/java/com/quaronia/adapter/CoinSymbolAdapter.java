/*
 * Displays one row per coin with its name and its sell price prefixed by a rupee sign. On every
 * bind the new sell price is compared with the price the reused row currently shows: a red
 * background marks a drop, a green one a rise, and no background marks no change or nothing to
 * compare. refreshData swaps in a new list and rebinds every row, which is what triggers those
 * comparisons. Because each position has its own view type, a holder only ever shows one position,
 * so its old text is that coin's previous price.
 */
package com.quaronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronia.R;
import com.quaronia.model.LiverateProductModel;
import com.quaronia.session_manager.SessionManager;

import java.util.ArrayList;

public class CoinSymbolAdapter extends RecyclerView.Adapter<CoinSymbolAdapter.LiveRateViewHolder> {
    private ArrayList<LiverateProductModel.CoinBean> mainProductList;
    private SessionManager sessionManager;
    private int white;
    private int black;

    public CoinSymbolAdapter(ArrayList<LiverateProductModel.CoinBean> mainProductList, Context context){
        this.mainProductList = mainProductList;
        sessionManager = new SessionManager(context);
        white = ContextCompat.getColor(context, R.color.white);
        black = ContextCompat.getColor(context,R.color.black);
    }

    @NonNull
    @Override
    public LiveRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_row_layout,parent,false);
        return new LiveRateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRateViewHolder holder, int position) {
        try {
            LiverateProductModel.CoinBean bean = mainProductList.get(position);

            holder.tvSymbolName.setText(bean.getCoinName());

            try {
                // Removing the "₹ " prefix recovers the last shown price; it is empty on a freshly
                // created holder.
                String currentText = holder.tvCoinValue.getText().toString().replace("₹ ","");
                // A "--" sell value means no price and is shown plainly with no highlight.
                if (bean.getSell().equalsIgnoreCase("--")) {
                    holder.tvCoinValue.setBackgroundResource(0);
                    holder.tvCoinValue.setText("₹ "+bean.getSell());
                    holder.tvCoinValue.setTextColor(white);
                }else {
                    // With no earlier number on screen there is nothing to compare against, so no
                    // colour is shown.
                    if (currentText.equalsIgnoreCase("--") || TextUtils.isEmpty(currentText)) {
                        holder.tvCoinValue.setBackgroundResource(0);
                        holder.tvCoinValue.setText("₹ "+bean.getSell());
                        holder.tvCoinValue.setTextColor(white);
                    } else {
                        // For example, if 5000 is shown and the new sell is 4990, red_bg is used;
                        // if it is 5010, green_bg; if it is 5000, the background is cleared.
                        if (Double.parseDouble(bean.getSell()) != Double.parseDouble(currentText)) {
                            int drawableCoin;
                            if (Double.parseDouble(bean.getSell()) < Double.parseDouble(currentText)) {
                                drawableCoin = R.drawable.red_bg;
                            } else {
                                drawableCoin = R.drawable.green_bg;
                            }

                            holder.tvCoinValue.setBackgroundResource(drawableCoin);
                            holder.tvCoinValue.setText("₹ "+bean.getSell());
                            holder.tvCoinValue.setTextColor(white);
                        }else {
                            holder.tvCoinValue.setBackgroundResource(0);
                            holder.tvCoinValue.setText("₹ "+bean.getSell());
                            holder.tvCoinValue.setTextColor(white);
                        }
                    }
                }
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                holder.tvCoinValue.setBackgroundResource(0);
                holder.tvCoinValue.setText("₹ "+bean.getSell());
                holder.tvCoinValue.setTextColor(white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mainProductList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow the index, not the coin, so they change if the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and its previous text stays comparable.
        return position;
    }

    /**
     * The list is taken by reference, and notifyDataSetChanged rebinds every visible row against
     * its currently shown price.
     */
    public void refreshData(ArrayList<LiverateProductModel.CoinBean> mainProductList){
        try {
            this.mainProductList = mainProductList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are filled by ButterKnife in the constructor and must match the ids the generated
     * binding looks up.
     */
    class LiveRateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSymbolName)
        TextView tvSymbolName;
        @BindView(R.id.tvCoinValue)
        TextView tvCoinValue;

        @BindView(R.id.llcoinRate)
        LinearLayout llcoinRate;

        LiveRateViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
