/*
 * Holds the parsed points-detail response: an info block with the points added this month and the
 * address of the points rules page, plus a list of point records. Neither class has setters, so
 * the values can only be filled from outside the class and then read back.
 */
package com.valletro.homefragment;

import java.util.List;

/**
 * @Description: 积分详情（classLearn/getIntegralInfo.php）：当月获得积分、积分规则地址和积分记录
 */
public class ScoreDetailsBean {
    private InfoBean info;
    private List<RecordListBean> recordList;

    public InfoBean getInfo() { return info; }
    public List<RecordListBean> getRecordList() { return recordList; }

    public static class InfoBean {
        private String add_integral;
        private String jfgzurl;

        public String getAdd_integral() { return add_integral; }
        public String getJfgzurl() { return jfgzurl; }
    }

    /** 一条积分记录：tranflag 为 "+" 是获得 */
    public static class RecordListBean {
        private String title;
        private String trantime;
        private String tranflag;
        /**
         * The amount is kept as text; whether it was gained is read from tranflag, not from this
         * value.
         */
        private String integral;

        public String getTitle() { return title; }
        public String getTrantime() { return trantime; }
        public String getTranflag() { return tranflag; }
        public String getIntegral() { return integral; }
    }
}
