/*
 * Shows the stored user's profile and lets the user change name, phone and head image, or sign
 * out. autoRefresh fills the texts and the round head image from User.getUser(). Tapping the name
 * or phone opens another fragment. Tapping the head image opens a picker tagged with REQUEST_CODE,
 * and onActivityResult uploads the first chosen path. On a 200 status, the returned string goes to
 * updateUserpic, which stores it on the user, saves the user and redraws the image. One loading
 * dialog is opened in upload and passed along, and each shown success or failure path dismisses
 * it.
 */
package com.lorrorel.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrorel.app.R;
import com.lorrorel.app.base.BaseFragment;
import com.lorrorel.app.helper.DialogHelper;
import com.lorrorel.app.helper.ImageHelper;
import com.lorrorel.app.helper.QuickHelper;
import com.lorrorel.app.manager.AppManager;
import com.lorrorel.app.model.User;
import com.lorrorel.app.service.ApiManager;
import com.lorrorel.app.service.BaseResponse;
import com.lorrorel.app.service.ExceptionHandle;
import com.lorrorel.app.service.ResponseSubject;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class UserFragment extends BaseFragment {

    /**
     * Tags the image-picker request so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.collapsing_topbar_layout)
    QMUICollapsingTopBarLayout mCollapsingTopBarLayout;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.userNameText)
    TextView userNameText;
    @BindView(R.id.userSchoolText)
    TextView userSchoolText;
    @BindView(R.id.userPhoneText)
    TextView userPhoneText;
    @BindView(R.id.headImg)
    ImageView headImg;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTopbar();
    }

    private void initTopbar(){
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    @Override
    protected void autoRefresh() {
        super.autoRefresh();

        // Each field is read through User.getUser(), so the screen shows whatever user is stored
        // at refresh time.
        mCollapsingTopBarLayout.setTitle(User.getUser().getUserName());
        userNameText.setText(User.getUser().getUserName());
        userSchoolText.setText(User.getUser().getSchool());
        userPhoneText.setText(User.getUser().getUserPhone());

        ImageHelper.intoCircle(headImg, User.getUser().getHeadImg());
    }

    @OnClick(R.id.nameView)
    public void changeName(View view) {
        startFragment(ChangeNameFragment.newInstance());
    }

    @OnClick(R.id.phoneView)
    public void changePhone(View view) {
        startFragment(ChangePhoneSendCodeFragment.newInstance());
    }

    @OnClick(R.id.headImg)
    public void headImg(View view) {
        QuickHelper.pickImage(mContext, REQUEST_CODE);
    }

    @OnClick(R.id.btnExit)
    public void exit(View view){
        // Only confirming the dialog clears the stored user and exits the app through AppManager.
        QuickHelper.showMessageDialog(mContext,"是否清除账号信息并退出？", v -> {
            User.clearUser();
            AppManager.getAppManager().exitApp(mContext);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or a pick that did not return RESULT_OK, are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first selected path is uploaded.
            upload(paths.get(0));
        }
    }

    private void upload(String path){
        // The dialog stays open across the upload and, on success, through the updateUserpic
        // request as well.
        Dialog loading = DialogHelper.showLoading(mContext);
        ApiManager.getInstance().upload(path,new ResponseSubject<String>(){

            @Override
            public void success(BaseResponse<String> response) {
                // A 200 status passes the returned data on as the new picture value; any other
                // status shows msg and closes the dialog here.
                if(response.getStatus() == 200){
                    updateUserpic(loading, response.getData());
                }else {
                    message(response.getMsg());
                    loading.dismiss();
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                loading.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
            }
        });
    }

    private void updateUserpic(Dialog loading, String userpic){
        // The same User object read here is updated and saved in the callback.
        User user = User.getUser();
        ApiManager.getInstance().updateUserpic(user.getUserPhone(), userpic, new ResponseSubject<String>(){
            @Override
            public void success(BaseResponse<String> response) {
                // The dialog is closed and msg shown for every status; only a 200 changes the
                // stored user and the image.
                loading.dismiss();
                message(response.getMsg());
                if(response.getStatus() == 200){
                    user.setHeadImg(userpic);
                    // The new picture value is saved before the view is redrawn, so the next
                    // autoRefresh shows it too.
                    user.save();
                    ImageHelper.intoCircle(headImg, userpic);
                }
            }

            @Override
            public void failure(ExceptionHandle.ResponeThrowable throwable) {
                loading.dismiss();
            }

            @Override
            public void message(String msg) {
                super.message(msg);
            }
        });
    }
}
