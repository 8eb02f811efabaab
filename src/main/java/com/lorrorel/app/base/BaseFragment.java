/*
 * Gives QMUI fragments a shared lifecycle. onCreateView inflates the subclass layout without a
 * parent, binds its ButterKnife fields, then hands the view to initView. Every onResume calls
 * autoRefresh, and onDestroy releases the bindings. Subclasses supply getLayoutId and may override
 * the two hooks.
 */
package com.lorrorel.app.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * Base for fragments: inflates getLayoutId(), binds views, calls initView once and autoRefresh on
 * every resume.
 */
public abstract class BaseFragment extends QMUIFragment {
    /**
     * Set in onAttach from getActivity, so it is null until the fragment is attached.
     */
    protected Activity mContext;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void autoRefresh() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY, which ButterKnife returns when a class has no bindings, is skipped;
        // nulling the field afterwards makes a second onDestroy do nothing.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }
}
