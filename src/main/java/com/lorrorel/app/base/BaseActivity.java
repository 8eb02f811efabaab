package com.lorrorel.app.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.manager.AppManager;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base for plain activities: it registers with AppManager, binds views, and requests permissions
 * on its first resume.
 */
public abstract class BaseActivity extends QMUIActivity {
    private RxPermissions rxPermissions;
    private boolean permissionsRequested;
    protected AppManager appManager;  //应用程序管理类：保存并管理所有的activity
    private Unbinder mUnbinder;

    {
        appManager = AppManager.getAppManager();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setup, so an activity whose setup throws is still tracked and later
        // removed in onDestroy.
        appManager.addActivity(this);
        rxPermissions = new RxPermissions(this);
        try {
            int layoutId = getLayoutId();
            // A layout id of 0 skips the content view and binding, and mUnbinder stays null.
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
        // Runs on the first resume only: the permission dialog itself pauses the activity, so
        // asking on every resume would bring a denied dialog and its toast back at once.
        if (permissionsRequested) {
            return;
        }
        permissionsRequested = true;
        rxPermissions.request(Permissions.NEED_PERMISSIONS).subscribe(aBoolean -> {
            if (!aBoolean) {
                QuickHelper.makeText(this, "您已拒绝某些权限，有的功能可能无法使用");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.finishActivity(this);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected boolean canDragBack() {
        // Swipe-back is off for every subclass.
        return false;
    }
}
