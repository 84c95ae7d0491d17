/*
 * Holds process-wide state: a singleton reference set in onCreate, the list of open Activities
 * that exitAll finishes together, a lazily opened greenDAO session, and the current user's fields.
 * The user fields stay empty strings until their setters run. onCreate starts JPush. Bugly starts
 * only when syncTencentBugly is called, which first registers an upgrade listener that opens
 * UpgradeActivity.
 */
package com.braveto.majorprojects.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braveto.majorprojects.activity.UpgradeActivity;
import com.braveto.majorprojects.dao.DaoMaster;
import com.braveto.majorprojects.dao.DaoSession;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: the stack of open screens, the logged-in user, Bugly and the search
 * history database.
 */
public class ApplicationMajor extends Application {

    // Bugly的AppId
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static ApplicationMajor instance;
    // 任务栈
    private final List<Activity> activityList = new LinkedList<>();
    private DaoSession daoSession;

    /**
     * These start as empty strings rather than null, so callers can call equals on them before any
     * setter has run.
     */
    private String sessionId = "";
    private String userId = "";
    private String userName = "";
    private String userDept = "";
    private String avatarUrl = "";
    private String isManager = "";
    /**
     * Defaults to 0 until setReplyStatus is called.
     */
    private int replyStatus;
    private String checkVersion = "";

    public static ApplicationMajor getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * 将Activity加入到任务栈
     */
    public void joinTaskStack(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有的Activity
     */
    public void exitAll() {
        // Each Activity is finished first, then the list is emptied, so a later exitAll does not
        // finish the same Activities again.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 启动Bugly，升级由UpgradeActivity展示
     */
    public void syncTencentBugly() {
        // The listener is assigned before Bugly.init, so it is already in place when Bugly starts.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // A null strategy skips the screen. FLAG_ACTIVITY_NEW_TASK is needed because
                // startActivity is called on the Application context, not on an Activity.
                if (strategy != null) {
                    startActivity(new Intent(getApplicationContext(), UpgradeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    /**
     * 搜索历史的数据库
     */
    public DaoSession getDaoInstance() {
        // Opened on the first call and reused afterwards. The DevOpenHelper builds the table on
        // first creation and, on a schema upgrade, drops and rebuilds it.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "major_projects.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 不叫getUserId()：ContextWrapper已有int getUserId()
    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDept() {
        return userDept;
    }

    public void setUserDept(String userDept) {
        this.userDept = userDept;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }
}
