/*
 * Study-exchange detail response: the author block, a comment list and share fields. The same
 * model carries commentDetail, which holds only the newly posted comment when this model comes
 * from posting one. commentDetail has no default, so it is null whenever the response leaves it
 * out. The list, the author block, show_share and isclickgoods start non-empty or "", while the
 * other strings start as null.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 学习交流详情：发布人、评论列表、分享信息；发表评论时返回新评论 commentDetail
 */
public class ExchangeDetailModel {
    private ExchangeInfo exchangeInfo = new ExchangeInfo();
    private List<CommentList> commentList = new ArrayList<CommentList>();
    /**
     * No initializer, unlike commentList, so callers must expect null when no comment was just
     * posted.
     */
    private CommentList commentDetail;
    /**
     * Defaults to "" so a missing flag compares as a non-matching string instead of throwing.
     */
    private String show_share = "";
    private String content;
    private String share_content;
    private String share_url;
    private String share_title;
    private String share_img;

    public ExchangeInfo getExchangeInfo() { return exchangeInfo; }
    public List<CommentList> getCommentList() { return commentList; }
    public CommentList getCommentDetail() { return commentDetail; }
    public String getShow_share() { return show_share; }
    public String getContent() { return content; }
    public String getShare_content() { return share_content; }
    public String getShare_url() { return share_url; }
    public String getShare_title() { return share_title; }
    public String getShare_img() { return share_img; }

    public static class ExchangeInfo {
        private String memimg;
        private String memname;
        private String createtime;
        private String title;
        /**
         * Defaults to "", so a missing like-state reads as an empty string.
         */
        private String isclickgoods = "";

        public String getMemimg() { return memimg; }
        public String getMemname() { return memname; }
        public String getCreatetime() { return createtime; }
        public String getTitle() { return title; }
        public String getIsclickgoods() { return isclickgoods; }
    }

    /** 评论 */
    public static class CommentList {
        private String memname;
        private String memimg;
        private String comment;
        private String createtime;

        public String getMemname() { return memname; }
        public String getMemimg() { return memimg; }
        public String getComment() { return comment; }
        public String getCreatetime() { return createtime; }
    }
}
