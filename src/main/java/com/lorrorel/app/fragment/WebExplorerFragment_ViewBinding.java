/*
 * Links WebExplorerFragment's top bar, web view container and progress bar fields to views found
 * by id in the inflated layout, failing when any is missing or of another type. unbind drops the
 * target first and then nulls the three fields, so the fragment no longer holds the views; calling
 * it again throws.
 */
package com.lorrorel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorel.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

/**
 * Binds WebExplorerFragment's top bar, web view container and progress bar; subclasses such as
 * WebViewExplorerFragment use this binding too.
 */
public class WebExplorerFragment_ViewBinding implements Unbinder {
  private WebExplorerFragment target;

  @UiThread
  public WebExplorerFragment_ViewBinding(WebExplorerFragment target, View source) {
    this.target = target;

    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
    // Every layout used with this binding needs the progress_bar id as well, or binding fails.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebExplorerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mWebViewContainer = null;
    target.mProgressBar = null;
  }
}
