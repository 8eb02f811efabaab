/*
 * First step of password recovery: the user types a phone number and an SMS code, can ask for a
 * code for that number, and then moves on to ForgetSetup2Fragment with both values. A shared
 * TextWatcher on the two inputs enables btnNext only when neither is empty. A code request checks
 * the number with QuickHelper.isMobileNO and shows a loading dialog during registerSendSms. It
 * shows the server's message, and on status 200 it starts a 60-second countdown that locks
 * textCode until it ends. onDestroy cancels that timer.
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
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 忘记密码 输入手机号和验证码
 */
public class ForgetSetup1Fragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.textCode)
    TextView textCode;

    /**
     * Null until a code request succeeds; cancelled in onDestroy so its callbacks stop writing to
     * textCode after the fragment is gone.
     */
    private CountDownTimer timer;

    public static ForgetSetup1Fragment newInstance() {
        return new ForgetSetup1Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_pass_setup1;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initTopbar();
        initListener();
    }

    private void initListener() {
        editPhone.addTextChangedListener(textWatcher);
        editCode.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher serves both fields and rechecks both on every edit, so btnNext follows the
     * current pair of values whichever field changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (QuickHelper.isEmpty(editPhone.getText().toString())
                    || QuickHelper.isEmpty(editCode.getText().toString())) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("忘记密码");
    }

    @OnClick(R.id.textCode)
    public void code(View view) {
        // Trimmed so that spaces around the number neither fail the mobile-number check nor reach
        // the server.
        String phone = editPhone.getText().toString().trim();
        if (!QuickHelper.isMobileNO(phone)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }

        registerSendSms(phone);
    }

    private void registerSendSms(String phone) {
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().registerSendSms(phone, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                // The loading dialog is closed in both success and failure, so neither outcome
                // leaves it showing.
                dialog.dismiss();
                message(response.getMsg());

                // A non-200 status still shows its message but starts no countdown, so textCode
                // stays clickable for a retry.
                if (response.getStatus() == 200) {
                    startCountDownTimer();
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

    private void startCountDownTimer() {
        timer = QuickHelper.startCountDownTimer(60, new IListener.ICountDownTimerListener() {
            @Override
            public void onTick(long secondsUntilFinished) {
                // Reapplied on every tick, so textCode stays unclickable for the whole countdown;
                // %s prints the long as is, e.g. 42 gives "42s后重复".
                textCode.setClickable(false);
                textCode.setText(String.format("%ss后重复", secondsUntilFinished));
            }

            @Override
            public void onFinish() {
                // Restores the label and clickability, so a new code can be requested.
                textCode.setClickable(true);
                textCode.setText("获取验证码");
            }
        });
    }

    @OnClick(R.id.btnNext)
    public void submit(View view) {
        // Passes the trimmed phone and code to step two. The button is enabled on untrimmed text,
        // so a field holding only spaces arrives here as an empty string.
        startFragmentAndDestroyCurrent(ForgetSetup2Fragment.newInstance(
                editPhone.getText().toString().trim(),
                editCode.getText().toString().trim())
        );
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the timer is only created once a code request returns status 200.
        if (timer != null) {
            timer.cancel();
        }
    }
}
