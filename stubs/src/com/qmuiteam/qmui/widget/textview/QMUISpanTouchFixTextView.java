// Stand-in for QMUI 1.x's QMUISpanTouchFixTextView (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/** A text view whose spans get clicks; touches elsewhere go to its parent. */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** LinkMovementMethod for span clicks; the view itself stays unclickable. */
    public void setMovementMethodDefault() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }
}
