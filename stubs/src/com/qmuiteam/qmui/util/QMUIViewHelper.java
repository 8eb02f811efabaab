// Stand-in for QMUI 1.x's QMUIViewHelper (no registry serves it at a fitting version).
package com.qmuiteam.qmui.util;

import android.view.View;

public class QMUIViewHelper {
    /** A fresh id for views built in code. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
