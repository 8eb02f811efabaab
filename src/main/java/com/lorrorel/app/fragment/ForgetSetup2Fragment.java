/*
 * Second step of password recovery: it takes the phone and SMS code from its arguments, has the
 * user enter a new password twice, and submits all three through ApiManager.findPwd. A shared
 * TextWatcher enables btnSubmit only when both password fields are non-empty. submit rejects a
 * trimmed password under 6 characters or a confirmation that differs, each with a toast. On status
 * 200, a tip with the server message shows for 800 ms and then the fragment pops itself; any other
 * status shows the message as a toast.
 */
package com.lorrorel.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 忘记密码 设置新密码
 */
public class ForgetSetup2Fragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in submit; both sides must use the same
     * key for the phone and code to get through.
     */
    private final static String KEY_PHONE = "phone";
    private final static String KEY_CODE = "smsCode";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.editPass)
    EditText editPass;
    @BindView(R.id.editConfirmPass)
    EditText editConfirmPass;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    public static ForgetSetup2Fragment newInstance(String phone, String smsCode) {
        ForgetSetup2Fragment fragment = new ForgetSetup2Fragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE, phone);
        bundle.putString(KEY_CODE, smsCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_pass_setup2;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initTopbar();
        initListener();
    }

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("忘记密码");
    }

    private void initListener() {
        editPass.addTextChangedListener(textWatcher);
        editConfirmPass.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.btnSubmit)
    public void submit(View view) {
        String pass = editPass.getText().toString().trim();
        String confirmPass = editConfirmPass.getText().toString().trim();
        // Length is counted after trim, so "  12345  " counts as 5 characters and is refused.
        if (pass.length() < 6) {
            QuickHelper.makeText(mContext, "密码至少6位");
            return;
        }

        // Both values are trimmed first, so entries that differ only in outer spaces count as
        // matching.
        if (!confirmPass.equals(pass)) {
            QuickHelper.makeText(mContext, "密码和确认密码不匹配");
            return;
        }

        // Sends the phone and code stored by newInstance together with the trimmed password, not
        // the raw field text.
        findPwd(getArguments().getString(KEY_PHONE), pass, getArguments().getString(KEY_CODE));
    }

    private void findPwd(String phone, String newPass, String smsCode) {
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().findPwd(phone, newPass, smsCode, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                // The loading dialog is closed before any result handling, and failure closes it
                // too.
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    final QMUITipDialog tipDialog = QuickHelper.showText(mContext, response.getMsg());
                    // The delay leaves the tip readable for 800 ms. isAdded is checked because the
                    // user may leave the screen in that time, and then popping would act on a
                    // detached fragment.
                    new Handler().postDelayed(() -> {
                        tipDialog.dismiss();
                        if (isAdded()) {
                            popBackStack();
                        }
                    }, 800);
                } else {
                    // A non-200 reply only shows its message, so the form stays open for another
                    // try.
                    message(response.getMsg());
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable responeThrowable) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(mContext, msg);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields on every edit of either one, so btnSubmit follows the current pair
            // rather than only the field that changed.
            if (QuickHelper.isEmpty(editPass.getText().toString())
                    || QuickHelper.isEmpty(editConfirmPass.getText().toString())) {
                btnSubmit.setEnabled(false);
            } else {
                btnSubmit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected boolean canDragBack() {
        return true;
    }
}
