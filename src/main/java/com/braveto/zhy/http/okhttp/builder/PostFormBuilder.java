/*
 * Builds a form-encoded POST request. Each entry of the inherited params map becomes one form
 * field, and the body is sent with the inherited url through the inherited build step.
 */
package com.braveto.zhy.http.okhttp.builder;

import com.braveto.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单POST请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // An empty params map gives a form body with no fields. The request is still a POST.
            form.add(param.getKey(), param.getValue());
        }
        return build(new Request.Builder().url(url).post(form.build()));
    }
}
