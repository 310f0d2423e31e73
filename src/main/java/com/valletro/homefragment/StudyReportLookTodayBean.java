/*
 * Holds the ranking reply that Gson fills by matching JSON keys to these field names, so renaming
 * a field breaks the binding. returncode and returnmsg carry the request status, pmlist holds the
 * ranking rows and mypmlist the current user's own entry. Every value, rank and points included,
 * is kept as a String, and callers parse pm with Integer.valueOf before comparing it. Lists are
 * null when their key is missing from the reply.
 */
package com.valletro.homefragment;

import java.util.List;

public class StudyReportLookTodayBean {

    /**
     * The fragment checks this against "0" and "-99"; any other value leads to returnmsg being
     * shown as a toast.
     */
    private String returncode;
    private String returnmsg;
    /**
     * These rows feed StudyReportLookTotalAdapter, whose getCount treats a null list as zero rows.
     */
    private List<PmlistBean> pmlist;
    /**
     * The fragment uses whether this list is empty to pick the header layout, and reads only its
     * first element.
     */
    private List<MypmlistBean> mypmlist;

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<MypmlistBean> getMypmlist() {
        return mypmlist;
    }

    public void setMypmlist(List<MypmlistBean> mypmlist) {
        this.mypmlist = mypmlist;
    }

    public List<PmlistBean> getPmlist() {
        return pmlist;
    }

    public void setPmlist(List<PmlistBean> pmlist) {
        this.pmlist = pmlist;
    }

    /**
     * One ranking row. The shown code reads pm as the rank, stimes as the points figure shown with
     * "积分", memimg as a portrait URL and memname as the displayed name; the other fields are
     * stored but not read there.
     */
    public static class PmlistBean {

        private String candz;
        private String dzs;
        private String stimes;
        private String memid;
        private String memimg;
        private String memname;
        /**
         * Must parse as an integer, or the adapter throws NumberFormatException while binding the
         * row.
         */
        private String pm;
        private String ydz;
        private String sid;

        public String getStimes() {
            return stimes;
        }

        public void setStimes(String stimes) {
            this.stimes = stimes;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getCandz() {
            return candz;
        }

        public void setCandz(String candz) {
            this.candz = candz;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        public String getDzs() {
            return dzs;
        }

        public void setDzs(String dzs) {
            this.dzs = dzs;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getYdz() {
            return ydz;
        }

        public void setYdz(String ydz) {
            this.ydz = ydz;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }
    }

    /**
     * The current user's entry. It has the same fields as PmlistBean except sid, and setContent
     * reads pm, memimg, memname and stimes from it.
     */
    public static class MypmlistBean {

        private String candz;
        private String dzs;
        private String stimes;
        private String memid;
        private String memimg;
        private String memname;
        private String pm;
        private String ydz;

        public String getStimes() {
            return stimes;
        }

        public void setStimes(String stimes) {
            this.stimes = stimes;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getCandz() {
            return candz;
        }

        public void setCandz(String candz) {
            this.candz = candz;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        public String getDzs() {
            return dzs;
        }

        public void setDzs(String dzs) {
            this.dzs = dzs;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getYdz() {
            return ydz;
        }

        public void setYdz(String ydz) {
            this.ydz = ydz;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }
    }
}
