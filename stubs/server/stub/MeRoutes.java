package stub;

import com.google.gson.JsonObject;

/** Stand-in endpoints of the Me tab: the member's center info and data, and feedback. */
class MeRoutes {
    private final ApiServer server;

    MeRoutes(ApiServer server) {
        this.server = server;
        server.route("app/centerInfo.php", call -> {
            JsonObject member = server.find("members", "memid", call.memid);
            JsonObject answer = ApiServer.ok();
            answer.addProperty("memname", ApiServer.str(member, "memname"));
            answer.addProperty("filepath", ApiServer.str(member, "filepath"));
            answer.addProperty("share_url", ApiServer.str(server.data.getAsJsonObject("me"), "share_url"));
            return answer;
        });
        server.route("app/getMemInfo.php", call -> {
            JsonObject member = server.find("members", "memid", call.memid);
            JsonObject answer = ApiServer.ok();
            for (String field : new String[]{"memid", "memno", "memname", "realname", "filepath"}) {
                answer.addProperty(field, ApiServer.str(member, field));
            }
            return answer;
        });
        server.route("person/addAdvice.php", call -> {
            if (call.param("content").trim().isEmpty()) {
                return ApiServer.fail("请输入反馈内容");
            }
            JsonObject advice = new JsonObject();
            advice.addProperty("memid", call.memid);
            advice.addProperty("content", call.param("content"));
            server.array("advice").add(advice);
            return ApiServer.ok("提交成功，感谢您的反馈");
        });
    }
}
