/*
 * Activity album detail: the album's photos, each holding only a file path. The list starts empty.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 活动相册详情：相册里的照片
 */
public class GetAlbumDetailModel {
    private List<PhotoList> photoList = new ArrayList<PhotoList>();

    public List<PhotoList> getPhotoList() { return photoList; }

    /** 照片 */
    public static class PhotoList {
        private String file_path;

        public String getFile_path() { return file_path; }
    }
}
