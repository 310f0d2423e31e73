/*
 * Home data for the pages named above: a module list, two flag Strings and three sections that all
 * use the same Model type. Every outer field is initialized to an empty list, empty string or
 * empty Model. A response missing any of them therefore still gives non-null values to the
 * getters.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 党委管理、支部园地、我的学习首页数据：模块列表，管理员和党委标记，党员之家、党务公开、活动相册三个版块
 */
public class ZZSHModel {
    private List<ModuleList> moduleList = new ArrayList<ModuleList>();
    private String hasManager = "";
    private String hasDw = "";
    /**
     * dyzj, dwgk and hdxc are three instances of one Model type; only the data placed in each
     * differs.
     */
    private Model dyzj = new Model();
    private Model dwgk = new Model();
    private Model hdxc = new Model();

    public List<ModuleList> getModuleList() { return moduleList; }
    public String getHasManager() { return hasManager; }
    public String getHasDw() { return hasDw; }
    public Model getDyzj() { return dyzj; }
    public Model getDwgk() { return dwgk; }
    public Model getHdxc() { return hdxc; }

    /** 模块：与首页按钮同样的 module_id、module_name、module_pic */
    public static class ModuleList extends CustomIndexModel.ButtonList {
    }

    /** 版块：名称和条目 */
    public static class Model {
        /**
         * Defaults to "" and an empty list, so a section with no data shows a blank name and no
         * entries rather than null.
         */
        private String typename = "";
        private List<Typelist> typelist = new ArrayList<Typelist>();

        public String getTypename() { return typename; }
        public List<Typelist> getTypelist() { return typelist; }

        /** 条目：文章（context_url 为详情页）或相册（album_id、photosize 照片数） */
        public static class Typelist {
            /**
             * Typelist fields have no initializer, so any value absent from an entry stays null,
             * unlike the empty defaults of the outer fields.
             */
            private String album_id;
            private String title;
            private String pic_path;
            private String datetime;
            private String photosize;
            private String context_url;

            public String getAlbum_id() { return album_id; }
            public String getTitle() { return title; }
            public String getPic_path() { return pic_path; }
            public String getDatetime() { return datetime; }
            public String getPhotosize() { return photosize; }
            public String getContext_url() { return context_url; }
        }
    }
}
