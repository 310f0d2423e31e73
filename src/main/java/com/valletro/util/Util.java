/*
 * Two helpers: an ID String built from build properties, and a TextView background tinted with a
 * given color.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.util.UUID;

public class Util {
    /** 由设备信息生成的设备唯一id */
    public static String getUniquePsuedoID() {
        // Each property adds only its length mod 10 as one digit; for example, a 7-letter board
        // name adds "7".
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        // The result depends only on build values, so devices with the same build data produce the
        // same String.
        return new UUID(devIDShort.hashCode(), (Build.FINGERPRINT + Build.HARDWARE).hashCode()).toString();
    }

    /** 图片着色后作为背景（已点赞、已选中） */
    public static void newColorPic(Context context, TextView textView, int drawableRes, int color) {
        // mutate() keeps the color filter from affecting other users of the same drawable
        // resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        // SRC_IN keeps the drawable's shape and replaces its color with the given one.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        textView.setBackgroundDrawable(drawable);
    }
}
