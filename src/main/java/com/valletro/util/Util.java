package com.valletro.util;

import android.os.Build;

import java.util.UUID;

public class Util {
    /** 由设备信息生成的设备唯一id */
    public static String getUniquePsuedoID() {
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        return new UUID(devIDShort.hashCode(), (Build.FINGERPRINT + Build.HARDWARE).hashCode()).toString();
    }
}
