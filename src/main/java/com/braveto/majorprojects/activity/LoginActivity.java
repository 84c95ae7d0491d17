/*
 * Reads a user name and a password and checks that both are non-empty. It then passes them to
 * ApiMethod.loginInMain together with the loading dialog, with this activity as the
 * LoginStatusListener. loginSuccess starts the push-id service and MainActivity and then closes
 * this screen; loginFail leaves the user here to try again. The name field is filled in from
 * shared preferences, with "" used when nothing was stored.
 */
package com.braveto.majorprojects.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.inter_face.LoginStatusListener;
import com.braveto.majorprojects.service.SetPushIdService;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;

/**
 * 登录页面：登录成功后进入首页
 */
public class LoginActivity extends BaseActivity implements LoginStatusListener {

    /**
     * Read on each click of the login button, so the latest text is always sent.
     */
    private EditText nameEdit;
    private EditText passEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLoadDialog() {
        // Created here, before syncContentView runs, so the dialog already exists when the login
        // call receives it.
        mDialog = CustomLoadDialog.showDialog(this, "登录中...");
    }

    @Override
    protected void syncContentView() {
        nameEdit = findViewById(R.id.nameEdit);
        passEdit = findViewById(R.id.passEdit);
        Button loginBtn = findViewById(R.id.loginBtn);
        //上次登录的用户名
        nameEdit.setText((String) SharedUtils.getSharedInfo(this, SharedUtils.LOGIN_USER_NAME, ""));
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is trimmed, so a name made only of spaces counts as empty while a
                // password is sent exactly as typed.
                String mName = nameEdit.getText().toString().trim();
                String mPass = passEdit.getText().toString();
                if (mName.equals("")) {
                    ToastUtil.warning(LoginActivity.this, "请输入用户名!");
                } else if (mPass.equals("")) {
                    ToastUtil.warning(LoginActivity.this, "请输入密码!");
                } else {
                    // The keyboard is hidden only after both checks pass; a warning toast leaves
                    // it open for correcting the input.
                    lostFocus();
                    ApiMethod.loginInMain(mName, mPass, LoginActivity.this, mDialog, LoginActivity.this);
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }

    @Override
    public void loginSuccess() {
        //提交推送设备id
        startService(new Intent(this, SetPushIdService.class));
        // The push-id service is started before MainActivity, so the device id is submitted once
        // per successful login.
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the login screen off the back stack, so Back from the main screen does
        // not return here.
        finish();
    }

    @Override
    public void loginFail() {
        // ApiMethod已提示原因，留在本页重新输入
    }
}
