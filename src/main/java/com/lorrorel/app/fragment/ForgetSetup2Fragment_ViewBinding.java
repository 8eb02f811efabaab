/*
 * Binds a ForgetSetup2Fragment's top bar, both password inputs and btnSubmit onto its fields, and
 * sends btnSubmit clicks to submit through a debouncing listener. unbind nulls the fields and
 * removes the listener. It throws if called after the bindings are already cleared.
 */
package com.lorrorel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorel.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ForgetSetup2Fragment_ViewBinding implements Unbinder {
  private ForgetSetup2Fragment target;

  /**
   * Kept so the submit listener can be detached in unbind after target.btnSubmit has been nulled.
   */
  private View submitView;

  @UiThread
  public ForgetSetup2Fragment_ViewBinding(final ForgetSetup2Fragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.editPass, "field 'editPass'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.editConfirmPass, "field 'editConfirmPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetSetup2Fragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.editPass = null;
    target.editConfirmPass = null;
    target.btnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
