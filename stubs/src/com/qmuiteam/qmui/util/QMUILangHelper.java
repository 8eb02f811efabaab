// Stand-in for QMUI 1.x's QMUILangHelper (no registry serves it at a fitting version).
package com.qmuiteam.qmui.util;

public class QMUILangHelper {
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
