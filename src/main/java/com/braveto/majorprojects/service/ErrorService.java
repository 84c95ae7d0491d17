/*
 * Shows a full-screen overlay window with an HTML-rendered error message passed in the start
 * intent. Pressing its button removes the overlay and clears the stored login flag, password and
 * user flag. It then opens the login activity, closes all tracked activities and stops the
 * service. Each start command with a non-null intent adds a new overlay.
 */
package com.braveto.majorprojects.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.LoginActivity;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.utils.SharedUtils;

public class ErrorService extends Service {
    private WindowManager mWindowManager;
    /**
     * Refers to the most recently inflated overlay. The click handler reads this field when
     * clicked, not when the overlay was created.
     */
    private RelativeLayout mFloatLayout;
    private String message = "";
    private String title = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the application context. createFloatView and the click handler use it to add
        // and remove the overlay.
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a system restart, shows nothing.
        if (intent != null) {
            message = intent.getStringExtra("message");
            createFloatView();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("InflateParams")
    private void createFloatView() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // From API level O, apps must use TYPE_APPLICATION_OVERLAY for such windows. Older levels
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//设置类型
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//设置类型
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // The window still covers the whole screen through MATCH_PARENT, but it takes no key
        // focus.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不可聚焦。
        wmParams.gravity = Gravity.CENTER;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        mFloatLayout = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.error_notice_layout, null);
        RelativeLayout mLayout = mFloatLayout.findViewById(R.id.mLayout);
        Display d = mWindowManager.getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();//取控件当前的布局参数
        // The inner box is 60% of the display width by 40% of its height. For example, a 1080x1920
        // display gives 648x768.
        layoutParams.width = (int) (d.getWidth() * 0.6);
        layoutParams.height = (int) (d.getHeight() * 0.4);
        mLayout.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件

        TextView contentTv = mFloatLayout.findViewById(R.id.contentTv);
        Log.i("NoticeService", "message>>>>>>>>>>>>>>>>" + message);
        if (message != null) {
            // Html.fromHtml renders markup in the message, so tags are formatted rather than shown
            // as text.
            contentTv.setText(Html.fromHtml(message));
        }
        // The overlay must be attached here before the click handler can remove it.
        mWindowManager.addView(mFloatLayout, wmParams);
        Button startBtn = mFloatLayout.findViewById(R.id.startBtn);
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                }
                // These preference values are reset so that the app treats the user as logged out.
                SharedUtils.putSingleInfo(getApplicationContext(), "is_has_login_in", 0);
                SharedUtils.putSingleInfo(getApplicationContext(), "login_pass_word", "");
                SharedUtils.putSingleInfo(getApplicationContext(), "user_flag", "");
                startActivity(new Intent(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                //关闭所有页面。
                ApplicationMajor.getInstance().exitAll();
                // Runs after exitAll so the service ends only once the activities are closed.
                ErrorService.this.stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
