/*
 * Thin wrappers over fastjson: parseJson maps a JSON string onto a class, and createJson turns any
 * object, including null, into JSON text.
 */
package com.landerio.lib.framework.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil {

    public static <T> T parseJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static String createJson(Object object) {
        return JSON.toJSONString(object);
    }
}
