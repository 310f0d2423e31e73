package com.valletro.model;

/**
 * @Description: 直播列表项（GetWwcCourseasyn 声明了它的列表，未读取任何字段）
 */
public class LiveListModel {
}
