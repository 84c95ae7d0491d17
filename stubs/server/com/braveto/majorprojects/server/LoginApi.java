// Stand-in for the backend's login and logout (see StubServer): the seed's users, by user name
// and password, with the codes ApiMethod.loginInMain reads.
package com.braveto.majorprojects.server;

import com.google.gson.JsonObject;

class LoginApi {

    static void register(final StubServer server) {
        server.openApi("/index/login/app", request -> {
            JsonObject user = server.find("users", "username", request.text("username"));
            JsonObject data = new JsonObject();
            if (user == null) {
                data.addProperty("code", 202);
            } else if (!user.get("password").getAsString().equals(request.text("password"))) {
                data.addProperty("code", 201);
            } else {
                request.newSession = server.startSession(user);
                data.addProperty("code", 200);
                data.addProperty("sessionId", request.newSession);
                JsonObject shown = user.deepCopy();
                shown.remove("password");
                data.add("user", shown);
            }
            return StubServer.ok(data);
        });
        server.api("/index/logout", request -> {
            server.endSession(request);
            return StubServer.status(200, "退出成功");
        });
    }
}
