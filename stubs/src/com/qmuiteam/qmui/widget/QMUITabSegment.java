// Stand-in for QMUI 1.x's QMUITabSegment (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of tab TextViews; the selected one is drawn in the selected colour (others grey). */
public class QMUITabSegment extends LinearLayout {
    public static final int MODE_FIXED = 1;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final Paint mIndicatorPaint = new Paint();
    private boolean mHasIndicator;
    private int mSelectedColor = 0xFF2D7BF4;
    private int mSelected = -1;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static class Tab {
        final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = getChildCount();
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            select(index);
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        select(mSelected < 0 ? 0 : mSelected);
        return this;
    }

    /** MODE_FIXED, the only mode here: the tabs share the width equally, as addTab lays them out. */
    public void setMode(int mode) {
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        select(mSelected);
    }

    /** Tabs follow the pager's page and tapping a tab shows its page; the tabs keep their own titles. */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        mViewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? mSelectedColor : NORMAL_COLOR);
        }
        invalidate();
    }

    /** The indicator: a 2dp line under the selected tab. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (mHasIndicator && tab != null) {
            mIndicatorPaint.setColor(mSelectedColor);
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
