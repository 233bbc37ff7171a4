/*
 * Part of the shop server stand-in (see MallServer): what the person tabs ask for (the user's data
 * and balances, notices, the feature switches, the find-profile counts, the points and the token
 * check) and the pages they open (a user's card, the help entries).
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.valvitor.mall.server.MallServer.str;

class PersonApi {

    static void register(MallServer server) {
        // The calling user's data, balances and counts.
        server.on("user", "getUserinfomess", call -> {
            JsonObject user = call.requireUser();
            String id = str(user, "user_id");
            JsonObject profile = profile(server, id);
            JsonObject r = new JsonObject();
            r.addProperty("recommend_id", str(user, "recommend_id"));
            r.addProperty("head_pic", str(user, "head_pic"));
            r.addProperty("nickname", str(user, "nickname"));
            r.addProperty("level_name", str(user, "level_name"));
            r.addProperty("user_money", str(user, "user_money"));
            r.addProperty("pay_points", user.get("pay_points").getAsInt());
            r.addProperty("distribut_name", str(profile, "distribut_name"));
            r.addProperty("user_agentname", str(profile, "user_agentname"));
            r.addProperty("auth_status", profile.has("auth_status") ? profile.get("auth_status").getAsInt() : 0);
            r.addProperty("gwCoupon", Double.parseDouble(number(profile, "gw_coupon")));
            r.addProperty("share_title", str(user, "nickname") + "的名片");
            r.addProperty("share_desc", "ID:" + str(user, "recommend_id"));
            r.addProperty("share_url", shareUrl(server, id));
            r.addProperty("share_img", str(user, "head_pic"));
            r.addProperty("help_address", server.url() + "/index.php?m=api&c=Article&a=help");
            r.addProperty("goods_collect", String.valueOf(count(server, "goods_collect", "user_id", id)));
            r.addProperty("coupon", String.valueOf(count(server, "user_coupons", "user_id", id)));
            return r;
        });

        // Page: the card of the user user_id (我的名片): name, ID and the link to share it.
        server.on("Distribut", "qr_code", call -> {
            JsonObject user = server.find("users", "user_id", call.required("user_id", "请先登录"));
            if (user == null) {
                throw new MallServer.Fail("用户不存在");
            }
            return new MallServer.Page(str(user, "nickname") + "的名片", "<p>ID:" + str(user, "recommend_id") + "</p><p>"
                    + shareUrl(server, str(user, "user_id")) + "</p>");
        });

        // Page: the help entries (帮助中心).
        server.on("Article", "help", call -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject entry : server.table("help_entries")) {
                body.append("<h4>").append(str(entry, "title")).append("</h4><p>").append(str(entry, "content")).append("</p>");
            }
            return new MallServer.Page("帮助中心", body.toString());
        });

        // The notices of the person tab and its advert.
        server.on("user", "getNoticeinfomess", call -> {
            JsonObject r = new JsonObject();
            JsonArray notices = new JsonArray();
            for (JsonObject row : server.table("notices")) {
                notices.add(row.deepCopy());
            }
            r.add("noticearr", notices);
            if (!server.table("person_adverts").isEmpty()) {
                r.add("advment", server.table("person_adverts").get(0).deepCopy());
            }
            return r;
        });

        // The feature switches ("1" = on).
        server.on("user", "isOpenfunctional", call -> server.table("switches").get(0).deepCopy());

        // A user's find profile: name, level and the follow counts.
        server.on("Finds", "getUserInfo", call -> {
            String id = call.required("id", "缺少用户");
            JsonObject user = server.find("users", "user_id", id);
            if (user == null) {
                throw new MallServer.Fail("用户不存在");
            }
            JsonObject brief = new JsonObject();
            brief.addProperty("nickname", str(user, "nickname"));
            brief.addProperty("level_name", str(user, "level_name"));
            JsonObject r = new JsonObject();
            r.add("user", brief);
            r.addProperty("fansNum", count(server, "follows", "follow_id", id));
            r.addProperty("followNum", count(server, "follows", "user_id", id));
            JsonObject profile = profile(server, id);
            r.addProperty("likesAndStore", profile.has("likes_and_store") ? profile.get("likes_and_store").getAsInt() : 0);
            return r;
        });

        // SPPersonRequest.postIntegral: the calling user's points and shopping vouchers.
        server.on("user", "integral", call -> {
            JsonObject user = call.requireUser();
            JsonObject profile = profile(server, str(user, "user_id"));
            JsonObject r = new JsonObject();
            r.addProperty("bdIntegral", number(profile, "bd_integral"));
            r.addProperty("jlIntegral", number(profile, "jl_integral"));
            r.addProperty("gwIntegral", str(user, "pay_points"));
            r.addProperty("gwCoupon", number(profile, "gw_coupon"));
            return r;
        });

        // SPUserRequest.getTokenStatus: succeeds while the sent token is the user's current one,
        // otherwise answers "log in again".
        server.on("user", "getTokenStatus", call -> {
            call.requireUser();
            return new MallServer.Reply("登录有效", null);
        });
    }

    private static String shareUrl(MallServer server, String userId) {
        return server.url() + "/index.php?m=api&c=Distribut&a=qr_code&user_id=" + userId;
    }

    private static JsonObject profile(MallServer server, String userId) {
        JsonObject profile = server.find("person_profiles", "user_id", userId);
        return profile == null ? new JsonObject() : profile;
    }

    private static String number(JsonObject row, String field) {
        String value = str(row, field);
        return value.isEmpty() ? "0" : value;
    }

    private static int count(MallServer server, String table, String field, String value) {
        int n = 0;
        for (JsonObject row : server.table(table)) {
            if (value.equals(str(row, field))) {
                n++;
            }
        }
        return n;
    }
}
