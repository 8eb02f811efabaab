/*
 * Connects LoginWithCodeFragment to its inflated layout. The constructor finds each required view,
 * assigns it to the fragment's fields and attaches debounced click listeners that call code,
 * login, regist and forgetPass. The clicked views are kept in fields so unbind can detach their
 * listeners. unbind clears the fragment's view fields and every listener, and it may run only
 * once.
 */
package com.lorrorel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorel.app.R;

public class LoginWithCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private LoginWithCodeFragment target;

  /**
   * This field and the three below hold the views that have click listeners, and unbind is their
   * only user.
   */
  private View view7f080136;

  private View view7f08003e;

  private View view7f08013a;

  private View view7f080137;

  @UiThread
  public LoginWithCodeFragment_ViewBinding(final LoginWithCodeFragment target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // textCode is both a bound field and a click target, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'code'");
    target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // textRegist has a click handler but no field in the fragment, so it is stored only for
    // unbinding.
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
    LoginWithCodeFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.textCode = null;
    target.btnLogin = null;

    // Removing each listener drops its reference to the fragment.
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
  }
}
