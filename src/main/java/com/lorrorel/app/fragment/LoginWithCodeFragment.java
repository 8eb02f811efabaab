/*
 * Lets a user sign in with a phone number and an SMS code. One shared text watcher enables the
 * login button only while both fields hold text. Tapping the code label checks the number, asks
 * the API to send a code and, on a 200 status, starts a 60-second countdown that keeps the label
 * unclickable. The timer is kept in a field so onDestroy can cancel it. Login sends type 2 with
 * the code and a null password, saves the returned user, opens the home screen and finishes the
 * host activity.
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
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.IListener;
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;

public class LoginWithCodeFragment extends BaseFragment {

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.editCode)
    EditText editCode;

    @BindView(R.id.textCode)
    TextView textCode;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Null until the first successful code send; kept so onDestroy can stop it.
     */
    private CountDownTimer timer;

    public static LoginWithCodeFragment newInstance() {
        return new LoginWithCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_with_code;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both fields share one watcher, so any edit to either one recomputes the button state
        // from both.
        initListener();

    }


    private void initListener() {
        editPhone.addTextChangedListener(textWatcher);
        editCode.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.textCode)
    public void code(View view) {
        String phone = editPhone.getText().toString().trim();
        // The number is trimmed before the check, so surrounding spaces do not fail it; an invalid
        // number shows a toast and sends no request.
        if (!QuickHelper.isMobileNO(phone)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }
        registerSendSms(phone);
    }

    private void registerSendSms(String phone) {
        // The loading dialog is dismissed in both the success and the failure callbacks.
        Dialog loading = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().registerSendSms(phone, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                loading.dismiss();
                // The server message is shown for every status, but only a 200 status starts the
                // countdown, so a rejected send leaves the label clickable.
                message(response.getMsg());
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
        // With 60 seconds, onTick gets the seconds left, for example 59, and the label shows that
        // number followed by the resend suffix while it stays unclickable; onFinish restores the
        // label text and clickability.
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

    @OnClick(R.id.textRegist)
    public void regist(View view) {
        startFragment(RegistFragment.newInstance());
    }

    @OnClick(R.id.textForgetPass)
    public void forgetPass(View view) {
        startFragment(ForgetSetup1Fragment.newInstance());
    }

    @OnClick(R.id.btnLogin)
    public void login(View view) {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        // Type 2 selects code login, so the password argument is null.
        login(phone, null, 2, code);
    }

    private void login(String phone, String password, int type, String code) {
        ApiManager.getInstance().login(phone, password, type, code, new ResponseSubject<User>() {
            @Override
            public void success(BaseResponse<User> response) {
                message(response.getMsg());
                // Only a 200 status signs in. The user is persisted through save(), the home
                // screen starts, and finishing the host activity keeps back from returning to
                // login.
                if (response.getStatus() == 200) {
                    User user = response.getData();
                    user.save();
                    HomeActivity.start(mContext);
                    mContext.finish();
                }
            }

            @Override
            public void message(String msg) {
                super.message(msg);
                QuickHelper.makeText(mContext,msg);
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
            }
        });
    }

    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone=editPhone.getText().toString();
            String code=editCode.getText().toString();
            // The watcher reads both EditTexts instead of the changed text s, because one instance
            // serves both fields and the result must not depend on which one changed.
            if (QuickHelper.isEmpty(phone)||QuickHelper.isEmpty(code)){
                btnLogin.setEnabled(false);
            }else {
                btnLogin.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the label after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
