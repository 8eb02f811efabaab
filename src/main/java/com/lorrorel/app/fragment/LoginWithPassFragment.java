/*
 * Lets a user sign in with a phone number and a password. A shared text watcher enables the login
 * button only while both fields hold text. Tapping login trims both inputs, rejects a malformed
 * number with a toast, then calls the login API with type 1 and no code while a loading dialog is
 * shown. A 200 response saves the returned user, opens the home screen and finishes the host
 * activity. The registration and forgotten-password links push other fragments.
 */
package com.lorrorel.app.fragment;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.activity.HomeActivity;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;

public class LoginWithPassFragment extends BaseFragment {

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.editPass)
    EditText editPass;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    public static LoginWithPassFragment newInstance() {
        return new LoginWithPassFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_with_pass;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        initListener();
    }

    private void initListener() {
        editPhone.addTextChangedListener(textWatcher);
        editPass.addTextChangedListener(textWatcher);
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
        // The password is trimmed too, so leading or trailing spaces the user types are not sent.
        String password = editPass.getText().toString().trim();
        if (!QuickHelper.isMobileNO(phone)) {
            QuickHelper.makeText(mContext, "请输入合法手机号");
            return;
        }
        // Type 1 selects password login, so code is null.
        login(phone, password, 1, null);
    }

    private void login(String phone, String password, int type, String code) {
        // Dismissed in both callbacks; the message override shows server text as a toast.
        Dialog loading = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().login(phone, password, type, code, new ResponseSubject<User>() {
            @Override
            public void success(BaseResponse<User> response) {
                loading.dismiss();
                // The message is shown for every status; a status other than 200 only shows it and
                // leaves the user on this screen.
                message(response.getMsg());
                if (response.getStatus() == 200) {
                    User user = response.getData();
                    user.save();
                    HomeActivity.start(mContext);
                    // Finishing the host activity keeps back from returning to the login screen.
                    mContext.finish();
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

    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone=editPhone.getText().toString();
            String pass=editPass.getText().toString();
            // Both fields are read on every change because one watcher instance is shared, so the
            // result does not depend on which field changed.
            if (QuickHelper.isEmpty(phone)||QuickHelper.isEmpty(pass)){
                btnLogin.setEnabled(false);
            }else {
                btnLogin.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
