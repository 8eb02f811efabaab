/*
 * Binds a ForgetSetup1Fragment's top bar, phone and code inputs, textCode and btnNext onto its
 * fields with ButterKnife's Utils lookups. It sends textCode clicks to code and btnNext clicks to
 * submit through debouncing listeners. The constructor runs on the UI thread after the view
 * exists. unbind nulls those fields and detaches both listeners, and it can succeed only once.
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

public class ForgetSetup1Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ForgetSetup1Fragment target;

  /**
   * Raw views kept so their click listeners can be removed after the typed fields on the fragment
   * are nulled.
   */
  private View textCodeView;

  private View btnNextView;

  @UiThread
  public ForgetSetup1Fragment_ViewBinding(final ForgetSetup1Fragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // One lookup supplies both the typed field and the listener, so the failure text names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'code'");
    target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
    textCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'submit'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    ForgetSetup1Fragment target = this.target;
    // Calling unbind twice reaches this with target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.editPhone = null;
    target.editCode = null;
    target.textCode = null;
    target.btnNext = null;

    // Detaching the listeners drops the anonymous listeners' hold on the fragment passed to the
    // constructor.
    textCodeView.setOnClickListener(null);
    textCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
