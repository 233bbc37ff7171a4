/*
 * Part of the shop server stand-in (see MallServer): the find tab's posts and likes, and the
 * business school's categories.
 *
 * Table "releases": one row per post: id, user_id ("" for the shop's own material, else the
 * author), type (0 images, 1 video), contents, imgs (addresses), video_url, tags (the video's
 * picture), add_time. Rows that Release/personRelease adds carry their author's user_id. Table
 * "release_likes": release_id, user_id. Table "college_cats": cat_id, parent_id, cat_name, ad_code
 * (a lesson's audio address).
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class FindApi {

    static void register(MallServer server) {
        // The shop's material, newest first, a page at a time.
        server.on("Release", "getRelease", call -> posts(server, call, false));
        // The users' posts, newest first, a page at a time.
        server.on("Release", "getUserRelease", call -> posts(server, call, true));
        // Likes the post for the calling user, or takes the like back; answers the new count.
        server.on("Release", "like", call -> {
            String userId = MallServer.str(call.requireUser(), "user_id");
            String id = call.required("id", "缺少动态id");
            if (server.find("releases", "id", id) == null) {
                throw new MallServer.Fail("动态不存在");
            }
            JsonObject like = likeOf(server, id, userId);
            if (like != null) {
                server.table("release_likes").remove(like);
            } else {
                like = new JsonObject();
                like.addProperty("release_id", id);
                like.addProperty("user_id", userId);
                server.table("release_likes").add(like);
            }
            return new MallServer.Reply(likeOf(server, id, userId) != null ? "点赞成功" : "已取消点赞",
                    new JsonPrimitive(likeCount(server, id)));
        });
        // The categories under cate_id, each with its own children in parentarr.
        server.on("College", "getCollegetcatarr", call -> {
            JsonArray result = new JsonArray();
            for (JsonObject cat : children(server, call.param("cate_id"))) {
                JsonObject item = cat.deepCopy();
                JsonArray parentarr = new JsonArray();
                for (JsonObject child : children(server, MallServer.str(cat, "cat_id"))) {
                    parentarr.add(child.deepCopy());
                }
                item.add("parentarr", parentarr);
                result.add(item);
            }
            return result;
        });
    }

    private static JsonArray posts(MallServer server, MallServer.Call call, boolean byUsers) {
        JsonObject user = call.user();
        String userId = user == null ? "" : MallServer.str(user, "user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table("releases")) {
            if (MallServer.str(row, "user_id").isEmpty() != byUsers) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("id").getAsInt()).reversed());
        int size = Math.max(1, call.intParam("pageNum", 10));
        int from = (Math.max(1, call.intParam("p", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            JsonObject item = rows.get(i).deepCopy();
            String id = MallServer.str(item, "id");
            if (!item.has("imgs")) {
                item.add("imgs", new JsonArray());
            }
            item.addProperty("like", likeCount(server, id));
            item.addProperty("is_like", likeOf(server, id, userId) == null ? 0 : 1);
            page.add(item);
        }
        return page;
    }

    private static JsonObject likeOf(MallServer server, String releaseId, String userId) {
        for (JsonObject like : server.table("release_likes")) {
            if (releaseId.equals(MallServer.str(like, "release_id")) && userId.equals(MallServer.str(like, "user_id"))) {
                return like;
            }
        }
        return null;
    }

    private static int likeCount(MallServer server, String releaseId) {
        int count = 0;
        for (JsonObject like : server.table("release_likes")) {
            if (releaseId.equals(MallServer.str(like, "release_id"))) {
                count++;
            }
        }
        return count;
    }

    private static List<JsonObject> children(MallServer server, String parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cat : server.table("college_cats")) {
            if (MallServer.str(cat, "parent_id").equals(parentId)) {
                rows.add(cat);
            }
        }
        return rows;
    }
}
