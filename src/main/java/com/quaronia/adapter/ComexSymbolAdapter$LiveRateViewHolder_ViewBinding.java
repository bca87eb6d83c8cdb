/*
 * Binds the seven views of a ComexSymbolAdapter row holder by id when constructed and nulls each
 * one in unbind. The views are the symbol name, the buy and sell values, the high and low values,
 * and the two containers for buy and sell. Any id that is missing from the inflated row, or that
 * points to a view of another type, makes binding fail in the constructor.
 */
package com.quaronia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class ComexSymbolAdapter$LiveRateViewHolder_ViewBinding implements Unbinder {
  private ComexSymbolAdapter.LiveRateViewHolder target;

  @UiThread
  public ComexSymbolAdapter$LiveRateViewHolder_ViewBinding(
      ComexSymbolAdapter.LiveRateViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain all seven ids with these view types.
    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tvSymbolName, "field 'tvSymbolName'", TextView.class);
    target.tvBuyValue = Utils.findRequiredViewAsType(source, R.id.tvBuyValue, "field 'tvBuyValue'", TextView.class);
    target.tvSellValue = Utils.findRequiredViewAsType(source, R.id.tvSellValue, "field 'tvSellValue'", TextView.class);
    target.tvHighValue = Utils.findRequiredViewAsType(source, R.id.tvHighValue, "field 'tvHighValue'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.tvLowValue, "field 'tvLowValue'", TextView.class);
    target.llBuyView = Utils.findRequiredViewAsType(source, R.id.llBuyView, "field 'llBuyView'", LinearLayout.class);
    target.llSellView = Utils.findRequiredViewAsType(source, R.id.llSellView, "field 'llSellView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComexSymbolAdapter.LiveRateViewHolder target = this.target;
    // Nulling target below makes unbind a one-time call; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymbolName = null;
    target.tvBuyValue = null;
    target.tvSellValue = null;
    target.tvHighValue = null;
    target.tvLowValue = null;
    target.llBuyView = null;
    target.llSellView = null;
  }
}
