// Stand-in for QMUI 1.x's QMUIWebView (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/** A WebView that reports its scrolling to one custom listener. */
public class QMUIWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public QMUIWebView(Context context) {
        super(context);
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setCustomOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
