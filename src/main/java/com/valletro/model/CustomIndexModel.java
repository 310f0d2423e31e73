/*
 * Class home page response. It groups the carousel, buttons, modules, several course lists, live
 * streams, bulletins and study summary into nested types. Every field starts with an empty list,
 * an empty object or "", so a newly constructed instance returns no nulls from its getters.
 * Several lists share item types: courseList and zzshList both hold CourseList, which is what
 * PartyClassLearningUtils and ZZSHUtils take. bulletin holds ZZSHModel items, the type
 * ZZSHListUtils shows.
 */
package com.valletro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 班级首页（geniiCustom/index.php）
 */
public class CustomIndexModel {
    private Class_info class_info = new Class_info();
    private List<CycleList> cycleList = new ArrayList<CycleList>();
    private List<ButtonList> buttonList = new ArrayList<ButtonList>();
    /**
     * Declared as ArrayList, unlike its siblings, though the getter exposes it only as List.
     */
    private ArrayList<ModuleList> moduleList = new ArrayList<ModuleList>();
    private List<CourseList> courseList = new ArrayList<CourseList>();
    private List<GrbnListBean> grbnList = new ArrayList<GrbnListBean>();
    private List<DjylList> djylList = new ArrayList<DjylList>();
    /**
     * Same item type as courseList, so one menu block type can show either list.
     */
    private List<CourseList> zzshList = new ArrayList<CourseList>();
    private List<LiveList> liveList = new ArrayList<LiveList>();
    /**
     * Reuses the item type of the branch-garden lists, so these rows carry the same context_url
     * and title fields.
     */
    private List<ZZSHModel.Model.Typelist> bulletin = new ArrayList<ZZSHModel.Model.Typelist>();
    private MyLearnInfo myLearnInfo = new MyLearnInfo();
    /**
     * Defaults to "" rather than null, so text can be set without a null check on a new instance.
     */
    private String memname = "";
    private String has_new_ques = "";

    public Class_info getClass_info() { return class_info; }
    public List<CycleList> getCycleList() { return cycleList; }
    public List<ButtonList> getButtonList() { return buttonList; }
    public List<ModuleList> getModuleList() { return moduleList; }
    public List<CourseList> getCourseList() { return courseList; }
    public List<GrbnListBean> getGrbnList() { return grbnList; }
    public List<DjylList> getDjylList() { return djylList; }
    public List<CourseList> getZzshList() { return zzshList; }
    public List<LiveList> getLiveList() { return liveList; }
    public List<ZZSHModel.Model.Typelist> getBulletin() { return bulletin; }
    public MyLearnInfo getMyLearnInfo() { return myLearnInfo; }
    public String getMemname() { return memname; }
    public String getHas_new_ques() { return has_new_ques; }

    /** 班级 */
    public static class Class_info {
        private String class_logo;
        private String class_name;

        public String getClass_logo() { return class_logo; }
        public String getClass_name() { return class_name; }
    }

    /** 轮播图：module "1" 课程，"4" 网页 */
    public static class CycleList {
        private String pic_path;
        private String module;
        private String module_type;
        private String module_id;
        private String title;
        private String info_url;

        public String getPic_path() { return pic_path; }
        public String getModule() { return module; }
        public String getModule_type() { return module_type; }
        public String getModule_id() { return module_id; }
        public String getTitle() { return title; }
        public String getInfo_url() { return info_url; }
    }

    /** 按钮 */
    public static class ButtonList {
        private String module_id;
        private String module_name;
        private String module_pic;

        public String getModule_id() { return module_id; }
        public String getModule_name() { return module_name; }
        public String getModule_pic() { return module_pic; }
    }

    /** 模块：display "1" 显示 */
    public static class ModuleList implements Serializable {
        private String module_id;
        private String module_name;
        private String below_pic;
        private String display;

        public String getModule_id() { return module_id; }
        public String getModule_name() { return module_name; }
        public String getBelow_pic() { return below_pic; }
        public String getDisplay() { return display; }
        public void setDisplay(String display) { this.display = display; }
    }

    /** 课程 */
    public static class CourseList {
        private String course_id;
        private String course_type;
        private String title;
        private String datetime;
        private String clicknum;
        private String course_status;
        private String pic_path;

        public String getCourse_id() { return course_id; }
        public String getCourse_type() { return course_type; }
        public String getTitle() { return title; }
        public String getDatetime() { return datetime; }
        public String getClicknum() { return clicknum; }
        public String getCourse_status() { return course_status; }
        public String getPic_path() { return pic_path; }
    }

    /** 个人必修（course_status 学习状态） */
    public static class GrbnListBean extends CourseList {
    }

    /** 党建云课程 */
    public static class DjylList extends CourseList {
        private String class_name;

        public String getClass_name() { return class_name; }
    }

    /** 直播：live_status "1" 直播中，"2" 回放 */
    public static class LiveList {
        private String live_id;
        private String title;
        private String live_status;
        private String cover;
        private String memno;
        private String popularity;
        private String date;

        public String getLive_id() { return live_id; }
        public String getTitle() { return title; }
        public String getLive_status() { return live_status; }
        public String getCover() { return cover; }
        public String getMemno() { return memno; }
        public String getPopularity() { return popularity; }
        public String getDate() { return date; }
    }

    /** 我的学习 */
    public static class MyLearnInfo {
        private String today;
        private String joinday;
        private String yxxwks;
        private String xxcgrs;

        public String getToday() { return today; }
        public String getJoinday() { return joinday; }
        public String getYxxwks() { return yxxwks; }
        public String getXxcgrs() { return xxcgrs; }
    }
}
