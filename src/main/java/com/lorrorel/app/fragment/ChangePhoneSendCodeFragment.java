/*
 * Shows the stored phone, lets the user request a code for it, and enables the next button once a
 * code is typed. code() calls registerSendSms, which on success starts a countdown that locks the
 * code link. next() sends the typed code to ApiManager.login with the stored phone and, on
 * success, replaces this screen. The timer field is shared with onDestroy, which cancels it.
 */
package com.lorrorel.app.fragment;

import android.app.Dialog;
import android.os.CountDownTimer;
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
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * First step of a phone change: sends a code to the stored phone, checks it, then moves on to
 * ChangePhoneFragment.
 */
public class ChangePhoneSendCodeFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.textCode)
    TextView textCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    public static ChangePhoneSendCodeFragment newInstance() {
        return new ChangePhoneSendCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_send_code;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void initView(View savedViewState) {
        super.initView(savedViewState);
        initTopbar();
        initListener();
    }

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("修改手机号");
    }

    @OnClick(R.id.textCode)
    public void code(View v) {
        // No input is read, because the SMS always goes to the phone in the stored User, so there
        // is no isMobileNO check as there is in ChangePhoneFragment.
        registerSendSms(User.getUser().getUserPhone());
    }

    private void registerSendSms(String phone) {
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().registerSendSms(phone, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                dialog.dismiss();
                // The reply text is shown whatever the status, and only a 200 starts the
                // countdown.
                message(response.getMsg());
                if (response.getStatus() == 200) {
                    startCountDownTimer();
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                dialog.dismiss();
            }

            @Override
            public void message(String message) {
                super.message(message);
                // The override adds a toast after the base handling, so server messages appear on
                // screen.
                QuickHelper.makeText(mContext, message);
            }
        });
    }

    private void initListener() {
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code is trimmed here, so a code of only spaces keeps the next button
                // disabled.
                String inputCode = editCode.getText().toString().trim();
                if (QuickHelper.isEmpty(inputCode)) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void autoRefresh() {
        super.autoRefresh();
        // The label shows the stored phone, which is the same number that code() and next() send
        // to the server.
        phoneText.setText(User.getUser().getUserPhone());
    }

    @OnClick(R.id.btnNext)
    public void next(View v) {
        // The code is checked against the stored phone by a code login; only a 200 opens
        // ChangePhoneFragment in place of this screen.
        Dialog dialog = DialogHelper.showLoading(mContext);
        // The trimmed code is sent, which matches the watcher's check, so the text that enabled
        // the button is what the server receives.
        ApiManager.getInstance().login(User.getUser().getUserPhone(), null, 2, editCode.getText().toString().trim(), new ResponseSubject<User>() {
            @Override
            public void success(BaseResponse<User> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    startFragmentAndDestroyCurrent(ChangePhoneFragment.newInstance());
                } else {
                    message(response.getMsg());
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                // On failure only the loading dialog closes, and the user stays on this screen to
                // try again.
                dialog.dismiss();
            }

            @Override
            public void message(String message) {
                super.message(message);
                QuickHelper.makeText(mContext, message);
            }
        });
    }


    /**
     * Holds the latest countdown from startCountDownTimer; it stays null until a code request
     * returns 200.
     */
    private CountDownTimer timer;

    private void startCountDownTimer() {
        timer = QuickHelper.startCountDownTimer(60, new IListener.ICountDownTimerListener() {
            @Override
            public void onTick(long secondsUntilFinished) {
                // While ticks arrive the link can't be clicked, so no new SMS can be requested
                // until onFinish enables it again.
                textCode.setClickable(false);
                textCode.setText(String.format("%ss后重复", secondsUntilFinished));
            }

            @Override
            public void onFinish() {
                textCode.setClickable(true);
                textCode.setText("获取验证码");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating textCode once the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
