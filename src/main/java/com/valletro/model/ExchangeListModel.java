/*
 * One page of the study-exchange list, ten entries per page. Counts such as plsl and
 * clickgoodcount are strings, so a caller comparing or adding them must parse them first. The list
 * starts empty, so a page with no entries is an empty list on a new instance.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 学习交流列表（每页10条）
 */
public class ExchangeListModel {
    private List<ExchangeList> exchangeList = new ArrayList<ExchangeList>();

    public List<ExchangeList> getExchangeList() { return exchangeList; }

    public static class ExchangeList {
        private String exchange_id;
        private String memname;
        private String memimg;
        private String createtime;
        private String title;
        private String intro;
        private String pic_path;
        private String class_name;
        /**
         * Kept as text like clickgoodcount; parse before any arithmetic.
         */
        private String plsl;
        private String clickgoodcount;

        public String getExchange_id() { return exchange_id; }
        public String getMemname() { return memname; }
        public String getMemimg() { return memimg; }
        public String getCreatetime() { return createtime; }
        public String getTitle() { return title; }
        public String getIntro() { return intro; }
        public String getPic_path() { return pic_path; }
        public String getClass_name() { return class_name; }
        public String getPlsl() { return plsl; }
        public String getClickgoodcount() { return clickgoodcount; }
    }
}
