/*
 * A QMUIWebView that turns JavaScript on as soon as it is constructed in code.
 */
package com.lorrorel.app.widget;

import android.content.Context;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * The app's web view: JavaScript on.
 */
public class QDWebView extends QMUIWebView {

    public QDWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
