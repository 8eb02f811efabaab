// Stand-in for QMUI 1.x's QMUIActivity (no registry serves it at a fitting version).
package com.qmuiteam.qmui.arch;

import android.support.v7.app.AppCompatActivity;

/** An AppCompatActivity that tells whether a swipe from the left edge may finish it. */
public class QMUIActivity extends AppCompatActivity {

    protected boolean canDragBack() {
        return true;
    }
}
