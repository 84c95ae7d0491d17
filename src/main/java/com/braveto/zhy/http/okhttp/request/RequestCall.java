/*
 * Wraps one finished OkHttp Request. execute passes this wrapper and the callback to the
 * OkHttpUtils singleton, so sending the request and delivering the result both happen there.
 */
package com.braveto.zhy.http.okhttp.request;

import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * 建好的请求，execute后异步执行
 */
public class RequestCall {

    private final Request request;
    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
