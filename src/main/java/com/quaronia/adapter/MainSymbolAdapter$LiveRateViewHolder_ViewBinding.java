/*
 * Binds the nine views of one main symbol row, which are texts for symbol, low, high, buy, sell
 * and premium plus three containers, to the fields of MainSymbolAdapter.LiveRateViewHolder. It
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor creates this
 * binding, and unbind releases the view references it set.
 */
package com.quaronia.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class MainSymbolAdapter$LiveRateViewHolder_ViewBinding implements Unbinder {
  private MainSymbolAdapter.LiveRateViewHolder target;

  /**
   * Each field is filled by looking up its id inside source and casting the view to the field's
   * type. If any id is missing or the view has another type, the lookup throws and names the
   * quoted field, so the row layout must contain all nine views.
   */
  public MainSymbolAdapter$LiveRateViewHolder_ViewBinding(MainSymbolAdapter.LiveRateViewHolder target,
      View source) {
    this.target = target;

    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tvSymbolName, "field 'tvSymbolName'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.tvLowValue, "field 'tvLowValue'", TextView.class);
    target.tvHighValue = Utils.findRequiredViewAsType(source, R.id.tvHighValue, "field 'tvHighValue'", TextView.class);
    target.tvBuyValue = Utils.findRequiredViewAsType(source, R.id.tvBuyValue, "field 'tvBuyValue'", TextView.class);
    target.tvSellValue = Utils.findRequiredViewAsType(source, R.id.tvSellValue, "field 'tvSellValue'", TextView.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.tvPremium, "field 'tvPremium'", TextView.class);
    target.llBuyView = Utils.findRequiredViewAsType(source, R.id.llBuyView, "field 'llBuyView'", LinearLayout.class);
    target.llSellView = Utils.findRequiredViewAsType(source, R.id.llSellView, "field 'llSellView'", LinearLayout.class);
    target.llPremium = Utils.findRequiredViewAsType(source, R.id.llPremium, "field 'llPremium'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainSymbolAdapter.LiveRateViewHolder target = this.target;
    // Unbinding is allowed only once. The first call nulls target, and any later call throws
    // IllegalStateException before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymbolName = null;
    target.tvLowValue = null;
    target.tvHighValue = null;
    target.tvBuyValue = null;
    target.tvSellValue = null;
    target.tvPremium = null;
    target.llBuyView = null;
    target.llSellView = null;
    target.llPremium = null;
  }
}
