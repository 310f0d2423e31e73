package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the party-education cloud (党建云: its courses, branches, themes, uploads), the
 * learning exchange (posts, likes, comments), and the class's exams, votes and lives.
 */
class DjylRoutes {
    private final ApiServer server;

    DjylRoutes(ApiServer server) {
        this.server = server;
        server.route("djyl/getList.php", this::djylIndex);
        server.route("djyl/getCourseList.php", this::djylCourses);
        server.route("djyl/getThemeList.php", call -> withThemes(ApiServer.ok()));
        server.route("djyl/upload.php", this::upload);
        server.route("exchange/getExchangeList.php", this::exchanges);
        server.route("exchange/getExchangeDetail.php", this::exchangeDetail);
        server.route("exchange/addExchange.php", this::addExchange);
        server.route("exchange/addClickGoods.php", this::clickGoods);
        server.route("exchange/addComment.php", this::addComment);
        server.route("newexam/getExamList.php", call -> list(call, "exams", "examList"));
        server.route("vote/getVoteList.php", call -> list(call, "votes", "voteList"));
        server.route("wealthVod/getLiveList.php", call -> list(call, "lives", "liveList"));
        server.route("vod/recordLiveCourseTime.php", this::recordLive);
    }

    /** The branches, the themes, the bulletin and the activity banner. */
    private JsonObject djylIndex(ApiServer.Call call) {
        JsonObject answer = withThemes(ApiServer.ok());
        JsonArray branches = new JsonArray();
        for (JsonElement element : server.array("classes")) {
            branches.add(ApiServer.copy(element.getAsJsonObject(), "class_id", "class_name"));
        }
        answer.add("zb_list", branches);
        JsonObject djyl = server.data.getAsJsonObject("djyl");
        answer.add("bulletin", djyl.get("bulletin"));
        answer.add("activity_theme", djyl.get("activity_theme"));
        return answer;
    }

    private JsonObject withThemes(JsonObject answer) {
        answer.add("theme_list", server.array("djyl_themes"));
        return answer;
    }

    /** The cloud's courses of the branch and theme asked ("" all), by date in the order asked, 10 a page. */
    private JsonObject djylCourses(ApiServer.Call call) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : server.array("djyl_courses")) {
            JsonObject course = server.find("courses", "course_id", ApiServer.str(element.getAsJsonObject(), "course_id"));
            if ((call.param("class_id").isEmpty() || call.param("class_id").equals(ApiServer.str(course, "class_id")))
                    && (call.param("theme_id").isEmpty() || call.param("theme_id").equals(ApiServer.str(element.getAsJsonObject(), "theme_id")))) {
                JsonObject item = ApiServer.copy(course, "course_id", "course_type", "title", "datetime", "clicknum", "pic_path");
                item.addProperty("class_name", ApiServer.str(server.find("classes", "class_id", ApiServer.str(course, "class_id")), "class_name"));
                found.add(item);
            }
        }
        final int sign = call.param("order_time").equals("asc") ? 1 : -1;
        found.sort((a, b) -> sign * ApiServer.str(a, "datetime").compareTo(ApiServer.str(b, "datetime")));
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject answer = ApiServer.ok();
        answer.add("courseList", ApiServer.page(all, call.param("page"), 10));
        return answer;
    }

    /** A member's upload becomes an article course of the cloud, under the theme chosen. */
    private JsonObject upload(ApiServer.Call call) {
        if (call.param("title").isEmpty() || call.param("content").isEmpty()) {
            return ApiServer.fail("请输入标题和内容");
        }
        if (server.find("djyl_themes", "theme_id", call.param("theme_id")) == null) {
            return ApiServer.fail("请选择主题");
        }
        JsonObject course = new JsonObject();
        course.addProperty("course_id", String.valueOf(server.nextId("courses", "course_id")));
        course.addProperty("course_type", "1");
        course.addProperty("title", call.param("title"));
        course.addProperty("content", call.param("content"));
        course.addProperty("class_id", call.param("class_id"));
        course.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        course.addProperty("clicknum", "0");
        server.array("courses").add(course);
        JsonObject entry = ApiServer.copy(course, "course_id");
        entry.addProperty("theme_id", call.param("theme_id"));
        server.array("djyl_courses").add(entry);
        return ApiServer.ok("上传成功");
    }

    /** The posts of the member's classes, newest first, 10 a page. */
    private JsonObject exchanges(ApiServer.Call call) {
        JsonArray classes = server.find("members", "memid", call.memid).getAsJsonArray("class_ids");
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array("exchanges")) {
            JsonObject post = element.getAsJsonObject();
            if (classes.contains(post.get("class_id"))) {
                JsonObject item = author(ApiServer.copy(post, "exchange_id", "title", "intro", "pic_path", "createtime"), post);
                item.addProperty("class_name", ApiServer.str(server.find("classes", "class_id", ApiServer.str(post, "class_id")), "class_name"));
                item.addProperty("plsl", String.valueOf(comments(post).size()));
                item.addProperty("clickgoodcount", String.valueOf(post.getAsJsonArray("goods").size()));
                found.add(item);
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add("exchangeList", ApiServer.page(found, call.param("page"), 10));
        return answer;
    }

    private JsonObject exchangeDetail(ApiServer.Call call) {
        JsonObject post = server.find("exchanges", "exchange_id", call.param("exchange_id"));
        if (post == null) {
            return ApiServer.fail("内容不存在");
        }
        JsonObject info = author(ApiServer.copy(post, "title", "createtime"), post);
        info.addProperty("isclickgoods", post.getAsJsonArray("goods").contains(new JsonPrimitive(call.memid)) ? "1" : "0");
        JsonObject answer = ApiServer.ok();
        answer.add("exchangeInfo", info);
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments(post)) {
            list.add(author(ApiServer.copy(comment, "comment", "createtime"), comment));
        }
        answer.add("commentList", list);
        answer.addProperty("content", "exchange/content.php?exchange_id=" + call.param("exchange_id"));
        answer.addProperty("show_share", "1");
        answer.addProperty("share_title", ApiServer.str(post, "title"));
        answer.addProperty("share_content", ApiServer.str(post, "intro"));
        answer.addProperty("share_url", "exchange/share.php?exchange_id=" + call.param("exchange_id"));
        answer.addProperty("share_img", ApiServer.str(post, "pic_path"));
        return answer;
    }

    /** A new post of the member in the class, at the top. */
    private JsonObject addExchange(ApiServer.Call call) {
        if (call.param("title").isEmpty() || call.param("content").isEmpty()) {
            return ApiServer.fail("请输入标题和内容");
        }
        JsonObject post = new JsonObject();
        post.addProperty("exchange_id", String.valueOf(server.nextId("exchanges", "exchange_id")));
        post.addProperty("class_id", call.param("class_id"));
        post.addProperty("memid", call.memid);
        post.addProperty("title", call.param("title"));
        post.addProperty("intro", call.param("content"));
        post.addProperty("pic_path", "");
        post.addProperty("createtime", now());
        post.add("goods", new JsonArray());
        JsonArray all = new JsonArray();
        all.add(post);
        all.addAll(server.array("exchanges"));
        server.data.add("exchanges", all);
        return ApiServer.ok("发布成功");
    }

    /** status "1" likes the post, "0" takes the like back. */
    private JsonObject clickGoods(ApiServer.Call call) {
        JsonObject post = server.find("exchanges", "exchange_id", call.param("exchange_id"));
        if (post == null) {
            return ApiServer.fail("内容不存在");
        }
        JsonArray goods = post.getAsJsonArray("goods");
        JsonPrimitive memid = new JsonPrimitive(call.memid);
        goods.remove(memid);
        if (call.param("status").equals("1")) {
            goods.add(memid);
        }
        JsonObject answer = ApiServer.ok();
        answer.addProperty("isclickgoods", call.param("status").equals("1") ? "1" : "0");
        return answer;
    }

    private JsonObject addComment(ApiServer.Call call) {
        if (server.find("exchanges", "exchange_id", call.param("exchange_id")) == null) {
            return ApiServer.fail("内容不存在");
        }
        if (call.param("comment").trim().isEmpty()) {
            return ApiServer.fail("评论不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("exchange_id", call.param("exchange_id"));
        comment.addProperty("memid", call.memid);
        comment.addProperty("comment", call.param("comment").trim());
        comment.addProperty("createtime", now());
        server.array("exchange_comments").add(comment);
        JsonObject answer = ApiServer.ok("评论成功");
        answer.add("commentDetail", author(ApiServer.copy(comment, "comment", "createtime"), comment));
        return answer;
    }

    /** The class's exams of the type asked, votes (with the member's state) or lives. */
    private JsonObject list(ApiServer.Call call, String key, String answerKey) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array(key)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (ApiServer.str(item, "class_id").equals(call.param("class_id"))
                    && (!key.equals("exams") || ApiServer.str(item, "type").equals(call.param("type")))) {
                if (key.equals("votes")) {
                    item.addProperty("state", ApiServer.str(item, "end").equals("1") ? "2"
                            : item.getAsJsonArray("voters").contains(new JsonPrimitive(call.memid)) ? "1" : "0");
                }
                found.add(item);
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add(answerKey, found);
        return answer;
    }

    /** Records that the member watched the live, which counts to its popularity. */
    private JsonObject recordLive(ApiServer.Call call) {
        JsonObject live = server.find("lives", "live_id", call.param("live_id"));
        if (live == null) {
            return ApiServer.fail("直播不存在");
        }
        JsonObject record = ApiServer.copy(live, "live_id");
        record.addProperty("memid", call.memid);
        record.addProperty("time", now());
        server.array("live_records").add(record);
        live.addProperty("popularity", String.valueOf(Integer.parseInt(ApiServer.str(live, "popularity")) + 1));
        return ApiServer.ok();
    }

    private List<JsonObject> comments(JsonObject post) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : server.array("exchange_comments")) {
            if (ApiServer.str(element.getAsJsonObject(), "exchange_id").equals(ApiServer.str(post, "exchange_id"))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** Adds the name and avatar of the member who wrote from. */
    private JsonObject author(JsonObject item, JsonObject from) {
        JsonObject member = server.find("members", "memid", ApiServer.str(from, "memid"));
        item.addProperty("memname", ApiServer.str(member, "realname"));
        item.addProperty("memimg", ApiServer.str(member, "filepath"));
        return item;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
