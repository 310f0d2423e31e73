/*
 * Class-switch list response, whose items reuse DJYLGetListModel.ZbList for class id and name.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 支部列表（支部切换弹窗），条目与党建云的支部相同：class_id、class_name
 */
public class ClassListModel {
    /**
     * Starts as an empty list, so a newly constructed instance never returns null from the getter.
     */
    private List<DJYLGetListModel.ZbList> classList = new ArrayList<DJYLGetListModel.ZbList>();

    public List<DJYLGetListModel.ZbList> getClassList() { return classList; }
}
