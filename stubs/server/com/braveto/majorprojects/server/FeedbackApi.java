// Stand-in for the backend's feedback between companies and departments (see StubServer): the
// seed's feedbacks; a company sees what it raised, a department what was raised to it, others all.
// A company raises one to a department of the seed's "depts" tree; who sees it may confirm
// (1 未处理 -> 2 处理中), reply (0) or return it (3).
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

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
        server.api("/server/feedback/detail", request -> {
            JsonObject feedback = seen(server, request, request.text("id"));
            if (feedback == null) {
                return StubServer.status(404, "反馈不存在");
            }
            JsonObject details = feedback.deepCopy();
            details.addProperty("createTime", feedback.get("time").getAsString());
            details.addProperty("time", feedback.has("replyTime") ? feedback.get("replyTime").getAsString() : "");
            details.addProperty("userName", server.find("users", "id", feedback.get("userId").getAsString()).get("name").getAsString());
            JsonObject project = server.find("projects", "id", feedback.get("projectId").getAsString());
            details.addProperty("projectName", project == null ? "" : project.get("name").getAsString());
            JsonArray photos = new JsonArray();
            for (String key : feedback.get("photo").getAsString().split(",")) {
                if (!key.isEmpty()) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("url", FileApi.url(key));
                    photo.addProperty("thumbnailUrl", FileApi.url(key));
                    photos.add(photo);
                }
            }
            details.add("photoUrlList", photos);
            return StubServer.ok(details);
        });
        server.api("/server/feedback/affirm", request -> {
            JsonObject feedback = seen(server, request, request.text("id"));
            if (feedback == null) {
                return StubServer.status(404, "反馈不存在");
            }
            feedback.addProperty("status", request.number("status", 2));
            return StubServer.ok(null);
        });
        // status 0 回复，3 退回；记下回复的部门和时间
        server.api("/server/feedback/reply", request -> {
            JsonObject feedback = seen(server, request, request.text("feedbackId"));
            if (feedback == null) {
                return StubServer.status(404, "反馈不存在");
            }
            feedback.addProperty("status", request.number("status", 0));
            feedback.addProperty("replyText", request.text("replyText"));
            feedback.addProperty("deptName", request.user.get("deptName").getAsString());
            feedback.addProperty("replyTime", now());
            return StubServer.ok(null);
        });
        server.api("/server/dept/listAll", request -> StubServer.ok(server.list("depts")));
        // dept 为 "部门id" 或 "部门id,科室id"（科室"其他"为-1），反馈归到该部门
        server.api("/server/feedback/add", request -> {
            JsonObject dept = dept(server.list("depts"), request.text("dept").split(",")[0]);
            if (dept == null || request.text("title").isEmpty() || request.text("content").isEmpty()
                    || server.find("projects", "id", request.text("projectId")) == null) {
                return StubServer.status(400, "反馈信息不全");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", "f" + (server.list("feedbacks").size() + 1));
            feedback.addProperty("userId", request.user.get("id").getAsString());
            feedback.addProperty("projectId", request.text("projectId"));
            feedback.addProperty("dept", dept.get("name").getAsString());
            feedback.addProperty("title", request.text("title"));
            feedback.addProperty("content", request.text("content"));
            feedback.addProperty("photo", request.text("photo"));
            feedback.addProperty("time", now());
            feedback.addProperty("status", 1);
            feedback.addProperty("replyText", "");
            feedback.addProperty("deptName", "");
            // 新的在前
            JsonArray all = new JsonArray();
            all.add(feedback);
            all.addAll(server.list("feedbacks"));
            server.data.add("feedbacks", all);
            return StubServer.ok(feedback);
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

    /** The feedback with the id if the user sees it, else null. */
    private static JsonObject seen(StubServer server, StubServer.Request request, String id) {
        JsonObject feedback = server.find("feedbacks", "id", id);
        return feedback != null && sees(request.user, feedback) ? feedback : null;
    }

    /** The department with the id anywhere in the tree, or null. */
    private static JsonObject dept(JsonArray depts, String id) {
        for (JsonElement element : depts) {
            JsonObject dept = element.getAsJsonObject();
            JsonObject found = dept.get("id").getAsString().equals(id) ? dept
                    : dept.has("children") ? dept(dept.getAsJsonArray("children"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
