// Stand-in for the backend's project counts (see StubServer): computed from the seed's projects.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ProjectApi {

    static void register(final StubServer server) {
        // 各阶段的项目数：第0项前期(status 0)，第1项在建(status 1)，每项再按区域(cn/cq/jd)分
        server.api("/server/appLeaderIndex/appIndexCount", request -> {
            JsonArray counts = new JsonArray();
            for (int status = 0; status <= 1; status++) {
                JsonObject count = new JsonObject();
                int all = 0;
                for (String area : new String[]{"cn", "cq", "jd"}) {
                    count.addProperty(area, 0);
                }
                for (JsonElement element : server.list("projects")) {
                    JsonObject project = element.getAsJsonObject();
                    if (project.get("status").getAsInt() == status) {
                        all++;
                        String area = project.get("area").getAsString();
                        count.addProperty(area, count.get(area).getAsInt() + 1);
                    }
                }
                count.addProperty("proNum", all);
                count.addProperty("todoNum", all);
                counts.add(count);
            }
            return StubServer.ok(counts);
        });
    }
}
