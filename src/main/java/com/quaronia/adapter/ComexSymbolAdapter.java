/*
 * Displays up to three symbol rows, each showing a symbol, its bid as buy, its ask as sell, and
 * high and low labels. On every bind the bid and the ask are each compared with the number their
 * view currently shows, after removing commas. A drop gets a red background and white text, a rise
 * gets green with white text, and any other case gets no background and black text. refreshData
 * replaces the list and rebinds the rows, which drives these comparisons. Because the view type
 * equals the position, a holder's old text is always that same row's previous value.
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

public class ComexSymbolAdapter extends RecyclerView.Adapter<ComexSymbolAdapter.LiveRateViewHolder> {
    private ArrayList<LiverateProductModel.GeneralPremiumBean> mainProductList;
    private Context context;
    private SessionManager sessionManager;
    private int white;
    private int black;
    private int green;
    private int red;

    public ComexSymbolAdapter(ArrayList<LiverateProductModel.GeneralPremiumBean> mainProductList, Context context) {
        this.context = context;
        this.mainProductList = mainProductList;
        sessionManager = new SessionManager(context);
        white = ContextCompat.getColor(context, R.color.white);
        black = ContextCompat.getColor(context, R.color.black);
        green = ContextCompat.getColor(context, R.color.green);
        red = ContextCompat.getColor(context, R.color.red);
    }

    @NonNull
    @Override
    public LiveRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_future_comex_symbol_list,parent,false);
        return new LiveRateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRateViewHolder holder, int position) {
        try {
            LiverateProductModel.GeneralPremiumBean bean = mainProductList.get(position);

            holder.tvSymbolName.setText(bean.getSymbol());
            // High and low are shown raw with "H-" and "L-" prefixes and are never compared.
            holder.tvHighValue.setText("H-"+bean.getHigh());
            holder.tvLowValue.setText("L-"+bean.getLow());

            // The same variable serves both the bid and ask blocks; each branch that applies it
            // assigns it first.
            int drawableValue = R.drawable.red_bg;

            try {
                // Commas are removed so a shown "1,950.20" parses as 1950.2; the view itself keeps
                // the bid's original formatting.
                String currentText = holder.tvBuyValue.getText().toString().replace(",","");
                // A "--" bid means no price: it is shown plainly in black.
                if (bean.getBid().equalsIgnoreCase("--")) {
                    holder.tvBuyValue.setBackgroundResource(0);
                    holder.tvBuyValue.setText(bean.getBid());
                    holder.tvBuyValue.setTextColor(black);
                }else {
                    // A freshly created holder or an earlier "--" leaves nothing to compare, so
                    // the plain style is used.
                    if (currentText.equalsIgnoreCase("--") || TextUtils.isEmpty(currentText)) {
                        holder.tvBuyValue.setBackgroundResource(0);
                        holder.tvBuyValue.setText(bean.getBid());
                        holder.tvBuyValue.setTextColor(black);
                    } else {
                        // For example, if "1,950.20" is shown and the new bid is "1,948.00", then
                        // 1948 < 1950.2 selects red_bg; "1,951.00" would select green_bg.
                        if (Double.parseDouble(bean.getBid().replace(",","")) != Double.parseDouble(currentText)) {
                            holder.tvBuyValue.setText(bean.getBid());
                            if (Double.parseDouble(bean.getBid().replace(",","")) < Double.parseDouble(currentText)) {
                                drawableValue = R.drawable.red_bg;
                            }else {
                                drawableValue = R.drawable.green_bg;
                            }

                            holder.tvBuyValue.setBackgroundResource(drawableValue);
                            holder.tvBuyValue.setTextColor(white);
                        }else {
                            holder.tvBuyValue.setBackgroundResource(0);
                            holder.tvBuyValue.setText(bean.getBid());
                            holder.tvBuyValue.setTextColor(black);
                        }
                    }
                }
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                holder.tvBuyValue.setBackgroundResource(0);
                holder.tvBuyValue.setText(bean.getBid());
                holder.tvBuyValue.setTextColor(black);
            }

            // The ask goes through the same rules into the sell view, independently of the bid
            // result.
            try {
                String currentText = holder.tvSellValue.getText().toString().replace(",","");
                if (bean.getAsk().equalsIgnoreCase("--")) {
                    holder.tvSellValue.setBackgroundResource(0);
                    holder.tvSellValue.setText(bean.getAsk());
                    holder.tvSellValue.setTextColor(black);
                }else {
                    if (currentText.equalsIgnoreCase("--") || TextUtils.isEmpty(currentText)) {
                        holder.tvSellValue.setBackgroundResource(0);
                        holder.tvSellValue.setText(bean.getAsk());
                        holder.tvSellValue.setTextColor(black);
                    } else {
                        // For example, if "1,952.00" is shown and the new ask is "1,953.50", then
                        // 1953.5 > 1952 selects green_bg.
                        if (Double.parseDouble(bean.getAsk().replace(",","")) != Double.parseDouble(currentText)) {
                            if (Double.parseDouble(bean.getAsk().replace(",","")) < Double.parseDouble(currentText)){
                                drawableValue = R.drawable.red_bg;
                            }else {
                                drawableValue = R.drawable.green_bg;
                            }

                            holder.tvSellValue.setBackgroundResource(drawableValue);
                            holder.tvSellValue.setText(bean.getAsk());
                            holder.tvSellValue.setTextColor(white);
                        }else {
                            holder.tvSellValue.setBackgroundResource(0);
                            holder.tvSellValue.setText(bean.getAsk());
                            holder.tvSellValue.setTextColor(black);
                        }
                    }
                }
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                holder.tvSellValue.setBackgroundResource(0);
                holder.tvSellValue.setText(bean.getAsk());
                holder.tvSellValue.setTextColor(black);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three: a list of 5 shows 3 rows, and a list of 2 shows 2.
        return mainProductList.size() <= 3 ? mainProductList.size() : 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type keeps each holder tied to one row, so its
        // displayed value is that row's previous one.
        return position;
    }

    /**
     * Takes the new list by reference; every visible row is then rebound and compared with what it
     * currently shows.
     */
    public void refreshData(ArrayList<LiverateProductModel.GeneralPremiumBean> mainProductList){
        try {
            this.mainProductList = mainProductList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are injected by ButterKnife in the constructor through the generated binding.
     */
    class LiveRateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSymbolName)
        TextView tvSymbolName;
        @BindView(R.id.tvBuyValue)
        TextView tvBuyValue;
        @BindView(R.id.tvSellValue)
        TextView tvSellValue;

        @BindView(R.id.tvHighValue)
        TextView tvHighValue;
        @BindView(R.id.tvLowValue)
        TextView tvLowValue;

        @BindView(R.id.llBuyView)
        LinearLayout llBuyView;
        @BindView(R.id.llSellView)
        LinearLayout llSellView;

        LiveRateViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
