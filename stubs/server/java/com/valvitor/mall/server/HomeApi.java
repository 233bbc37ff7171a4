/*
 * Part of the shop server stand-in (see MallServer): the home tabs (both styles), their entries,
 * flash sales, recommendations, messages badge and the team level-up / join-by-number calls.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class HomeApi {

    /** Size of a page of goods. */
    static final int PAGE = 10;

    static void register(MallServer server) {
        server.on("index", "getindexinfo", call -> server.table("index_info").get(0));
        server.on("Index", "pt_logo", call -> pick(server.table("index_info").get(0), "level_dg_logo", "join_pt_logo"));
        server.on("Index", "home", call -> {
            JsonObject result = new JsonObject();
            result.add("banners", camelAds(server, "index_banner"));
            return result;
        });
        server.on("Index", "day_special", call -> camelAds(server, "day_special"));
        server.on("Index", "must_buy", call -> camelAds(server, "must_buy"));
        server.on("Index", "planting", call -> ads(server, "index_planting"));
        server.on("Goods", "goodsThirdCategoryList", call -> array(server.table("goods_categories")));
        server.on("index", "goods_position", call -> array(server.table("goods_position")));

        // An entry asks for login when its rule says so and nobody is logged in; its power is
        // whether the user's level reaches the entry's lowest level (unknown entries are open).
        server.on("Goods", "power", call -> {
            JsonObject entry = server.find("goods_position", "sign", call.required("signv", "缺少入口标识"));
            JsonObject user = call.user();
            int needLogin = entry == null ? 0 : entry.get("need_login").getAsInt();
            int minLevel = entry == null ? 0 : entry.get("min_level").getAsInt();
            int level = user == null ? 0 : user.get("level").getAsInt();
            JsonObject result = new JsonObject();
            result.addProperty("needlogin", needLogin == 1 && user == null ? 1 : 0);
            result.addProperty("power", level >= minLevel ? 1 : 0);
            return result;
        });

        server.on("index", "homeactive", call -> {
            JsonArray floors = new JsonArray();
            for (JsonObject floor : server.table("floors")) {
                JsonObject out = floor.deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement id : floor.getAsJsonArray("goods_ids")) {
                    JsonObject goods = server.find("goods", "goods_id", id.getAsString());
                    if (goods != null) {
                        list.add(pick(goods, "goods_id", "goods_name", "original_img", "shop_price"));
                    }
                }
                out.remove("goods_ids");
                out.add("list", list);
                floors.add(out);
            }
            return floors;
        });

        server.on("activity", "promote_list", call -> {
            JsonArray hot = new JsonArray();
            for (JsonObject goods : goodsWhere(server, "is_hot", "1")) {
                hot.add(pick(goods, "goods_id", "goods_name", "original_img", "shop_price"));
            }
            return hot;
        });

        server.on("index", "recommend", call -> page(goodsWhere(server, "is_recommend", "1"),
                call.intParam("p", 1), call.intParam("pageNum", PAGE)));

        server.on("user", "message_count", call -> {
            JsonObject user = call.user();
            int count = 0;
            for (JsonObject message : server.table("messages")) {
                if (user != null && MallServer.str(message, "user_id").equals(MallServer.str(user, "user_id"))
                        && message.get("is_read").getAsInt() == 0) {
                    count++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("message_count", count);
            return result;
        });

        // Today's slots run from each slot's hour to the next one's (the last to midnight): type
        // 1 is over, 2 is on now, 3 is to come. Times are in seconds.
        server.on("activity", "flash_sale_time", call -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray time = new JsonArray();
            for (long[] slot : slots(server)) {
                JsonObject title = new JsonObject();
                title.addProperty("start_time", String.valueOf(slot[0]));
                title.addProperty("end_time", String.valueOf(slot[1]));
                title.addProperty("type", now >= slot[1] ? 1 : now >= slot[0] ? 2 : 3);
                time.add(title);
            }
            JsonObject result = new JsonObject();
            result.addProperty("timemsg", MallServer.str(server.table("index_info").get(0), "flash_sale_timemsg"));
            result.addProperty("nowtime", now);
            result.add("time", time);
            return result;
        });
        server.on("activity", "flash_sale_list", call -> saleGoods(server, slotHour(server, call.param("start_time"))));

        // The slot on now: the seconds it has left and its goods.
        server.on("Index", "limit_time_spike", call -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject result = new JsonObject();
            result.addProperty("time", 0);
            result.add("sale", new JsonArray());
            for (long[] slot : slots(server)) {
                if (now >= slot[0] && now < slot[1]) {
                    result.addProperty("time", slot[1] - now);
                    result.add("sale", saleGoods(server, slotHour(server, String.valueOf(slot[0]))));
                }
            }
            return result;
        });

        // The titles are the type tabs; goods of the asked type (the first tab's without one).
        server.on("index", "pb_recommend", call -> {
            List<JsonObject> titles = server.table("pb_titles");
            String type = call.param("type").isEmpty() ? MallServer.str(titles.get(0), "type") : call.param("type");
            JsonObject result = new JsonObject();
            result.add("title_list", array(titles));
            result.add("goods", page(goodsWhere(server, "pb_type", type), call.intParam("p", 1), PAGE));
            return result;
        });

        // The levels, titled with the user's own; with level_id the user rises to that level.
        server.on("Team", "update_level", call -> {
            JsonObject user = call.requireUser();
            String msg = "成功";
            if (call.has("level_id")) {
                JsonObject level = server.find("levels", "level_id", call.param("level_id"));
                if (level == null) {
                    throw new MallServer.Fail("等级不存在");
                }
                if (level.get("level_id").getAsInt() <= user.get("level").getAsInt()) {
                    throw new MallServer.Fail("只能升级到更高的等级");
                }
                user.addProperty("level", level.get("level_id").getAsInt());
                user.addProperty("level_name", MallServer.str(level, "level_name"));
                msg = "升级成功";
            }
            JsonObject result = new JsonObject();
            result.add("list", array(server.table("levels")));
            result.addProperty("level_do", "当前等级：" + MallServer.str(user, "level_name"));
            return new MallServer.Reply(msg, result);
        });

        // A team number is a user's recommend id; it leads to the open team that user founded.
        server.on("Team", "check_recommend", call -> {
            JsonObject founder = server.find("users", "recommend_id", call.required("recommend_id", "请输入团队编号"));
            if (founder != null) {
                for (JsonObject team : server.table("team_found")) {
                    if (MallServer.str(team, "user_id").equals(MallServer.str(founder, "user_id")) && team.get("status").getAsInt() == 1) {
                        return pick(team, "found_id");
                    }
                }
            }
            throw new MallServer.Fail("团队编号不存在");
        });
    }

    /** Today's flash-sale slots as {start, end} in seconds. */
    static List<long[]> slots(MallServer server) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        List<JsonObject> rows = server.table("flash_sale_slots");
        List<long[]> slots = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            int end = i + 1 < rows.size() ? rows.get(i + 1).get("hour").getAsInt() : 24;
            slots.add(new long[]{midnight + rows.get(i).get("hour").getAsInt() * 3600L, midnight + end * 3600L});
        }
        return slots;
    }

    /** The hour of the slot that starts at the given second ("" when none does). */
    static String slotHour(MallServer server, String start) {
        List<long[]> slots = slots(server);
        for (int i = 0; i < slots.size(); i++) {
            if (String.valueOf(slots.get(i)[0]).equals(start)) {
                return MallServer.str(server.table("flash_sale_slots").get(i), "hour");
            }
        }
        return "";
    }

    /** The goods of a slot, at their flash-sale price. */
    static JsonArray saleGoods(MallServer server, String hour) {
        JsonArray list = new JsonArray();
        for (JsonObject sale : server.table("flash_sale_goods")) {
            JsonObject goods = server.find("goods", "goods_id", MallServer.str(sale, "goods_id"));
            if (goods != null && MallServer.str(sale, "hour").equals(hour)) {
                JsonObject item = pick(goods, "goods_id", "goods_name", "original_img");
                item.addProperty("shop_price", MallServer.str(sale, "price"));
                list.add(item);
            }
        }
        return list;
    }

    static List<JsonObject> goodsWhere(MallServer server, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : server.table("goods")) {
            if (MallServer.str(goods, field).equals(value)) {
                list.add(goods);
            }
        }
        return list;
    }

    /** Page p (from 1) of the rows. */
    static JsonArray page(List<JsonObject> rows, int p, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (p - 1) * size); i < rows.size() && i < p * size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** Ads of a place as the picture-ad models read them (ad_code, media_type, ...). */
    static JsonArray ads(MallServer server, String position) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : server.table("ads")) {
            if (MallServer.str(ad, "position").equals(position)) {
                list.add(ad);
            }
        }
        return list;
    }

    /** Ads of a place as banners read them (adCode, mediaType, ...). */
    static JsonArray camelAds(MallServer server, String position) {
        JsonArray list = new JsonArray();
        for (JsonElement element : ads(server, position)) {
            JsonObject ad = element.getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("adCode", MallServer.str(ad, "ad_code"));
            banner.addProperty("adLink", MallServer.str(ad, "ad_link"));
            banner.addProperty("adName", MallServer.str(ad, "ad_name"));
            banner.addProperty("mediaType", ad.get("media_type").getAsInt());
            banner.addProperty("sign", MallServer.str(ad, "sign"));
            banner.addProperty("bgcolor", MallServer.str(ad, "bgcolor"));
            list.add(banner);
        }
        return list;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                out.add(field, row.get(field));
            }
        }
        return out;
    }
}
