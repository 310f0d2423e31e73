package com.valletro.buildings;

final public class BuildConfig {
    /**
     * 是否为调试构建
     */
    final public static boolean DEBUG = true;
}
