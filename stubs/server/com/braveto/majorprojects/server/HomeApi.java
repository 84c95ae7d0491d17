// Stand-in for the backend's home and search lists (see StubServer): the logged-in user's work
// lines (seed "workLines", each on a project of "projects") and the project lists, filtered by
// name and paged.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeApi {

    static void register(final StubServer server) {
        // 待办：status 1 待办 / 2 已办，backLogStatus "1" 办理中 / "0" 未开始（空则不分）；
        // isNextData 为 1 表示还有未开始的事项（首页“未开始”上的红点）
        server.api("/server/workLine/backlog", request -> {
            JsonArray mine = new JsonArray();
            boolean notStarted = false;
            for (JsonElement element : server.list("workLines")) {
                JsonObject line = element.getAsJsonObject();
                if (!line.get("userId").getAsString().equals(request.user.get("id").getAsString())
                        || !request.text("status").isEmpty() && !line.get("lineStatus").getAsString().equals(request.text("status"))) {
                    continue;
                }
                notStarted |= line.get("backLogStatus").getAsString().equals("0");
                JsonObject item = server.find("projects", "id", line.get("projectId").getAsString()).deepCopy();
                item.addProperty("projectId", item.get("id").getAsString());
                item.addProperty("projectName", item.get("name").getAsString());
                item.addProperty("id", line.get("id").getAsString());
                item.addProperty("workLineName", line.get("workLineName").getAsString());
                if ((request.text("backLogStatus").isEmpty() || line.get("backLogStatus").getAsString().equals(request.text("backLogStatus")))
                        && (named(item, request, "projectName") || named(item, request, "workLineName"))) {
                    mine.add(item);
                }
            }
            JsonObject page = StubServer.page(mine, request.number("pageNo", 1), request.number("pageSize", 10));
            page.addProperty("isNextData", notStarted ? 1 : 0);
            return StubServer.ok(page);
        });
        // 企业自己的项目（companyUserId 为登录用户）
        server.api("/server/project/companyPage", request -> projects(server, request, request.user.get("id").getAsString()));
        // 项目搜索、领导关注的项目、月报的项目选择：全部项目；pageSize 0 即全部
        server.api("/server/project/page", request -> projects(server, request, null));
        server.api("/server/project/leaderPage", request -> projects(server, request, null));
    }

    private static JsonObject projects(StubServer server, StubServer.Request request, String companyUserId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list("projects")) {
            JsonObject project = element.getAsJsonObject();
            if ((companyUserId == null || project.get("companyUserId").getAsString().equals(companyUserId)) && named(project, request, "name")) {
                found.add(project);
            }
        }
        int pageSize = request.number("pageSize", 10);
        return StubServer.ok(StubServer.page(found, request.number("pageNo", 1), pageSize > 0 ? pageSize : Math.max(found.size(), 1)));
    }

    private static boolean named(JsonObject item, StubServer.Request request, String field) {
        return item.get(field).getAsString().contains(request.text("name"));
    }
}
