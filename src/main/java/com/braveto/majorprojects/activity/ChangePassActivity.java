/*
 * Lets the user change their password. syncContentView sets the title and reads an optional
 * fromStr extra. When fromStr equals "MainActivity", both the on-screen back layout and the
 * hardware back key are blocked with a warning, so the initial password must be changed first. The
 * confirm button checks the three fields locally. buildMyPassWord then shows the loading dialog,
 * posts the old and new passwords as JSON, and turns the response status into a toast, a sign-out
 * or a dismissed dialog.
 */
package com.braveto.majorprojects.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.ChangePasBean;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/*
   修改密码页面
 */
public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.oldEdit)
    EditText oldEdit;
    @BindView(R.id.newEdit)
    EditText newEdit;
    @BindView(R.id.sureNewEdit)
    EditText sureNewEdit;
    @BindView(R.id.sureBtn)
    Button sureBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * The empty default keeps the equals checks working when the intent has no fromStr extra.
     */
    private String fromStr = "";
    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initLoadDialog() {
        // The dialog is only created here; buildMyPassWord shows it before sending.
        mDialog = CustomLoadDialog.showDialog(this, "修改中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("修改密码");
        if (getIntent().hasExtra("fromStr")){
            fromStr = getIntent().getStringExtra("fromStr");
        }
    }

    @OnClick({R.id.backLayout, R.id.sureBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                if (fromStr.equals("MainActivity")){
                    ToastUtil.warning(this, "请先修改初始密码!");
                }else {
                    finish();
                }
                break;
            case R.id.sureBtn:
                String oldPas = oldEdit.getText().toString();
                String newPas = newEdit.getText().toString();
                String sureNewPas = sureNewEdit.getText().toString();
                // Checks run in order and the first failure warns and stops. For example, old "a",
                // new "a", confirm "a" passes the empty checks and stops at the same-as-old check.
                if (oldPas.equals("")){
                    ToastUtil.warning(this, "请输入旧密码!");
                    return;
                }
                if (newPas.equals("")){
                    ToastUtil.warning(this, "请输入新密码!");
                    return;
                }
                if (sureNewPas.equals("")){
                    ToastUtil.warning(this, "请确认新密码!");
                    return;
                }
                if (oldPas.equals(newPas)){
                    ToastUtil.warning(this, "新密码不能与旧密码相同!");
                    return;
                }
                // The confirmation must match exactly; new "abc1" with confirm "abc2" is rejected
                // here.
                if (!sureNewPas.equals(newPas)){
                    ToastUtil.warning(this, "请重新确认新密码!");
                    return;
                }
                buildMyPassWord(oldPas, newPas);
                break;
        }
    }

    /*
        修改密码
     */
    private void buildMyPassWord(String oldPassword, String newPassword) {
        mDialog.show();
        ChangePasBean changePasBean = new ChangePasBean(oldPassword, newPassword);
        // Gson turns the bean's fields into the JSON request body, so the JSON key names come from
        // ChangePasBean's field names.
        String requestParams = new Gson().toJson(changePasBean);

        OkHttpUtils
                .postString()
                .url(Constants.update_password_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ChangePassActivity", "response>>>>>>>>>>>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            // The status is read from the JSON body, not the HTTP code. optInt
                            // gives 0 when it is missing, which falls to the generic failure
                            // branch.
                            if (status == 200) {
                                ToastUtil.warning(ChangePassActivity.this, "密码修改成功!");
                                // A successful change ends in signOutMain, the same call the
                                // session-expired 401 branch uses.
                                ApiMethod.signOutMain(ChangePassActivity.this);
                            } else if (status == 500) {
                                ToastUtil.warning(ChangePassActivity.this, "旧密码错误!");
                                mDialog.dismiss();
                            } else if (status == 401) {
                                ToastUtil.warning(ChangePassActivity.this, getResources().getString(R.string.session_out));
                                ApiMethod.signOutMain(ChangePassActivity.this);
                            } else if (status == 501) {
                                // Status 501 hands the server's message text to signOutMain2
                                // instead of showing a local toast.
                                ApiMethod.signOutMain2(ChangePassActivity.this, jsonObject.optString("message"));
                            } else {
                                ToastUtil.warning(ChangePassActivity.this, "密码修改失败!");
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("ChangePassActivity", "error>>>>>>>>>>>>" + e.getMessage());
                        ToastUtil.warning(ChangePassActivity.this, "修改失败,请重试!");
                        mDialog.dismiss();
                    }
                });
    }

    /** 监听实体键 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //监听返回按钮
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the key, so the activity stays open until the initial
                // password is changed.
                if (fromStr.equals("MainActivity")){
                    ToastUtil.warning(this, "请先修改初始密码!");
                    return true;
                }
                // Otherwise the activity finishes, and the event still passes to super.onKeyUp
                // below.
                finish();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup so immersionBar is ready before its colour is set.
        immersionBar.barColor(R.color.colorPrimary).init();
    }
}
