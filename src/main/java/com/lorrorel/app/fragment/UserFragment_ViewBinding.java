/*
 * Binds the profile fragment's views and click handlers to it, and later releases them. The
 * constructor finds each required view in source, casts it to the field's type and writes it into
 * the target. Debounced click listeners forward taps on the head image, name row, phone row and
 * exit button to headImg, changeName, changePhone and exit. Those four views are kept in fields so
 * unbind can remove their listeners. unbind may be called once, and a second call throws.
 */
package com.lorrorel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorel.app.R;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null makes a repeated unbind throw.
   */
  private UserFragment target;

  /**
   * Keeps the headImg view so unbind can detach its click listener.
   */
  private View view2131230877;

  private View view2131230921;

  private View view2131230942;

  private View view2131230781;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mCollapsingTopBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_topbar_layout, "field 'mCollapsingTopBarLayout'", QMUICollapsingTopBarLayout.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    target.userSchoolText = Utils.findRequiredViewAsType(source, R.id.userSchoolText, "field 'userSchoolText'", TextView.class);
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.userPhoneText, "field 'userPhoneText'", TextView.class);
    // headImg is both a field and a click target, so the same found view is cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.headImg, "field 'headImg' and method 'headImg'");
    target.headImg = Utils.castView(view, R.id.headImg, "field 'headImg'", ImageView.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImg(p0);
      }
    });
    // nameView, phoneView and btnExit have no fields on the fragment; they are looked up only to
    // receive click handlers.
    view = Utils.findRequiredView(source, R.id.nameView, "method 'changeName'");
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneView, "method 'changePhone'");
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExit, "method 'exit'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fragment's fields are cleared.
    this.target = null;

    target.mTopBar = null;
    target.mCollapsingTopBarLayout = null;
    target.userNameText = null;
    target.userSchoolText = null;
    target.userPhoneText = null;
    target.headImg = null;

    // Each listener holds the captured fragment, so detaching them releases that reference from
    // the views.
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
