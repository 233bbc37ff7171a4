/*
 * Part of the shop server stand-in (see MallServer): what the start screen and the main screen ask
 * for (wording, agreement, announcements, red envelopes, marquee, login page texts, update info),
 * the category tab, the cart list and the check-in records.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ShellApi {

    static void register(MallServer server) {
        server.on("index", "get_text", call -> pick(texts(server), "point", "pv", "sales", "money_account", "user"));
        // links in the agreement point at this server ({server} in the data)
        server.on("index", "agreement_mess", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("agreement_content", MallServer.str(texts(server), "agreement_content").replace("{server}", server.url()));
            return reply;
        });
        server.on("user", "getLoginmess", call -> pick(texts(server), "app_login_logo", "app_register_logo", "doc_title", "doc_content"));

        // the announcements switched on, in their order
        server.on("Index", "popup_list", call -> {
            JsonArray popups = new JsonArray();
            for (JsonObject popup : sorted(server.table("popups"), "sort")) {
                if ("1".equals(MallServer.str(popup, "is_show"))) {
                    popups.add(popup);
                }
            }
            return popups;
        });

        // the envelopes running now that the caller has not put away; status 1 = not taken yet
        server.on("Envelope", "envelope_list", call -> {
            String userId = userId(call);
            JsonArray list = new JsonArray();
            for (JsonObject envelope : server.table("envelopes")) {
                String id = MallServer.str(envelope, "envelope_activity_id");
                if (!running(envelope) || taken(server, "envelope_seen", id, userId)) {
                    continue;
                }
                JsonObject item = envelope.deepCopy();
                item.addProperty("status", !userId.isEmpty() && taken(server, "envelope_claims", id, userId) ? 0 : 1);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });

        // a claim gives the envelope's amount once per user, into the user's balance
        server.on("Envelope", "give_envelope", call -> {
            JsonObject envelope = server.find("envelopes", "envelope_activity_id", call.required("envelope_activity_id", "红包不存在"));
            if (envelope == null || !running(envelope)) {
                throw new MallServer.Fail("红包活动已结束");
            }
            JsonObject user = call.user();
            if (user == null && envelope.get("needlogin").getAsInt() == 1) {
                throw new MallServer.Fail(MallServer.TOKEN_EXPIRED, "请先登录");
            }
            String id = MallServer.str(envelope, "envelope_activity_id");
            String userId = user == null ? "" : MallServer.str(user, "user_id");
            BigDecimal reward = new BigDecimal(MallServer.str(envelope, "number")).setScale(2, BigDecimal.ROUND_HALF_UP);
            JsonObject result = new JsonObject();
            result.addProperty("reward", reward.toPlainString());
            result.addProperty("name", MallServer.str(envelope, "reward_name"));
            if (!userId.isEmpty() && taken(server, "envelope_claims", id, userId)) {
                result.addProperty("status", 201);
                return new MallServer.Reply("您已领取过该红包", result);
            }
            if (user != null) {
                BigDecimal money = new BigDecimal(MallServer.str(user, "user_money")).add(reward);
                user.addProperty("user_money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                JsonObject claim = new JsonObject();
                claim.addProperty("envelope_activity_id", id);
                claim.addProperty("user_id", userId);
                claim.addProperty("reward", reward.toPlainString());
                claim.addProperty("time", System.currentTimeMillis() / 1000);
                server.table("envelope_claims").add(claim);
            }
            result.addProperty("status", 200);
            return new MallServer.Reply("恭喜您抢到红包", result);
        });

        // the caller has seen (closed) the envelope: it is not listed to them again
        server.on("Envelope", "see", call -> {
            String id = call.required("envelope_activity_id", "红包不存在");
            String userId = userId(call);
            if (!taken(server, "envelope_seen", id, userId)) {
                JsonObject seen = new JsonObject();
                seen.addProperty("envelope_activity_id", id);
                seen.addProperty("signv", call.param("signv"));
                seen.addProperty("user_id", userId);
                server.table("envelope_seen").add(seen);
            }
            return null;
        });

        // the marquee: the latest envelopes users got, newest first
        server.on("user", "user_horse_log", call -> {
            List<JsonObject> claims = new ArrayList<>(server.table("envelope_claims"));
            claims.sort(Comparator.comparingLong((JsonObject c) -> c.get("time").getAsLong()).reversed());
            JsonArray log = new JsonArray();
            for (JsonObject claim : claims.subList(0, Math.min(10, claims.size()))) {
                JsonObject user = server.find("users", "user_id", MallServer.str(claim, "user_id"));
                JsonObject line = new JsonObject();
                line.addProperty("head_pic", user == null ? "" : MallServer.str(user, "head_pic"));
                line.addProperty("desc", (user == null ? "" : MallServer.str(user, "nickname")) + " 抢到了" + MallServer.str(claim, "reward") + "元红包");
                line.addProperty("target", "");
                log.add(line);
            }
            return log;
        });

        // the newest version of the app, and whether it is newer than the caller's
        server.on("user", "getUpdateInfo", call -> {
            JsonObject newest = null;
            for (JsonObject version : server.table("app_versions")) {
                if (newest == null || compareVersions(MallServer.str(version, "version"), MallServer.str(newest, "version")) > 0) {
                    newest = version;
                }
            }
            JsonObject reply = new JsonObject();
            boolean isNew = newest != null && compareVersions(MallServer.str(newest, "version"), call.param("version")) > 0;
            reply.addProperty("isNew", isNew ? 1 : 0);
            reply.addProperty("log", newest == null ? "" : MallServer.str(newest, "log"));
            reply.addProperty("url", newest == null ? "" : MallServer.str(newest, "url"));
            return reply;
        });

        server.on("Category", "planting", call -> HomeApi.array(sorted(server.table("category_banners"), "sort")));
        server.on("Category", "category_list", call -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : sorted(server.table("categories"), "sort")) {
                categories.add(pick(category, "id", "mobile_name"));
            }
            return categories;
        });

        // the caller's cart (rows of the add-to-cart calls), with each good's name, price and picture
        server.on("Cart", "cartList", call -> {
            String userId = MallServer.str(call.requireUser(), "user_id");
            JsonArray cart = new JsonArray();
            for (JsonObject row : server.table("cart")) {
                JsonObject goods = server.find("goods", "goods_id", MallServer.str(row, "goods_id"));
                if (userId.equals(MallServer.str(row, "user_id")) && goods != null) {
                    JsonObject line = pick(goods, "goods_id", "goods_name", "original_img");
                    line.add("goods_num", row.get("goods_num"));
                    line.add("goods_price", goods.get("shop_price"));
                    cart.add(line);
                }
            }
            return cart;
        });

        // the caller's check-in records, newest first
        server.on("user", "attendance_record", call -> {
            String userId = MallServer.str(call.requireUser(), "user_id");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject row : server.table("attendance_records")) {
                if (userId.equals(MallServer.str(row, "user_id"))) {
                    records.add(pick(row, "num", "timestamp", "status"));
                }
            }
            records.sort(Comparator.comparing((JsonObject r) -> MallServer.str(r, "timestamp")).reversed());
            return HomeApi.array(records);
        });
    }

    private static JsonObject texts(MallServer server) {
        return server.table("app_texts").get(0);
    }

    private static String userId(MallServer.Call call) {
        JsonObject user = call.user();
        return user == null ? "" : MallServer.str(user, "user_id");
    }

    /** Whether the table has a row of this envelope and user. */
    private static boolean taken(MallServer server, String table, String envelopeId, String userId) {
        for (JsonObject row : server.table(table)) {
            if (envelopeId.equals(MallServer.str(row, "envelope_activity_id")) && userId.equals(MallServer.str(row, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Inside its time (seconds; 0 = no bound). */
    private static boolean running(JsonObject envelope) {
        long now = System.currentTimeMillis() / 1000;
        long start = envelope.get("start_time").getAsLong();
        long end = envelope.get("end_time").getAsLong();
        return (start == 0 || start <= now) && (end == 0 || now <= end);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, row.get(field));
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingInt((JsonObject r) -> r.get(field).getAsInt()));
        return copy;
    }

}
