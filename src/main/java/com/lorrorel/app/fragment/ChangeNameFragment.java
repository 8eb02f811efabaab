/*
 * Lets the user edit their name. The top bar's save button trims and checks the input, then
 * updateNickname sends it to the server with the stored phone while a loading dialog shows. On a
 * 200 reply the server message is shown, and after 800 ms the new name is written to the stored
 * User and the screen pops. autoRefresh shows the current stored name as the field's hint, so an
 * empty field still shows the old value.
 */
package com.lorrorel.app.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ChangeNameFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.editName)
    EditText editName;

    public static ChangeNameFragment newInstance() {
        return new ChangeNameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_name;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void initView(View savedViewState) {
        super.initView(savedViewState);
        initTopbar();
    }

    private void initTopbar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.setTitle("修改用户名");
        // The id comes from QMUIViewHelper.generateViewId, so the button needs no id in the
        // layout.
        mTopBar.addRightTextButton("保存", QMUIViewHelper.generateViewId()).setOnClickListener(v -> {
            String userName = editName.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and shows a toast
            // instead of sending a request.
            if (QuickHelper.isEmpty(userName)) {
                QuickHelper.makeText(mContext, "请输入用户名");
                return;
            }
            updateNickname(userName);
        });
    }

    private void updateNickname(String userName) {
        // The User read here is the same object that the delayed task later updates and saves.
        User user = User.getUser();
        Dialog dialog = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().updateNickname(user.getUserPhone(), userName, new ResponseSubject<String>() {
            @Override
            public void success(BaseResponse<String> response) {
                dialog.dismiss();
                if (response.getStatus() == 200) {
                    QMUITipDialog tipDialog = QuickHelper.showText(mContext, response.getMsg());
                    // The User is saved even if the screen was left during the delay; only
                    // popBackStack is guarded, and popping is skipped when the fragment is no
                    // longer attached.
                    new Handler().postDelayed(() -> {
                        user.setUserName(userName);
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
                // A failed request only closes the loading dialog, and nothing is saved.
                dialog.dismiss();
            }

            @Override
            public void message(String message) {
                super.message(message);
            }
        });
    }

    @Override
    protected void autoRefresh() {
        super.autoRefresh();
        editName.setHint(User.getUser().getUserName());
    }
}
