// Stand-in for QMUI 1.x's QMUIFragment (no registry serves it at a fitting version).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment of a QMUIFragmentActivity whose root view is made once and kept. */
public abstract class QMUIFragment extends Fragment {
    private View mRootView;

    /** Builds the root view; called once per fragment instance. */
    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = onCreateView();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /** When true, a swipe from the left edge pops this fragment. */
    protected boolean canDragBack() {
        return false;
    }

    public void startFragment(QMUIFragment fragment) {
        host().startFragment(fragment);
    }

    /** Opens fragment in place of this one: back from it returns to the fragment before this. */
    public void startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        QMUIFragmentActivity host = host();
        host.getSupportFragmentManager().popBackStack();
        host.startFragment(fragment);
    }

    protected void popBackStack() {
        host().popBackStack();
    }

    private QMUIFragmentActivity host() {
        return (QMUIFragmentActivity) getActivity();
    }
}
