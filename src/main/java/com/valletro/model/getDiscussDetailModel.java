/*
 * One comment as Strings. Only isclickgood and clickgoodcount have setters, because
 * PingLunUtil.dianzhan rewrites them in place after a like result and then rebuilds its rows from
 * the same objects.
 */
package com.valletro.model;

/**
 * @Description: 课程评论（wealth/getFirstComment.php、wealth/addComment.php）
 */
public class getDiscussDetailModel {
    private String comment_id;
    private String memid;
    private String memno;
    private String memimg;
    private String comment;
    private String createtime;
    /**
     * PingLunUtil treats "1" as liked; any other value, including null, draws the plain icon.
     */
    private String isclickgood;
    /**
     * Parsed as an integer when a like changes; for example, "4" becomes "5" when status is "1".
     */
    private String clickgoodcount;

    public String getComment_id() { return comment_id; }
    public String getMemid() { return memid; }
    public String getMemno() { return memno; }
    public String getMemimg() { return memimg; }
    public String getComment() { return comment; }
    public String getCreatetime() { return createtime; }
    public String getIsclickgood() { return isclickgood; }
    public void setIsclickgood(String isclickgood) { this.isclickgood = isclickgood; }
    public String getClickgoodcount() { return clickgoodcount; }
    public void setClickgoodcount(String clickgoodcount) { this.clickgoodcount = clickgoodcount; }
}
