/*
 * Binds a ChangePhoneSendCodeFragment's views onto its fields with ButterKnife's Utils lookups,
 * and sends clicks on btnNext and textCode to the fragment's next and code methods through
 * debouncing listeners. The constructor runs on the UI thread once the fragment's view exists.
 * unbind then nulls the fragment's fields and detaches both listeners, and it can succeed only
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePhoneSendCodeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields; unbind sets it to null, and that null is
   * what marks the binding as cleared.
   */
  private ChangePhoneSendCodeFragment target;

  /**
   * The clickable views are kept apart from the typed fields so their listeners can still be
   * detached after unbind has nulled target.btnNext and target.textCode.
   */
  private View btnNextView;

  private View textCodeView;

  @UiThread
  public ChangePhoneSendCodeFragment_ViewBinding(final ChangePhoneSendCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // A single lookup feeds both the typed field and the click listener, so the failure text names
    // both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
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
    ChangePhoneSendCodeFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.phoneText = null;
    target.editCode = null;
    target.btnNext = null;
    target.textCode = null;

    // Listeners are removed after the fields are cleared; this works because the views are still
    // held here.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    textCodeView.setOnClickListener(null);
    textCodeView = null;
  }
}
