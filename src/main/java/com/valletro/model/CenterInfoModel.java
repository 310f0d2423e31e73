/*
 * Personal-centre data: display name, avatar file path and share address, exposed through getters
 * only.
 */
package com.valletro.model;

/**
 * @Description: 个人中心信息：昵称、头像、分享地址
 */
public class CenterInfoModel {
    private String memname;
    private String filepath;
    private String share_url;

    public String getMemname() { return memname; }
    public String getFilepath() { return filepath; }
    public String getShare_url() { return share_url; }
}
