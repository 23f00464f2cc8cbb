package com.evnetro.project.Utils;

import com.google.gson.Gson;

/**
 * One shared Gson, made on first use.
 */
public class GsonUtil {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
