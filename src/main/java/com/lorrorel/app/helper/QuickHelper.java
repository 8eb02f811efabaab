package com.lorrorel.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorrorel.app.model.IListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.Collection;
import java.util.Locale;

/**
 * Small helpers: toasts, checks, count-downs, tips, version name and image picking.
 */
public class QuickHelper {

    public static void makeText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Seconds as hh:mm:ss, e.g. 5400 gives "01:30:00".
     */
    public static String formatCountDownTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Starts a one-second count-down; the listener's onTick gets the whole seconds left.
     */
    public static CountDownTimer startCountDownTimer(long seconds, IListener.ICountDownTimerListener listener) {
        return new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(Math.round(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Shows a text tip; it closes itself after 1.5 s unless the caller dismisses it earlier.
     */
    public static QMUITipDialog showText(Context context, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 1500);
        return dialog;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the picker for one image; the result comes back to onActivityResult with requestCode.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .forResult(requestCode);
    }

    public static void showMessageDialog(Context context, String msg, View.OnClickListener sure) {
        DialogHelper.showSureDialog(context, msg, sure);
    }
}
