/*
 * Collects registration details, sends an SMS code and submits the new account to the API. One
 * text watcher enables submit only while all six inputs hold text. Submit then checks the number
 * format, a password of at least six characters and a matching confirmation before it calls
 * register. On a 200 send the code label starts a 60-second countdown that disables it, and
 * onDestroy cancels that timer. On a 200 registration a tip dialog shows the server message, and
 * 800 ms later the fragment pops back if it is still added.
 */
package com.lorrorel.app.fragment;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.IListener;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class RegistFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.editName)
    EditText editName;

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.editCode)
    EditText editCode;

    @BindView(R.id.textCode)
    TextView textCode;

    @BindView(R.id.editPass)
    EditText editPass;

    @BindView(R.id.editConfirmPass)
    EditText editConfirmPass;

    @BindView(R.id.editEducation)
    EditText editEducation;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Null until a code send succeeds; cancelled in onDestroy.
     */
    private CountDownTimer timer;

    public static RegistFragment newInstance() {
        return new RegistFragment();
    }

    @Override
    protected boolean canDragBack() {
        // Returning true lets the user leave this page by dragging back.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTopbar();

        initListener();
    }

    private void initTopbar() {
        // The back arrow pops this fragment, which is the same thing the login link does.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("注册");
    }

    private void initListener() {
        editName.addTextChangedListener(textWatcher);
        editPhone.addTextChangedListener(textWatcher);
        editEducation.addTextChangedListener(textWatcher);
        editCode.addTextChangedListener(textWatcher);
        editPass.addTextChangedListener(textWatcher);
        editConfirmPass.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.textCode)
    public void code(View view) {
        String phone = editPhone.getText().toString().trim();
        // The trimmed number must pass the format check before any code is requested.
        if (!QuickHelper.isMobileNO(phone)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }
        registerSendSms(phone);
    }

    private void registerSendSms(String phone) {
        Dialog loading = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().registerSendSms(phone, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                loading.dismiss();
                message(response.getMsg());
                // The message is shown for every status, but only a 200 status starts the
                // countdown.
                if (response.getStatus() == 200) {
                    startCountDownTimer();
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                loading.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(mContext,msg);
            }
        });
    }

    private void startCountDownTimer() {
        // Over the 60 seconds the label shows the seconds left, for example 42 followed by the
        // resend suffix, and stays unclickable until onFinish restores its text and clickability.
        timer = QuickHelper.startCountDownTimer(60, new IListener.ICountDownTimerListener() {
            @Override
            public void onTick(long secondsUntilFinished) {
                textCode.setClickable(false);
                textCode.setText(String.format("%ss后重复",secondsUntilFinished));
            }

            @Override
            public void onFinish() {
                textCode.setClickable(true);
                textCode.setText("获取验证码");
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void submit(View view) {
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String education = editEducation.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        String password = editPass.getText().toString().trim();
        String confirmPassword = editConfirmPass.getText().toString().trim();
        if (!QuickHelper.isMobileNO(phone)) {
            // This check uses showText, a tip dialog, while the two checks below use makeText
            // toasts.
            QuickHelper.showText(mContext, "请输入合法手机号");
            return;
        }
        // Length is measured after trimming, so "  abc12 " becomes five characters and is
        // rejected.
        if (password.length() < 6) {
            QuickHelper.makeText(mContext,"密码至少6位");
            return;
        }
        // Both values are trimmed, so passwords that differ only in outer spaces still match.
        if (!confirmPassword.equals(password)) {
            QuickHelper.makeText(mContext,"密码和确认密码不匹配");
            return;
        }
        // Name, code and education are sent trimmed; their only check is the watcher's non-empty
        // rule that enables this button.
        register(name, phone, password, code, education);
    }

    private void register(String name, String phone, String password, String code, String education) {
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().register(name, phone, password, code, education, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                dialog.dismiss();
                // On a 200 status the screen waits 800 ms so the tip can be read before it leaves;
                // any other status shows the message as a toast and stays here.
                if (response.getStatus() == 200) {
                    QMUITipDialog tipDialog = QuickHelper.showText(mContext, response.getMsg());
                    new Handler().postDelayed(() -> {
                        tipDialog.dismiss();
                        // The delayed task can run after the user has already left, so isAdded
                        // keeps popBackStack from running on a detached fragment.
                        if (isAdded()) {
                            popBackStack();
                        }
                    }, 800);
                } else {
                    message(response.getMsg());
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                dialog.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(mContext,msg);
            }
        });
    }

    @OnClick(R.id.textLogin)
    public void login(View view) {
        // The login link returns to the previous fragment instead of opening a new one.
        popBackStack();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = editName.getText().toString();
            String phone = editPhone.getText().toString();
            String education = editEducation.getText().toString();
            String code = editCode.getText().toString();
            String password = editPass.getText().toString();
            String confirmPassword = editConfirmPass.getText().toString();

            // All six fields must hold text to enable submit; the password length and match rules
            // are enforced only in submit.
            if (!QuickHelper.isEmpty(name) && !QuickHelper.isEmpty(phone) && !QuickHelper.isEmpty(education) && !QuickHelper.isEmpty(code) && !QuickHelper.isEmpty(password) && !QuickHelper.isEmpty(confirmPassword)) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops countdown ticks from touching textCode after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
