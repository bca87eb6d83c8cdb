/*
 * Implements ButterKnife's Unbinder for BullionContactFragment. The constructor looks up each
 * annotated view in the inflated layout by id and assigns it to the matching fragment field, and
 * unbind later sets every one of those fields back to null. ButterKnife.bind in the fragment
 * creates this object, and the fragment keeps it so it can call unbind.
 */
package com.quaronia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class BullionContactFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so that a second call can be detected.
   */
  private BullionContactFragment target;

  @UiThread
  public BullionContactFragment_ViewBinding(BullionContactFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given type, and the quoted field name goes into that error message.
    target.llFax = Utils.findRequiredViewAsType(source, R.id.llFax, "field 'llFax'", LinearLayout.class);
    target.llFax2 = Utils.findRequiredViewAsType(source, R.id.llFax2, "field 'llFax2'", LinearLayout.class);
    target.llAddressView = Utils.findRequiredViewAsType(source, R.id.llAddressView, "field 'llAddressView'", LinearLayout.class);
    target.llEmailView = Utils.findRequiredViewAsType(source, R.id.llEmailView, "field 'llEmailView'", LinearLayout.class);
    target.llPhoneView = Utils.findRequiredViewAsType(source, R.id.llPhoneView, "field 'llPhoneView'", LinearLayout.class);
    target.llPhoneView2 = Utils.findRequiredViewAsType(source, R.id.llPhoneView2, "field 'llPhoneView2'", LinearLayout.class);
    target.llEmailView2 = Utils.findRequiredViewAsType(source, R.id.llEmailView2, "field 'llEmailView2'", LinearLayout.class);
    target.llAddressView2 = Utils.findRequiredViewAsType(source, R.id.llAddressView2, "field 'llAddressView2'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.rvFax = Utils.findRequiredViewAsType(source, R.id.rvFax, "field 'rvFax'", RecyclerView.class);
    target.rvContactNum = Utils.findRequiredViewAsType(source, R.id.rvContactNum, "field 'rvContactNum'", RecyclerView.class);
    target.rvEmail = Utils.findRequiredViewAsType(source, R.id.rvEmail, "field 'rvEmail'", RecyclerView.class);
    target.rvFax2 = Utils.findRequiredViewAsType(source, R.id.rvFax2, "field 'rvFax2'", RecyclerView.class);
    target.rvEmail2 = Utils.findRequiredViewAsType(source, R.id.rvEmail2, "field 'rvEmail2'", RecyclerView.class);
    target.rvContactNum2 = Utils.findRequiredViewAsType(source, R.id.rvContactNum2, "field 'rvContactNum2'", RecyclerView.class);
    target.rvAddress2 = Utils.findRequiredViewAsType(source, R.id.rvAddress2, "field 'rvAddress2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BullionContactFragment target = this.target;
    // A second unbind throws instead of repeating the work; the fragment's onDestroy catches this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so any code that
    // reads them after this sees null.
    target.llFax = null;
    target.llFax2 = null;
    target.llAddressView = null;
    target.llEmailView = null;
    target.llPhoneView = null;
    target.llPhoneView2 = null;
    target.llEmailView2 = null;
    target.llAddressView2 = null;
    target.rvAddress = null;
    target.rvFax = null;
    target.rvContactNum = null;
    target.rvEmail = null;
    target.rvFax2 = null;
    target.rvEmail2 = null;
    target.rvContactNum2 = null;
    target.rvAddress2 = null;
  }
}
