/*
 * Registers the branch endpoints, which read and change the JSON collections in server.data
 * through find and array, filtered by the class_id parameter. index builds a home page from a
 * module list and three sections: dyzj and dwgk come from zbyd_articles, and hdxc comes from
 * copies of the branch's albums whose photoList is replaced by its count, photosize. Each section
 * is cut to its first page of 3. Archives are matched on both memid and class_id. A new archive
 * gets the next memid and blank fields, edit writes only the fields sent and stores realname as
 * name, and delete and modify change the stored objects while detail answers a copy.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in endpoints of the branch pages: the party-committee, branch and my-study home pages (modules and
 * sections), the branches to switch to, the branch's article and bulletin lists, the photos of an album, and the
 * member archives (listed, read, added, edited, deleted).
 */
class BranchRoutes {
    /** The archive fields an edit may send, as the app names them. */
    private static final String[] EDITS = {"realname", "memno", "sex", "birthday", "join_dang_time", "on_duty", "job", "honor"};
    private final ApiServer server;

    BranchRoutes(ApiServer server) {
        this.server = server;
        server.route("dwgl/index.php", call -> index(call, "dwgl_modules"));
        server.route("zbyd/getZBYD.php", call -> index(call, "zbyd_modules"));
        server.route("wdxx/index.php", call -> {
            JsonObject answer = ApiServer.ok();
            answer.add("moduleList", server.array("wdxx_modules"));
            return answer;
        });
        server.route("zbyd/getClassList.php", call -> {
            JsonArray branches = new JsonArray();
            for (JsonElement id : server.find("members", "memid", call.memid).getAsJsonArray("class_ids")) {
                JsonObject branch = new JsonObject();
                branch.addProperty("class_id", id.getAsString());
                branch.addProperty("class_name", ApiServer.str(server.find("classes", "class_id", id.getAsString()), "class_name"));
                branches.add(branch);
            }
            JsonObject answer = ApiServer.ok();
            answer.add("classList", branches);
            return answer;
        });
        server.route("zbyd/getDYZJ.php", call -> typelist(select("zbyd_articles", call.param("class_id"), "dyzj")));
        server.route("zbyd/getDWGK.php", call -> typelist(select("zbyd_articles", call.param("class_id"), "dwgk")));
        server.route("bulletin/getBulletinList.php", call -> typelist(select("bulletins", call.param("class_id"), null)));
        server.route("zbyd/getAlbumDetail.php", call -> {
            JsonObject album = server.find("albums", "album_id", call.param("album_id"));
            if (album == null) {
                return ApiServer.fail("相册不存在");
            }
            JsonObject answer = ApiServer.ok();
            answer.add("photoList", album.get("photoList"));
            return answer;
        });
        server.route("zbyd/getDYDAList.php", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : server.array("archives")) {
                if (ApiServer.str(element.getAsJsonObject(), "class_id").equals(call.param("class_id"))) {
                    found.add(element);
                }
            }
            JsonObject answer = ApiServer.ok();
            answer.add("memberList", ApiServer.page(found, call.param("page"), Integer.parseInt(call.param("limit"))));
            return answer;
        });
        server.route("zbyd/getDYDADetail.php", call -> {
            JsonObject archive = archive(call);
            if (archive == null) {
                return ApiServer.fail("档案不存在");
            }
            JsonObject meminfo = archive.deepCopy();
            meminfo.addProperty("class_name", ApiServer.str(server.find("classes", "class_id", call.param("class_id")), "class_name"));
            JsonObject answer = ApiServer.ok();
            answer.add("meminfo", meminfo);
            return answer;
        });
        server.route("zbyd/deleMember.php", call -> {
            JsonObject archive = archive(call);
            if (archive == null) {
                return ApiServer.fail("档案不存在");
            }
            server.array("archives").remove(archive);
            return ApiServer.ok("删除成功");
        });
        server.route("zbyd/modifyMember.php", call -> {
            JsonObject archive = archive(call);
            if (archive == null) {
                return ApiServer.fail("档案不存在");
            }
            edit(archive, call);
            return ApiServer.ok("修改成功");
        });
        server.route("zbyd/addDyInfo.php", call -> {
            JsonObject archive = new JsonObject();
            archive.addProperty("memid", String.valueOf(server.nextId("archives", "memid")));
            archive.addProperty("class_id", call.param("class_id"));
            for (String field : new String[]{"sex", "birthday", "join_dang_time", "on_duty", "job", "honor", "pic_path"}) {
                archive.addProperty(field, "");
            }
            edit(archive, call);
            server.array("archives").add(archive);
            return ApiServer.ok("添加成功");
        });
    }

    /**
     * A home page: its modules, the member's manager flag, hasDw "1" when the member has branches to switch to,
     * and the branch's sections, each with its first items.
     */
    private JsonObject index(ApiServer.Call call, String modules) {
        JsonObject member = server.find("members", "memid", call.memid);
        JsonObject answer = ApiServer.ok();
        answer.add("moduleList", server.array(modules));
        answer.addProperty("hasManager", ApiServer.str(member, "is_manager"));
        answer.addProperty("hasDw", member.getAsJsonArray("class_ids").size() > 1 ? "1" : "0");
        JsonArray albums = new JsonArray();
        for (JsonElement element : select("albums", call.param("class_id"), null)) {
            JsonObject album = element.getAsJsonObject().deepCopy();
            album.addProperty("photosize", String.valueOf(album.remove("photoList").getAsJsonArray().size()));
            albums.add(album);
        }
        JsonObject names = server.data.getAsJsonObject("zbyd_sections");
        String[] sections = {"dyzj", "dwgk", "hdxc"};
        for (String section : sections) {
            JsonArray items = section.equals("hdxc") ? albums : select("zbyd_articles", call.param("class_id"), section);
            JsonObject block = new JsonObject();
            block.add("typelist", ApiServer.page(items, "1", 3));
            block.addProperty("typename", ApiServer.str(names, section));
            answer.add(section, block);
        }
        return answer;
    }

    /** The items under key of the branch asked, of the section asked when one is. */
    private JsonArray select(String key, String classId, String section) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.array(key)) {
            JsonObject item = element.getAsJsonObject();
            if (ApiServer.str(item, "class_id").equals(classId) && (section == null || ApiServer.str(item, "section").equals(section))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject typelist(JsonArray items) {
        JsonObject answer = ApiServer.ok();
        answer.add("typelist", items);
        return answer;
    }

    /** The archive of the member asked in the branch asked, or null. */
    private JsonObject archive(ApiServer.Call call) {
        for (JsonElement element : server.array("archives")) {
            JsonObject archive = element.getAsJsonObject();
            if (ApiServer.str(archive, "memid").equals(call.param("memid"))
                    && ApiServer.str(archive, "class_id").equals(call.param("class_id"))) {
                return archive;
            }
        }
        return null;
    }

    /** Stores the fields the call sends (the name comes as realname). */
    private static void edit(JsonObject archive, ApiServer.Call call) {
        for (String field : EDITS) {
            if (call.params.containsKey(field)) {
                archive.addProperty(field.equals("realname") ? "name" : field, call.param(field));
            }
        }
    }
}
