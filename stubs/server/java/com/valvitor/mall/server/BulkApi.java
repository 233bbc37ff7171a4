/*
 * Part of the shop server stand-in (see MallServer): the bulk goods area (its banner, settings,
 * table, row details, column filters) and the coupon handed out from a good's detail page.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BulkApi {

    static void register(MallServer server) {
        server.on("BulkArea", "planting", call -> rows(server.table("bulk_planting")));

        server.on("bulk_area", "bulk_set", call -> {
            JsonObject set = server.table("bulk_set").get(0).deepCopy();
            JsonArray orders = new JsonArray();
            for (JsonObject order : server.table("bulk_orders")) {
                JsonObject choice = new JsonObject();
                choice.addProperty("name", MallServer.str(order, "name"));
                choice.addProperty("order_by", MallServer.str(order, "order_by"));
                orders.add(choice);
            }
            set.add("order_arr", orders);
            return set;
        });

        // The rows that pass the caller's column filters, in the asked order (its key or its name;
        // none: as listed).
        server.on("bulk_area", "bulk_list", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : server.table("bulk_goods")) {
                if (passes(server, call, row)) {
                    goods.add(row);
                }
            }
            String orderBy = call.param("order_by").trim();
            if (!orderBy.isEmpty()) {
                JsonObject order = server.find("bulk_orders", "order_by", orderBy);
                if (order == null) {
                    order = server.find("bulk_orders", "name", orderBy);
                }
                if (order == null) {
                    throw new MallServer.Fail("排序方式不存在");
                }
                String field = MallServer.str(order, "field");
                int sign = order.get("desc").getAsBoolean() ? -1 : 1;
                goods.sort((a, b) -> sign * Double.compare(number(a, field), number(b, field)));
            }
            JsonArray headers = new JsonArray();
            for (JsonObject header : server.table("bulk_headers")) {
                JsonObject out = new JsonObject();
                out.add("header_id", header.get("header_id"));
                out.add("show_name", header.get("show_name"));
                headers.add(out);
            }
            JsonArray columns = new JsonArray();
            for (JsonObject row : goods) {
                JsonObject out = row.deepCopy();
                out.remove("detail");
                columns.add(out);
            }
            JsonObject result = new JsonObject();
            result.add("header_data", headers);
            result.add("column_data", columns);
            return result;
        });

        // A row's columns under their header names, then its further details.
        server.on("bulk_area", "bulk_detail", call -> {
            JsonObject row = server.find("bulk_goods", "data_id", call.param("data_id"));
            if (row == null) {
                throw new MallServer.Fail("商品不存在");
            }
            JsonArray details = new JsonArray();
            for (JsonObject header : server.table("bulk_headers")) {
                details.add(pair(MallServer.str(header, "show_name"), MallServer.str(row, MallServer.str(header, "field"))));
            }
            for (Map.Entry<String, JsonElement> detail : row.getAsJsonObject("detail").entrySet()) {
                details.add(pair(detail.getKey(), detail.getValue().getAsString()));
            }
            return details;
        });

        // A column's choices: "全部" (0), then each value the column holds (1, 2, ...).
        server.on("bulk_area", "bulk_condition", call -> {
            List<String> values = values(server, header(server, call));
            JsonArray choices = new JsonArray();
            choices.add(choice("全部", 0));
            for (int i = 0; i < values.size(); i++) {
                choices.add(choice(values.get(i), i + 1));
            }
            return choices;
        });

        // Keeps the caller's choice for a column; the next bulk_list shows only rows that match.
        server.on("bulk_area", "bulk_condition_deal", call -> {
            JsonObject header = header(server, call);
            List<String> values = values(server, header);
            int chosen = call.intParam("chose_id", -1);
            if (chosen < 0 || chosen > values.size()) {
                throw new MallServer.Fail("筛选项不存在");
            }
            String who = who(call);
            String headerId = MallServer.str(header, "header_id");
            server.table("bulk_filters").removeIf(f -> who.equals(MallServer.str(f, "who"))
                    && headerId.equals(MallServer.str(f, "header_id")));
            if (chosen > 0) {
                JsonObject filter = new JsonObject();
                filter.addProperty("who", who);
                filter.addProperty("header_id", headerId);
                filter.addProperty("field", MallServer.str(header, "field"));
                filter.addProperty("value", values.get(chosen - 1));
                server.table("bulk_filters").add(filter);
            }
            return null;
        });

        // The good's coupon goes to the calling user, once.
        server.on("Goods", "goods_read", call -> {
            JsonObject user = call.requireUser();
            String goodsId = call.required("goods_id", "商品不存在");
            JsonObject coupon = server.find("goods_coupons", "goods_id", goodsId);
            if (coupon == null) {
                throw new MallServer.Fail("该商品没有优惠券");
            }
            String userId = MallServer.str(user, "user_id");
            for (JsonObject owned : server.table("user_coupons")) {
                if (userId.equals(MallServer.str(owned, "user_id")) && goodsId.equals(MallServer.str(owned, "goods_id"))) {
                    throw new MallServer.Fail("您已领取过该优惠券");
                }
            }
            JsonObject given = new JsonObject();
            given.addProperty("coupon_id", server.nextId("user_coupons", "coupon_id"));
            given.addProperty("user_id", userId);
            given.addProperty("goods_id", goodsId);
            given.addProperty("name", MallServer.str(coupon, "name"));
            given.addProperty("money", MallServer.str(coupon, "money"));
            server.table("user_coupons").add(given);
            return new MallServer.Reply("领取成功", null);
        });
    }

    private static JsonArray rows(List<JsonObject> table) {
        JsonArray array = new JsonArray();
        table.forEach(array::add);
        return array;
    }

    /** The caller: a logged-in user's id, or "" for a guest. */
    private static String who(MallServer.Call call) {
        JsonObject user = call.user();
        return user == null ? "" : MallServer.str(user, "user_id");
    }

    private static boolean passes(MallServer server, MallServer.Call call, JsonObject row) {
        String who = who(call);
        for (JsonObject filter : server.table("bulk_filters")) {
            if (who.equals(MallServer.str(filter, "who"))
                    && !MallServer.str(filter, "value").equals(MallServer.str(row, MallServer.str(filter, "field")))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject header(MallServer server, MallServer.Call call) {
        JsonObject header = server.find("bulk_headers", "header_id", call.param("header_id"));
        if (header == null) {
            throw new MallServer.Fail("筛选项不存在");
        }
        return header;
    }

    /** The values a column holds, each once, in the order of the rows. */
    private static List<String> values(MallServer server, JsonObject header) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : server.table("bulk_goods")) {
            String value = MallServer.str(row, MallServer.str(header, "field"));
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    private static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(MallServer.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject pair(String name, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("name", name);
        pair.addProperty("show_data", value);
        return pair;
    }

    private static JsonObject choice(String name, int id) {
        JsonObject choice = new JsonObject();
        choice.addProperty("name", name);
        choice.addProperty("chose_id", id);
        return choice;
    }
}
