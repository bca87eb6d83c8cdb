/*
 * Binds the views of one futures rate row to the fields of FutureAdapter.LiveRateViewHolder and
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor creates this
 * binding. The constructor fills every field from the row view, and unbind later sets them all
 * back to null.
 */
package com.quaronia.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class FutureAdapter$LiveRateViewHolder_ViewBinding implements Unbinder {
  private FutureAdapter.LiveRateViewHolder target;

  /**
   * Looks up each of the seven views by id inside source and casts it to the field's type. A view
   * that is missing or of the wrong type makes the lookup throw, with the quoted field name in the
   * message.
   */
  public FutureAdapter$LiveRateViewHolder_ViewBinding(FutureAdapter.LiveRateViewHolder target,
      View source) {
    this.target = target;

    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tvSymbolName, "field 'tvSymbolName'", TextView.class);
    target.tvBuyValue = Utils.findRequiredViewAsType(source, R.id.tvBuyValue, "field 'tvBuyValue'", TextView.class);
    target.tvSellValue = Utils.findRequiredViewAsType(source, R.id.tvSellValue, "field 'tvSellValue'", TextView.class);
    target.tvHighValue = Utils.findRequiredViewAsType(source, R.id.tvHighValue, "field 'tvHighValue'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.tvLowValue, "field 'tvLowValue'", TextView.class);
    target.llBuyView = Utils.findRequiredViewAsType(source, R.id.llBuyView, "field 'llBuyView'", LinearLayout.class);
    target.llSellView = Utils.findRequiredViewAsType(source, R.id.llSellView, "field 'llSellView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FutureAdapter.LiveRateViewHolder target = this.target;
    // Clearing target first means a second call finds it null and throws instead of unbinding
    // twice.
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
