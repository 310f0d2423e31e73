package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 课堂讨论（wealth/getCourseCommentlayer.php），childComment 为它的回复
 */
public class getCourseCommentlayerModel {
    private String comment_id;
    private String memid;
    private String memno;
    private String memimg;
    private String comment;
    private String createtime;
    private String isclickgood;
    private String clickgoodcount;
    private String childTotal;
    private List<getCourseCommentlayerModel> childComment = new ArrayList<getCourseCommentlayerModel>();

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
    public String getChildTotal() { return childTotal; }
    public List<getCourseCommentlayerModel> getChildComment() { return childComment; }
}
