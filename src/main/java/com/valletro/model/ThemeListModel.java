/*
 * Read-only pair of a theme value and its display name, both Strings.
 */
package com.valletro.model;

/**
 * @Description: 课程主题
 */
public class ThemeListModel {
    private String theme;
    private String theme_name;

    public String getTheme() { return theme; }
    public String getTheme_name() { return theme_name; }
}
