// Stand-in for the backend's approval counts and flow trees (see StubServer): approvalUnits are
// the units with their departments and the months each updated its approval progress; flowTrees
// are the flow models (parentId "") and the flows under them, each of one department.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class FlowApi {

    static void register(final StubServer server) {
        // 审批进度未更新：该月没更新的单位，各带其没更新的科室
        server.api("/server/appCount/workCount", request -> {
            JsonPrimitive month = new JsonPrimitive(request.text("date"));
            JsonArray units = new JsonArray();
            int depts = 0;
            for (JsonElement element : server.list("approvalUnits")) {
                JsonObject unit = element.getAsJsonObject();
                JsonArray deptList = new JsonArray();
                for (JsonElement dept : unit.getAsJsonArray("depts")) {
                    if (!dept.getAsJsonObject().getAsJsonArray("updated").contains(month)) {
                        deptList.add(dept.getAsJsonObject().get("name"));
                    }
                }
                if (deptList.size() > 0 || !unit.getAsJsonArray("updated").contains(month)) {
                    JsonObject row = new JsonObject();
                    row.add("unitName", unit.get("name"));
                    row.add("deptList", deptList);
                    units.add(row);
                    depts += deptList.size();
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("unit", units.size());
            count.addProperty("dept", depts);
            count.add("data", units);
            return StubServer.ok(count);
        });
        // 流程模板
        server.api("/server/flowTree/modelListByDept", request -> StubServer.ok(children(server, "", null)));
        // 模板下登录部门的流程
        server.api("/server/flowTree/listByLoginDept", request ->
                StubServer.ok(children(server, request.text("id"), request.user.get("deptName").getAsString())));
    }

    /** The flow-tree nodes under parentId, only the department's when dept is not null. */
    private static JsonArray children(StubServer server, String parentId, String dept) {
        JsonArray nodes = new JsonArray();
        for (JsonElement element : server.list("flowTrees")) {
            JsonObject node = element.getAsJsonObject();
            if (node.get("parentId").getAsString().equals(parentId) && (dept == null || node.get("dept").getAsString().equals(dept))) {
                nodes.add(node);
            }
        }
        return nodes;
    }
}
