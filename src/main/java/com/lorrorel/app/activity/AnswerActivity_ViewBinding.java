/*
 * Binds AnswerActivity's annotated view fields by looking up each id under a source view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the source.
 * The required-view lookups throw if an id is missing or has the wrong type, so the layout must
 * contain all six views.
 */
package com.lorrorel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorel.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewChoose = Utils.findRequiredViewAsType(source, R.id.recyclerViewChoose, "field 'recyclerViewChoose'", RecyclerView.class);
    target.drawerView = Utils.findRequiredView(source, R.id.drawerView, "field 'drawerView'");
    target.currentText = Utils.findRequiredViewAsType(source, R.id.currentText, "field 'currentText'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.totalText, "field 'totalText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.topbar = null;
    target.recyclerView = null;
    target.recyclerViewChoose = null;
    target.drawerView = null;
    target.currentText = null;
    target.totalText = null;
  }
}
