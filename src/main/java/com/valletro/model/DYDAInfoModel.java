/*
 * Party-member file detail. It wraps one Meminfo record that starts as an empty object, so
 * getMeminfo never returns null on a new instance.
 */
package com.valletro.model;

/**
 * @Description: 党员档案详情
 */
public class DYDAInfoModel {
    private Meminfo meminfo = new Meminfo();

    public Meminfo getMeminfo() { return meminfo; }

    /** 档案信息：sex "1" 男，"2" 女 */
    public static class Meminfo {
        private String name;
        /**
         * Only "1" and "2" are described; other values, including null, match neither case.
         */
        private String sex;
        private String birthday;
        private String join_dang_time;
        private String class_name;
        private String on_duty;
        private String job;
        private String honor;
        /**
         * Kept as text like every other field, dates included.
         */
        private String memno;
        private String pic_path;

        public String getName() { return name; }
        public String getSex() { return sex; }
        public String getBirthday() { return birthday; }
        public String getJoin_dang_time() { return join_dang_time; }
        public String getClass_name() { return class_name; }
        public String getOn_duty() { return on_duty; }
        public String getJob() { return job; }
        public String getHonor() { return honor; }
        public String getMemno() { return memno; }
        public String getPic_path() { return pic_path; }
    }
}
