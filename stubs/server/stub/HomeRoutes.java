package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in endpoints of the class home page: the page of one of the member's classes (banner,
 * buttons, modules in the member's order with their lists: the class's courses, its required ones,
 * its party-education cloud courses, organisation-life courses, lives and bulletins, 3 each at most),
 * the member's classes, and the member's module order and display per class. The class of the page
 * asked last becomes the member's class, so the next start (appCustom/getClassInfo.php) opens it.
 */
class HomeRoutes {
    private static final String[] COURSE_FIELDS = {"course_id", "course_type", "title", "datetime", "clicknum", "pic_path"};
    private static final int SHOWN = 3;
    private final ApiServer server;

    HomeRoutes(ApiServer server) {
        this.server = server;
        server.route("geniiCustom/index.php", this::index);
        server.route("geniiCustom/classList.php", this::classList);
        server.route("geniiCustom/updateModuleOrder.php", this::updateOrder);
        server.route("geniiCustom/resetDefaultOrder.php", call -> {
            JsonObject setting = setting(call);
            server.array("module_settings").remove(setting);
            return ApiServer.ok("已恢复默认");
        });
    }

    /** The page of the class asked, null when it is not one of the member's classes. */
    private JsonObject page(ApiServer.Call call) {
        JsonObject member = server.find("members", "memid", call.memid);
        JsonObject pages = server.data.getAsJsonObject("home");
        String classId = call.param("class_id");
        return member.getAsJsonArray("class_ids").contains(new JsonPrimitive(classId)) ? pages.getAsJsonObject(classId) : null;
    }

    private JsonObject index(ApiServer.Call call) {
        JsonObject page = page(call);
        if (page == null) {
            return ApiServer.fail("您不是该班级的成员");
        }
        String classId = call.param("class_id");
        JsonObject member = server.find("members", "memid", call.memid);
        member.addProperty("class_id", classId);
        JsonObject theClass = server.find("classes", "class_id", classId);
        JsonObject answer = ApiServer.ok();
        JsonObject classInfo = new JsonObject();
        classInfo.addProperty("class_logo", ApiServer.str(theClass, "class_logo"));
        classInfo.addProperty("class_name", ApiServer.str(theClass, "class_name"));
        answer.add("class_info", classInfo);
        answer.addProperty("memname", ApiServer.str(member, "memname"));
        answer.add("cycleList", page.get("cycleList"));
        answer.add("buttonList", page.get("buttonList"));
        answer.add("moduleList", modules(call, page));

        JsonArray courses = new JsonArray(), grbn = new JsonArray(), zzsh = new JsonArray(), djyl = new JsonArray();
        for (JsonElement element : server.array("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (classId.equals(ApiServer.str(course, "class_id"))) {
                JsonObject item = course(call.memid, course);
                add(courses, item);
                if (ApiServer.str(course, "grbn").equals("1")) {
                    add(grbn, item);
                }
                if (page.getAsJsonArray("zzsh").contains(course.get("course_id"))) {
                    add(zzsh, item);
                }
            }
        }
        for (JsonElement element : server.array("djyl_courses")) {
            JsonObject course = server.find("courses", "course_id", ApiServer.str(element.getAsJsonObject(), "course_id"));
            if (classId.equals(ApiServer.str(course, "class_id"))) {
                JsonObject item = course(call.memid, course);
                item.addProperty("class_name", ApiServer.str(theClass, "class_name"));
                add(djyl, item);
            }
        }
        answer.add("courseList", courses);
        answer.add("grbnList", grbn);
        answer.add("zzshList", zzsh);
        answer.add("djylList", djyl);
        answer.add("liveList", ofClass("lives", classId));
        answer.add("bulletin", ofClass("bulletins", classId));

        JsonObject learn = server.answer("classLearn/getMyLearnInfo.php", call.params, call.headers);
        JsonObject myLearnInfo = new JsonObject();
        myLearnInfo.addProperty("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        for (String field : new String[]{"joinday", "yxxwks", "xxcgrs"}) {
            myLearnInfo.addProperty(field, ApiServer.str(learn, field));
        }
        answer.add("myLearnInfo", myLearnInfo);
        answer.addProperty("has_new_ques", ApiServer.str(page, "has_new_ques"));
        return answer;
    }

    private static void add(JsonArray list, JsonElement item) {
        if (list.size() < SHOWN) {
            list.add(item);
        }
    }

    /** The first items of the class under key. */
    private JsonArray ofClass(String key, String classId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array(key)) {
            if (classId.equals(ApiServer.str(element.getAsJsonObject(), "class_id"))) {
                add(found, element);
            }
        }
        return found;
    }

    /** A course row with the member's study status ("0" not started). */
    private JsonObject course(String memid, JsonObject course) {
        JsonObject item = new JsonObject();
        for (String field : COURSE_FIELDS) {
            item.addProperty(field, ApiServer.str(course, field));
        }
        String status = "0";
        for (JsonElement element : server.array("course_records")) {
            JsonObject record = element.getAsJsonObject();
            if (memid.equals(ApiServer.str(record, "memid")) && ApiServer.str(course, "course_id").equals(ApiServer.str(record, "course_id"))) {
                status = ApiServer.str(record, "course_status");
            }
        }
        item.addProperty("course_status", status);
        return item;
    }

    /** The class's modules with their display, in the member's order where the member set one, else the class's. */
    private JsonArray modules(ApiServer.Call call, JsonObject page) {
        JsonObject setting = setting(call);
        List<String> ids = setting == null ? new ArrayList<String>() : Arrays.asList(ApiServer.str(setting, "module_id").split(","));
        List<JsonObject> modules = new ArrayList<JsonObject>();
        for (JsonElement element : page.getAsJsonArray("moduleList")) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            int at = ids.indexOf(ApiServer.str(module, "module_id"));
            if (at >= 0) {
                module.addProperty("display", ApiServer.str(setting, "display").split(",")[at]);
                module.addProperty("order", String.valueOf(at - ids.size()));
            }
            modules.add(module);
        }
        modules.sort(Comparator.comparingInt(module -> Integer.parseInt(ApiServer.str(module, "order"))));
        JsonArray answer = new JsonArray();
        modules.forEach(answer::add);
        return answer;
    }

    /** The member's module setting of the class asked, or null. */
    private JsonObject setting(ApiServer.Call call) {
        for (JsonElement element : server.array("module_settings")) {
            JsonObject setting = element.getAsJsonObject();
            if (call.memid.equals(ApiServer.str(setting, "memid")) && call.param("class_id").equals(ApiServer.str(setting, "class_id"))) {
                return setting;
            }
        }
        return null;
    }

    /** Keeps the member's order (module_id, comma separated) and display ("1"/"0" each) of the class's modules. */
    private JsonObject updateOrder(ApiServer.Call call) {
        JsonObject page = page(call);
        String[] ids = call.param("module_id").split(","), displays = call.param("display").split(",");
        if (page == null || ids.length != displays.length) {
            return ApiServer.fail("保存失败");
        }
        List<String> known = new ArrayList<String>();
        for (JsonElement module : page.getAsJsonArray("moduleList")) {
            known.add(ApiServer.str(module.getAsJsonObject(), "module_id"));
        }
        for (int i = 0; i < ids.length; i++) {
            if (!displays[i].matches("[01]") || !known.contains(ids[i])) {
                return ApiServer.fail("保存失败");
            }
        }
        server.array("module_settings").remove(setting(call));
        JsonObject setting = new JsonObject();
        setting.addProperty("memid", call.memid);
        setting.addProperty("class_id", call.param("class_id"));
        setting.addProperty("module_id", call.param("module_id"));
        setting.addProperty("display", call.param("display"));
        server.array("module_settings").add(setting);
        return ApiServer.ok("保存成功");
    }

    private JsonObject classList(ApiServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement classId : server.find("members", "memid", call.memid).getAsJsonArray("class_ids")) {
            JsonObject theClass = server.find("classes", "class_id", classId.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("class_id", ApiServer.str(theClass, "class_id"));
            item.addProperty("class_name", ApiServer.str(theClass, "class_name"));
            item.addProperty("project_id", ApiServer.str(server.data.getAsJsonObject("app"), "project_id"));
            list.add(item);
        }
        JsonObject answer = ApiServer.ok();
        answer.add("classList", list);
        return answer;
    }
}
