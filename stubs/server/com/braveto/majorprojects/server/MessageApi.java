// Stand-in for the backend's messages and push devices (see StubServer): the seed's "messages",
// each for one user (status 0 unread, 1 read), and the devices that sent their registration id.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class MessageApi {

    static void register(final StubServer server) {
        server.api("/server/messageReceiver/findUnreadCountByUserId", request -> {
            int unread = 0;
            for (JsonElement message : mine(server, request)) {
                unread += message.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
            }
            return StubServer.ok(unread);
        });
        server.api("/server/messageReceiver/findByPage", request ->
                StubServer.ok(StubServer.page(mine(server, request), request.number("pageNo", 1), request.number("pageSize", 10))));
        // ids: 逗号分隔
        server.api("/server/messageReceiver/batchRead", request -> read(server, request, Arrays.asList(request.text("ids").split(","))));
        server.api("/server/messageReceiver/allRead", request -> read(server, request, null));
        // 设备的推送id，同一registrationId只留一条
        server.api("/server/userDevice/save", request -> {
            JsonObject old = server.find("devices", "registrationId", request.text("registrationId"));
            server.list("devices").remove(old);
            server.list("devices").add(request.params);
            return StubServer.status(200, "保存成功");
        });
    }

    private static JsonArray mine(StubServer server, StubServer.Request request) {
        JsonArray mine = new JsonArray();
        for (JsonElement message : server.list("messages")) {
            if (message.getAsJsonObject().get("userId").getAsString().equals(request.user.get("id").getAsString())) {
                mine.add(message);
            }
        }
        return mine;
    }

    /** Marks the user's messages read: those with the given ids, or all when ids is null. */
    private static JsonObject read(StubServer server, StubServer.Request request, List<String> ids) {
        for (JsonElement message : mine(server, request)) {
            if (ids == null || ids.contains(message.getAsJsonObject().get("id").getAsString())) {
                message.getAsJsonObject().addProperty("status", 1);
            }
        }
        return StubServer.status(200, "操作成功");
    }
}
