/*
 * Derives a page label from a class name string by trimming one suffix.
 */
package com.valletro.util;

/**
 * @Description: 该类，埋点用的页面名称
 */
public class MaiDianUtil {
    /** 页面类名去掉 "Activity" 后缀，例如 MainActivity 为 "Main" */
    public static String activityName(String className) {
        // null gives "", and a name without the suffix comes back unchanged; "Activity" alone
        // becomes "".
        if (className == null) {
            return "";
        }
        return className.endsWith("Activity") ? className.substring(0, className.length() - "Activity".length()) : className;
    }
}
