// Stand-in for QMUI 1.x's QMUITopBarLayout (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/** Holds a QMUITopBar and passes the calls on to it. */
public class QMUITopBarLayout extends FrameLayout {
    private final QMUITopBar mTopBar;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopBar = new QMUITopBar(context);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView setTitle(String title) {
        return mTopBar.setTitle(title);
    }

    public ImageButton addLeftBackImageButton() {
        return mTopBar.addLeftBackImageButton();
    }

    public Button addLeftTextButton(String text, int id) {
        return mTopBar.addLeftTextButton(text, id);
    }

    public Button addRightTextButton(String text, int id) {
        return mTopBar.addRightTextButton(text, id);
    }
}
