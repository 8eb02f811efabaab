/*
 * Binds ChangePhoneFragment's top bar, two input fields, submit button and code link, and sends
 * clicks on the last two to submit and code through debouncing listeners. The two clickable views
 * are also kept here so that unbind can remove their listeners after it clears the fragment's
 * fields.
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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  private ChangePhoneFragment target;

  private View btnSubmitView;

  private View textCodeView;

  @UiThread
  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // The view is looked up once and then cast, so the same instance becomes both the btnSubmit
    // field and the click source; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'code'");
    target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
    textCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat unbind throws instead of touching views that are
    // already null.
    this.target = null;

    target.mTopBar = null;
    target.editPhone = null;
    target.editCode = null;
    target.btnSubmit = null;
    target.textCode = null;

    // The listeners are removed so that the views stop holding the anonymous listeners, which
    // point to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    textCodeView.setOnClickListener(null);
    textCodeView = null;
  }
}
