// Stand-in for the backend's monthly reports (see StubServer): the seed's monthlyReports, one per
// project and month, for the projects that monthlyReportDue says report from a given month on.
// rate is kept as a fraction; the app sends it as the percentage it shows.
package com.braveto.majorprojects.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MonthApi {

    static void register(final StubServer server) {
        // 该月应汇报的项目（企业只看自己的），按工程状态筛选；已汇报的带上月报
        server.api("/server/monthlyReport/findByListSecondEdition", request -> {
            String month = request.text("month");
            String status = request.text("status");
            boolean company = request.user.get("flag").getAsString().equals("company");
            JsonArray rows = new JsonArray();
            for (JsonObject project : due(server, month)) {
                if (!status.isEmpty() && !project.get("status").getAsString().equals(status)
                        || company && !project.get("companyUserId").getAsString().equals(request.user.get("id").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("projectId", project.get("id"));
                row.add("projectName", project.get("name"));
                row.add("totalInvestment", project.get("totalInvestment"));
                row.add("planInvestment", project.get("planInvestment"));
                JsonObject report = report(server, project.get("id").getAsString(), month);
                if (report != null) {
                    for (Map.Entry<String, JsonElement> field : report.entrySet()) {
                        row.add(field.getKey(), field.getValue());
                    }
                    JsonArray images = new JsonArray();
                    for (String key : report.get("image").getAsString().split(",")) {
                        if (!key.isEmpty()) {
                            JsonObject image = new JsonObject();
                            image.addProperty("key", key);
                            image.addProperty("url", FileApi.url(key));
                            images.add(image);
                        }
                    }
                    row.add("imageList", images);
                }
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // 保存并发布：同一项目同一月份只留一份
        server.api("/server/monthlyReport/save", request -> {
            JsonObject report = request.params.deepCopy();
            JsonObject old = report(server, request.text("projectId"), request.text("reportDate"));
            if (old != null) {
                server.list("monthlyReports").remove(old);
            }
            report.addProperty("id", old != null ? old.get("id").getAsString() : "r" + (server.list("monthlyReports").size() + 1));
            String rate = request.text("rate");
            report.addProperty("rate", rate.isEmpty() ? "0" : new BigDecimal(rate).movePointLeft(2).stripTrailingZeros().toPlainString());
            server.list("monthlyReports").add(report);
            return StubServer.ok(report.get("id"));
        });
        server.api("/server/project/investmentAmount", request -> {
            JsonObject project = server.find("projects", "id", request.text("id"));
            if (project == null) {
                return StubServer.status(404, "项目不存在");
            }
            JsonObject amount = new JsonObject();
            amount.add("totalInvestment", project.get("totalInvestment"));
            amount.add("planInvestment", project.get("planInvestment"));
            return StubServer.ok(amount);
        });
        // 月报未更新：该月应汇报却没有月报的项目，带最近一次汇报的月份
        server.api("/server/monthlyReport/monthCount", request -> {
            String month = request.text("date");
            JsonArray missing = new JsonArray();
            for (JsonObject project : due(server, month)) {
                if (report(server, project.get("id").getAsString(), month) == null) {
                    String last = "";
                    for (JsonElement element : server.list("monthlyReports")) {
                        String date = element.getAsJsonObject().get("reportDate").getAsString();
                        if (element.getAsJsonObject().get("projectId").equals(project.get("id"))
                                && date.compareTo(month) < 0 && date.compareTo(last) > 0) {
                            last = date;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.add("projectName", project.get("name"));
                    row.addProperty("reportDate", last);
                    missing.add(row);
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("size", missing.size());
            count.add("data", missing);
            return StubServer.ok(count);
        });
    }

    /** The projects that report in the month ("yyyy-MM"). */
    private static List<JsonObject> due(StubServer server, String month) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonElement element : server.list("monthlyReportDue")) {
            if (element.getAsJsonObject().get("from").getAsString().compareTo(month) <= 0) {
                projects.add(server.find("projects", "id", element.getAsJsonObject().get("projectId").getAsString()));
            }
        }
        return projects;
    }

    private static JsonObject report(StubServer server, String projectId, String month) {
        for (JsonElement element : server.list("monthlyReports")) {
            JsonObject report = element.getAsJsonObject();
            if (report.get("projectId").getAsString().equals(projectId) && report.get("reportDate").getAsString().equals(month)) {
                return report;
            }
        }
        return null;
    }
}
