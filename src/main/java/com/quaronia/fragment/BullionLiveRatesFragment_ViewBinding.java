/*
 * Connects the fragment's view fields to the inflated layout and clears them again. The
 * constructor looks up each required view ID in source and assigns it, with its type, to a field
 * of the target. ButterKnife.bind in the fragment's onCreateView returns this object as the
 * Unbinder, and onDestroyView calls unbind on it, which nulls every field and drops the target.
 */
package com.quaronia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BullionLiveRatesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, so it also serves as the check that catches a second unbind.
   */
  private BullionLiveRatesFragment target;

  public BullionLiveRatesFragment_ViewBinding(BullionLiveRatesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.rvMainSymbol = Utils.findRequiredViewAsType(source, R.id.rvMainSymbol, "field 'rvMainSymbol'", RecyclerView.class);
    target.rvFutureSymbol = Utils.findRequiredViewAsType(source, R.id.rvFutureSymbol, "field 'rvFutureSymbol'", RecyclerView.class);
    target.rvCommexSymbol = Utils.findRequiredViewAsType(source, R.id.rvCommexSymbol, "field 'rvCommexSymbol'", RecyclerView.class);
    target.tvSymbolHeader = Utils.findRequiredViewAsType(source, R.id.tvSymbolHeader, "field 'tvSymbolHeader'", TextView.class);
    target.tvBuyHeader = Utils.findRequiredViewAsType(source, R.id.tvBuyHeader, "field 'tvBuyHeader'", TextView.class);
    target.tvSellHeader = Utils.findRequiredViewAsType(source, R.id.tvSellHeader, "field 'tvSellHeader'", TextView.class);
    target.tvPremiumHeader = Utils.findRequiredViewAsType(source, R.id.tvPremiumHeader, "field 'tvPremiumHeader'", TextView.class);
    target.tvLiveRatesNotAvailable = Utils.findRequiredViewAsType(source, R.id.tvLiveRatesNotAvailable, "field 'tvLiveRatesNotAvailable'", TextView.class);
    target.llMainSymbolView = Utils.findRequiredViewAsType(source, R.id.llMainSymbolView, "field 'llMainSymbolView'", LinearLayout.class);
    target.llComexSymbolView = Utils.findRequiredViewAsType(source, R.id.llComexSymbolView, "field 'llComexSymbolView'", LinearLayout.class);
    target.llfuturerate = Utils.findRequiredViewAsType(source, R.id.llfuturerate, "field 'llfuturerate'", LinearLayout.class);
    target.llLiveRates = Utils.findRequiredViewAsType(source, R.id.llLiveRates, "field 'llLiveRates'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    BullionLiveRatesFragment target = this.target;
    // Any later call fails here. The fragment's onDestroyView catches this and still unregisters
    // its receiver.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so UI code still queued from a parse thread
    // throws NullPointerException, which that code catches.
    target.rvMainSymbol = null;
    target.rvFutureSymbol = null;
    target.rvCommexSymbol = null;
    target.tvSymbolHeader = null;
    target.tvBuyHeader = null;
    target.tvSellHeader = null;
    target.tvPremiumHeader = null;
    target.tvLiveRatesNotAvailable = null;
    target.llMainSymbolView = null;
    target.llComexSymbolView = null;
    target.llfuturerate = null;
    target.llLiveRates = null;
    target.loading = null;
  }
}
