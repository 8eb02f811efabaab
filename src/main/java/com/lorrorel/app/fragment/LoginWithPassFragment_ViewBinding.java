/*
 * Connects LoginWithPassFragment to its layout. The constructor finds the phone, password and
 * login views, stores them in the fragment and attaches debounced click listeners for login,
 * regist and forgetPass. The clickable views are kept in fields so unbind can clear their
 * listeners along with the fragment's view references. unbind throws if it is called twice.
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

public class LoginWithPassFragment_ViewBinding implements Unbinder {
  private LoginWithPassFragment target;

  /**
   * This field and the two below are kept only so unbind can remove their click listeners.
   */
  private View view7f08003e;

  private View view7f08013a;

  private View view7f080137;

  @UiThread
  public LoginWithPassFragment_ViewBinding(final LoginWithPassFragment target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.editPass, "field 'editPass'", EditText.class);
    // btnLogin is both a field and a click target, so the found view is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRegist, "method 'regist'");
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textForgetPass, "method 'forgetPass'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPass(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.editPhone = null;
    target.editPass = null;
    target.btnLogin = null;

    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
  }
}
