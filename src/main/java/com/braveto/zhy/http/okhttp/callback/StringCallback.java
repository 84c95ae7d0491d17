/*
 * Callback contract for one request: onError receives the Call and the exception, and onResponse
 * receives the body text. Both also receive an int id.
 */
package com.braveto.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * 请求结果：响应体字符串或错误，都在主线程回调
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
