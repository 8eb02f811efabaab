package com.lorrorel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragmentActivity;
import com.lorrorel.app.fragment.HomeFragment;

/**
 * 首页：承载 HomeFragment 及其后打开的各个 fragment
 */
public class HomeActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // The container comes from getContextViewId, so no layout is set and nothing is bound.
        return 0;
    }

    @Override
    protected int getContextViewId() {
        return R.id.home_container;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            startFragment(HomeFragment.newInstance());
        }
    }
}
