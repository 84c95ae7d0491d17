/*
 * Launch screen that waits one second and then routes the user. It reads a first-run flag from
 * shared preferences and posts a delayed message to a static handler. The handler sends first-run
 * users to GuideActivity, and everyone else to MainActivity or LoginActivity depending on a stored
 * login flag. onDestroy removes pending messages so no routing fires after the screen is gone.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.utils.SharedUtils;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    // 延迟MESSAGE
    private static final int DELLY_TIME = 1000;
    public static final int GO_GUIDE = 1001;
    private static final int GO_MAIN = 1002;

    /**
     * true : 第一次进入App
     * false ：App已经不是第一次进入
     */
    boolean isFirstIn = false;
    private Intent i = null;
    /**
     * Static handler holding only a weak reference, so a queued delayed message does not keep the
     * activity strongly reachable.
     */
    private final SplashHandler routerHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before the activity content is set up.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        //将该Activity加入到任务栈
        ApplicationMajor.getInstance().joinTaskStack(this);
        //判断app从哪个界面开始进入
        checkForFirstUp();
    }

    private void checkForFirstUp() {
        // Defaults to true, so a fresh install with nothing stored goes to the guide.
        isFirstIn = (boolean) SharedUtils.getSharedInfo(this, "is_first_in", true);

        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面或登录界面
        if (!isFirstIn) {
            // 延迟1秒后跳转
            routerHandler.sendEmptyMessageDelayed(GO_MAIN, DELLY_TIME);
        } else {
            routerHandler.sendEmptyMessageDelayed(GO_GUIDE, DELLY_TIME);
        }
    }

    private static class SplashHandler extends Handler {
        private final WeakReference<Activity> activityWeakReference;

        SplashHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resolves the activity through the weak reference when the message arrives.
            SplashActivity splashActivity = (SplashActivity) activityWeakReference.get();
            switch (msg.what) {
                case GO_GUIDE:
                    splashActivity.goMainGuide();
                    break;
                case GO_MAIN:
                    splashActivity.goMainHome();
                    break;
            }
        }
    }

    private void goMainGuide() {
        i = new Intent();
        i.setClass(SplashActivity.this, GuideActivity.class);
        startActivity(i);
        finish();
    }

    @SuppressLint("NewApi")
    private void goMainHome() {
       // Defaults to 0, so without a stored value the user lands on the login screen.
       int hasLogin = (int) SharedUtils.getSharedInfo(this, "is_has_login_in",0);

        //是否保存有登录信息
        if(hasLogin == 1){
            // Only the value 1 counts as logged in; the extra marks that MainActivity was opened
            // from here.
            startActivity(new Intent(this, MainActivity.class).putExtra("inFromSplash",true));
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
       // Finishing here keeps back navigation from returning to the splash.
       finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        isFirstIn = false;
        i = null;
        // Clears any pending GO_GUIDE or GO_MAIN, so a splash destroyed within the one-second
        // delay starts no screen.
        routerHandler.removeCallbacksAndMessages(null);
    }
}
