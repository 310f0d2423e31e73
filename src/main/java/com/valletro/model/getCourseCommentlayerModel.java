/*
 * Adds a reply count and a list of replies of the same type, so comments nest recursively.
 * childComment starts empty, and childTotal is a separate String that nothing here ties to the
 * list size.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 课堂讨论（wealth/getCourseCommentlayer.php）：一条评论，childComment 为它的回复
 */
public class getCourseCommentlayerModel extends getDiscussDetailModel {
    private String childTotal;
    private List<getCourseCommentlayerModel> childComment = new ArrayList<getCourseCommentlayerModel>();

    public String getChildTotal() { return childTotal; }
    public List<getCourseCommentlayerModel> getChildComment() { return childComment; }
}
