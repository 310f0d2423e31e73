/*
 * Holds app-wide state: one Volley request queue, the image loader setup with several ready-made
 * display options, the list of open activities, picture addresses for large-image viewing, network
 * state and two in-memory strings. onCreate fills all of it before any activity runs, and
 * getInstance returns the object stored there. Every display option starts from the same builder.
 * They therefore share memory and disk caching and RGB_565 bitmaps, and differ only in their
 * placeholder images.
 */
package com.valletro.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valletro.building.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 该类，应用全局：请求队列、图片加载配置、打开的页面
 */
public class MyApplication extends Application {
    /**
     * Assigned in onCreate; getInstance returns null if called before the application object is
     * created.
     */
    private static MyApplication instance;
    private RequestQueue requestQueue;
    /** 打开的页面，MyJsonObjectRequest 从中删除已结束的 */
    public List<Activity> class_activity = new ArrayList<Activity>();
    /** 大图浏览的图片地址 */
    public List<String> list = new ArrayList<String>();
    /** 网络状态："1" wifi，"0" 移动网络，"-1" 无网络，"-2" 已允许移动网络播放 */
    public String wifiState = "1";
    /**
     * class_id and mon live only in this object, so they start null in every new process until
     * set.
     */
    private String class_id;
    private String mon;
    private DisplayImageOptions options, optionsMR, optionLBT, optionKCT, optionDJDT;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A single queue serves the whole app. Callers reach it through getRequestQueue, either on
        // an activity's application field or, as in CommonIndexasyn, through the application
        // context.
        requestQueue = Volley.newRequestQueue(this);
        // ImageLoader must be initialised once before any display call, and here that happens
        // before the first screen exists.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options = builder().build();
        optionsMR = builder().showImageOnLoading(R.drawable.moren_touxiang)
                .showImageForEmptyUri(R.drawable.moren_touxiang).showImageOnFail(R.drawable.moren_touxiang).build();
        // The three list-image options use the same background colour but are kept as separate
        // objects.
        optionLBT = placeholder(R.color.background);
        optionKCT = placeholder(R.color.background);
        optionDJDT = placeholder(R.color.background);
    }

    /**
     * Returns a new builder on each call, so every option starts from the shared defaults and none
     * changes another. RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap
     * memory at the cost of transparency.
     */
    private DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private DisplayImageOptions placeholder(int color) {
        // One drawable covers loading, empty URI and failure, so all three states show the same
        // flat colour.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(color));
        return builder().showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable).build();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same activity twice gives two entries.
        class_activity.add(activity);
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    /** 头像 */
    public DisplayImageOptions getOptionsMR() {
        return optionsMR;
    }

    /** 轮播图 */
    public DisplayImageOptions getOptionLBT() {
        return optionLBT;
    }

    /** 课程图 */
    public DisplayImageOptions getOptionKCT() {
        return optionKCT;
    }

    /** 党建活动图 */
    public DisplayImageOptions getOptionDJDT() {
        return optionDJDT;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }
}
