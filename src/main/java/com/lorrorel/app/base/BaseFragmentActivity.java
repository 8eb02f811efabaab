/*
 * Base for activities that host fragments. Each instance registers with AppManager on create and
 * is removed from it on destroy, sets and binds its layout, and requests permissions on its first
 * resume. It also passes every activity result down to all of its fragments and their nested child
 * fragments.
 */
package com.lorrorel.app.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorel.app.manager.AppManager;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * Description: activity
 */
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
    //应用程序管理类：保存并管理所有的activity
    protected AppManager appManager;
    private RxPermissions rxPermissions;
    /**
     * Guards the one-time permission request. The flag lives in the instance, so a recreated
     * activity asks again.
     */
    private boolean permissionsRequested;
    private Unbinder mUnbinder;

    {
        appManager = AppManager.getAppManager();
    }

    /**
     * Returning 0 skips setContentView and ButterKnife binding, but initData still runs.
     */
    protected abstract int getLayoutId();

    /**
     * Reports 0 as the fragment container view id to QMUIFragmentActivity.
     */
    @Override
    protected int getContextViewId() {
        return 0;
    }

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Same setup order as BaseActivity: register, create the permission helper, then lay out
        // and bind; a setup exception is printed and closes the activity.
        super.onCreate(savedInstanceState);
        appManager.addActivity(this);
        rxPermissions = new RxPermissions(this);
        try {
            int layoutId = getLayoutId();
            if (layoutId != 0) {
                setContentView(layoutId);
                mUnbinder = ButterKnife.bind(this);
            }
            //初始化数据
            initData(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Asked on the first resume only, as in BaseActivity. The result is ignored, so a denial
        // gives no message here.
        if (permissionsRequested) {
            return;
        }
        permissionsRequested = true;
        rxPermissions.request(Permissions.NEED_PERMISSIONS).subscribe(aBoolean -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.finishActivity(this);
        // mUnbinder stays null when no layout was set, and Unbinder.EMPTY is skipped, so unbind
        // runs only on a real binding.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Every non-null fragment in the support FragmentManager gets the result, with no
        // filtering by request code.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Works depth-first: a fragment gets the result before its children, and each child passes it
     * on to its own children. With A holding B and B holding C, the order is A, B, C. Null lists
     * and null entries are skipped.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment childFragment : childFragments) {
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
