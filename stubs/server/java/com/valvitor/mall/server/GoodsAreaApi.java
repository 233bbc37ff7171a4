/*
 * Part of the shop server stand-in (see MallServer): the goods areas (normal, online retail,
 * full reduction, member upgrade) with their picture ads, the goods of a category or a search
 * (Goods/goodsList, every area), and the cart count and add-to-cart.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class GoodsAreaApi {

    static void register(MallServer server) {
        server.on("Normal_area", "normal_area", call -> list(server, call, "normal", false));
        server.on("Normal_area", "search", call -> list(server, call, "normal", false));
        server.on("Normal_area", "planting", call -> HomeApi.ads(server, "normal_planting"));
        server.on("Retail_area", "retail_area", call -> list(server, call, "retail", false));
        server.on("Retail_area", "search", call -> list(server, call, "retail", false));
        server.on("Retail_area", "planting", call -> HomeApi.ads(server, "retail_planting"));
        server.on("Activities_goods", "activities_goods", call -> list(server, call, "activity", true));
        server.on("Activities_goods", "planting", call -> HomeApi.ads(server, "activities_planting"));
        server.on("Report_area", "report_area", call -> HomeApi.page(HomeApi.goodsWhere(server, "area", "report"), call.intParam("p", 1), HomeApi.PAGE));
        server.on("Report_area", "planting", call -> HomeApi.ads(server, "report_planting"));
        server.on("Goods", "goodsList", call -> list(server, call, null, false));

        server.on("cart", "cart_num", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("cart_num", cartNum(server, MallServer.str(call.requireUser(), "user_id")));
            return result;
        });

        // Adds the number of a good to the user's cart (one row per good).
        server.on("cart", "addCart", call -> {
            String userId = MallServer.str(call.requireUser(), "user_id");
            String goodsId = call.required("goods_id", "请选择商品");
            int number = call.intParam("goods_num", 0);
            if (server.find("goods", "goods_id", goodsId) == null) {
                throw new MallServer.Fail("商品不存在");
            }
            if (number < 1) {
                throw new MallServer.Fail("购买数量至少为1");
            }
            for (JsonObject row : server.table("cart")) {
                if (MallServer.str(row, "user_id").equals(userId) && MallServer.str(row, "goods_id").equals(goodsId)) {
                    row.addProperty("goods_num", row.get("goods_num").getAsInt() + number);
                    return new MallServer.Reply("加入购物车成功", null);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("goods_id", Integer.parseInt(goodsId));
            row.addProperty("goods_num", number);
            server.table("cart").add(row);
            return new MallServer.Reply("加入购物车成功", null);
        });
    }

    static int cartNum(MallServer server, String userId) {
        int sum = 0;
        for (JsonObject row : server.table("cart")) {
            if (MallServer.str(row, "user_id").equals(userId)) {
                sum += row.get("goods_num").getAsInt();
            }
        }
        return sum;
    }

    /**
     * A page of an area's goods (of every area when area is null): of the area sign (signv) when
     * one is sent, of the category (cat_id1) when one is sent, whose name holds the key words, in
     * the order goods_type asks: 1 as listed, 2 newest first (full-reduction list: by sales), 3 by
     * sales (full-reduction list: by comments), 4 by price; orderby asc or desc (default desc).
     */
    static Object list(MallServer server, MallServer.Call call, String area, boolean activity) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : area == null ? server.table("goods") : HomeApi.goodsWhere(server, "area", area)) {
            if ((call.param("signv").isEmpty() || call.param("signv").equals(MallServer.str(row, "sign")))
                    && (call.param("cat_id1").isEmpty() || call.param("cat_id1").equals(MallServer.str(row, "cat_id3")))
                    && MallServer.str(row, "goods_name").contains(call.param("key_word").trim())) {
                goods.add(row);
            }
        }
        int type = call.intParam("goods_type", 1);
        String field = type == 2 ? (activity ? "sales_sum" : "add_time") : type == 3 ? (activity ? "comment_count" : "sales_sum") : type == 4 ? "shop_price" : null;
        if (field != null) {
            Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.get(field).getAsDouble());
            goods.sort(type == 2 || !"asc".equals(call.param("orderby")) ? order.reversed() : order);
        }
        return HomeApi.page(goods, call.intParam("p", 1), HomeApi.PAGE);
    }
}
