// Stand-in for QMUI 1.x's QMUIFragmentActivity (no registry serves it at a fitting version).
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Hosts QMUIFragments in a FrameLayout (id getContextViewId()) with a back stack. */
public abstract class QMUIFragmentActivity extends AppCompatActivity {
    private final EdgeSwipe mSwipe = new EdgeSwipe();

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public QMUIFragment getCurrentFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(getContextViewId());
        return f instanceof QMUIFragment ? (QMUIFragment) f : null;
    }

    public void startFragment(QMUIFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Pops the top fragment; with one fragment (or none) left the activity finishes. */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        popBackStack();
    }

    /** A left-edge swipe pops the current fragment when it canDragBack(). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        QMUIFragment current = getCurrentFragment();
        if (mSwipe.ended(this, ev) && current != null && current.canDragBack()) {
            ev.setAction(MotionEvent.ACTION_CANCEL); // views under the finger drop their gesture
            super.dispatchTouchEvent(ev);
            current.popBackStack();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Tells when a touch stream ends a rightward swipe that began within 24dp of the left edge. */
    static final class EdgeSwipe {
        private float mX = -1, mY;

        boolean ended(Context context, MotionEvent ev) {
            float dp = context.getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mX = ev.getX() <= 24 * dp ? ev.getX() : -1;
                    mY = ev.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - mX;
                    boolean done = mX >= 0 && dx > 100 * dp && Math.abs(ev.getY() - mY) < dx;
                    mX = -1;
                    return done;
                case MotionEvent.ACTION_CANCEL:
                    mX = -1;
                    return false;
                default:
                    return false;
            }
        }
    }
}
