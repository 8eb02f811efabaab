// Stand-in for QMUI 1.x's QMUISpanTouchFixTextView (no registry serves it at a fitting version).
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

/** A text view whose spans get clicks and pressed colours; touches elsewhere go to its parent. */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (getText() instanceof Spanned && action != MotionEvent.ACTION_MOVE) {
            Spanned text = (Spanned) getText();
            for (QMUITouchableSpan span : text.getSpans(0, text.length(), QMUITouchableSpan.class)) {
                span.setPressed(false);
            }
            if (action == MotionEvent.ACTION_DOWN) {
                int offset = getOffsetForPosition(event.getX(), event.getY());
                for (QMUITouchableSpan span : text.getSpans(offset, offset, QMUITouchableSpan.class)) {
                    span.setPressed(true);
                }
            }
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
