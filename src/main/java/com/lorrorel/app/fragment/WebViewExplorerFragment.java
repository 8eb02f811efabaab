/*
 * Builds a WebViewExplorerFragment whose arguments carry the url and title for WebExplorerFragment
 * to read; no decode flag is set, so the url is loaded as given.
 */
package com.lorrorel.app.fragment;

import android.os.Bundle;

public class WebViewExplorerFragment extends WebExplorerFragment {

    public static WebViewExplorerFragment loadUrl(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(WebExplorerFragment.EXTRA_URL, url);
        bundle.putString(WebExplorerFragment.EXTRA_TITLE, title);
        WebViewExplorerFragment fragment = new WebViewExplorerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
