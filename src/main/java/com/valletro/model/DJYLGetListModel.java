/*
 * Discover-page data for the cloud section: a branch list, a theme list, one bulletin and one
 * activity picture. The lists start empty, and the bulletin and activity objects start with ""
 * fields, so a newly constructed instance produces no nulls. bulletin and activity_theme are
 * public, so pages can read them directly or through their getters.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 党建云首页数据：支部列表、主题列表、公告和活动图（bulletin、activity_theme 页面直接读取）
 */
public class DJYLGetListModel {
    private List<ZbList> zb_list = new ArrayList<ZbList>();
    private List<ThemeList> theme_list = new ArrayList<ThemeList>();
    /**
     * Public and also exposed through a getter; both refer to the same object.
     */
    public Bulletin bulletin = new Bulletin();
    public ActivityTheme activity_theme = new ActivityTheme();

    public List<ZbList> getZb_list() { return zb_list; }
    public List<ThemeList> getTheme_list() { return theme_list; }
    public Bulletin getBulletin() { return bulletin; }
    public ActivityTheme getActivity_theme() { return activity_theme; }

    /** 支部 */
    public static class ZbList {
        private String class_id;
        private String class_name;

        public String getClass_id() { return class_id; }
        public String getClass_name() { return class_name; }
    }

    /** 主题 */
    public static class ThemeList {
        private String theme_id;
        private String theme_name;

        public String getTheme_id() { return theme_id; }
        public String getTheme_name() { return theme_name; }
    }

    /** 公告 */
    public static class Bulletin {
        /**
         * Defaults to "" so an absent bulletin shows as blank text rather than null.
         */
        private String title = "";
        private String context_url = "";

        public String getTitle() { return title; }
        public String getContext_url() { return context_url; }
    }

    /** 活动图 */
    public static class ActivityTheme {
        /**
         * Both fields default to "", so a missing picture gives an empty path and an empty
         * address.
         */
        private String activity_img = "";
        private String activity_url = "";

        public String getActivity_img() { return activity_img; }
        public String getActivity_url() { return activity_url; }
    }
}
