/*
 * Polls the push SDK for its registration id about once a second after creation. Once the id is
 * non-empty, it posts the id as JSON to the server with the current user id and "Android". A
 * response stops the service. A request error restarts the polling. After eight ticks without an
 * id, the timer is replaced by a fresh one with the counter reset.
 */
package com.braveto.majorprojects.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.application.ApplicationMajor;
import com.braveto.majorprojects.entity.GivePushIdBean;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetPushIdService extends Service {
    /**
     * Set to null after each cancel, and replaced whenever startTime runs again.
     */
    private Timer timer;
    /**
     * Counts ticks and is reset only when it reaches 8.
     */
    private int inNum = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime();
    }


    /**
     * The first tick runs after 500 ms and later ticks every 1000 ms on the Timer's background
     * thread. Ticks 1 to 7 query the id. Tick 8 replaces the timer, so each cycle makes seven
     * checks.
     */
    private void startTime() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                inNum++;
                if (inNum >= 8) {
                    inNum = 0;
                    timer.cancel();
                    timer = null;
                    startTime();

                } else {
                    String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
                    Log.i("SetPushIdService", "registrationId>>>>>>>>>" + registrationId);
                    // A null or empty id means registration has not finished yet.
                    if (registrationId != null && !registrationId.equals("")) {
                        // Cancelled before posting so that later ticks cannot send the id again.
                        timer.cancel();
                        timer = null;
                        setJPushId(registrationId);
                    }
                }
            }
        }, 500, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void setJPushId(String mRegistrationId) {
        // The user id comes from the application object. The registration id and "Android" are the
        // only other non-empty values.
        GivePushIdBean params = new GivePushIdBean(ApplicationMajor.getInstance().getUserId_2(), "", mRegistrationId, "", "", "Android");
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString().url(Constants.give_push_id).mediaType(MediaType.parse("application/json; charset=utf-8")).content(requestParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("SetPushIdService", "error>>>>>>>>>" + e.getMessage());
                // 发送失败：重新计时，再发一次
                startTime();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("SetPushIdService", "response>>>>>>>>>" + response);
                // Only a response stops the service. After a request error the timer starts again
                // and the id is sent once more.
                SetPushIdService.this.stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null while a request is in flight, so only an active timer is cancelled.
        if (timer != null) {
            timer.cancel();
        }
    }
}
