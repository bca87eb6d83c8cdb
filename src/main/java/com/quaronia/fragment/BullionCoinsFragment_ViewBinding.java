/*
 * Connects the fragment's two lists, three text views and two section layouts to the views with
 * matching ids in the inflated layout, checking each one's type. unbind clears the same seven
 * fields along with the target reference. A second unbind throws IllegalStateException because the
 * target is already null. Fragment code that touches these fields after unbinding will find them
 * null.
 */
package com.quaronia.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class BullionCoinsFragment_ViewBinding implements Unbinder {
  private BullionCoinsFragment target;

  @UiThread
  public BullionCoinsFragment_ViewBinding(BullionCoinsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message, so a layout mismatch shows up as soon as the view is created.
    target.rvCoinList = Utils.findRequiredViewAsType(source, R.id.rvCoinList, "field 'rvCoinList'", RecyclerView.class);
    target.rvSilverCoinList = Utils.findRequiredViewAsType(source, R.id.rvSilverCoinList, "field 'rvSilverCoinList'", RecyclerView.class);
    target.tvCoinSymbolNameTitle = Utils.findRequiredViewAsType(source, R.id.tvCoinSymbolNameTitle, "field 'tvCoinSymbolNameTitle'", TextView.class);
    target.tvSilverCoinSymbolNameTitle = Utils.findRequiredViewAsType(source, R.id.tvSilverCoinSymbolNameTitle, "field 'tvSilverCoinSymbolNameTitle'", TextView.class);
    target.tvLiveRatesNotAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tvLiveRatesNotAvailableCoin, "field 'tvLiveRatesNotAvailableCoin'", TextView.class);
    target.llCoinview = Utils.findRequiredViewAsType(source, R.id.llCoinview, "field 'llCoinview'", LinearLayout.class);
    target.llSilverCoinview = Utils.findRequiredViewAsType(source, R.id.llSilverCoinview, "field 'llSilverCoinview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BullionCoinsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the null check
    // above.
    this.target = null;

    target.rvCoinList = null;
    target.rvSilverCoinList = null;
    target.tvCoinSymbolNameTitle = null;
    target.tvSilverCoinSymbolNameTitle = null;
    target.tvLiveRatesNotAvailableCoin = null;
    target.llCoinview = null;
    target.llSilverCoinview = null;
  }
}
