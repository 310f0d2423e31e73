package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in endpoints of the Party tab: featured links, the columns of a class, a column's sections and a section's courses. */
class PartyRoutes {
    private final ApiServer server;

    PartyRoutes(ApiServer server) {
        this.server = server;
        server.route("common/commonIndex.php", this::important);
        server.route("geniifront/getImportantShateList.php", this::important);
        server.route("geniiCustom/getColumnList.php", call -> {
            JsonObject answer = ApiServer.ok();
            answer.add("columnList", ApiServer.page(having("columns", "class_id", call.param("class_id")), call.param("page"), 10));
            return answer;
        });
        server.route("custom/columnDetail.php", this::columnDetail);
        server.route("geniiCustom/columnDetail.php", this::columnDetail);
        server.route("geniiCustom/sectionDetail.php", call -> {
            JsonObject section = server.find("sections", "section_id", call.param("section_id"));
            if (section == null) {
                return ApiServer.fail("栏目不存在");
            }
            JsonArray courses = new JsonArray();
            for (JsonElement id : section.getAsJsonArray("course_ids")) {
                JsonObject course = server.find("courses", "course_id", id.getAsString());
                JsonObject item = new JsonObject();
                for (String field : new String[]{"course_id", "course_type", "title", "datetime", "clicknum", "pic_path"}) {
                    item.addProperty(field, ApiServer.str(course, field));
                }
                courses.add(item);
            }
            JsonObject answer = ApiServer.ok();
            answer.add("courseList", ApiServer.page(courses, call.param("page"), 10));
            return answer;
        });
    }

    /** The featured links, 10 a page. */
    private JsonObject important(ApiServer.Call call) {
        JsonObject answer = ApiServer.ok();
        answer.add("importantMap", ApiServer.page(server.array("important"), call.param("page"), 10));
        return answer;
    }

    /** The sections of the column; a column without any answers an error. */
    private JsonObject columnDetail(ApiServer.Call call) {
        JsonArray sections = having("sections", "column_id", call.param("column_id"));
        if (sections.size() == 0) {
            return ApiServer.fail("该专栏暂无内容");
        }
        JsonObject answer = ApiServer.ok();
        answer.add("sectionList", sections);
        return answer;
    }

    private JsonArray having(String key, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array(key)) {
            if (value.equals(ApiServer.str(element.getAsJsonObject(), field))) {
                found.add(element);
            }
        }
        return found;
    }
}
