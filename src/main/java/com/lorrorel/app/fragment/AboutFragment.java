/*
 * Shows a screen with a top bar, a version line and three tappable rows, and each row opens a
 * bundled HTML page from the app's assets in WebViewExplorerFragment. The views arrive through the
 * ButterKnife fields, which AboutFragment_ViewBinding fills in.
 */
package com.lorrorel.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.QuickHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.versionText)
    TextView versionText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void initView(View savedViewState) {
        super.initView(savedViewState);
        initTopbar();
        // The version name comes from QuickHelper when the view is set up and is placed into the
        // fixed label through the %s in String.format.
        versionText.setText(String.format("软件版本 %s", QuickHelper.getVersionName(mContext)));
    }

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("关于我们");
    }

    @OnClick(R.id.product)
    public void productClick(View v) {
        // All three rows pass null as the second argument to loadUrl.
        startFragment(WebViewExplorerFragment.loadUrl("file:///android_asset/product.html", null));
    }

    @OnClick(R.id.policy)
    public void policyClick(View v) {
        startFragment(WebViewExplorerFragment.loadUrl("file:///android_asset/policy.html", null));
    }

    @OnClick(R.id.privacy)
    public void privacyClick(View v) {
        startFragment(WebViewExplorerFragment.loadUrl("file:///android_asset/privacy.html", null));
    }
}
