// Stand-in for QMUI 1.x's QMUITopBar (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A 56dp primary-coloured bar: white centred title, a button at the left and one at the right. */
public class QMUITopBar extends RelativeLayout {
    private final TextView mTitleView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF2D7BF4);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(56), MeasureSpec.EXACTLY));
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    /** A white "<" chevron button at the left. */
    public ImageButton addLeftBackImageButton() {
        Path chevron = new Path();
        chevron.moveTo(15, 5);
        chevron.lineTo(8, 12);
        chevron.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(chevron, 24, 24));
        arrow.getPaint().setColor(Color.WHITE);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        ImageButton button = new ImageButton(getContext());
        button.setImageDrawable(arrow);
        button.setBackgroundColor(Color.TRANSPARENT);
        addItem(button, dp(56), true);
        return button;
    }

    public Button addLeftTextButton(String text, int id) {
        return addTextButton(text, id, true);
    }

    public Button addRightTextButton(String text, int id) {
        return addTextButton(text, id, false);
    }

    private Button addTextButton(String text, int id, boolean left) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setId(id);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), 0, dp(12), 0);
        addItem(button, LayoutParams.WRAP_CONTENT, left);
        return button;
    }

    /** Places item at the parent's left or right edge. */
    private void addItem(View item, int width, boolean left) {
        // Every item is pinned to the bar's own left or right edge, so a second button on the same
        // side lies over the first, unlike QMUI's QMUITopBar, which puts each new left item to the
        // right of the last one and each new right item to the left of the last one.
        LayoutParams lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        lp.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        addView(item, lp);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
