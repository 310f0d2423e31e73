/*
 * One entry of the "my classes" response: project id, class id and class name, read through
 * getters only.
 */
package com.valletro.model;

/**
 * @Description: 我的班级（geniiCustom/classList.php）
 */
public class CSListModel {
    private String project_id;
    private String class_id;
    private String class_name;

    public String getProject_id() { return project_id; }
    public String getClass_id() { return class_id; }
    public String getClass_name() { return class_name; }
}
