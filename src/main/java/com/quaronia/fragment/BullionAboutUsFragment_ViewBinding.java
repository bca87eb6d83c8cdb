/*
 * Sets the fragment's WebView and loading indicator fields from the inflated layout by id and
 * type, and clears them on unbind. A second unbind throws IllegalStateException because the first
 * call already cleared the target.
 */
package com.quaronia.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronia.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BullionAboutUsFragment_ViewBinding implements Unbinder {
  private BullionAboutUsFragment target;

  @UiThread
  public BullionAboutUsFragment_ViewBinding(BullionAboutUsFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here when the view is created, naming the
    // field in the message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    BullionAboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loading = null;
  }
}
