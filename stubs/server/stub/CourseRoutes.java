/*
 * Registers the course and comment endpoints over the courses, course_records and comments
 * collections of server.data. record makes a member's study record on first use. recordTime moves
 * course_status from 0 to 1, then to 2 once the summed seconds reach the course's duration; for
 * example, 50 stored plus 30 sent against 90 gives 1, and 20 more gives 2. It never writes a
 * status that is already 2. Comments form one flat list in which a reply's parent_id holds the
 * comment_id of its parent, and store prepends each new comment, so lists come newest first. A
 * comment's likes are the memids in its goods array, which clickGood toggles. number turns text
 * that does not parse into 0.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Stand-in endpoints of the courses: course lists, course detail, study time, and the comments
 * (one store: the article pages read the top-level ones, the course pages them with their replies).
 */
class CourseRoutes {
    private static final String[] LIST_FIELDS = {"course_id", "course_type", "title", "datetime", "clicknum", "pic_path"};
    private static final String[] DETAIL_FIELDS = {"course_id", "course_type", "title", "content", "clicknum", "filepath", "filesize", "pic_path", "show_share"};
    private final ApiServer server;

    CourseRoutes(ApiServer server) {
        this.server = server;
        server.route("course/getCourseList.php", this::courseList);
        server.route("course/courseDetail.php", this::courseDetail);
        server.route("course/recordCourseTime.php", this::recordTime);
        server.route("wealth/getFirstComment.php", call -> comments(call, false));
        server.route("wealth/getCourseCommentlayer.php", call -> comments(call, true));
        server.route("wealth/addComment.php", this::addComment);
        server.route("wealth/addCommentLayer.php", this::addCommentLayer);
        server.route("wealth/clickGood.php", this::clickGood);
        server.route("wealth/deleteComment.php", this::deleteComment);
    }

    /** The class's courses, of the theme asked, the required ones for type 2; 10 a page. */
    private JsonObject courseList(ApiServer.Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array("courses")) {
            JsonObject course = element.getAsJsonObject();
            if ((call.param("class_id").isEmpty() || call.param("class_id").equals(ApiServer.str(course, "class_id")))
                    && (call.param("theme").isEmpty() || call.param("theme").equals(ApiServer.str(course, "theme")))
                    && (!call.param("type").equals("2") || ApiServer.str(course, "grbn").equals("1"))) {
                JsonObject item = ApiServer.copy(course, LIST_FIELDS);
                JsonObject record = findRecord(call.memid, course);
                item.addProperty("course_status", record == null ? "0" : ApiServer.str(record, "course_status"));
                found.add(item);
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add("courseList", ApiServer.page(found, call.param("page"), 10));
        return answer;
    }

    /** The course with the member's study record; each call counts a read, and reading an article or audio course learns it. */
    private JsonObject courseDetail(ApiServer.Call call) {
        JsonObject course = server.find("courses", "course_id", call.param("course_id"));
        if (course == null) {
            return ApiServer.fail("课程不存在");
        }
        course.addProperty("clicknum", String.valueOf(number(ApiServer.str(course, "clicknum")) + 1));
        JsonObject record = record(call.memid, course);
        String type = ApiServer.str(course, "course_type");
        if (type.equals("1") || type.equals("3")) {
            record.addProperty("course_status", "2");
        }
        JsonObject answer = ApiServer.ok();
        for (String field : DETAIL_FIELDS) {
            answer.addProperty(field, ApiServer.str(course, field));
        }
        answer.addProperty("date", ApiServer.str(course, "datetime"));
        answer.addProperty("course_status", ApiServer.str(record, "course_status"));
        answer.addProperty("viewspeed", ApiServer.str(record, "viewspeed"));
        answer.addProperty("old_score", ApiServer.str(record, "score"));
        answer.addProperty("share_title", ApiServer.str(course, "title"));
        answer.addProperty("share_content", ApiServer.str(course, "title"));
        answer.addProperty("share_url", "share/course.php?course_id=" + ApiServer.str(course, "course_id"));
        answer.addProperty("share_img", ApiServer.str(course, "pic_path"));
        return answer;
    }

    /** Adds the seconds watched and keeps the progress; the course is learned once the seconds reach its duration. */
    private JsonObject recordTime(ApiServer.Call call) {
        JsonObject course = server.find("courses", "course_id", call.param("course_id"));
        if (course == null) {
            return ApiServer.fail("课程不存在");
        }
        JsonObject record = record(call.memid, course);
        int viewtime = number(ApiServer.str(record, "viewtime")) + number(call.param("viewtime"));
        record.addProperty("viewtime", String.valueOf(viewtime));
        record.addProperty("viewspeed", call.param("viewspeed"));
        if (!ApiServer.str(record, "course_status").equals("2")) {
            record.addProperty("course_status", viewtime >= number(ApiServer.str(course, "duration")) ? "2" : "1");
        }
        JsonObject answer = ApiServer.ok();
        answer.addProperty("course_status", ApiServer.str(record, "course_status"));
        return answer;
    }

    /** The course's comments, newest first (limit per page when asked); withReplies adds each one's replies. */
    private JsonObject comments(ApiServer.Call call, boolean withReplies) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (ApiServer.str(comment, "course_id").equals(call.param("course_id")) && ApiServer.str(comment, "parent_id").isEmpty()) {
                JsonObject item = view(comment, call.memid);
                if (withReplies) {
                    JsonArray replies = new JsonArray();
                    for (JsonElement other : server.array("comments")) {
                        if (ApiServer.str(other.getAsJsonObject(), "parent_id").equals(ApiServer.str(comment, "comment_id"))) {
                            replies.add(view(other.getAsJsonObject(), call.memid));
                        }
                    }
                    item.add("childComment", replies);
                    item.addProperty("childTotal", String.valueOf(replies.size()));
                }
                found.add(item);
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add("commentList", call.param("limit").isEmpty() ? found : ApiServer.page(found, call.param("page"), number(call.param("limit"))));
        return answer;
    }

    private JsonObject addComment(ApiServer.Call call) {
        if (server.find("courses", "course_id", call.param("course_id")) == null) {
            return ApiServer.fail("课程不存在");
        }
        if (call.param("comment").trim().isEmpty()) {
            return ApiServer.fail("请输入评论内容");
        }
        JsonObject answer = ApiServer.ok("评论成功");
        answer.add("comment", view(store(call), call.memid));
        return answer;
    }

    /** A course page's comment and/or its score (献花); the comment is answered when there is one. */
    private JsonObject addCommentLayer(ApiServer.Call call) {
        JsonObject course = server.find("courses", "course_id", call.param("course_id"));
        if (course == null) {
            return ApiServer.fail("课程不存在");
        }
        if (call.param("comment").trim().isEmpty() && call.param("score").isEmpty()) {
            return ApiServer.fail("请输入评论内容");
        }
        JsonObject answer = ApiServer.ok("提交成功");
        if (!call.param("score").isEmpty()) {
            record(call.memid, course).addProperty("score", call.param("score"));
        }
        if (!call.param("comment").trim().isEmpty()) {
            answer.add("comment", view(store(call), call.memid));
        }
        return answer;
    }

    /** Likes the comment, or takes the like back. */
    private JsonObject clickGood(ApiServer.Call call) {
        JsonObject comment = server.find("comments", "comment_id", call.param("comment_id"));
        if (comment == null) {
            return ApiServer.fail("评论不存在");
        }
        JsonArray goods = goods(comment);
        JsonPrimitive memid = new JsonPrimitive(call.memid);
        if (!goods.remove(memid)) {
            goods.add(memid);
        }
        JsonObject answer = ApiServer.ok();
        answer.addProperty("isclickgood", goods.contains(memid) ? "1" : "0");
        answer.addProperty("clickgoodcount", String.valueOf(goods.size()));
        return answer;
    }

    /** Deletes the member's own comment with its replies. */
    private JsonObject deleteComment(ApiServer.Call call) {
        JsonObject comment = server.find("comments", "comment_id", call.param("comment_id"));
        if (comment == null) {
            return ApiServer.fail("评论不存在");
        }
        if (!ApiServer.str(comment, "memid").equals(call.memid)) {
            return ApiServer.fail("只能删除自己的评论");
        }
        for (Iterator<JsonElement> it = server.array("comments").iterator(); it.hasNext(); ) {
            JsonObject other = it.next().getAsJsonObject();
            if (other == comment || ApiServer.str(other, "parent_id").equals(call.param("comment_id"))) {
                it.remove();
            }
        }
        return ApiServer.ok("删除成功");
    }

    /** Stores a new comment of the caller at the top (newest first). */
    private JsonObject store(ApiServer.Call call) {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", String.valueOf(server.nextId("comments", "comment_id")));
        comment.addProperty("course_id", call.param("course_id"));
        comment.addProperty("parent_id", call.param("comment_id"));
        comment.addProperty("memid", call.memid);
        comment.addProperty("comment", call.param("comment").trim());
        comment.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonArray comments = server.array("comments");
        JsonArray all = new JsonArray();
        all.add(comment);
        all.addAll(comments);
        server.data.add("comments", all);
        return comment;
    }

    /** A comment as the member sees it: the writer's name and avatar, the likes. */
    private JsonObject view(JsonObject comment, String memid) {
        JsonObject member = server.find("members", "memid", ApiServer.str(comment, "memid"));
        JsonObject item = ApiServer.copy(comment, new String[]{"comment_id", "memid", "comment", "createtime"});
        item.addProperty("memno", ApiServer.str(member, "realname"));
        item.addProperty("memimg", ApiServer.str(member, "filepath"));
        JsonArray goods = goods(comment);
        item.addProperty("isclickgood", goods.contains(new JsonPrimitive(memid)) ? "1" : "0");
        item.addProperty("clickgoodcount", String.valueOf(goods.size()));
        return item;
    }

    private JsonObject findRecord(String memid, JsonObject course) {
        for (JsonElement element : server.array("course_records")) {
            JsonObject record = element.getAsJsonObject();
            if (ApiServer.str(record, "memid").equals(memid) && ApiServer.str(record, "course_id").equals(ApiServer.str(course, "course_id"))) {
                return record;
            }
        }
        return null;
    }

    /** The member's study record of the course, made on first use. */
    private JsonObject record(String memid, JsonObject course) {
        JsonObject record = findRecord(memid, course);
        if (record != null) {
            return record;
        }
        record = new JsonObject();
        record.addProperty("memid", memid);
        record.addProperty("course_id", ApiServer.str(course, "course_id"));
        record.addProperty("course_status", "0");
        record.addProperty("viewtime", "0");
        record.addProperty("viewspeed", "0");
        record.addProperty("score", "");
        server.array("course_records").add(record);
        return record;
    }

    /** The members who like the comment. */
    private static JsonArray goods(JsonObject comment) {
        if (!comment.has("goods")) {
            comment.add("goods", new JsonArray());
        }
        return comment.getAsJsonArray("goods");
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
