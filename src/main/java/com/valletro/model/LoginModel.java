/*
 * Carries the login response as Strings: token, member identity, avatar path and class theme
 * settings. Every field has a setter, but only some have getters. realname, userSig,
 * invitationcode, font_color, space_color, theme_url, class_logo and is_manager can be written
 * here but not read back through this class. UserInfoActivity reads memname, memno and filepath
 * from the instance given to its getMemInfo.
 */
package com.valletro.model;

/**
 * @Description: 登录返回的会员和班级信息
 */
public class LoginModel {
    private String token;
    private String memid;
    private String memname;
    private String memno;
    /**
     * Relative path only; UserInfoActivity prepends a fixed image host before loading it as the
     * avatar.
     */
    private String filepath;
    private String realname;
    private String userSig;
    private String invitationcode;
    private String is_custom;
    private String back_color;
    private String back_color_rgb;
    private String font_color;
    private String space_color;
    private String theme_url;
    private String class_logo;
    private String class_id;
    private String is_manager;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getMemid() { return memid; }
    public void setMemid(String memid) { this.memid = memid; }
    public String getMemname() { return memname; }
    public void setMemname(String memname) { this.memname = memname; }
    public String getMemno() { return memno; }
    public void setMemno(String memno) { this.memno = memno; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public void setRealname(String realname) { this.realname = realname; }
    public void setUserSig(String userSig) { this.userSig = userSig; }
    public void setInvitationcode(String invitationcode) { this.invitationcode = invitationcode; }
    public String getIs_custom() { return is_custom; }
    public void setIs_custom(String is_custom) { this.is_custom = is_custom; }
    public String getBack_color() { return back_color; }
    public void setBack_color(String back_color) { this.back_color = back_color; }
    public String getBack_color_rgb() { return back_color_rgb; }
    public void setBack_color_rgb(String back_color_rgb) { this.back_color_rgb = back_color_rgb; }
    public void setFont_color(String font_color) { this.font_color = font_color; }
    public void setSpace_color(String space_color) { this.space_color = space_color; }
    public void setTheme_url(String theme_url) { this.theme_url = theme_url; }
    public void setClass_logo(String class_logo) { this.class_logo = class_logo; }
    /**
     * class_id keeps both a getter and a setter, unlike most of the theme fields around it.
     */
    public String getClass_id() { return class_id; }
    public void setClass_id(String class_id) { this.class_id = class_id; }
    public void setIs_manager(String is_manager) { this.is_manager = is_manager; }
}
