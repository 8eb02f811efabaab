// Stand-in for QMUI 1.x's QMUIActivity (no registry serves it at a fitting version).
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/** An activity that a swipe from the left screen edge to the right finishes, when canDragBack(). */
public class QMUIActivity extends AppCompatActivity {
    private final EdgeSwipe mSwipe = new EdgeSwipe();

    protected boolean canDragBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipe.ended(this, ev) && canDragBack()) {
            ev.setAction(MotionEvent.ACTION_CANCEL); // views under the finger drop their gesture
            super.dispatchTouchEvent(ev);
            finish();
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
