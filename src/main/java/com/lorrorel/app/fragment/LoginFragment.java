/*
 * Login screen that shows two child fragments in a ViewPager, password login first and code login
 * second, under a fixed-mode tab bar labelled in the same order. The pager's adapter uses the
 * child fragment manager, so the pages belong to this fragment rather than to the activity.
 */
package com.lorrorel.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lorrorel.app.R;
import com.lorrorel.app.adapter.ViewPagerFragmentAdapter;
import com.lorrorel.app.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * view pager 未设置缓存页面
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initTopbar();
        initPager();
    }

    private void initTopbar() {
        mTopBar.setTitle("登录");
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LoginWithPassFragment.newInstance());
        fragments.add(LoginWithCodeFragment.newInstance());
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        tabSegment.setHasIndicator(true);
        // Fixed mode with an indicator; the selected tab uses color_F65C0D.
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.color_F65C0D));
        // Tabs are added in the same order as the fragments list. Passing false to
        // setupWithViewPager keeps these tabs rather than taking titles from the adapter, so
        // labels and pages have to be kept aligned by hand.
        tabSegment.addTab(new QMUITabSegment.Tab("密码登录"));
        tabSegment.addTab(new QMUITabSegment.Tab("验证码登录"));
        tabSegment.setupWithViewPager(viewPager, false);
    }
}
