/*
 * Turns the base url plus the added params into a GET request, appending each param as an encoded
 * query parameter in insertion order.
 */
package com.braveto.zhy.http.okhttp.builder;

import com.braveto.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET请求，参数加在url上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException on a malformed url.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return build(new Request.Builder().url(urlBuilder.build()).get());
    }
}
