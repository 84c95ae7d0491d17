// Stand-in for the backend's own-user endpoints (see StubServer): the avatar saved after its BOS
// upload, and the password change that checks the old password.
package com.braveto.majorprojects.server;

import com.baidubce.services.bos.BosClient;
import com.google.gson.JsonObject;

class UserApi {

    static void register(final StubServer server) {
        // {"id", "avatar": the BOS key in the app's bucket}; the next login gives its url as avatarUrl
        server.api("/server/user/save", request -> {
            JsonObject user = server.find("users", "id", request.text("id"));
            if (user == null) {
                return StubServer.status(500, "用户不存在");
            }
            // the object as the BOS stand-in keeps it: <bos.root>/<bucket>/<key>
            String key = request.text("avatar");
            user.addProperty("avatar", key);
            user.addProperty("avatarUrl", key.isEmpty() ? "" : BosClient.objectFile(FileApi.BUCKET, key).toURI().toString());
            return StubServer.status(200, "保存成功");
        });
        // {"oldPassword", "newPassword"} of the logged-in user; 500 when the old one is wrong
        server.api("/server/user/updatePwd", request -> {
            if (!request.user.get("password").getAsString().equals(request.text("oldPassword"))) {
                return StubServer.status(500, "旧密码错误");
            }
            request.user.addProperty("password", request.text("newPassword"));
            return StubServer.status(200, "修改成功");
        });
    }
}
