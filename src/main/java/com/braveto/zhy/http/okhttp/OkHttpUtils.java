/*
 * Keeps one lazily created OkHttpClient whose in-memory cookie store accepts every cookie, so
 * every request sent through execute shares the same cookies. get, post and postString return
 * fresh builders, and the RequestCall they build is passed to execute. execute enqueues the call
 * asynchronously and posts either the body text to onResponse or an error to onError on the main
 * looper. Network failures and non-2xx responses both go through sendFailResult, which drops
 * results for calls already canceled through cancelTag.
 */
package com.braveto.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.braveto.zhy.http.okhttp.builder.GetBuilder;
import com.braveto.zhy.http.okhttp.builder.PostFormBuilder;
import com.braveto.zhy.http.okhttp.builder.PostStringBuilder;
import com.braveto.zhy.http.okhttp.callback.StringCallback;
import com.braveto.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求：所有请求共用一个OkHttpClient，它的CookieJar保存登录后的session；回调在主线程执行
 */
public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(new CookieManager(null, CookiePolicy.ACCEPT_ALL)))
                .build();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two clients with separate
     * cookie stores.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute(RequestCall requestCall, final StringCallback callback) {
        mOkHttpClient.newCall(requestCall.getRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx code is reported as an IOException that carries the code; a 404,
                    // for example, reaches onError, not onResponse.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    // string() blocks, so the body is read here on OkHttp's worker thread, and
                    // only the finished String is posted to the main thread.
                    final String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The id passed to both callbacks in this class is always 0.
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    sendFailResult(call, e, callback);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for an error code.
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final StringCallback callback) {
        // 取消的请求不再回调
        if (call.isCanceled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
