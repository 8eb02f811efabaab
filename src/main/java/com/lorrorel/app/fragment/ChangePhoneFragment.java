/*
 * Second screen of a phone change, where the user types a new number and a code. code() checks the
 * number and asks the server to send an SMS, which starts a countdown that locks the code link.
 * submit() checks both fields and calls updatePhone with the stored old phone, the new one and the
 * code. A shared TextWatcher keeps the submit button enabled only while both fields hold text, and
 * onDestroy cancels any running countdown.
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
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ChangePhoneFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.textCode)
    TextView textCode;

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone;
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

    private void initListener() {
        // One watcher serves both fields, so on each change it reads both fields rather than
        // relying on the changed text s.
        editPhone.addTextChangedListener(textWatcher);
        editCode.addTextChangedListener(textWatcher);
    }

    private void registerSendSms(String phone) {
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().registerSendSms(phone, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                dialog.dismiss();
                // The server message is shown for every reply, but the countdown starts only on
                // status 200, so the code link stays usable after a rejected request.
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
                // Unlike the callback in updatePhone, this override also shows the text as a
                // toast.
                QuickHelper.makeText(mContext, message);
            }
        });
    }

    /**
     * Holds the latest countdown so that onDestroy can cancel it; it stays null until a code
     * request succeeds.
     */
    private CountDownTimer timer;

    private void startCountDownTimer() {
        timer = QuickHelper.startCountDownTimer(60, new IListener.ICountDownTimerListener() {
            @Override
            public void onTick(long secondsUntilFinished) {
                // The link stays unclickable while ticks arrive and is enabled again in onFinish,
                // which blocks repeat SMS requests during the countdown.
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

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("手机号");
    }

    private void updatePhone(String phone, String smsCode) {
        User user = User.getUser();
        Dialog dialog = DialogHelper.showLoading(mContext);
        // The old number is read from the stored User before the delayed task below overwrites it
        // with the new one.
        ApiManager.getInstance().updatePhone(user.getUserPhone(), phone, smsCode, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    QMUITipDialog tipDialog = QuickHelper.showText(mContext, response.getMsg());
                    // After 800 ms the new phone is saved locally and the screen, if still shown, is
                    // popped.
                    new Handler().postDelayed(() -> {
                        user.setUserPhone(phone);
                        user.save();
                        tipDialog.dismiss();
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
                // On failure only the loading dialog is closed, and the stored phone is unchanged.
                dialog.dismiss();
            }

            @Override
            public void message(String message) {
                super.message(message);
            }
        });
    }

    @OnClick(R.id.textCode)
    public void code(View v) {
        String account = editPhone.getText().toString().trim();
        // The code is sent to the number typed here, after the same isMobileNO check that submit
        // uses.
        if (!QuickHelper.isMobileNO(account)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }
        registerSendSms(account);
    }

    @OnClick(R.id.btnSubmit)
    public void submit(View v) {
        // The watcher tests untrimmed text, so a phone field holding only spaces enables the
        // button, yet here it trims to empty and fails isMobileNO.
        String phone = editPhone.getText().toString().trim();
        if (!QuickHelper.isMobileNO(phone)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }
        String smsCode = editCode.getText().toString().trim();
        if (QuickHelper.isEmpty(smsCode)) {
            QuickHelper.makeText(mContext, "请输入验证码");
            return;
        }
        updatePhone(phone, smsCode);
    }

    /**
     * The field is set up when the object is built but first used in initListener; it reads
     * editPhone and editCode only inside callbacks, after binding has set them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: a phone of "13" with an empty code disables the button, and typing "1" in
            // the code field enables it; the phone is still checked only when submit runs.
            if (QuickHelper.isEmpty(editPhone.getText().toString()) ||
                    QuickHelper.isEmpty(editCode.getText().toString())) {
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
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks that would update textCode after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
