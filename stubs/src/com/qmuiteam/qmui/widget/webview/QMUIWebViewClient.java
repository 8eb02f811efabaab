// Stand-in for QMUI 1.x's QMUIWebViewClient (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget.webview;

import android.webkit.WebViewClient;

/** A plain WebViewClient; the app's subclass does the work. */
public class QMUIWebViewClient extends WebViewClient {

    /** Both flags are accepted for the callers; safe-area insets and url decoding are not used here. */
    public QMUIWebViewClient(boolean needDispatchSafeAreaInset, boolean needDecodeUrl) {
    }
}
