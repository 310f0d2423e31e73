/*
 * Reads and writes String values in one private preferences file that every caller shares.
 */
package com.valletro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 该类，读写本地保存的值
 */
public class SPFUtile {
    private static final String NAME = "valletro";

    /** 读取；没有保存过的键返回 "" */
    public static String getSharePreferensFinals(String key, Context context) {
        // The empty-string default means callers never receive null for a missing key.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Writes all map entries through one editor and commits synchronously, so they are stored
     * together; an existing key is overwritten.
     */
    public static void saveSharePreferensFinals(HashMap<String, String> map, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
