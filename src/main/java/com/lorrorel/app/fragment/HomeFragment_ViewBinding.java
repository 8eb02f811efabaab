/*
 * Connects a HomeFragment's user view to its toggle method through a debouncing click listener,
 * and keeps the view so unbind can detach it. No fragment fields are assigned, so unbind only
 * clears this binder's own references. A second unbind throws.
 */
package com.lorrorel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorel.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View userView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user, "method 'toggle'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    userView.setOnClickListener(null);
    userView = null;
  }
}
