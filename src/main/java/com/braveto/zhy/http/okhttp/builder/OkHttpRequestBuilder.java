/*
 * Shared state and fluent setters for request builders. The type parameter lets url, tag and
 * addParams return the concrete builder, so subclass calls can follow them in one chain.
 * Subclasses implement build() and finish through build(Request.Builder), which attaches the tag
 * that OkHttpUtils.cancelTag matches on.
 */
package com.braveto.zhy.http.okhttp.builder;

import com.braveto.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求构建的公共部分：url、tag和参数（GET和表单POST用）；每个方法返回构建器自己的类型
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        // A repeated key replaces the earlier value and keeps its original position.
        params.put(key, val);
        return (T) this;
    }

    protected RequestCall build(Request.Builder builder) {
        return new RequestCall(builder.tag(tag).build());
    }

    public abstract RequestCall build();
}
