// Stand-in for QMUI 1.x's QMUICollapsingTopBarLayout (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A header that shows a big white title at its bottom left, under its XML children. */
public class QMUICollapsingTopBarLayout extends FrameLayout {
    private final TextView mTitleView;

    public QMUICollapsingTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(26);
        mTitleView.setSingleLine();
        int pad = Math.round(16 * dp);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
