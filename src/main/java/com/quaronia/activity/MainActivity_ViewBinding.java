/*
 * Binds MainActivity's view fields to views found by id and connects the floating contact button
 * to clickONContactUsButton; unbind undoes this. Binding throws if a required view is missing or
 * has the wrong type, and unbind may be called only once.
 */
package com.quaronia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronia.R;
import com.quaronia.utils.ScrollTextView;
import com.quaronia.view.MovableFloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the button that received the click listener, so unbind can remove the listener and drop
   * the reference.
   */
  private View view2131296328;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", ScrollTextView.class);
    target.llNoInterNet = Utils.findRequiredViewAsType(source, R.id.llNoInterNet, "field 'llNoInterNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fbContactUs, "field 'fbContactUs' and method 'clickONContactUsButton'");
    target.fbContactUs = Utils.castView(view, R.id.fbContactUs, "field 'fbContactUs'", MovableFloatingActionButton.class);
    view2131296328 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickONContactUsButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tvMarquee = null;
    target.llNoInterNet = null;
    target.fbContactUs = null;

    this.view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
