/*
 * Logs a user in against the login endpoint and, on success, caches the session and profile in the
 * ApplicationMajor singleton and shared preferences, then registers a push alias. loginInMain
 * shows the dialog, posts the credentials as JSON, and handles the reply asynchronously in one of
 * two callbacks, each of which dismisses the dialog. Most outcomes end in loginSuccess or
 * loginFail on the listener. A 401 code routes to signOutMain instead, and a 501 code to
 * signOutMain2, without notifying the listener.
 */
package com.braveto.majorprojects.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.LoginBean;
import com.braveto.majorprojects.entity.LoginBeanData;
import com.braveto.majorprojects.inter_face.LoginStatusListener;
import com.braveto.majorprojects.service.ErrorService;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApiMethod {
    /**
     * 在首页登录
     */
    public static void loginInMain(String mName, String mPassWord, final Activity context, final LoadingDailog mDialog, final LoginStatusListener loginStatusListener) {
        // The dialog opens before the request is sent; onError and the end of onResponse each
        // close it.
        mDialog.show();
        // The third value is a fixed literal sent with every login request.
        LoginBean loginBean = new LoginBean(mName, mPassWord, "braveto");
        // The body is sent as a JSON string with an explicit JSON media type rather than as form
        // fields.
        String requestParams = new Gson().toJson(loginBean);
        OkHttpUtils.postString()
                .url(Constants.login_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    // Called for transport failures such as no connection, so the message is
                    // generic and the listener gets loginFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("ApiMethod_Login", "error>>>>>>>" + e.getMessage());
                        ToastUtil.warning(context, "网络异常!");
                        loginStatusListener.loginFail();
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ApiMethod_Login", "response received");
                        // A null parse result falls through to the generic failure branch.
                        LoginBeanData loginBeanData = GsonUtil.getMyJson(response, LoginBeanData.class);
                        if(loginBeanData != null){
                            int status = loginBeanData.getStatus();
                            // The reply has two levels: the outer status must be 200 before the
                            // inner code decides the outcome. For example, status 200 with code
                            // 201 shows the password toast and calls loginFail.
                            if(status == 200){
                                LoginBeanData.LoginUserData loginData = loginBeanData.getData();
                                if(loginData != null){
                                    int code = loginData.getCode();
                                    if(code == 200){
                                        // All session and profile state is stored before
                                        // loginSuccess fires, so a listener can read it from
                                        // ApplicationMajor straight away.
                                        ApplicationMajor.getInstance().setSessionId(loginData.getSessionId());
                                        // Stores the name, the password and the logged-in flag 1;
                                        // signOutMain later resets the flag to 0 and blanks the
                                        // password but keeps the name.
                                        SharedUtils.putSingleInfo(context, "login_user_name", mName);
                                        SharedUtils.putSingleInfo(context, "login_pass_word", mPassWord);
                                        SharedUtils.putSingleInfo(context, "is_has_login_in", 1);
                                        LoginBeanData.LoginUserData.LoginUser loginUser = loginData.getUser();
                                        SharedUtils.putSingleInfo(context, "user_flag", loginUser.getFlag());
                                        ApplicationMajor.getInstance().setUserId(loginUser.getId());
                                        ApplicationMajor.getInstance().setUserName(loginUser.getName());
                                        ApplicationMajor.getInstance().setUserDept(loginUser.getDeptName());
                                        ApplicationMajor.getInstance().setAvatarUrl(loginUser.getAvatarUrl());
                                        ApplicationMajor.getInstance().setIsManager(loginUser.getIsManager());
                                        ApplicationMajor.getInstance().setReplyStatus(loginUser.getReplyStatus());
                                        // The alias is the user id; 1000 is the sequence argument
                                        // JPush hands back in its alias result callback.
                                        JPushInterface.setAlias(context, 1000, loginUser.getId());
                                        loginStatusListener.loginSuccess();
                                    }else if(code == 401){
                                        ToastUtil.warning(context, context.getString(R.string.session_out));
                                        // 401 clears the stored login and opens LoginActivity, and
                                        // the listener is not called.
                                        signOutMain(context);
                                    }else if(code == 501){
                                        // 501 passes the outer message to ErrorService and leaves
                                        // the stored login untouched.
                                        signOutMain2(context, loginBeanData.getMsg());
                                    } else {
                                        // 201 and 202 get specific toasts and any other code a
                                        // generic one; all three paths report loginFail.
                                        if(code == 201){
                                            ToastUtil.warning(context, "密码错误，请重新输入!");
                                        }else if(code == 202){
                                            ToastUtil.warning(context, "无效账号，请重新输入!");
                                        }else {
                                            ToastUtil.warning(context, "登录失败!");
                                        }
                                        loginStatusListener.loginFail();
                                    }
                                }else {
                                    ToastUtil.warning(context, "登录失败!");
                                    loginStatusListener.loginFail();
                                }
                            }else {
                                ToastUtil.warning(context, "登录失败!");
                                loginStatusListener.loginFail();
                            }
                        }else {
                            ToastUtil.warning(context, "登录失败!");
                            loginStatusListener.loginFail();
                        }
                        // Runs after every branch above, including the 401 and 501 paths.
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start LoginActivity from any Context, not only an Activity.
     * The login screen is launched before exitAll is called.
     */
    public static void signOutMain(Context context) {
        //退出登录是应该清空密码
        SharedUtils.putSingleInfo(context, "is_has_login_in", 0);
        SharedUtils.putSingleInfo(context, "login_pass_word", "");
        SharedUtils.putSingleInfo(context, "user_flag", "");
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        //关闭所有的activity
        ApplicationMajor.getInstance().exitAll();
    }

    /**
     * Unlike signOutMain, this clears no stored values and hands the text to ErrorService under
     * the extra key message.
     */
    public static void signOutMain2(Context context, String msg) {
        Intent intent = new Intent(context, ErrorService.class).putExtra("message", msg);
        context.startService(intent);
    }
}
