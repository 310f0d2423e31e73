/*
 * Party-member file list: a list of members with id, name, job and photo path. The list starts
 * empty so the getter is non-null on a new instance.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 党员档案列表
 */
public class DYDAModel {
    private List<MemberList> memberList = new ArrayList<MemberList>();

    public List<MemberList> getMemberList() { return memberList; }

    /** 组织人员 */
    public static class MemberList {
        /**
         * Member id as text, the key a detail request would take.
         */
        private String memid;
        private String name;
        private String job;
        private String pic_path;

        public String getMemid() { return memid; }
        public String getName() { return name; }
        public String getJob() { return job; }
        public String getPic_path() { return pic_path; }
    }
}
