/*
 * Part of the shop server stand-in (see MallServer): group-buy orders (data in group.json), their
 * pricing with coupons and account deductions, the user's order lists, their detail and actions
 * (confirm receipt, cancel, after-sale state), the pages of an order's shipping, its cancelling and
 * of customer service, and the after-sale records (table return_goods) and their progress pages.
 * Shared by GroupApi and PayApi.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiPredicate;

import static com.valvitor.mall.server.MallServer.str;

class OrderApi {

    static final int GROUP_ORDER = 6;

    static void register(final MallServer server) {
        server.on("Order", "orderDetail", call -> orderJson(server, order(server, call.requireUser(), "order_id", call.required("id", "订单不存在"))));

        // Goods that arrived: only a shipped order not yet received.
        server.on("Order", "orderConfirm", call -> {
            JsonObject order = order(server, call.requireUser(), "order_id", call.required("order_id", "订单不存在"));
            if (num(order, "shipping_status") != 1 || num(order, "order_status") != 1) {
                throw new MallServer.Fail("该订单不能确认收货");
            }
            order.addProperty("order_status", 2);
            order.addProperty("confirm_time", now());
            return new MallServer.Reply("确认收货成功", null);
        });

        // Only an unpaid order is cancelled; what its accounts paid goes back to them.
        server.on("Order", "cancelOrder", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(server, user, "order_id", call.required("order_id", "订单不存在"));
            if (num(order, "pay_status") != 0 || num(order, "order_status") == 3) {
                throw new MallServer.Fail("该订单不能取消");
            }
            JsonObject deductions = order.has("deductions") ? order.getAsJsonObject("deductions") : new JsonObject();
            for (String accountId : deductions.keySet()) {
                addBalance(server, user, accountId, new BigDecimal(deductions.get(accountId).getAsString()));
            }
            order.add("deductions", new JsonObject());
            order.addProperty("order_status", 3);
            return new MallServer.Reply("取消成功", null);
        });

        // Page: the user's order's shipping (查看物流): carrier and waybill number once shipped.
        server.on("Order", "express", call -> {
            JsonObject order = order(server, call.requireUser(), "order_id", call.required("order_id", "订单不存在"));
            return new MallServer.Page("查看物流", "<p>订单号：" + str(order, "order_sn") + "</p><p>" + (num(order, "shipping_status") == 1
                    ? str(order, "shipping_name") + " " + str(order, "invoice_no") : "未发货") + "</p>");
        });

        // Page: customer service (联系客服): each store's phone and QQ.
        server.on("user", "service", call -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject store : server.table("stores")) {
                body.append(contact(store));
            }
            return new MallServer.Page("联系客服", body.toString());
        });

        // Page: the caller's cancelled order (取消详情): its number, state and the amount paid back.
        server.on("Order", "cancel_order_info", call -> {
            JsonObject order = order(server, call.requireUser(), "order_id", call.required("order_id", "订单不存在"));
            JsonObject json = new JsonObject();
            state(order, json);
            String back = num(order, "pay_status") == 0 ? "0.00" : text(money(str(order, "order_amount")));
            return new MallServer.Page("取消详情", "<p>订单号：" + str(order, "order_sn") + "</p><p>状态："
                    + str(json, "orderStatusDesc") + "</p><p>退还金额：" + back + "</p>");
        });

        // Page: a store's after-sale contact, when after-sale can't be asked for in the app.
        server.on("order", "return_error", call -> {
            JsonObject store = server.find("stores", "store_id", call.param("store_id"));
            if (store == null) {
                throw new MallServer.Fail("店铺不存在");
            }
            return new MallServer.Page("售后客服", "<p>联系人：" + str(store, "seller_name") + "</p>" + contact(store));
        });

        // Page: the caller's after-sale records (table return_goods), newest first.
        server.on("order", "return_goods_index", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : server.table("return_goods")) {
                if (str(record, "user_id").equals(str(user, "user_id"))) {
                    records.add(record);
                }
            }
            records.sort(Comparator.comparingInt((JsonObject record) -> num(record, "add_time")).reversed());
            StringBuilder body = new StringBuilder(records.isEmpty() ? "<p>暂无售后记录</p>" : "");
            for (JsonObject record : records) {
                body.append("<p>").append(returnLine(server, record)).append("</p>");
            }
            return new MallServer.Page("售后列表", body.toString());
        });

        // Page: one of the caller's after-sale records and how far it has come (退款进度).
        server.on("order", "return_goods_info", call -> {
            JsonObject user = call.requireUser();
            JsonObject record = server.find("return_goods", "return_id", call.param("id"));
            if (record == null || !str(record, "user_id").equals(str(user, "user_id"))) {
                throw new MallServer.Fail("售后记录不存在");
            }
            int status = num(record, "status");
            StringBuilder body = new StringBuilder("<p>" + returnLine(server, record) + "</p><p>原因：" + str(record, "reason") + "</p><ol>");
            for (int i = 0; i < RETURN_STEPS.length; i++) {
                body.append("<li>").append(RETURN_STEPS[i]).append(i == 0 || i <= status ? " ✓" : "").append("</li>");
            }
            return new MallServer.Page("退款进度", body.append(status < 0 ? "<li>商家已拒绝</li>" : "").append("</ol>").toString());
        });

        // After-sale service: 0 may be asked for (a paid, not cancelled order), -1 not here.
        server.on("Order", "returnStatus", call -> {
            JsonObject order = order(server, call.requireUser(), "order_id", call.required("rec_id", "商品不存在"));
            return num(order, "pay_status") == 1 && num(order, "order_status") != 3 ? "0" : "-1";
        });

        // The order lists: type is the list's status (0 all, 1 to pay, 2 to ship, 3 to receive).
        server.on("Order", "orderList", call -> {
            int type = call.intParam("type", 0);
            String code = type > 0 && type < 4 ? new String[]{"", "WAITPAY", "WAITSEND", "WAITRECEIVE"}[type] : "";
            return list(server, call, (order, json) -> code.isEmpty() || code.equals(str(json, "orderStatusCode")));
        });

        // Group orders by stage: 10 to pay, 20 paid and the team still open, 30 to ship (team
        // full), 40 to receive, 50 received; anything else (00) all.
        server.on("Order", "teamOrderList", call -> list(server, call, (order, json) -> {
            JsonObject found = server.find("team_found", "found_id", str(order, "found_id"));
            int team = found == null ? GroupApi.FULL : GroupApi.status(server, found);
            String code = str(json, "orderStatusCode");
            switch (call.param("status")) {
                case "10": return code.equals("WAITPAY");
                case "20": return code.equals("WAITSEND") && team == GroupApi.OPEN;
                case "30": return code.equals("WAITSEND") && team == GroupApi.FULL;
                case "40": return code.equals("WAITRECEIVE");
                case "50": return code.equals("WAITCCOMMENT");
                default: return true;
            }
        }));
    }

    /** The steps of an after-sale record; its status is the last one done (-1 refused, 0 waiting). */
    static final String[] RETURN_STEPS = {"提交申请", "商家同意", "买家寄回", "退款完成"};

    /** A store's name, phone and QQ, as a page line. */
    static String contact(JsonObject store) {
        return "<p>" + str(store, "store_name") + " 电话：" + str(store, "store_phone") + " QQ：" + str(store, "store_qq") + "</p>";
    }

    /** An after-sale record as a line: order number, goods, kind, state and the amount asked back. */
    static String returnLine(MallServer server, JsonObject record) {
        int status = num(record, "status");
        return str(record, "order_sn") + " " + str(server.find("goods", "goods_id", str(record, "goods_id")), "goods_name") + " "
                + str(record, "type") + " " + (status < 0 ? "已拒绝" : status == 0 ? "待审核" : RETURN_STEPS[status])
                + " ¥" + text(money(str(record, "refund_money")));
    }

    /** Page p (10 a page) of the caller's orders that keep (order row, its json) passes, newest first. */
    static JsonArray list(MallServer server, MallServer.Call call, BiPredicate<JsonObject, JsonObject> keep) {
        JsonObject user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.table("orders")) {
            if (str(order, "user_id").equals(str(user, "user_id"))) {
                rows.add(order);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject order) -> num(order, "add_time")).thenComparingInt(order -> num(order, "order_id")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : rows) {
            JsonObject json = orderJson(server, order);
            if (keep.test(order, json)) {
                list.add(json);
            }
        }
        return HomeApi.page(list, call.intParam("p", 1), HomeApi.PAGE);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int num(JsonObject row, String field) {
        String value = str(row, field);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static BigDecimal money(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The user's order whose field has the value; fails when there is none. */
    static JsonObject order(MallServer server, JsonObject user, String field, String value) {
        for (JsonObject order : server.table("orders")) {
            if (str(order, field).equals(value) && str(order, "user_id").equals(str(user, "user_id"))) {
                return order;
            }
        }
        throw new MallServer.Fail("订单不存在");
    }

    /** The type of an account (account_types of the accounts data). */
    static JsonObject accountType(MallServer server, String accountId) {
        return server.find("account_types", "account_id", accountId);
    }

    /** A user's balance of an account: a field of the user, or a row of the accounts table. */
    static BigDecimal balance(MallServer server, JsonObject user, String accountId) {
        JsonObject type = accountType(server, accountId);
        if (type != null && type.has("user_field")) {
            return money(str(user, str(type, "user_field")));
        }
        for (JsonObject row : server.table("accounts")) {
            if (str(row, "user_id").equals(str(user, "user_id")) && str(row, "account_id").equals(accountId)) {
                return money(str(row, "money"));
            }
        }
        return BigDecimal.ZERO;
    }

    static void addBalance(MallServer server, JsonObject user, String accountId, BigDecimal amount) {
        BigDecimal value = balance(server, user, accountId).add(amount);
        JsonObject type = accountType(server, accountId);
        if (type != null && type.has("user_field")) {
            user.addProperty(str(type, "user_field"), text(value));
            return;
        }
        for (JsonObject row : server.table("accounts")) {
            if (str(row, "user_id").equals(str(user, "user_id")) && str(row, "account_id").equals(accountId)) {
                row.addProperty("money", text(value));
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("account_id", accountId);
        row.addProperty("money", text(value));
        server.table("accounts").add(row);
    }

    static String accountName(MallServer server, String accountId) {
        JsonObject type = accountType(server, accountId);
        return type == null ? "账户" + accountId : str(type, "name");
    }

    /** The order's status text and code and its buttons, from its pay, shipping and order state. */
    static void state(JsonObject order, JsonObject json) {
        int pay = num(order, "pay_status");
        int status = num(order, "order_status");
        int shipped = num(order, "shipping_status");
        String desc;
        String code;
        if (status == 3) {
            desc = "已取消";
            code = "CANCEL";
        } else if (pay == 0) {
            desc = "待支付";
            code = "WAITPAY";
        } else if (status == 2) {
            desc = "已收货";
            code = "WAITCCOMMENT";
        } else if (shipped == 1) {
            desc = "待收货";
            code = "WAITRECEIVE";
        } else {
            desc = "待发货";
            code = "WAITSEND";
        }
        json.addProperty("orderStatusDesc", desc);
        json.addProperty("orderStatusCode", code);
        JsonObject buttons = new JsonObject();
        buttons.addProperty("payBtn", status != 3 && pay == 0 ? 1 : 0);
        buttons.addProperty("receiveBtn", status == 1 && shipped == 1 ? 1 : 0);
        buttons.addProperty("shippingBtn", shipped == 1 ? 1 : 0);
        json.add("buttom", buttons);
    }

    /** An order as the app's SPOrder reads it. */
    static JsonObject orderJson(MallServer server, JsonObject order) {
        JsonObject json = new JsonObject();
        JsonObject goods = server.find("goods", "goods_id", str(order, "goods_id"));
        JsonObject team = server.find("teams", "team_id", str(order, "team_id"));
        JsonObject found = server.find("team_found", "found_id", str(order, "found_id"));
        json.addProperty("orderID", str(order, "order_id"));
        json.addProperty("orderSN", str(order, "order_sn"));
        json.addProperty("goodsPrice", text(money(str(order, "goods_price")).multiply(BigDecimal.valueOf(num(order, "goods_num")))));
        json.addProperty("shippingPrice", text(money(str(order, "shipping_price"))));
        json.addProperty("couponPrice", text(money(str(order, "coupon_price"))));
        json.addProperty("orderPromAmount", text(money(str(order, "order_prom_amount"))));
        json.addProperty("totalAmount", text(money(str(order, "total_amount"))));
        json.addProperty("orderAmount", text(money(str(order, "order_amount"))));
        json.addProperty("orderType", GROUP_ORDER);
        json.addProperty("orderStatus", num(order, "order_status"));
        json.addProperty("payStatus", num(order, "pay_status"));
        json.addProperty("payName", str(order, "pay_name"));
        json.addProperty("addTime", str(order, "add_time"));
        json.addProperty("storeId", str(team, "store_id"));
        state(order, json);
        JsonObject address = server.find("addresses", "address_id", str(order, "address_id"));
        if (address != null) {
            json.addProperty("consignee", str(address, "consignee"));
            json.addProperty("mobile", str(address, "mobile"));
            json.addProperty("province", str(address, "province"));
            json.addProperty("totalAddress", str(address, "province") + str(address, "city") + str(address, "district") + str(address, "address"));
        }
        JsonObject store = server.find("stores", "store_id", str(team, "store_id"));
        if (store != null) {
            json.add("store", GroupApi.storeJson(store));
        }
        JsonObject product = new JsonObject();
        product.addProperty("goodsID", str(order, "goods_id"));
        product.addProperty("goodsName", goods == null ? "" : str(goods, "goods_name"));
        product.addProperty("goodsNum", num(order, "goods_num"));
        product.addProperty("memberGoodsPrice", text(money(str(order, "goods_price"))));
        product.addProperty("recId", num(order, "order_id"));
        for (JsonObject record : server.table("return_goods")) {
            if (str(record, "order_id").equals(str(order, "order_id")) && str(record, "user_id").equals(str(order, "user_id"))) {
                product.addProperty("returnId", num(record, "return_id"));
            }
        }
        product.addProperty("giveIntegral", 0);
        JsonArray products = new JsonArray();
        products.add(product);
        json.add("products", products);
        JsonArray deduction = new JsonArray();
        JsonObject deductions = order.has("deductions") ? order.getAsJsonObject("deductions") : new JsonObject();
        for (String accountId : deductions.keySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", accountName(server, accountId) + "抵扣");
            row.addProperty("price", deductions.get(accountId).getAsString());
            deduction.add(row);
        }
        json.add("deduction", deduction);
        if (found != null) {
            json.addProperty("foundId", num(found, "found_id"));
            json.addProperty("realNeed", num(found, "need"));
            json.add("founder", GroupApi.founderJson(server, found));
            json.addProperty("orderTeamFoundStatus", num(found, "status"));
        }
        if (team != null) {
            json.addProperty("shareLink", GroupApi.shareLink(team));
            json.addProperty("shareTitle", str(team, "share_title"));
            json.addProperty("shareDesc", str(team, "share_desc"));
            json.addProperty("shareImg", str(team, "share_img"));
        }
        return json;
    }
}
