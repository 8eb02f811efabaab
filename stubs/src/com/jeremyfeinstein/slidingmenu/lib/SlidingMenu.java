// Stand-in for SlidingMenu (no registry serves it at a fitting version): a side menu laid over the activity, opened and closed by toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Open: the menu panel (screen width minus the behind offset), a shadow strip beside it and a
 * dimmed rest that closes the menu when tapped. Closed: GONE.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout mMenuFrame;
    private final View mShadow;
    private final View mDim;
    private View mMenu;
    private int mMode = LEFT;
    private int mShadowWidth;
    private int mBehindOffset;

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
        setFadeDegree(0.33f);
        setVisibility(GONE);
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    /** Ignored: this stand-in opens the menu through toggle() only, not by swiping. */
    public void setTouchModeAbove(int mode) {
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

    /** Lays the menu over the whole window (SLIDING_WINDOW) or over the content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        mMenuFrame.removeAllViews();
        mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, mMenuFrame, false);
        mMenuFrame.addView(mMenu);
    }

    public View getMenu() {
        return mMenu;
    }

    public void toggle() {
        setVisibility(isMenuShowing() ? GONE : VISIBLE);
        if (isMenuShowing()) {
            bringToFront();
        }
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int menuWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
        place(mMenuFrame, menuWidth, 0);
        place(mShadow, mShadowWidth, menuWidth);
        place(mDim, LayoutParams.MATCH_PARENT, menuWidth + mShadowWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Puts a child at the given distance from the menu's side. */
    private void place(View child, int width, int margin) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.width = width;
        lp.gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        lp.leftMargin = mMode == RIGHT ? 0 : margin;
        lp.rightMargin = mMode == RIGHT ? margin : 0;
    }
}
