// Stand-in for SlidingMenu (no registry serves it at a fitting version): a side menu laid over the activity, opened by toggle() or a drag from the left edge.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Open: the menu panel at the left (screen width minus the behind offset), a shadow strip beside
 * it and a dimmed rest that closes the menu when tapped. Closed: its children are GONE, and with
 * TOUCHMODE_MARGIN it takes only touches that start at the left edge.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_WINDOW = 0;

    private final FrameLayout mMenuFrame;
    private final View mShadow;
    private final View mDim;
    private View mMenu;
    private int mShadowWidth;
    private int mBehindOffset;
    private boolean mEdgeDrag;
    private float mDownX = -1;

    public SlidingMenu(Context context) {
        super(context);
        mDim = new View(context);
        mDim.setOnClickListener(v -> toggle());
        mShadow = new View(context);
        mShadow.setClickable(true);
        mMenuFrame = new FrameLayout(context);
        mMenuFrame.setClickable(true);
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mShadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(mMenuFrame, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        showChildren(GONE);
    }

    /** LEFT, the only side here. */
    public void setMode(int mode) {
    }

    /** TOUCHMODE_MARGIN: a drag to the right that starts within 24dp of the left edge opens the menu. */
    public void setTouchModeAbove(int mode) {
        mEdgeDrag = mode == TOUCHMODE_MARGIN;
    }

    public void setShadowWidthRes(int dimenRes) {
        mShadowWidth = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    /** A colour or drawable resource. */
    public void setShadowDrawable(int resId) {
        mShadow.setBackground(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setBehindOffsetRes(int dimenRes) {
        mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        mDim.setBackgroundColor(Color.argb(Math.round(255 * degree), 0, 0, 0));
    }

    /** Lays the menu over the whole window (SLIDING_WINDOW). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, mMenuFrame, false);
        mMenuFrame.addView(mMenu);
    }

    public View getMenu() {
        return mMenu;
    }

    public void toggle() {
        showChildren(isMenuShowing() ? GONE : VISIBLE);
        bringToFront();
    }

    public boolean isMenuShowing() {
        return mMenuFrame.getVisibility() == VISIBLE;
    }

    private void showChildren(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * While closed, a touch that starts at the left edge is taken, and opens the menu when it is
     * let go 48dp or more to the right; others pass to the views under it. The menu opens on the
     * release, so a swipe that the activity turns into a cancel (a drag back) leaves it closed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isMenuShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        float dp = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mEdgeDrag && ev.getX() <= 24 * dp ? ev.getX() : -1;
                return mDownX >= 0;
            case MotionEvent.ACTION_UP:
                if (ev.getX() - mDownX >= 48 * dp) {
                    toggle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
        place(mMenuFrame, menuWidth, 0);
        place(mShadow, mShadowWidth, menuWidth);
        place(mDim, LayoutParams.MATCH_PARENT, menuWidth + mShadowWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Puts a child at the given distance from the left. */
    private void place(View child, int width, int margin) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.width = width;
        lp.gravity = Gravity.LEFT;
        lp.leftMargin = margin;
    }
}
