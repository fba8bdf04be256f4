/*
 * JSON conversion with a new Gson for each call; passing a Type keeps generic element types such
 * as List<Contact>.
 */
package com.lannodex.commons.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    public static <T> T getObjectFromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static String getJsonFromObject(Object object, Type type) {
        return new Gson().toJson(object, type);
    }
}
