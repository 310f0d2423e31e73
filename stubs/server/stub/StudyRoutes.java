package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in endpoints of the study screens: the member's and the class's progress against the
 * class's study plans of this week ("1") and this month ("2") (a course counts once its study record
 * says "2"), the unfinished courses, the points records and the points ranking.
 */
class StudyRoutes {
    private static final String[] LIST_FIELDS = {"course_id", "course_type", "title", "datetime", "clicknum", "pic_path"};
    private final ApiServer server;

    StudyRoutes(ApiServer server) {
        this.server = server;
        server.route("classLearn/getMyLearnInfo.php", this::myLearnInfo);
        server.route("classLearn/getClassLearnInfo.php", this::classLearnInfo);
        server.route("classLearn/getWwcCourse.php", this::wwcCourse);
        server.route("classLearn/getIntegralInfo.php", this::integralInfo);
        server.route("classLearn/getThemeRank.php", this::themeRank);
    }

    private JsonObject myLearnInfo(ApiServer.Call call) {
        String classId = call.param("class_id");
        JsonObject answer = ApiServer.ok();
        int learned = learned(call.memid, null);
        int passed = 0;
        for (JsonElement member : server.array("members")) {
            passed += learned(ApiServer.str(member.getAsJsonObject(), "memid"), null) < learned ? 1 : 0;
        }
        answer.addProperty("joinday", String.valueOf(joinDays(call.memid)));
        answer.addProperty("yxxwks", String.valueOf(learned));
        answer.addProperty("xxcgrs", String.valueOf(passed));
        for (String mon : new String[]{"1", "2"}) {
            String prefix = mon.equals("1") ? "bz" : "by";
            List<String> plan = plan(classId, mon);
            int done = learned(call.memid, plan);
            answer.addProperty(prefix + "xxwks", String.valueOf(done));
            answer.addProperty(prefix + "dxwks", String.valueOf(plan.size() - done));
            answer.addProperty(prefix + "wcbfb", String.valueOf(plan.isEmpty() ? 0 : done * 100 / plan.size()));
            String[] period = period(mon);
            answer.addProperty(prefix + "btime", period[0]);
            answer.addProperty(prefix + "etime", period[1]);
        }
        return answer;
    }

    /** The class's members by how much of the month's plan each has learned, and of the week's. */
    private JsonObject classLearnInfo(ApiServer.Call call) {
        String classId = call.param("class_id");
        List<String> week = plan(classId, "1"), month = plan(classId, "2");
        int[] buckets = new int[5];
        int[] weekState = new int[3];
        int members = 0;
        for (JsonElement element : server.array("members")) {
            JsonObject member = element.getAsJsonObject();
            if (!member.getAsJsonArray("class_ids").contains(new JsonPrimitive(classId))) {
                continue;
            }
            members++;
            String memid = ApiServer.str(member, "memid");
            int percent = month.isEmpty() ? 0 : learned(memid, month) * 100 / month.size();
            buckets[percent == 0 ? 0 : percent == 100 ? 4 : 1 + percent / 34]++;
            int done = learned(memid, week);
            weekState[done == 0 ? 0 : done == week.size() ? 1 : 2]++;
        }
        JsonObject answer = ApiServer.ok();
        answer.addProperty("qbxw", String.valueOf(buckets[4]));
        String[] period = period("2");
        answer.addProperty("kbsj", period[0] + "-" + period[1]);
        answer.addProperty("wkzs", String.valueOf(month.size()));
        answer.addProperty("xyzs", String.valueOf(members));
        JsonObject bzwk = new JsonObject();
        bzwk.addProperty("wxx", String.valueOf(weekState[0]));
        bzwk.addProperty("yxw", String.valueOf(weekState[1]));
        bzwk.addProperty("xxz", String.valueOf(weekState[2]));
        bzwk.addProperty("viewflag", "1");
        answer.add("bzwkList", bzwk);
        JsonArray list = new JsonArray();
        String[] names = {"未学习", "学完1/3以下", "学完1/3以上", "学完2/3以上", "全部学完"};
        for (int i = 0; i < 5; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("sl", String.valueOf(buckets[i]));
            item.addProperty("bfb", String.valueOf(members == 0 ? 0 : buckets[i] * 100 / members));
            item.addProperty("bfbms", names[i]);
            list.add(item);
        }
        answer.add("byxxList", list);
        return answer;
    }

    /** The plan's courses the member has not learned yet, limit a page. */
    private JsonObject wwcCourse(ApiServer.Call call) {
        JsonArray found = new JsonArray();
        for (String courseId : plan(call.param("class_id"), call.param("mon"))) {
            JsonObject course = server.find("courses", "course_id", courseId);
            String status = status(call.memid, courseId);
            if (course != null && !status.equals("2")) {
                JsonObject item = new JsonObject();
                for (String field : LIST_FIELDS) {
                    item.addProperty(field, ApiServer.str(course, field));
                }
                item.addProperty("course_status", status);
                found.add(item);
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add("courseList", ApiServer.page(found, call.param("page"), limit(call)));
        return answer;
    }

    /** The member's points records of the month asked ("yyyy-MM", this month when empty) and what it earned. */
    private JsonObject integralInfo(ApiServer.Call call) {
        String month = call.param("date").isEmpty() ? new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()) : call.param("date");
        JsonArray found = new JsonArray();
        int earned = 0;
        for (JsonElement element : server.array("integral_records")) {
            JsonObject record = element.getAsJsonObject();
            if (ApiServer.str(record, "memid").equals(call.memid) && ApiServer.str(record, "trantime").startsWith(month)) {
                found.add(record);
                earned += ApiServer.str(record, "tranflag").equals("+") ? Integer.parseInt(ApiServer.str(record, "integral")) : 0;
            }
        }
        JsonObject answer = ApiServer.ok();
        JsonObject info = new JsonObject();
        info.addProperty("add_integral", String.valueOf(earned));
        info.addProperty("jfgzurl", ApiServer.str(server.data, "integral_rule"));
        answer.add("info", info);
        answer.add("recordList", ApiServer.page(found, call.param("page"), limit(call)));
        return answer;
    }

    /** The members who have points, by their points; the caller's own row when ranked. */
    private JsonObject themeRank(ApiServer.Call call) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : server.array("members")) {
            JsonObject member = element.getAsJsonObject();
            String memid = ApiServer.str(member, "memid");
            int points = 0;
            boolean ranked = false;
            for (JsonElement record : server.array("integral_records")) {
                JsonObject r = record.getAsJsonObject();
                if (ApiServer.str(r, "memid").equals(memid)) {
                    ranked = true;
                    points += (ApiServer.str(r, "tranflag").equals("+") ? 1 : -1) * Integer.parseInt(ApiServer.str(r, "integral"));
                }
            }
            if (ranked) {
                JsonObject row = new JsonObject();
                row.addProperty("memid", memid);
                row.addProperty("memname", ApiServer.str(member, "realname"));
                String filepath = ApiServer.str(member, "filepath");
                row.addProperty("memimg", filepath.isEmpty() ? "" : "http://media.party-app.example/" + filepath);
                row.addProperty("stimes", String.valueOf(points));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Integer.parseInt(ApiServer.str(b, "stimes")) - Integer.parseInt(ApiServer.str(a, "stimes")));
        JsonArray pmlist = new JsonArray(), mine = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("pm", String.valueOf(i + 1));
            pmlist.add(rows.get(i));
            if (ApiServer.str(rows.get(i), "memid").equals(call.memid)) {
                mine.add(rows.get(i));
            }
        }
        JsonObject answer = ApiServer.ok();
        answer.add("pmlist", pmlist);
        answer.add("mypmlist", mine);
        return answer;
    }

    private List<String> plan(String classId, String mon) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement element : server.array("study_plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (ApiServer.str(plan, "class_id").equals(classId) && ApiServer.str(plan, "mon").equals(mon)) {
                for (JsonElement id : plan.getAsJsonArray("course_ids")) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    /** The member's learned courses, of the given ones (all when null). */
    private int learned(String memid, List<String> courseIds) {
        int count = 0;
        for (JsonElement element : server.array("course_records")) {
            JsonObject record = element.getAsJsonObject();
            if (ApiServer.str(record, "memid").equals(memid) && ApiServer.str(record, "course_status").equals("2")
                    && (courseIds == null || courseIds.contains(ApiServer.str(record, "course_id")))) {
                count++;
            }
        }
        return count;
    }

    private String status(String memid, String courseId) {
        for (JsonElement element : server.array("course_records")) {
            JsonObject record = element.getAsJsonObject();
            if (ApiServer.str(record, "memid").equals(memid) && ApiServer.str(record, "course_id").equals(courseId)) {
                return ApiServer.str(record, "course_status");
            }
        }
        return "0";
    }

    private long joinDays(String memid) {
        JsonObject learner = server.find("learners", "memid", memid);
        try {
            long joined = new SimpleDateFormat("yyyy-MM-dd").parse(ApiServer.str(learner, "joindate")).getTime();
            return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - joined);
        } catch (Exception e) {
            return 0;
        }
    }

    /** This week (Monday to Sunday) or this month, as "yyyy.MM.dd" dates. */
    private static String[] period(String mon) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar day = Calendar.getInstance();
        if (mon.equals("1")) {
            day.setFirstDayOfWeek(Calendar.MONDAY);
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String begin = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 6);
            return new String[]{begin, format.format(day.getTime())};
        }
        day.set(Calendar.DAY_OF_MONTH, 1);
        String begin = format.format(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{begin, format.format(day.getTime())};
    }

    private static int limit(ApiServer.Call call) {
        return call.param("limit").isEmpty() ? 10 : Integer.parseInt(call.param("limit"));
    }
}
