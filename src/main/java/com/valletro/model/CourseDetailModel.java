/*
 * Course detail response. Every value, including counts, sizes and scores, is kept as a string.
 * Only course_status and viewspeed have setters, so these two can be updated on the client after
 * loading while the rest stay as received.
 */
package com.valletro.model;

/**
 * @Description: 课程详情（course/courseDetail.php）
 */
public class CourseDetailModel {
    private String course_id;
    private String course_type;
    private String title;
    private String content;
    private String clicknum;
    private String date;
    private String filepath;
    private String filesize;
    private String pic_path;
    private String course_status;
    private String viewspeed;
    private String old_score;
    private String show_share;
    private String share_content;
    private String share_url;
    private String share_title;
    private String share_img;

    public String getCourse_id() { return course_id; }
    public String getCourse_type() { return course_type; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getClicknum() { return clicknum; }
    public String getDate() { return date; }
    public String getFilepath() { return filepath; }
    public String getFilesize() { return filesize; }
    public String getPic_path() { return pic_path; }
    public String getCourse_status() { return course_status; }
    /**
     * One of the two fields that can change after loading, such as when the course status is
     * updated locally.
     */
    public void setCourse_status(String course_status) { this.course_status = course_status; }
    public String getViewspeed() { return viewspeed; }
    /**
     * Settable like course_status; kept as text, so any arithmetic on it needs parsing first.
     */
    public void setViewspeed(String viewspeed) { this.viewspeed = viewspeed; }
    public String getOld_score() { return old_score; }
    public String getShow_share() { return show_share; }
    public String getShare_content() { return share_content; }
    public String getShare_url() { return share_url; }
    public String getShare_title() { return share_title; }
    public String getShare_img() { return share_img; }
}
