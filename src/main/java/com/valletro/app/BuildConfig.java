package com.valletro.app;

final public class BuildConfig {
    /**
     * Признак отладочной сборки
     */
    final public static boolean DEBUG = true;
}
