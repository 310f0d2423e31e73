/*
 * Registers the account endpoints on the shared ApiServer from the constructor; login, the SMS
 * code, its check and the reset go through openRoute, logout and the class info through route,
 * whose handlers read call.memid. Login and reset both answer through loggedIn, which issues a
 * token and copies the member's and class's fields. Codes sit in server.data under sms_codes keyed
 * by memno, and a successful reset removes the code it used.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.Random;

/** Stand-in endpoints of the account: log in and out, the member's class, the SMS code and password reset. */
class AccountRoutes {
    private final ApiServer server;
    private final Random random = new Random();

    AccountRoutes(ApiServer server) {
        this.server = server;
        server.openRoute("app/login.php", this::login);
        server.route("appCustom/getClassInfo.php", this::classInfo);
        server.route("app/logout.php", call -> {
            server.dropToken(call.param("token"));
            return ApiServer.ok("退出成功");
        });
        server.openRoute("app/smscode.php", this::smsCode);
        server.openRoute("app/verifyVcode.php", call -> {
            String error = checkCode(call);
            return error == null ? ApiServer.ok() : ApiServer.fail(error);
        });
        server.openRoute("app/resetpwd.php", this::resetPassword);
    }

    private JsonObject login(ApiServer.Call call) {
        JsonObject member = server.find("members", "memno", call.param("memno"));
        if (member == null || !ApiServer.str(member, "password").equals(call.param("password"))) {
            return ApiServer.fail("账号或密码错误");
        }
        return loggedIn(member);
    }

    /** The answer of a log in: the member with a new token and the member's class. */
    private JsonObject loggedIn(JsonObject member) {
        JsonObject mem = new JsonObject();
        mem.addProperty("token", server.issueToken(ApiServer.str(member, "memid")));
        for (String field : new String[]{"memid", "memno", "memname", "realname", "filepath", "userSig", "invitationcode"}) {
            mem.addProperty(field, ApiServer.str(member, field));
        }
        JsonObject theClass = server.find("classes", "class_id", ApiServer.str(member, "class_id"));
        JsonObject classInfo = new JsonObject();
        for (String field : new String[]{"class_id", "class_logo", "is_custom", "back_color_dz", "back_color", "font_color", "space_color", "theme_url"}) {
            classInfo.addProperty(field, ApiServer.str(theClass, field));
        }
        classInfo.addProperty("is_manager", ApiServer.str(member, "is_manager"));
        JsonObject answer = ApiServer.ok("登录成功");
        answer.add("mem", mem);
        answer.add("class_info", classInfo);
        return answer;
    }

    private JsonObject classInfo(ApiServer.Call call) {
        JsonObject member = server.find("members", "memid", call.memid);
        JsonObject app = server.data.getAsJsonObject("app");
        JsonObject answer = ApiServer.ok();
        answer.addProperty("project_id", ApiServer.str(app, "project_id"));
        answer.addProperty("class_id", ApiServer.str(member, "class_id"));
        answer.addProperty("is_manager", ApiServer.str(member, "is_manager"));
        answer.addProperty("code", ApiServer.str(app, "code"));
        answer.addProperty("msg", ApiServer.str(app, "msg"));
        answer.addProperty("version_notice", ApiServer.str(app, "version_notice"));
        answer.addProperty("url", ApiServer.str(app, "url"));
        answer.addProperty("force_update", ApiServer.str(app, "force_update"));
        return answer;
    }

    /** The SMS gateway is plain: the code is kept for the account and printed. */
    private JsonObject smsCode(ApiServer.Call call) {
        if (server.find("members", "memno", call.param("memno")) == null) {
            return ApiServer.fail("账号不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes().addProperty(call.param("memno"), code);
        System.out.println("[sms] code for " + call.param("memno") + ": " + code);
        return ApiServer.ok("验证码已发送");
    }

    private JsonObject codes() {
        if (!server.data.has("sms_codes")) {
            server.data.add("sms_codes", new JsonObject());
        }
        return server.data.getAsJsonObject("sms_codes");
    }

    /** null when the code is the one issued for the account, else the message. */
    private String checkCode(ApiServer.Call call) {
        String issued = ApiServer.str(codes(), call.param("memno"));
        return !issued.isEmpty() && issued.equals(call.param("vcode")) ? null : "验证码错误";
    }

    private JsonObject resetPassword(ApiServer.Call call) {
        String error = checkCode(call);
        if (error != null) {
            return ApiServer.fail(error);
        }
        if (call.param("password").isEmpty()) {
            return ApiServer.fail("请输入新密码");
        }
        JsonObject member = server.find("members", "memno", call.param("memno"));
        member.addProperty("password", call.param("password"));
        codes().remove(call.param("memno"));
        return loggedIn(member);
    }
}
