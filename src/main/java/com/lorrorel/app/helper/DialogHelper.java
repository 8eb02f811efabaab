/*
 * Builds the app's dialogs. showLoading returns a QMUI loading tip that the caller must dismiss.
 * The others go through show, which builds and shows an AlertDialog and then replaces the positive
 * button's click handling. The exam dialogs build their text from a Limit: the rules before an
 * exam, and the score and pass result after it.
 */
package com.lorrorel.app.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorrorel.app.model.Limit;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Dialogs used across the app. A button dismisses its dialog, then calls the listener with the
 * button view.
 */
public class DialogHelper {

    /**
     * Not dismissed here; callers keep the returned dialog to close it when loading ends.
     */
    public static Dialog showLoading(Context context) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();
        dialog.show();
        return dialog;
    }

    public static void showSureDialog(Context context, String msg, View.OnClickListener sure) {
        show(context, null, msg, true, "取消", "确定", sure);
    }

    public static void showOutTimeDialog(Context context, View.OnClickListener sure) {
        // Not cancelable, so back or an outside tap cannot close it; only the button can.
        show(context, null, "考试时间到", false, null, "确定", sure);
    }

    public static void showExamDialog(Context context, String title, Limit limit, View.OnClickListener start) {
        // A null limit gives a dialog without a message. With test time "90", total 70 and pass
        // 42, the text reads 考试时间：90分钟, 试卷总分：70分 and 及格分数：42分 on three lines.
        String msg = limit == null ? null : String.format("考试时间：%s分钟\n试卷总分：%d分\n及格分数：%d分",
                limit.getTestTime(), limit.getTotalScore(), limit.getPassScore());
        show(context, title, msg, false, null, "开始考试", start);
    }

    public static void showScoreDialog(Context context, Limit limit, int score, DialogInterface.OnDismissListener listener) {
        // Passing includes equality: with pass score 42, a score of 42 passes and 41 fails. limit
        // must not be null here.
        boolean passed = score >= limit.getPassScore();
        String msg = String.format("得分：%d分\n%s", score, passed ? "恭喜，考试通过" : "很遗憾，考试未通过");
        // No click listener is passed; the caller learns that the dialog closed through the
        // dismiss listener.
        show(context, "考试结束", msg, false, null, "确定", null).setOnDismissListener(listener);
    }

    /**
     * Shows an alert; a null negative text means no negative button.
     */
    private static AlertDialog show(Context context, String title, String msg, boolean cancelable,
                                    String negative, String positive, View.OnClickListener sure) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(negative, null)
                .setPositiveButton(positive, null)
                .show();
        // The handler is set after show(), because AlertDialog creates its buttons only when
        // shown. Setting it here replaces the builder's default close, so the lambda dismisses the
        // dialog itself before calling sure.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (sure != null) {
                sure.onClick(v);
            }
        });
        return dialog;
    }
}
