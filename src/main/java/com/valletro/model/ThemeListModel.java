package com.valletro.model;

/**
 * @Description: 课程主题
 */
public class ThemeListModel {
    private String theme;

    public String getTheme() { return theme; }
}
