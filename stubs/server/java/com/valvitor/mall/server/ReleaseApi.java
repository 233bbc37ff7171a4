/*
 * Part of the shop server stand-in (see MallServer): uploading the files of a post, publishing a
 * post to the moments feed (table "releases", as the find tab reads it) and publishing an article
 * (table "articles") with its hot tags ("hot_tags") and the goods it may show ("haowu_goods"),
 * and a user's articles.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ReleaseApi {

    static void register(MallServer server) {
        // Keeps each file and answers, in order, its status and address on this server (a path).
        server.on("Release", "upload", call -> {
            call.requireUser();
            JsonArray result = new JsonArray();
            for (MallServer.Upload upload : call.uploads) {
                JsonObject file = new JsonObject();
                file.addProperty("status", "success");
                file.addProperty("url", server.saveFile(upload).substring(server.url().length()));
                result.add(file);
            }
            if (result.size() == 0) {
                throw new MallServer.Fail("请选择文件");
            }
            return result;
        });

        // A post of the calling user: type 0 with its pictures (imgs[]), or 1 with video_url and
        // its picture in tags.
        server.on("Release", "personRelease", call -> {
            JsonObject user = call.requireUser();
            JsonObject post = new JsonObject();
            post.addProperty("id", server.nextId("releases", "id"));
            post.addProperty("user_id", MallServer.str(user, "user_id"));
            post.addProperty("type", call.intParam("type", 0));
            post.addProperty("contents", call.required("contents", "请输入内容"));
            post.add("imgs", strings(call, "imgs[]"));
            post.addProperty("video_url", call.param("video_url"));
            post.addProperty("tags", call.param("tags"));
            post.addProperty("add_time", System.currentTimeMillis() / 1000);
            server.table("releases").add(post);
            return new MallServer.Reply("发布成功", post);
        });

        server.on("Finds", "getHotTags", call -> {
            JsonArray tags = new JsonArray();
            for (JsonObject tag : server.table("hot_tags")) {
                tags.add(MallServer.str(tag, "name"));
            }
            return tags;
        });

        server.on("Finds", "goodsList", call -> {
            JsonArray goods = new JsonArray();
            for (JsonObject good : server.table("haowu_goods")) {
                goods.add(good.deepCopy());
            }
            return goods;
        });

        // An article of the calling user: title, contents, pictures, chosen goods and tags.
        server.on("Finds", "publishArticle", call -> {
            JsonObject user = call.requireUser();
            JsonObject article = new JsonObject();
            article.addProperty("id", server.nextId("articles", "id"));
            article.addProperty("user_id", MallServer.str(user, "user_id"));
            article.addProperty("title", call.required("title", "标题不能为空"));
            article.addProperty("contents", call.required("contents", "内容不能为空"));
            article.add("imgs", strings(call, "imgs[]"));
            JsonArray goods = new JsonArray();
            for (String id : call.list("goods_id[]")) {
                if (server.find("haowu_goods", "goods_id", id) == null) {
                    throw new MallServer.Fail("商品不存在");
                }
                goods.add(Integer.parseInt(id));
            }
            article.add("goods_ids", goods);
            article.add("tags", strings(call, "tags[]"));
            article.addProperty("add_time", System.currentTimeMillis() / 1000);
            server.table("articles").add(article);
            return new MallServer.Reply("发布成功", article);
        });

        // The articles of the user user_id, newest first.
        server.on("Finds", "articleList", call -> {
            JsonArray articles = new JsonArray();
            List<JsonObject> rows = server.table("articles");
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (MallServer.str(rows.get(i), "user_id").equals(call.param("user_id"))) {
                    articles.add(rows.get(i));
                }
            }
            return articles;
        });
    }

    private static JsonArray strings(MallServer.Call call, String name) {
        JsonArray values = new JsonArray();
        for (String value : call.list(name)) {
            values.add(value);
        }
        return values;
    }
}
