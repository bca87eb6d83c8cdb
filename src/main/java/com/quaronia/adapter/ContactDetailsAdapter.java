/*
 * Lists contact strings, one TextView per row, in one of two modes chosen at construction. When
 * isAllowClickable is true, tapping a row dials its text reduced to digits and '+' through
 * Utils.call. When it is false, email addresses in each row are turned into black, clickable links
 * at bind time, and tapping repeats that linking. refreshData replaces the list and rebinds all
 * rows.
 */
package com.quaronia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronia.R;
import com.quaronia.utils.Utils;

import java.util.List;

public class ContactDetailsAdapter extends RecyclerView.Adapter<ContactDetailsAdapter.Holder> {

    private Context context;
    private List<String> arrayList;
    private String type;
    private boolean isAllowClickable;

    public ContactDetailsAdapter(Context context, List<String> arrayList,boolean isAllowClickable) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        this.isAllowClickable = isAllowClickable;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.contactdetail_row, null);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        try {
            holder.tvContactDetail.setText(arrayList.get(position));
            // In non-dialing mode the email links are added during bind so they work before any
            // tap.
            if (!isAllowClickable){
                Linkify.addLinks(holder.tvContactDetail,Linkify.EMAIL_ADDRESSES);
                holder.tvContactDetail.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
                holder.tvContactDetail.setLinksClickable(true);
            }

            // The listener captures the bind-time position; refreshData rebinds every row, which
            // refreshes the captured position.
            holder.tvContactDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isAllowClickable) {
                            // Everything except digits and '+' is removed, so "+1 (555) 010-0199"
                            // becomes "+15550100199".
                            String strippedNumber = arrayList.get(position).replaceAll("[^0-9+]", "");
                            Utils.call(context, strippedNumber);
                        }else {
                            // In link mode the tap only reapplies the linking already done at bind
                            // time.
                            Linkify.addLinks(holder.tvContactDetail,Linkify.EMAIL_ADDRESSES);
                            holder.tvContactDetail.setLinkTextColor(ContextCompat.getColor(context, R.color.black));
                            holder.tvContactDetail.setLinksClickable(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Reads straight from the list, so a position outside 0 to size-1 throws.
     */
    public String getItem(int position) {
        return arrayList.get(position);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactDetail)
        TextView tvContactDetail;

        private Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Takes the list by reference and rebinds every row, so click positions and links are rebuilt.
     */
    public void refreshData(List<String> arrayList){
        try {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
