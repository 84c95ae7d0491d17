/*
 * Builds a POST request whose body is a single string. content and mediaType are stored by chained
 * setters that return the builder, and build() reads both when it creates the body.
 */
package com.braveto.zhy.http.okhttp.builder;

import com.braveto.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 以字符串（JSON）为请求体的POST请求
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // RequestBody.create encodes content in the charset of mediaType. If mediaType has no
        // charset, or is null, it uses UTF-8.
        return build(new Request.Builder().url(url).post(RequestBody.create(mediaType, content)));
    }
}
