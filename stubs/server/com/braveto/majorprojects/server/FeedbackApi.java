// Stand-in for the backend's feedback between companies and departments (see StubServer): the
// seed's feedbacks; a company sees what it raised, a department what was raised to it, others all.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FeedbackApi {

    static void register(final StubServer server) {
        server.api("/server/feedback/list", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : server.list("feedbacks")) {
                if (sees(request.user, element.getAsJsonObject())) {
                    mine.add(element);
                }
            }
            return StubServer.ok(StubServer.page(mine, request.number("pageNo", 1), request.number("pageSize", 10)));
        });
    }

    static boolean sees(JsonObject user, JsonObject feedback) {
        switch (user.get("flag").getAsString()) {
            case "company":
                return feedback.get("userId").getAsString().equals(user.get("id").getAsString());
            case "dept":
                return feedback.get("dept").getAsString().equals(user.get("deptName").getAsString());
            default:
                return true;
        }
    }
}
