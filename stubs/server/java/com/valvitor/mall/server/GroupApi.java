/*
 * Part of the shop server stand-in (see MallServer): group buying (data in group.json, goods from
 * home.json): the group goods, the group product, its open teams, starting or joining one,
 * confirming and pricing the order, collecting goods, stores and their service page, the goods'
 * content, picture and comments, the user's addresses.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valvitor.mall.server.MallServer.str;
import static com.valvitor.mall.server.OrderApi.money;
import static com.valvitor.mall.server.OrderApi.now;
import static com.valvitor.mall.server.OrderApi.num;
import static com.valvitor.mall.server.OrderApi.text;

class GroupApi {

    /** Team states: waiting for its founder's payment, open to join, full, failed. */
    static final int WAITING = 0, OPEN = 1, FULL = 2, FAILED = 3;

    static void register(final MallServer server) {
        OrderApi.register(server);
        PayApi.register(server);
        // Teams of the seed data without these fields were opened ten minutes before the start.
        for (JsonObject found : server.table("team_found")) {
            JsonObject team = teamOfGoods(server, str(found, "goods_id"));
            if (!found.has("team_id") && team != null) {
                found.addProperty("team_id", num(team, "team_id"));
            }
            if (!found.has("need") && team != null) {
                found.addProperty("need", num(team, "needer_min"));
            }
            if (!found.has("found_time")) {
                found.addProperty("found_time", now() - 600);
            }
        }

        server.on("Team", "goodsInfo", call -> {
            JsonObject team = server.find("teams", "team_id", call.param("team_id"));
            if (team == null) {
                team = teamOfGoods(server, call.param("goods_id"));
            }
            JsonObject goods = team == null ? null : server.find("goods", "goods_id", str(team, "goods_id"));
            if (goods == null) {
                throw new MallServer.Fail("商品不存在");
            }
            JsonObject user = call.user();
            JsonObject result = new JsonObject();
            result.add("product", productJson(server, goods, team, user));
            JsonObject store = server.find("stores", "store_id", str(team, "store_id"));
            if (store != null) {
                result.add("store", storeJson(store));
            }
            JsonArray gallery = new JsonArray();
            for (JsonObject image : server.table("goods_images")) {
                if (str(image, "goods_id").equals(str(goods, "goods_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("image_url", str(image, "image_url"));
                    gallery.add(row);
                }
            }
            result.add("gallery", gallery);
            // the spec prices: the goods has no specs, so its one combination (key "") at the team's price
            JsonObject price = new JsonObject();
            price.addProperty("key", "");
            price.addProperty("price", str(goods, "shop_price"));
            price.addProperty("groupPrice", str(team, "team_price"));
            price.addProperty("needer", str(team, "needer_min"));
            price.addProperty("statusDesc", str(team, "status_desc"));
            price.addProperty("groupDesc", str(team, "share_desc"));
            JsonArray prices = new JsonArray();
            prices.add(price);
            result.add("price", prices);
            result.add("team", teamJson(server, team));
            return result;
        });

        // The open teams of a goods, with the server's time for their countdowns.
        server.on("Team", "foundList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject found : server.table("team_found")) {
                if (str(found, "goods_id").equals(call.param("goods_id")) && status(server, found) == OPEN) {
                    list.add(founderJson(server, found));
                }
            }
            return list;
        });

        // A page (p) of the group goods: the teams as the product page shows them.
        server.on("Team", "teamList", call -> {
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject team : server.table("teams")) {
                teams.add(teamJson(server, team));
            }
            return HomeApi.page(teams, call.intParam("p", 1), HomeApi.PAGE);
        });

        server.on("Team", "foundInfo", call -> {
            JsonObject found = server.find("team_found", "found_id", call.required("id", "团不存在"));
            if (found == null) {
                throw new MallServer.Fail("团不存在");
            }
            JsonObject result = new JsonObject();
            JsonArray follows = new JsonArray();
            for (JsonObject follow : server.table("team_follow")) {
                if (str(follow, "found_id").equals(str(found, "found_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("followUserHeadPic", str(follow, "head_pic"));
                    follows.add(row);
                }
            }
            result.add("teamFollow", follows);
            result.add("founder", founderJson(server, found));
            result.add("team", teamJson(server, server.find("teams", "team_id", str(found, "team_id"))));
            return result;
        });

        // Starts a team of real_need people, or joins the team found_id: an unpaid order of it.
        server.on("Team", "addOrder", call -> {
            JsonObject user = call.requireUser();
            JsonObject team = server.find("teams", "team_id", call.required("team_id", "拼团活动不存在"));
            if (team == null) {
                throw new MallServer.Fail("拼团活动不存在");
            }
            JsonObject found;
            if (call.has("found_id")) {
                found = server.find("team_found", "found_id", call.param("found_id"));
                if (found == null || status(server, found) != OPEN) {
                    throw new MallServer.Fail("该团已不能参加");
                }
                if (str(found, "user_id").equals(str(user, "user_id")) || member(server, found, user)) {
                    throw new MallServer.Fail("您已在该团中");
                }
            } else {
                int need = call.intParam("real_need", 0);
                if (need < num(team, "needer_min") || need > num(team, "needer_max")) {
                    throw new MallServer.Fail("开团人数须在" + num(team, "needer_min") + "~" + num(team, "needer_max") + "人之间");
                }
                found = new JsonObject();
                found.addProperty("found_id", server.nextId("team_found", "found_id"));
                found.addProperty("team_id", num(team, "team_id"));
                found.addProperty("goods_id", num(team, "goods_id"));
                found.addProperty("user_id", str(user, "user_id"));
                found.addProperty("need", need);
                found.addProperty("found_time", 0);
                found.addProperty("status", WAITING);
                server.table("team_found").add(found);
            }
            int goodsNum = Math.max(1, call.intParam("goods_num", 1));
            JsonObject order = new JsonObject();
            int id = server.nextId("orders", "order_id");
            order.addProperty("order_id", id);
            order.addProperty("order_sn", "T" + System.currentTimeMillis() + id);
            order.addProperty("user_id", str(user, "user_id"));
            order.addProperty("goods_id", num(team, "goods_id"));
            order.addProperty("team_id", num(team, "team_id"));
            order.addProperty("found_id", num(found, "found_id"));
            order.addProperty("goods_num", goodsNum);
            order.addProperty("goods_price", str(team, "team_price"));
            order.addProperty("order_status", 0);
            order.addProperty("pay_status", 0);
            order.addProperty("shipping_status", 0);
            order.addProperty("add_time", now());
            order.add("deductions", new JsonObject());
            server.table("orders").add(order);
            price(server, order, user, new JsonObject(), null);
            return str(order, "order_sn");
        });

        // What the confirm screen shows: the address (chosen, the order's or the default one).
        server.on("Team", "confirmOrder", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = OrderApi.order(server, user, "order_sn", call.required("order_sn", "订单不存在"));
            String addressId = call.has("address_id") ? call.param("address_id") : str(order, "address_id");
            JsonObject address = address(server, user, addressId);
            if (address != null && num(order, "submitted") == 0) {
                order.addProperty("address_id", num(address, "address_id"));
            }
            JsonObject team = server.find("teams", "team_id", str(order, "team_id"));
            JsonObject found = server.find("team_found", "found_id", str(order, "found_id"));
            JsonObject result = new JsonObject();
            if (address != null) {
                result.add("address", address.deepCopy());
            }
            result.add("coupon", coupons(server, user, order));
            result.add("order", OrderApi.orderJson(server, order));
            JsonObject store = server.find("stores", "store_id", str(team, "store_id"));
            if (store != null) {
                result.add("store", storeJson(store));
            }
            result.add("product", OrderApi.orderJson(server, order).getAsJsonArray("products").get(0));
            JsonObject userJson = new JsonObject();
            for (String field : new String[]{"user_id", "nickname", "mobile", "head_pic"}) {
                userJson.addProperty(field, str(user, field));
            }
            result.add("user", userJson);
            result.addProperty("real_need", found == null ? "" : str(found, "need"));
            result.addProperty("share_link", shareLink(team));
            JsonObject info = new JsonObject();
            StringBuilder texts = new StringBuilder();
            JsonArray accounts = new JsonArray();
            JsonArray deduction = new JsonArray();
            for (JsonObject deduct : server.table("deduct_accounts")) {
                String accountId = str(deduct, "account_id");
                String name = OrderApi.accountName(server, accountId);
                String balance = text(OrderApi.balance(server, user, accountId));
                JsonObject account = new JsonObject();
                account.addProperty("account_id", accountId);
                account.addProperty("text", name + "(可用" + balance + ")");
                accounts.add(account);
                JsonObject row = new JsonObject();
                row.addProperty("name", name + "抵扣");
                row.addProperty("price", "0");
                deduction.add(row);
                texts.append(texts.length() > 0 ? "，" : "").append(name).append(balance);
            }
            info.addProperty("allaccount_info", "可用账户：" + texts);
            info.add("allaccount", accounts);
            info.add("deduction", deduction);
            result.add("deduction_info", info);
            return result;
        });

        // Prices the order with the chosen quantity, coupon, address and account amounts; with
        // act=submit_order it takes the amounts from the accounts (pay password needed) and answers
        // what is left to pay. A submitted order keeps its price.
        server.on("Team", "orderInfo", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = OrderApi.order(server, user, "order_id", call.required("order_id", "订单不存在"));
            boolean submit = "submit_order".equals(call.param("act"));
            if (num(order, "submitted") == 0) {
                if (call.has("goods_num")) {
                    order.addProperty("goods_num", Math.max(1, call.intParam("goods_num", 1)));
                }
                if (call.has("address_id") && address(server, user, call.param("address_id")) != null) {
                    order.addProperty("address_id", call.intParam("address_id", 0));
                }
                if (call.has("user_note")) {
                    order.addProperty("user_note", call.param("user_note"));
                }
                JsonObject coupon = null;
                if (!call.param("coupon_id").isEmpty()) {
                    coupon = server.find("user_coupons", "coupon_id", call.param("coupon_id"));
                    if (coupon == null || !str(coupon, "user_id").equals(str(user, "user_id")) || num(coupon, "used") == 1) {
                        throw new MallServer.Fail("优惠券不可用");
                    }
                }
                JsonObject amounts = call.param("allaccount").isEmpty() ? new JsonObject()
                        : JsonParser.parseString(call.param("allaccount")).getAsJsonObject();
                Map<String, BigDecimal> used = price(server, order, user, amounts, coupon);
                if (submit) {
                    submit(server, call, order, user, used, coupon);
                }
            }
            if (submit) {
                JsonObject result = new JsonObject();
                result.addProperty("order_amount", text(money(str(order, "order_amount"))));
                result.addProperty("found_id", str(order, "found_id"));
                return result;
            }
            JsonObject json = OrderApi.orderJson(server, order);
            JsonObject result = new JsonObject();
            result.add("coupon", coupons(server, user, order));
            result.add("order", json);
            result.add("product", json.getAsJsonArray("products").get(0));
            JsonArray deduction = new JsonArray();
            JsonObject taken = order.has("pricing") ? order.getAsJsonObject("pricing") : new JsonObject();
            for (JsonObject deduct : server.table("deduct_accounts")) {
                JsonObject row = new JsonObject();
                row.addProperty("name", OrderApi.accountName(server, str(deduct, "account_id")) + "抵扣");
                row.addProperty("price", taken.has(str(deduct, "account_id")) ? taken.get(str(deduct, "account_id")).getAsString() : "0");
                deduction.add(row);
            }
            result.add("deduction", deduction);
            return result;
        });

        // The team number to share: the founder's recommend id (the calling user's without a team).
        server.on("Team", "get_recommend", call -> {
            JsonObject user = call.requireUser();
            JsonObject found = server.find("team_found", "found_id", call.param("found_id"));
            JsonObject founder = found == null ? user : server.find("users", "user_id", str(found, "user_id"));
            JsonArray result = new JsonArray();
            result.add(str(founder, "recommend_id"));
            return result;
        });

        server.on("Goods", "collectGoods", call -> {
            JsonObject user = call.requireUser();
            String goodsId = call.required("goods_id", "商品不存在");
            for (JsonObject row : server.table("goods_collect")) {
                if (str(row, "user_id").equals(str(user, "user_id")) && str(row, "goods_id").equals(goodsId)) {
                    server.table("goods_collect").remove(row);
                    return new MallServer.Reply("取消收藏成功", null);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(user, "user_id"));
            row.addProperty("goods_id", goodsId);
            server.table("goods_collect").add(row);
            return new MallServer.Reply("收藏成功", null);
        });

        // The goods' content: asked for by goods_id the text, by id (a product page's address) a page.
        server.on("Goods", "goodsContent", call -> {
            String goodsId = call.has("id") ? call.param("id") : call.param("goods_id");
            JsonObject content = server.find("goods_contents", "goods_id", goodsId);
            JsonObject goods = server.find("goods", "goods_id", goodsId);
            String text = content != null ? str(content, "content")
                    : goods == null ? "" : "<p>" + str(goods, "goods_name") + "</p><p>" + str(goods, "goods_remark") + "</p>";
            return call.has("id") ? new MallServer.Page("商品详情", text) : text;
        });

        // The goods' picture (its original_img), whatever width and height are asked for.
        server.on("Goods", "goodsThumImages", call -> {
            JsonObject goods = server.find("goods", "goods_id", call.param("goods_id"));
            byte[] picture = goods == null ? null : server.file(str(goods, "original_img"));
            if (picture == null) {
                throw new MallServer.Fail("图片不存在");
            }
            return picture;
        });

        // Page: a store's customer service (the product's 客服 when chat goes through the web).
        server.on("supplier", "appServiceContact", call -> {
            JsonObject store = server.find("stores", "store_id", call.param("store_id"));
            if (store == null) {
                throw new MallServer.Fail("店铺不存在");
            }
            return new MallServer.Page("联系客服", OrderApi.contact(store));
        });

        // Comments of a goods (type 1 all, 2 good, 3 middle, 4 bad), newest first.
        server.on("Goods", "getGoodsComment", call -> {
            int type = call.intParam("type", 1);
            JsonArray list = new JsonArray();
            for (JsonObject comment : server.table("goods_comments")) {
                int rank = num(comment, "goods_rank");
                int kind = rank >= 4 ? 2 : rank == 3 ? 3 : 4;
                if (str(comment, "goods_id").equals(call.param("goods_id")) && (type == 1 || type == kind)) {
                    JsonObject row = comment.deepCopy();
                    row.addProperty("nickname", str(server.find("users", "user_id", str(comment, "user_id")), "nickname"));
                    list.add(row);
                }
            }
            JsonArray sorted = new JsonArray();
            while (list.size() > 0) {
                int newest = 0;
                for (int i = 1; i < list.size(); i++) {
                    if (num(list.get(i).getAsJsonObject(), "add_time") > num(list.get(newest).getAsJsonObject(), "add_time")) {
                        newest = i;
                    }
                }
                sorted.add(list.remove(newest));
            }
            return sorted;
        });

        server.on("Store", "storeAbout", call -> {
            JsonObject store = server.find("stores", "store_id", call.param("store_id"));
            if (store == null) {
                throw new MallServer.Fail("店铺不存在");
            }
            JsonObject result = store.deepCopy();
            // the store's goods are those of its teams; new ones are in the 新品 tab, hot ones flagged is_hot
            int goodsCount = 0, newCount = 0, hotCount = 0;
            for (JsonObject team : server.table("teams")) {
                if (str(team, "store_id").equals(str(store, "store_id"))) {
                    JsonObject goods = server.find("goods", "goods_id", str(team, "goods_id"));
                    goodsCount++;
                    newCount += "new".equals(str(goods, "pb_type")) ? 1 : 0;
                    hotCount += num(goods, "is_hot");
                }
            }
            result.addProperty("goods_count", goodsCount);
            result.addProperty("new_count", newCount);
            result.addProperty("hot_count", hotCount);
            result.addProperty("store_url", server.url() + "/index.php?m=Mobile&c=Store&a=index&store_id=" + str(store, "store_id"));
            addCollect(server, result, store, call.user());
            return result;
        });

        server.on("Store", "collectStore", call -> {
            JsonObject user = call.requireUser();
            JsonObject store = server.find("stores", "store_id", call.param("store_id"));
            if (store == null) {
                throw new MallServer.Fail("店铺不存在");
            }
            JsonObject mine = collectRow(server, store, user);
            if (mine != null) {
                server.table("store_collect").remove(mine);
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", str(user, "user_id"));
                row.addProperty("store_id", str(store, "store_id"));
                server.table("store_collect").add(row);
            }
            JsonObject result = new JsonObject();
            addCollect(server, result, store, user);
            return new MallServer.Reply(mine != null ? "已取消关注" : "关注成功", result);
        });

        server.on("User", "addressList", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject address : server.table("addresses")) {
                if (str(address, "user_id").equals(str(user, "user_id"))) {
                    list.add(address.deepCopy());
                }
            }
            return list;
        });
    }

    static JsonObject teamOfGoods(MallServer server, String goodsId) {
        return server.find("teams", "goods_id", goodsId);
    }

    /** A team's state; an open one whose time is over has failed. */
    static int status(MallServer server, JsonObject found) {
        if (num(found, "status") == OPEN && num(found, "found_time") + limit(server, found) <= now()) {
            found.addProperty("status", FAILED);
        }
        return num(found, "status");
    }

    static long limit(MallServer server, JsonObject found) {
        return num(server.find("teams", "team_id", str(found, "team_id")), "time_limit");
    }

    static boolean member(MallServer server, JsonObject found, JsonObject user) {
        for (JsonObject follow : server.table("team_follow")) {
            if (str(follow, "found_id").equals(str(found, "found_id")) && str(follow, "user_id").equals(str(user, "user_id"))) {
                return true;
            }
        }
        return false;
    }

    static int joined(MallServer server, JsonObject found) {
        int n = num(found, "status") == WAITING ? 0 : 1;
        for (JsonObject follow : server.table("team_follow")) {
            n += str(follow, "found_id").equals(str(found, "found_id")) ? 1 : 0;
        }
        return n;
    }

    static String shareLink(JsonObject team) {
        return team == null ? "" : "http://shop.example/index.php?m=Mobile&c=Team&a=info&team_id=" + str(team, "team_id")
                + "&goods_id=" + str(team, "goods_id");
    }

    static JsonObject storeJson(JsonObject store) {
        JsonObject json = new JsonObject();
        json.addProperty("storeId", str(store, "store_id"));
        json.addProperty("storeName", str(store, "store_name"));
        json.addProperty("logo", str(store, "store_logo"));
        json.addProperty("storeQQ", str(store, "store_qq"));
        json.addProperty("sellerTel", str(store, "store_phone"));
        return json;
    }

    static JsonObject teamJson(MallServer server, JsonObject team) {
        JsonObject goods = server.find("goods", "goods_id", str(team, "goods_id"));
        JsonObject json = new JsonObject();
        json.addProperty("teamId", str(team, "team_id"));
        json.addProperty("goodsId", str(team, "goods_id"));
        json.addProperty("actName", str(team, "act_name"));
        json.addProperty("goodsName", str(goods, "goods_name"));
        json.addProperty("teamPrice", str(team, "team_price"));
        json.addProperty("shopPrice", str(goods, "shop_price"));
        json.addProperty("needer", str(team, "needer_min"));
        json.addProperty("neederMin", num(team, "needer_min"));
        json.addProperty("neederMax", num(team, "needer_max"));
        json.addProperty("teamType", num(team, "team_type"));
        json.addProperty("timeLimit", num(team, "time_limit"));
        json.addProperty("virtualSaleNum", num(team, "virtual_sale_num"));
        json.addProperty("statusDesc", str(team, "status_desc"));
        json.addProperty("text", str(team, "text"));
        json.add("description", team.has("description") ? team.get("description").deepCopy() : new JsonArray());
        json.addProperty("shareTitle", str(team, "share_title"));
        json.addProperty("shareDesc", str(team, "share_desc"));
        json.addProperty("shareImg", str(team, "share_img"));
        json.addProperty("shareLink", shareLink(team));
        return json;
    }

    static JsonObject founderJson(MallServer server, JsonObject found) {
        JsonObject team = server.find("teams", "team_id", str(found, "team_id"));
        JsonObject goods = server.find("goods", "goods_id", str(found, "goods_id"));
        JsonObject user = server.find("users", "user_id", str(found, "user_id"));
        int status = status(server, found);
        int join = joined(server, found);
        JsonObject json = new JsonObject();
        json.addProperty("foundId", str(found, "found_id"));
        json.addProperty("teamId", str(found, "team_id"));
        json.addProperty("teamType", str(team, "team_type"));
        json.addProperty("nickname", str(user, "nickname"));
        json.addProperty("headPic", str(user, "head_pic"));
        json.addProperty("recommendId", num(user, "recommend_id"));
        json.addProperty("status", status);
        json.addProperty("realNeed", num(found, "need"));
        json.addProperty("join", join);
        json.addProperty("surplus", Math.max(0, num(found, "need") - join));
        json.addProperty("cutPrice", text(money(str(goods, "shop_price")).subtract(money(str(team, "team_price")))));
        json.addProperty("foundTime", num(found, "found_time"));
        json.addProperty("timeLimit", limit(server, found));
        json.addProperty("foundEndTime", num(found, "found_time") + limit(server, found));
        json.addProperty("serverTime", now());
        return json;
    }

    static JsonObject productJson(MallServer server, JsonObject goods, JsonObject team, JsonObject user) {
        JsonObject json = new JsonObject();
        String goodsId = str(goods, "goods_id");
        json.addProperty("goodsID", goodsId);
        json.addProperty("goodsName", str(goods, "goods_name"));
        json.addProperty("goodsRemark", str(goods, "goods_remark"));
        json.addProperty("shopPrice", str(goods, "shop_price"));
        json.addProperty("marketPrice", str(goods, "market_price"));
        json.addProperty("salesSum", num(goods, "sales_sum"));
        json.addProperty("area", "拼团");
        json.addProperty("mobileUrl", shareLink(team));
        json.addProperty("pv", num(goods, "pv"));
        json.addProperty("give_integral", num(goods, "give_integral"));
        boolean collected = false;
        for (JsonObject row : server.table("goods_collect")) {
            collected |= user != null && str(row, "user_id").equals(str(user, "user_id")) && str(row, "goods_id").equals(goodsId);
        }
        json.addProperty("isCollect", collected ? 1 : 0);
        int total = 0;
        int good = 0;
        for (JsonObject comment : server.table("goods_comments")) {
            if (str(comment, "goods_id").equals(goodsId)) {
                total++;
                good += num(comment, "goods_rank") >= 4 ? 1 : 0;
            }
        }
        JsonObject comments = new JsonObject();
        comments.addProperty("totalSum", total);
        comments.addProperty("highRate", total == 0 ? 100 : good * 100 / total);
        json.add("commentTitleModel", comments);
        return json;
    }

    static JsonObject address(MallServer server, JsonObject user, String addressId) {
        JsonObject fallback = null;
        for (JsonObject address : server.table("addresses")) {
            if (str(address, "user_id").equals(str(user, "user_id"))) {
                if (str(address, "address_id").equals(addressId)) {
                    return address;
                }
                if (num(address, "is_default") == 1) {
                    fallback = address;
                }
            }
        }
        return fallback;
    }

    /** The user's unused coupons the order's goods amount reaches. */
    static JsonArray coupons(MallServer server, JsonObject user, JsonObject order) {
        BigDecimal goodsAmount = money(str(order, "goods_price")).multiply(BigDecimal.valueOf(num(order, "goods_num")));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : server.table("user_coupons")) {
            if (str(coupon, "user_id").equals(str(user, "user_id")) && num(coupon, "used") == 0
                    && money(str(coupon, "condition")).compareTo(goodsAmount) <= 0) {
                JsonObject row = new JsonObject();
                row.addProperty("couponID", str(coupon, "coupon_id"));
                row.addProperty("name", str(coupon, "name"));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Prices the order: goods amount, less the coupon, less each account's amount (at most its
     * balance, at most what is left). Keeps the result on the order; answers the amounts used.
     */
    static Map<String, BigDecimal> price(MallServer server, JsonObject order, JsonObject user, JsonObject amounts, JsonObject coupon) {
        BigDecimal total = money(str(order, "goods_price")).multiply(BigDecimal.valueOf(num(order, "goods_num")));
        BigDecimal couponPrice = coupon == null ? BigDecimal.ZERO : money(str(coupon, "money")).min(total);
        BigDecimal left = total.subtract(couponPrice);
        Map<String, BigDecimal> used = new LinkedHashMap<>();
        JsonObject pricing = new JsonObject();
        for (String accountId : amounts.keySet()) {
            BigDecimal amount;
            try {
                amount = money(amounts.get(accountId).getAsString());
            } catch (NumberFormatException e) {
                throw new MallServer.Fail("请输入正确的金额");
            }
            if (amount.signum() < 0) {
                throw new MallServer.Fail("请输入正确的金额");
            }
            if (amount.compareTo(OrderApi.balance(server, user, accountId)) > 0) {
                throw new MallServer.Fail(OrderApi.accountName(server, accountId) + "余额不足");
            }
            amount = amount.min(left);
            left = left.subtract(amount);
            used.put(accountId, amount);
            pricing.addProperty(accountId, text(amount));
        }
        order.addProperty("total_amount", text(total));
        order.addProperty("coupon_price", text(couponPrice));
        order.addProperty("order_amount", text(left));
        order.add("pricing", pricing);
        return used;
    }

    private static void submit(MallServer server, MallServer.Call call, JsonObject order, JsonObject user,
                               Map<String, BigDecimal> used, JsonObject coupon) {
        if (server.find("addresses", "address_id", str(order, "address_id")) == null) {
            throw new MallServer.Fail("请选择收货地址");
        }
        BigDecimal deducted = BigDecimal.ZERO;
        for (BigDecimal amount : used.values()) {
            deducted = deducted.add(amount);
        }
        if (deducted.signum() > 0) {
            if (str(user, "paypwd").isEmpty()) {
                throw new MallServer.Fail("请先设置支付密码");
            }
            if (!str(user, "paypwd").equals(call.param("paypwd"))) {
                throw new MallServer.Fail("支付密码错误");
            }
        }
        JsonObject deductions = new JsonObject();
        for (Map.Entry<String, BigDecimal> entry : used.entrySet()) {
            if (entry.getValue().signum() > 0) {
                OrderApi.addBalance(server, user, entry.getKey(), entry.getValue().negate());
                deductions.addProperty(entry.getKey(), text(entry.getValue()));
            }
        }
        order.add("deductions", deductions);
        if (coupon != null) {
            coupon.addProperty("used", 1);
            order.addProperty("coupon_id", str(coupon, "coupon_id"));
        }
        order.addProperty("submitted", 1);
        server.log("order " + str(order, "order_sn") + " submitted, " + text(deducted) + " from accounts, "
                + str(order, "order_amount") + " left to pay");
        if (money(str(order, "order_amount")).signum() == 0) {
            paid(server, order, user, "账户抵扣");
        }
    }

    /** An order paid in full: it waits for shipping; its team opens, or gains the member. */
    static void paid(MallServer server, JsonObject order, JsonObject user, String payName) {
        order.addProperty("pay_status", 1);
        order.addProperty("order_status", 1);
        order.addProperty("pay_name", payName);
        JsonObject found = server.find("team_found", "found_id", str(order, "found_id"));
        if (found == null) {
            return;
        }
        if (str(found, "user_id").equals(str(user, "user_id"))) {
            found.addProperty("status", OPEN);
            found.addProperty("found_time", now());
        } else {
            JsonObject follow = new JsonObject();
            follow.addProperty("found_id", str(found, "found_id"));
            follow.addProperty("user_id", str(user, "user_id"));
            follow.addProperty("head_pic", str(user, "head_pic"));
            server.table("team_follow").add(follow);
            if (joined(server, found) >= num(found, "need")) {
                found.addProperty("status", FULL);
            }
        }
    }

    private static JsonObject collectRow(MallServer server, JsonObject store, JsonObject user) {
        for (JsonObject row : server.table("store_collect")) {
            if (user != null && str(row, "store_id").equals(str(store, "store_id")) && str(row, "user_id").equals(str(user, "user_id"))) {
                return row;
            }
        }
        return null;
    }

    private static void addCollect(MallServer server, JsonObject result, JsonObject store, JsonObject user) {
        int count = 0;
        for (JsonObject row : server.table("store_collect")) {
            count += str(row, "store_id").equals(str(store, "store_id")) ? 1 : 0;
        }
        result.addProperty("store_collect", count);
        result.addProperty("is_collect", collectRow(server, store, user) == null ? 0 : 1);
    }
}
