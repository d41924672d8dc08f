package com.garritia.smarthome.util;

import com.google.gson.Gson;

/**
 * JSON through Gson; keys are the field names.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
