/*
 * Hosts the app's main tab screen, whose layout, tabs and fragments depend on the stored
 * "user_flag": "company" gets two tabs, "district" gets three, and any other value gets four. The
 * flag is read when the layout is chosen, and every later branch compares against it. When opened
 * from the splash screen with saved credentials, it first asks for the overlay permission on
 * Android 6.0 and later. It then logs in through ApiMethod, which reports back through
 * loginSuccess or loginFail, and only a successful login builds the fragments. JPush messages
 * arrive as local broadcasts and can start NoticeService, and a "close_notice_service" broadcast
 * marks a notice read over HTTP.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.tu.loadingdialog.LoadingDailog;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.fragment.MainFragment;
import com.braveto.majorprojects.fragment.MineFragment;
import com.braveto.majorprojects.fragment.ProjectManagementFragment;
import com.braveto.majorprojects.fragment.ProjectManagementFragment2;
import com.braveto.majorprojects.fragment.ProjectManagementFragment3;
import com.braveto.majorprojects.fragment.StatisticsFragment;
import com.braveto.majorprojects.inter_face.LoginStatusListener;
import com.braveto.majorprojects.inter_face.OnClickMainManagerBackListener;
import com.braveto.majorprojects.inter_face.OnClickMainStatisticsBackListener;
import com.braveto.majorprojects.service.NoticeService;
import com.braveto.majorprojects.utils.BottomNavigationViewHelper;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.CustomerAlertDialog;
import com.braveto.majorprojects.utils.SharedUtils;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements LoginStatusListener {
    @BindView(R.id.navigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.allLayout)
    RelativeLayout allLayout;

    /**
     * Loading dialog handed to ApiMethod.loginInMain. It is created only on the splash path when
     * both saved credentials are non-empty.
     */
    private LoadingDailog mDialog2;
    private MainFragment mainFragment;
    /**
     * Stored by its setter but never read anywhere in this class.
     */
    private OnClickMainManagerBackListener onClickMainManagerBackListener;
    private ProjectManagementFragment2 projectManagementFragment2;
    private ProjectManagementFragment projectManagementFragment;
    private ProjectManagementFragment3 projectManagementFragment3;
    private StatisticsFragment statisticsFragment;
    private OnClickMainStatisticsBackListener onClickMainStatisticsBackListener;
    private MineFragment mineFragment;
    /**
     * Index into mainFragments of the fragment now shown, which switchFragment hides on the next
     * tab change. Its range depends on the user flag: 0 to 1 for company, 0 to 2 for district, and
     * 0 to 3 otherwise.
     */
    private int lastShowFragment = 0;
    private Fragment[] mainFragments;
    /**
     * Time in milliseconds of the last back press that showed the exit warning; 0 means no back
     * press has been seen yet.
     */
    private long firstTime = 0;
    private Timer timer = null;
    private int inNum = 0, inNum2 = 0;

    /**
     * Saved login name and password, loaded only when the activity comes from the splash screen,
     * and reused each time loginInMain is retried.
     */
    private String mUserName = "";
    private String mUserPas = "";


    private String userFlag = "";
    /**
     * Flag value that selects the two-tab layout; "district" is the only other value with its own
     * layout.
     */
    private String qiYeFlag = "company";

    /**
     * Kept so onDestroy can stop the same NoticeService it started.
     */
    private Intent intentNotice;
    private int OVERLAY_PERMISSION_REQ_CODE = 1;
    /**
     * True while noticeReceiver is registered. It keeps initFragments from registering it twice
     * and onDestroy from unregistering it when it never was.
     */
    private boolean mReceiverTag = false;


    @Override
    protected int setContentViewId() {
        // Missing preferences fall back to "", and a null result is turned into "" below, because
        // later code calls userFlag.equals directly.
        userFlag = (String) SharedUtils.getSharedInfo(this, "user_flag", "");
        int id = R.layout.activity_main;
        if (userFlag != null) {
            if (userFlag.equals(qiYeFlag)) {
                id = R.layout.activity_main2;
            } else if (userFlag.equals("district")) {
                id = R.layout.activity_main3;
            } else {
                id = R.layout.activity_main;
            }
        } else {
            userFlag = "";
            id = R.layout.activity_main;
        }
        return id;
    }

    @Override
    protected void initLoadDialog() {
        mDialog = CustomLoadDialog.showDialog(this, "载入中...");
    }

    @Override
    protected void syncContentView() {
        // On Android 5.0 and later, LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under
        // the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //解决动画抖动
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        //渲染
        bottomNavigationView.setItemIconTintList(null);
        //点击监听事件
        if (userFlag.equals(qiYeFlag)) {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    boolean isItemSelected = true;
                    // Every icon is first set back to its plain version, then only the tapped item
                    // gets its highlighted version.
                    resetToDefaultIcon();
                    switch (item.getItemId()) {
                        case R.id.mainTable01:
                            item.setIcon(R.mipmap.icon_tab_mine_iv_lan);
                            // A tap on the tab already shown still resets and re-highlights the
                            // icon, but it skips the fragment transaction.
                            if (lastShowFragment != 0) {
                                switchFragment(lastShowFragment, 0);
                                lastShowFragment = 0;
                            }
                            break;
                        case R.id.mainTable04:
                            item.setIcon(R.mipmap.icon_tab_main_iv_lan);
                            if (lastShowFragment != 1) {
                                switchFragment(lastShowFragment, 1);
                                lastShowFragment = 1;
                            }
                            break;
                        default:
                            // Returning false tells BottomNavigationView not to mark an unknown
                            // item as selected.
                            isItemSelected = false;
                            break;
                    }
                    return isItemSelected;
                }
            });
        } else if (userFlag.equals("district")) {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    boolean isItemSelected = true;
                    resetToDefaultIcon();
                    switch (item.getItemId()) {
                        case R.id.mainTable01:
                            item.setIcon(R.mipmap.icon_tab_mine_iv_lan);
                            if (lastShowFragment != 0) {
                                switchFragment(lastShowFragment, 0);
                                lastShowFragment = 0;
                            }
                            break;
                        case R.id.mainTable03:
                            // In the district layout the statistics tab sits at index 1, not 2,
                            // which is also why onKeyUp works out statisticsIndex from the flag.
                            item.setIcon(R.mipmap.icon_tab_tongji_iv_lan);
                            if (lastShowFragment != 1) {
                                switchFragment(lastShowFragment, 1);
                                lastShowFragment = 1;
                            }
                            break;
                        case R.id.mainTable04:
                            item.setIcon(R.mipmap.icon_tab_main_iv_lan);
                            if (lastShowFragment != 2) {
                                switchFragment(lastShowFragment, 2);
                                lastShowFragment = 2;
                            }
                            break;
                        default:
                            isItemSelected = false;
                            break;
                    }
                    return isItemSelected;
                }
            });
        } else {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    boolean isItemSelected = true;
                    resetToDefaultIcon();
                    switch (item.getItemId()) {
                        case R.id.mainTable01:
                            item.setIcon(R.mipmap.icon_tab_mine_iv_lan);
                            if (lastShowFragment != 0) {
                                switchFragment(lastShowFragment, 0);
                                lastShowFragment = 0;
                            }
                            break;
                        case R.id.mainTable02:
                            item.setIcon(R.mipmap.icon_tab_project_iv_lan);
                            if (lastShowFragment != 1) {
                                switchFragment(lastShowFragment, 1);
                                lastShowFragment = 1;
                            }
                            break;
                        case R.id.mainTable03:
                            item.setIcon(R.mipmap.icon_tab_tongji_iv_lan);
                            if (lastShowFragment != 2) {
                                switchFragment(lastShowFragment, 2);
                                lastShowFragment = 2;
                            }
                            break;
                        case R.id.mainTable04:
                            item.setIcon(R.mipmap.icon_tab_main_iv_lan);
                            if (lastShowFragment != 3) {
                                switchFragment(lastShowFragment, 3);
                                lastShowFragment = 3;
                            }
                            break;
                        default:
                            isItemSelected = false;
                            break;
                    }
                    return isItemSelected;
                }
            });
        }

        // The presence of the extra decides the path. With the extra, fragments are built only
        // after loginSuccess. Without it, they are built straight away.
        if (getIntent().hasExtra("inFromSplash")) {
            boolean inFromSplash = getIntent().getBooleanExtra("inFromSplash", false);
            if (inFromSplash) {
                mUserName = (String) SharedUtils.getSharedInfo(this, "login_user_name", "");
                mUserPas = (String) SharedUtils.getSharedInfo(this, "login_pass_word", "");
                // The login is attempted only when both stored values are non-null and non-empty.
                if (mUserName != null && !mUserName.equals("") && mUserPas != null && !mUserPas.equals("")) {
                    mDialog2 = CustomLoadDialog.showDialog(this, "载入中...");
                    setNoticePro();
                }
            }
        } else {
            initFragments();
        }
    }

    /**
     * 设置通知权限
     */
    private void setNoticePro() {
        // Below Android 6.0 the overlay permission needs no check, so login goes ahead at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isCanDrawOver = Settings.canDrawOverlays(this);
            if (!isCanDrawOver) {
                String messageInfo = "消息推送需要开启【悬浮窗/在其他应用上层显示】权限，请前往开启!";
                // The dialog cannot be dismissed by the back key or an outside touch, so the user
                // can only continue through the settings button.
                new CustomerAlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg(messageInfo)
                        .setCancelable(false)
                        .setOnTouchOutsideCancelable(false)
                        .setPositiveButton("前往开启", new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    // Both branches open the overlay settings screen with the same
                                    // request code. onActivityResult checks the permission again
                                    // when the user returns.
                                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                }
                            }
                        }).show();
            } else {
                ApiMethod.loginInMain(mUserName, mUserPas, MainActivity.this, mDialog2, this);
            }
        } else {
            ApiMethod.loginInMain(mUserName, mUserPas, MainActivity.this, mDialog2, this);
        }
    }

    /**
     * Builds the fragment list for the current flag, shows the home fragment, and starts Bugly,
     * push message handling and the notice receiver. Existing fragment instances are kept, because
     * each one is created only when its field is still null.
     */
    private void initFragments() {
        if (userFlag.equals(qiYeFlag)) {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
            }
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        } else if (userFlag.equals("district")) {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
            }
            if (statisticsFragment == null) {
                statisticsFragment = new StatisticsFragment();
            }
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        } else {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
            }
            if (projectManagementFragment3 == null) {
                projectManagementFragment3 = new ProjectManagementFragment3();
            }
            if (statisticsFragment == null) {
                statisticsFragment = new StatisticsFragment();
            }
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        }

        if (userFlag.equals(qiYeFlag)) {
            // The array order fixes the index each tab listener passes to switchFragment, so it
            // must match the menu cases in syncContentView.
            mainFragments = new Fragment[]{mainFragment, mineFragment};
        } else if (userFlag.equals("district")) {
            mainFragments = new Fragment[]{mainFragment, statisticsFragment, mineFragment};
        } else {
            mainFragments = new Fragment[]{mainFragment, projectManagementFragment3, statisticsFragment, mineFragment};
        }
        //重置为第一个栏目
        lastShowFragment = 0;
        //默认加载首页
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, mainFragment).show(mainFragment).commit();
        //启动Bugly
        ApplicationMajor.getInstance().syncTencentBugly();
        //注册消息接收器
        registerMessageReceiver();
        //自定义通知栏样式
        setStyleCustom();
        // This guard keeps repeated calls, such as a second loginSuccess, from registering
        // noticeReceiver twice.
        if (!mReceiverTag) {
            mReceiverTag = true;
            registerReceiver(noticeReceiver, new IntentFilter("close_notice_service"));
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(int lastIndex, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mainFragments[lastIndex]);

        if (!mainFragments[index].isAdded()) {
            transaction.add(R.id.fragmentContainer, mainFragments[index]);
        }
        transaction.show(mainFragments[index]).commitAllowingStateLoss();
    }

    //选中之前需要对底部按钮的所有选中效果重置
    private void resetToDefaultIcon() {
        if (userFlag.equals(qiYeFlag)) {
            //首页
            MenuItem item = bottomNavigationView.getMenu().findItem(R.id.mainTable01);
            item.setIcon(R.mipmap.icon_tab_mine_iv);
            //我的
            MenuItem item3 = bottomNavigationView.getMenu().findItem(R.id.mainTable04);
            item3.setIcon(R.mipmap.icon_tab_main_iv);
        } else if (userFlag.equals("district")) {
            //首页
            MenuItem item = bottomNavigationView.getMenu().findItem(R.id.mainTable01);
            item.setIcon(R.mipmap.icon_tab_mine_iv);
            //台账统计
            MenuItem item2 = bottomNavigationView.getMenu().findItem(R.id.mainTable03);
            item2.setIcon(R.mipmap.icon_tab_tongji_iv);
            //我的
            MenuItem item3 = bottomNavigationView.getMenu().findItem(R.id.mainTable04);
            item3.setIcon(R.mipmap.icon_tab_main_iv);
        } else {
            //首页
            MenuItem item = bottomNavigationView.getMenu().findItem(R.id.mainTable01);
            item.setIcon(R.mipmap.icon_tab_mine_iv);
            //项目管理
            MenuItem item2 = bottomNavigationView.getMenu().findItem(R.id.mainTable02);
            item2.setIcon(R.mipmap.icon_tab_project_iv);
            //台账统计
            MenuItem item3 = bottomNavigationView.getMenu().findItem(R.id.mainTable03);
            item3.setIcon(R.mipmap.icon_tab_tongji_iv);
            //我的
            MenuItem item4 = bottomNavigationView.getMenu().findItem(R.id.mainTable04);
            item4.setIcon(R.mipmap.icon_tab_main_iv);
        }
    }

    /**
     * Callback from ApiMethod.loginInMain. The fragments and receivers are set up only after the
     * login succeeds.
     */
    @Override
    public void loginSuccess() {
        initFragments();
    }

    @Override
    public void loginFail() {
        // A failed automatic login is handed to ApiMethod.signOutMain with this activity.
        ApiMethod.signOutMain(this);
    }


    //极光推送
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        //设置优先级
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Handles push payloads given as a JSON string under KEY_MESSAGE. A "type" of "notice" starts
     * NoticeService with noticeId, title and msg. Every message then triggers a global
     * "receiver_j_message" broadcast carrying the type. If there is no payload, the type is sent
     * as "". If the JSON is malformed, the exception is thrown before the broadcast and nothing is
     * sent.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String pushMsg = intent.getStringExtra(KEY_MESSAGE);
                    Log.i("MainActivity", "pushMsg>>>>>>>>>>>>>>>>" + pushMsg);
                    String mType = "";
                    if (pushMsg != null && !pushMsg.equals("")) {
                        JSONObject jsonObject = new JSONObject(pushMsg);
                        mType = jsonObject.optString("type");
                        if (mType.equals("notice")) {
                            intentNotice = new Intent(getApplicationContext(), NoticeService.class).setPackage(getPackageName());
                            intentNotice.putExtra("noticeId", jsonObject.optString("noticeId"));
                            intentNotice.putExtra("title", jsonObject.optString("title"));
                            // The payload's "msg" field is passed to the service under the extra
                            // name "message".
                            intentNotice.putExtra("message", jsonObject.optString("msg"));
                            startService(intentNotice);
                        }
                    }
                    sendBroadcast(new Intent("receiver_j_message").putExtra("mType", mType));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 消息推送类型
     */
    public static final String MESSAGE_RECEIVED_ACTION = "braveto.environmental.jpush.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MESSAGE_TITLE = "message_title";
    private MessageReceiver mMessageReceiver;

    /**
     * 通知栏样式自定义
     */
    private void setStyleCustom() {
        // The custom layout gives JPush the view ids for its icon, title and text. Registering it
        // under builder id 2 applies it to notifications that request that id.
        CustomPushNotificationBuilder builder = new
                CustomPushNotificationBuilder(getApplicationContext(), R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        //指定通知栏布局中显示的图标
        builder.layoutIconDrawable = R.mipmap.login_logo;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

    /**
     * 连续按两次返回退出App
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 台账统计：区县用户是第2个栏目，其他用户是第3个
                int statisticsIndex = userFlag.equals("district") ? 1 : 2;
                if (userFlag.equals(qiYeFlag) || lastShowFragment != statisticsIndex) {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2 * 1000) {
                        ToastUtil.warning(this, "再按一次退出程序");
                        firstTime = secondTime;
                        return true;
                    } else {
                        ApplicationMajor.getInstance().exitAll();
                    }
                } else {
                    // This relies on a statistics back listener having been set through
                    // setOnClickMainStatisticsBackListener.
                    onClickMainStatisticsBackListener.onClickMainStatisticsBack();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setOnClickMainManagerBackListener(OnClickMainManagerBackListener onClickMainManagerBackListener) {
        this.onClickMainManagerBackListener = onClickMainManagerBackListener;
    }

    /**
     * Lets the statistics fragment take over the back key while its tab is shown.
     */
    public void setOnClickMainStatisticsBackListener(OnClickMainStatisticsBackListener onClickMainStatisticsBackListener) {
        this.onClickMainStatisticsBackListener = onClickMainStatisticsBackListener;
    }


    /**
     * Registered in initFragments for the global "close_notice_service" action. It marks a notice
     * read only when a non-empty noticeId extra is present.
     */
    BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String noticeId = intent.getStringExtra("noticeId");
                Log.i("noticeReceiver", "noticeId>>>>>>>" + noticeId);
                if (noticeId != null && !noticeId.equals("")) {
                    setInfoHasRead(noticeId);
                }
            }
        }
    };

    /**
     * Sends the id to the read endpoint as the "ids" parameter, with the loading dialog shown
     * until a reply or an error comes back. A status of 200 broadcasts "main_set_message_read",
     * 401 signs out after a session warning, and 501 signs out with the server's message text.
     */
    private void setInfoHasRead(String noticeId) {
        mDialog.show();
        OkHttpUtils.get().url(Constants.message_read_one_url)
                .addParams("ids", noticeId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.warning(MainActivity.this, "网络异常!");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("noticeReceiver", "setInfoHasRead_response>>>>>>>>>>>>" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            if (status == 200) {
                                sendBroadcast(new Intent("main_set_message_read"));
                            } else if (status == 401) {
                                ToastUtil.warning(MainActivity.this, getString(R.string.session_out));
                                ApiMethod.signOutMain(MainActivity.this);
                            } else if (status == 501) {
                                ApiMethod.signOutMain2(MainActivity.this, jsonObject.optString("message"));
                            } else {
                                ToastUtil.warning(MainActivity.this, "网络异常!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This sits after the try, so the dialog is also dismissed when the
                        // response is not valid JSON.
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the permission is still denied, calling setNoticePro again shows the dialog again,
        // so the user is asked until it is granted. Once it is granted, the stored credentials are
        // used to log in.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isCanDrawOver = Settings.canDrawOverlays(this);
                if (!isCanDrawOver) {
                    setNoticePro();
                } else {
                    ApiMethod.loginInMain(mUserName, mUserPas, MainActivity.this, mDialog2, this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        //注销极光推送
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // timer is never assigned in this class, so this block runs only if something else sets
        // it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The flag is cleared before unregistering. Only the "Receiver not registered"
        // IllegalArgumentException is ignored, and any other is rethrown.
        if (mReceiverTag) {
            if (noticeReceiver != null) {
                try {
                    mReceiverTag = false;
                    unregisterReceiver(noticeReceiver);
                } catch (IllegalArgumentException e) {
                    if (e.getMessage().contains("Receiver not registered")) {
                    } else {
                        throw e;
                    }
                }
            }
        }
        // intentNotice is set only after a "notice" push has arrived. Stopping it here ends the
        // notice service along with the activity.
        if (intentNotice != null) {
            stopService(intentNotice);
        }
        // Removes this device's JPush alias on destroy, passing 1000 as the request sequence.
        JPushInterface.deleteAlias(this, 1000);
        super.onDestroy();
    }

}
