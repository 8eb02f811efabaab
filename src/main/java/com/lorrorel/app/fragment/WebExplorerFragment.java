/*
 * Shows a web page inside a WebView with a titled top bar and an animated loading bar.
 * onCreateView reads the URL, title and decode flag from the arguments, then inflates and binds
 * the layout. It sets up the top bar, creates a QDWebView inside the container and loads mUrl.
 * Progress reports from the chrome client and page start and finish events from the web client
 * become Messages for ProgressHandler. The handler animates the bar toward each target and hides
 * it 500 ms after it reaches 100. Subclasses can change the safe-area flag, the clients, the
 * scroll hook and the web view setup.
 */
package com.lorrorel.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.widget.QDWebView;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

public class WebExplorerFragment extends BaseFragment {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * When true, the URL is URL-decoded as UTF-8 before loading.
     */
    public static final String EXTRA_NEED_DECODE = "EXTRA_NEED_DECODE";

    /**
     * Message.what values for ProgressHandler: animate toward a target, or hide and reset the bar.
     */
    private static final int PROGRESS_PROCESS = 0;
    private static final int PROGRESS_GONE = 1;

    private boolean mIsPageFinished = false;

    private String mTitle;
    private String mUrl;
    private boolean mNeedDecodeUrl = false;

    @BindView(R.id.topbar)
    protected QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private QDWebView mWebView;
    private ProgressHandler mProgressHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_explorer;
    }

    @Override
    protected View onCreateView() {
        // Arguments are optional; without them mUrl and mTitle stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(EXTRA_URL);
            mTitle = bundle.getString(EXTRA_TITLE);
            mNeedDecodeUrl = bundle.getBoolean(EXTRA_NEED_DECODE, false);
            if (url != null && url.length() > 0) {
                handleUrl(url);
            }
        }

        mProgressHandler = new ProgressHandler();
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_webview_explorer, null);
        // Binding must come before initTopbar and initWebView, which use mTopBarLayout and
        // mWebViewContainer.
        ButterKnife.bind(this, rootView);
        initTopbar();
        initWebView();
        return rootView;
    }

    protected void initTopbar() {
        mTopBarLayout.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebExplorerFragment.this.popBackStack();
                    }
                });
        // A null or empty title from the arguments leaves the top bar untouched until the page
        // supplies one.
        updateTitle(mTitle);
    }

    private void updateTitle(String title) {
        // Null or empty titles are ignored, so a title already shown is never blanked.
        if(title != null && !title.equals("")){
            this.mTitle = title;
            mTopBarLayout.setTitle(mTitle);
        }
    }

    protected void initWebView() {
        mWebView = new QDWebView(getContext());
        // The same flag is read again in getWebViewClient, so container and client agree unless a
        // subclass returns different values.
        boolean dispatchSafeAreaInset = needDispatchSafeAreaInset();
        mWebViewContainer.addWebView(mWebView, dispatchSafeAreaInset);
        mWebViewContainer.setCustomOnScrollChangeListener(new QMUIWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
                onScrollWebContent(l, t, oldl, oldt);
            }
        });
        mWebView.setWebChromeClient(getWebViewChromeClient());
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.requestFocus(View.FOCUS_DOWN);
        setZoomControlGone(mWebView);
        // Runs after the clients are set and before loadUrl, so changes made here apply to the
        // first load.
        configWebView(mWebViewContainer, mWebView);
        mWebView.loadUrl(mUrl);
    }

    private void handleUrl(String url) {
        // If decoding throws, url keeps its undecoded value. For example, "a%20b" becomes "a b".
        if (mNeedDecodeUrl) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            mUrl = url;
        } else {
            mUrl = url;
        }
    }

    protected WebChromeClient getWebViewChromeClient() {
        return new ExplorerWebViewChromeClient(this);
    }

    protected QMUIWebViewClient getWebViewClient() {
        return new ExplorerWebViewClient(needDispatchSafeAreaInset());
    }

    protected void configWebView(QMUIWebViewContainer container, QMUIWebView webView) {
    }

    /**
     * arg1 carries the target progress (0 to 100) and arg2 the animation length in milliseconds.
     */
    private void sendProgressMessage(int who, int index, int animDuration) {
        Message message = new Message();
        message.what = who;
        message.arg1 = index;
        message.arg2 = animDuration;
        mProgressHandler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is destroyed here, and the web view reference is then dropped.
        mWebViewContainer.destroy();
        mWebView = null;
    }

    protected boolean needDispatchSafeAreaInset() {
        return false;
    }

    protected void onScrollWebContent(int l, int t, int oldl, int oldt) {

    }

    // Hides the zoom controls, also by replacing the WebView's private zoom controller via reflection.
    public static void setZoomControlGone(WebView wv) {
        wv.getSettings().setDisplayZoomControls(false);
        // Reflection errors are printed and otherwise ignored, so the setDisplayZoomControls call
        // above still applies when the field is absent.
        try {
            Field zoomButtonsField = WebView.class.getDeclaredField("mZoomButtonsController");
            zoomButtonsField.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(wv);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                zoomButtonsField.set(wv, zoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with the default Handler constructor in onCreateView, so messages run on that
     * thread's Looper, where the progress bar can be touched.
     */
    private class ProgressHandler extends Handler {
        private ObjectAnimator mAnimator;
        /**
         * Target of the latest animation; 0 means no load is showing. onPageStarted checks it, and
         * onProgressChanged compares against it so the bar only moves forward.
         */
        private int mDstProgressIndex;
        private int mDuration;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_PROCESS:
                    mIsPageFinished = false;
                    mDstProgressIndex = msg.arg1;
                    mDuration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Any running animation is cancelled first so two animators do not drive
                    // progress at once.
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // Animates from the current progress to the target. For example, onPageStarted
                    // sends 30 over 500 ms, and a later report of 80 animates to 80 over 100 ms.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mDstProgressIndex);
                    mAnimator.setDuration(mDuration);
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The hide is scheduled only when the bar actually ends at 100.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(PROGRESS_GONE, 500);
                            }
                        }
                    });
                    mAnimator.start();
                    break;
                case PROGRESS_GONE:
                    // The target is reset to 0 so the next onPageStarted starts the bar again at
                    // 30.
                    mDstProgressIndex = 0;
                    mDuration = 0;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // The old animator is replaced by an unstarted zero-length one.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    mAnimator.setDuration(0);
                    mAnimator.removeAllListeners();
                    mIsPageFinished = true;
                    break;
            }
        }
    }

    public static class ExplorerWebViewChromeClient extends WebChromeClient {

        private WebExplorerFragment mFragment;

        public ExplorerWebViewChromeClient(WebExplorerFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Reports at or below the current target are dropped. With a target of 30, a report of
            // 10 is ignored and a report of 50 is sent.
            if (newProgress > mFragment.mProgressHandler.mDstProgressIndex) {
                mFragment.sendProgressMessage(PROGRESS_PROCESS, newProgress, 100);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The title comes from webView.getTitle() and goes through updateTitle, which skips
            // empty values.
            mFragment.updateTitle(webView.getTitle());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Requests to show a custom view, such as fullscreen video, are declined at once by
            // reporting the view as hidden.
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {
        }
    }

    protected class ExplorerWebViewClient extends QMUIWebViewClient {

        public ExplorerWebViewClient(boolean shouldDispatchSafeAreaInset) {
            super(shouldDispatchSafeAreaInset, true);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // The page's title is used only when no title was supplied.
            if (QMUILangHelper.isNullOrEmpty(mTitle)) {
                updateTitle(webView.getTitle());
            }
            // The bar starts at 30 only if no load is already being shown.
            if (mProgressHandler.mDstProgressIndex == 0) {
                sendProgressMessage(PROGRESS_PROCESS, 30, 500);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The hide branch ignores arg1 and arg2, so the bar is hidden and reset right away
            // without animating to 100.
            sendProgressMessage(PROGRESS_GONE, 100, 0);
            if (QMUILangHelper.isNullOrEmpty(mTitle)) {
                updateTitle(webView.getTitle());
            }
        }
    }
}
