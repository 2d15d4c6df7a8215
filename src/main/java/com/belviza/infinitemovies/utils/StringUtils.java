package com.belviza.infinitemovies.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The object the JSON text describes, or null when the text is empty or not that JSON.
     */
    public static <T> T fromJson(Class<T> clazz, String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
