/*
 * Binds the three row views of a CoinSymbolAdapter holder by id in the constructor and nulls them
 * again in unbind. findRequiredViewAsType fails at bind time when a view is missing from the
 * layout or has another type.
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

public class CoinSymbolAdapter$LiveRateViewHolder_ViewBinding implements Unbinder {
  private CoinSymbolAdapter.LiveRateViewHolder target;

  @UiThread
  public CoinSymbolAdapter$LiveRateViewHolder_ViewBinding(
      CoinSymbolAdapter.LiveRateViewHolder target, View source) {
    this.target = target;

    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tvSymbolName, "field 'tvSymbolName'", TextView.class);
    target.tvCoinValue = Utils.findRequiredViewAsType(source, R.id.tvCoinValue, "field 'tvCoinValue'", TextView.class);
    target.llcoinRate = Utils.findRequiredViewAsType(source, R.id.llcoinRate, "field 'llcoinRate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinSymbolAdapter.LiveRateViewHolder target = this.target;
    // A binding can be cleared once; because target is nulled just below, a second unbind call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymbolName = null;
    target.tvCoinValue = null;
    target.llcoinRate = null;
  }
}
