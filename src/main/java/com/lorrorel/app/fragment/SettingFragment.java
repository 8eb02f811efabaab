/*
 * Shows a settings screen from the fragment_setting layout, with a top bar that holds a back
 * button popping the back stack and a title.
 */
package com.lorrorel.app.fragment;

import android.view.View;

import butterknife.BindView;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }
    
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        // initTopbar runs after super.initView and uses mTopBar, which the @BindView annotation
        // fills.
        super.initView(view);
        initTopbar();
    }

    private void initTopbar(){
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("设置");
    }
}
