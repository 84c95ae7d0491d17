/*
 * Makes a new Gson on each call; callers must null-check the result, because a caught exception
 * and a JSON null both come back as null.
 */
package com.braveto.majorprojects.utils;

import com.google.gson.Gson;

/**
 * JSON转实体，解析失败返回null
 */
public class GsonUtil {

    public static <T> T getMyJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
