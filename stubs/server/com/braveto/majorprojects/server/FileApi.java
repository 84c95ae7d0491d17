// Stand-in for the backend's project files (see StubServer): the materials each work line hands in
// (seed "workFiles", in the shape CheckFileDataBean reads), whose attachments name objects of the
// BOS stand-in; the seed's "bosObjects" are put into its folder on reset.
package com.braveto.majorprojects.server;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

class FileApi {

    static final String BUCKET = "td-mp-files";

    static void register(final StubServer server) {
        server.api("/server/record/get", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.list("workFiles")) {
                if (element.getAsJsonObject().get("workLineId").getAsString().equals(request.text("workLineId"))) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    for (JsonElement affix : row.getAsJsonObject("workRecord").getAsJsonArray("affixList")) {
                        affix.getAsJsonObject().addProperty("affixUrl", url(affix.getAsJsonObject().get("affixKey").getAsString()));
                    }
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        // 上报附件与确认共用此路径：带affixList是新的附件记录（整行换成所给的），否则是确认状态status(0/1)
        server.api("/server/record/save", request -> {
            JsonObject row = server.find("workFiles", "flowWorkFileId", request.text("flowWorkFileId"));
            if (row == null) {
                return StubServer.status(404, "材料不存在");
            }
            if (request.params.has("affixList")) {
                JsonArray affixes = new JsonArray();
                for (JsonElement element : request.params.getAsJsonArray("affixList")) {
                    JsonObject affix = element.getAsJsonObject().deepCopy();
                    affix.remove("affixUrl");
                    affixes.add(affix);
                }
                row.getAsJsonObject("workRecord").add("affixList", affixes);
            } else {
                row.addProperty("stauts", request.number("status", 0));
            }
            row.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return StubServer.ok(row);
        });
    }

    /** Puts the seed's objects (text or base64 content) into the BOS stand-in. */
    static void putObjects(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("bosObjects")) {
            JsonObject object = element.getAsJsonObject();
            byte[] content = object.has("base64") ? Base64.getDecoder().decode(object.get("base64").getAsString())
                    : object.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            new BosClient(new BosClientConfiguration()).putObject(BUCKET, object.get("key").getAsString(), content);
        }
    }

    /** An object's address: the file the BOS stand-in keeps it in (its folder as BosClient finds it). */
    static String url(String key) {
        return BosClient.objectFile(BUCKET, key).getAbsolutePath();
    }
}
