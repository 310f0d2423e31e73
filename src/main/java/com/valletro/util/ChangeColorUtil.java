/*
 * Supplies the app's theme color and themed backgrounds, choosing between built-in defaults and
 * user-customized values stored in shared preferences. Each lookup checks the "is_custom" flag
 * first. Only when it equals "1" are the stored "color" and "rgb" values or custom image files
 * used; otherwise resource or hard-coded defaults apply. The constructor records the custom image
 * folder in a static path that the static getPic reads, so an instance must exist before images
 * are loaded. The remaining static helpers build GradientDrawable backgrounds with a fill color,
 * an optional border, and either uniform or per-corner rounding.
 */
package com.valletro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.valletro.building.R;

import java.io.FileInputStream;

public class ChangeColorUtil {
    /**
     * Holds the last value returned by color(). It starts as a resource id rather than a packed
     * color until color() runs.
     */
    public int textColor = R.color.app_color;
    /**
     * r, g and b are instance fields rather than locals, so their values carry over between rgb()
     * calls.
     */
    int r = 227;
    int g = 2;
    int b = 18;
    Context context;
    public String getColor = "#e30212";
    /**
     * Static and overwritten by every new instance, so all instances share the folder set by the
     * most recent construction.
     */
    static String path;

    public ChangeColorUtil(Context context) {
        this.context = context;
        path = SPFUtile.getSharePreferensFinals("fileName", context) + "/";
    }

    /**
     * Returns the theme color as a packed int. In custom mode it parses the stored hex string with
     * Color.parseColor. It falls back to the app_color resource when that string is empty or
     * custom mode is off. An unparseable stored string makes Color.parseColor throw.
     */
    public int color() {
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {
                textColor = context.getResources().getColor(R.color.app_color);
            } else {
                textColor = Color.parseColor(SPFUtile.getSharePreferensFinals("color", context));
            }
        } else {
            textColor = context.getResources().getColor(R.color.app_color);
        }
        return textColor;
    }

    public int[] rgb() {
        int[] rgb = new int[3];
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("rgb", context))) {
                // The stored "rgb" value is comma separated, and only its first three parts are
                // read, each through Integer.valueOf, which throws on non-numeric text. With fewer
                // than three parts, the missing channels keep whatever this instance held before.
                String[] ss = SPFUtile.getSharePreferensFinals("rgb", context).split(",");

                for (int i = 0; i < ss.length; i++) {

                    if (i == 0) {
                        r = Integer.valueOf(ss[0]);
                    }
                    if (i == 1) {
                        g = Integer.valueOf(ss[1]);
                    }
                    if (i == 2) {
                        b = Integer.valueOf(ss[2]);
                    }
                }

            } else {
                r = 227;
                g = 2;
                b = 18;
            }

        } else {
            r = 227;
            g = 2;
            b = 18;
        }
        rgb[0] = r;
        rgb[1] = g;
        rgb[2] = b;
        return rgb;
    }

    /**
     * Makes the same decision as color() but returns the hex string itself instead of the parsed
     * int.
     */
    public String getColors() {
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {
                getColor = "#e30212";
            } else {
                getColor = SPFUtile.getSharePreferensFinals("color", context);
            }
        } else {
            getColor = "#e30212";
        }
        return getColor;
    }

    /**
     * 颜色改变工具
     *
     * @param mIvThumb 填充的控件
     * @param url      提取中的key值
     * @param id       默认图片
     */
    public void change(View mIvThumb, String url, int id) {
        //判断是不是定制版
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            // Falls back to the default resource id when the custom image cannot be loaded. In the
            // other case the file is decoded again to build the drawable.
            if (getPic(url) == null) {
                mIvThumb.setBackgroundResource(id);
            } else {
                mIvThumb.setBackgroundDrawable(new BitmapDrawable(getPic(url)));
            }
        } else {
            mIvThumb.setBackgroundResource(id);
        }

    }

    /**
     * 将图片路径转为bitmap
     *
     * @param url 图片路径
     */
    public static Bitmap getPic(String url) {
        FileInputStream fis;
        Bitmap bitmap = null;
        try {
            // Opens the folder stored by the constructor plus url. Any failure, including a
            // missing file, lands in the catch and the method returns null.
            fis = new FileInputStream(path + url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds, which fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            float realWidth = options.outWidth;
            float realHeight = options.outHeight;
            int scale = 1;
            // Large images are downsampled by a whole-number factor. A 1200x1600 image is not
            // wider than tall, so scale = round(1200 / 600) = 2. A 1600x1200 image uses its height
            // instead: round(1200 / 800) = round(1.5) = 2.
            if (realWidth > 600 || realHeight > 800) {
                if (realWidth > realHeight) {
                    scale = Math.round(realHeight / 800);
                } else {
                    scale = Math.round(realWidth / 600);
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            fis.close();


        } catch (Exception e) {
            // 读取失败时返回 null
        }

        return bitmap;
    }


    public static void setBackColor(Context context, View view) {
        GradientDrawable gdDefault = new GradientDrawable();
        // Applies the same color rule as color() to a background rounded by 5dp.
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {
                gdDefault.setColor(context.getResources().getColor(R.color.app_color));
            } else {
                gdDefault.setColor(Color.parseColor(SPFUtile.getSharePreferensFinals("color", context)));
            }
        } else {
            gdDefault.setColor(context.getResources().getColor(R.color.app_color));
        }

        gdDefault.setCornerRadius(DensityUtil.dip2px(context, 5));
        view.setBackgroundDrawable(gdDefault);
    }

    /**
     * Ignores the custom flag and always uses the given color.
     */
    public static void setBackMediaColor(Context context, View view, int radius, int color) {
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(color);
        gdDefault.setCornerRadius(radius);
        view.setBackgroundDrawable(gdDefault);
    }

    /**
     * The given color is used only in custom mode; otherwise the app_color resource replaces it.
     */
    public static void setBackColor(Context context, View view, int radius, int color) {
        GradientDrawable gdDefault = new GradientDrawable();
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
            gdDefault.setColor(color);
        } else {
            gdDefault.setColor(context.getResources().getColor(R.color.app_color));
        }

        gdDefault.setCornerRadius(radius);
        view.setBackgroundDrawable(gdDefault);
    }

    public static void getBitmap(View view, int color, float roundRadius, int boderwidth, int boderColor) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        gradient.setStroke(boderwidth, boderColor);//设置边框宽度与边框颜色
        gradient.setCornerRadius(roundRadius);//设置圆角弧度
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    /**
     * 背景颜色
     *
     * @param view
     * @param roundRadius
     */
    public static void BitmapDra(View view, int color, float roundRadius) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        gradient.setCornerRadius(roundRadius);//设置圆角弧度
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    public static void BitmapDraS(View view, int color, float roundRadius, int boderwidth, int boderColor) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        gradient.setStroke(boderwidth, boderColor);//设置边框宽度与边框颜色
        gradient.setCornerRadius(roundRadius);//设置圆角弧度
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }


    /**
     * Rounds only the two top corners.
     */
    public static void BitmapDraSb(View view, int color, float roundRadius) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        setCornerRadii(gradient, roundRadius, roundRadius, 0, 0);
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    /**
     * Rounds only the two left corners.
     */
    public static void BitmapDraSbtwo(View view, int color, float roundRadius ) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        setCornerRadii(gradient, roundRadius, 0, 0,  roundRadius);
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    /**
     * Rounds only the two right corners.
     */
    public static void BitmapDraSbthree(View view, int color,  float roundRadius) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        setCornerRadii(gradient, 0, roundRadius,roundRadius, 0);
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    /**
     * Rounds only the two bottom corners.
     */
    public static void BitmapDraSbfour(View view, int color, float roundRadius ) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);//设置背景颜色
        setCornerRadii(gradient, 0, 0, roundRadius,roundRadius);
        view.setBackgroundDrawable(gradient);//设置为控件背景
    }

    /**
     * GradientDrawable expects eight values, an x and a y radius for each corner in the order
     * top-left, top-right, bottom-right, bottom-left. Each radius is therefore repeated to keep
     * its corner circular.
     */
    public static void setCornerRadii(GradientDrawable gradientDrawable, float mLeftTopRadius, float mRightTopRadius, float mRightBottomRadius, float mLeftBottomRadius) {
        //设置四个角的圆角半径
        float[] radii = {mLeftTopRadius, mLeftTopRadius, mRightTopRadius, mRightTopRadius, mRightBottomRadius, mRightBottomRadius, mLeftBottomRadius, mLeftBottomRadius};
        gradientDrawable.setCornerRadii(radii);
    }
}
