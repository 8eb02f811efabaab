/*
 * Binds the registration fragment's views and click handlers to it, and later releases them. The
 * constructor finds each required view in source, casts it to the field's type and stores it in
 * the target. It also attaches debounced click listeners that forward to the target's code, submit
 * and login methods. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run once after construction, and a second call throws.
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegistFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private RegistFragment target;

  /**
   * Holds the textCode view only so unbind can remove its click listener.
   */
  private View view2131230881;

  private View view2131231074;

  private View view2131231070;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editEducation = Utils.findRequiredViewAsType(source, R.id.editEducation, "field 'editEducation'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // textCode is both a field and a click target, so it is fetched once as a plain View, cast for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'code'");
    target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
    view2131230881 = view;
    // The listener captures the final target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
    target.editPass = Utils.findRequiredViewAsType(source, R.id.editPass, "field 'editPass'", EditText.class);
    target.editConfirmPass = Utils.findRequiredViewAsType(source, R.id.editConfirmPass, "field 'editConfirmPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // textLogin has no field on the fragment; it is looked up only to receive the login click
    // handler.
    view = Utils.findRequiredView(source, R.id.textLogin, "method 'login'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own target reference before clearing the fragment's fields.
    this.target = null;

    target.mTopBar = null;
    target.editName = null;
    target.editEducation = null;
    target.editPhone = null;
    target.editCode = null;
    target.textCode = null;
    target.editPass = null;
    target.editConfirmPass = null;
    target.btnSubmit = null;

    // Removing each listener releases the anonymous listener objects, which still reference the
    // fragment through the captured target.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
  }
}
