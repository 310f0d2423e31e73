package stub;

import com.google.gson.JsonObject;

/** Stand-in endpoints of the branch pages: the photos of an album. */
class BranchRoutes {
    private final ApiServer server;

    BranchRoutes(ApiServer server) {
        this.server = server;
        server.route("zbyd/getAlbumDetail.php", call -> {
            JsonObject album = server.find("albums", "album_id", call.param("album_id"));
            if (album == null) {
                return ApiServer.fail("相册不存在");
            }
            JsonObject answer = ApiServer.ok();
            answer.add("photoList", album.get("photoList"));
            return answer;
        });
    }
}
