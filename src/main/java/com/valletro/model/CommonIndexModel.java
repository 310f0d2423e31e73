/*
 * Data for the discover page. The model holds the list of featured links, while ColumnList is the
 * item type for column entries and is not a field of this model.
 */
package com.valletro.model;

import java.util.List;

/**
 * @Description: 智慧党建（发现）首页数据：精品链接列表；专栏列表的条目
 */
public class CommonIndexModel {
    private List<ImportantMap> importantMap;

    public List<ImportantMap> getImportantMap() { return importantMap; }

    /** 精品链接：url_type 1 网页，2 微信小程序（url 为小程序原始id），3 浏览器打开 */
    public static class ImportantMap {
        /**
         * Kept as a string, so callers compare it against "1", "2" or "3" as text; other values
         * fall outside the documented cases.
         */
        private String url_type;
        private String url;
        private String title;

        public String getUrl_type() { return url_type; }
        public String getUrl() { return url; }
        public String getTitle() { return title; }
    }

    /** 专栏 */
    public static class ColumnList {
        private String column_id;
        private String column_name;

        public String getColumn_id() { return column_id; }
        public String getColumn_name() { return column_name; }
    }
}
