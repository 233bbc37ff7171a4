/*
 * Part of the shop server stand-in (see MallServer): the user's own actions.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonObject;

class UserApi {

    static void register(MallServer server) {
        // A code from the data redeems once, for the calling user, and gives that user its coupon.
        server.on("user", "getExchangecode", call -> {
            JsonObject user = call.requireUser();
            String code = call.required("code", "请输入兑换码");
            JsonObject row = server.find("exchange_codes", "code", code);
            if (row == null) {
                throw new MallServer.Fail("兑换码不存在");
            }
            if (!MallServer.str(row, "used_by").isEmpty()) {
                throw new MallServer.Fail("兑换码已被使用");
            }
            row.addProperty("used_by", MallServer.str(user, "user_id"));
            JsonObject coupon = new JsonObject();
            coupon.addProperty("coupon_id", server.nextId("user_coupons", "coupon_id"));
            coupon.addProperty("user_id", MallServer.str(user, "user_id"));
            coupon.addProperty("name", MallServer.str(row, "coupon_name"));
            coupon.addProperty("money", MallServer.str(row, "money"));
            server.table("user_coupons").add(coupon);
            return new MallServer.Reply("兑换成功", null);
        });
    }
}
