/*
 * Read-only pair of section id and display name, both Strings with getters only.
 */
package com.valletro.model;

/**
 * @Description: 专栏下的栏目（一个栏目一个标签页）
 */
public class SectionListModel {
    private String section_id;
    private String section_name;

    public String getSection_id() { return section_id; }
    public String getSection_name() { return section_name; }
}
