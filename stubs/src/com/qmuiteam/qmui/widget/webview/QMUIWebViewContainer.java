// Stand-in for QMUI 1.x's QMUIWebViewContainer (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds one QMUIWebView filling it, and destroys it on destroy(). */
public class QMUIWebViewContainer extends FrameLayout {
    private QMUIWebView mWebView;

    public QMUIWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** needDispatchSafeAreaInset is accepted for the callers; insets are left to the system. */
    public void addWebView(QMUIWebView webView, boolean needDispatchSafeAreaInset) {
        mWebView = webView;
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomOnScrollChangeListener(QMUIWebView.OnScrollChangeListener listener) {
        if (mWebView != null) {
            mWebView.setCustomOnScrollChangeListener(listener);
        }
    }

    public void destroy() {
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
