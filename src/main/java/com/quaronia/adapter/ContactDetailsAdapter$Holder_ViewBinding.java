/*
 * Binds the single contact text view of a ContactDetailsAdapter holder by id when constructed and
 * nulls it in unbind. The lookup is required, so the row layout must contain a TextView with this
 * id.
 */
package com.quaronia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;

public class ContactDetailsAdapter$Holder_ViewBinding implements Unbinder {
  private ContactDetailsAdapter.Holder target;

  @UiThread
  public ContactDetailsAdapter$Holder_ViewBinding(ContactDetailsAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvContactDetail = Utils.findRequiredViewAsType(source, R.id.tvContactDetail, "field 'tvContactDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailsAdapter.Holder target = this.target;
    // Because target is nulled next, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactDetail = null;
  }
}
