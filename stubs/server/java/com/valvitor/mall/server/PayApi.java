/*
 * Part of the shop server stand-in (see MallServer): paying an order (pay ways in group.json).
 * Nothing here takes money: the codes and signed orders it hands out are computed from the order,
 * and an order is only ever paid in the shop itself (in full from the user's accounts), so asking
 * whether an unpaid order was paid answers "not paid".
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static com.valvitor.mall.server.MallServer.str;
import static com.valvitor.mall.server.OrderApi.money;
import static com.valvitor.mall.server.OrderApi.now;
import static com.valvitor.mall.server.OrderApi.num;
import static com.valvitor.mall.server.OrderApi.text;

class PayApi {

    static void register(final MallServer server) {
        server.on("Paymentlist", "getPaywaylist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject way : server.table("pay_ways")) {
                list.add(way.deepCopy());
            }
            return list;
        });

        // What a pay way needs to pay the order: 1 a UnionPay form, 2/3 a QR code to scan, 4 a
        // WeChat pay order, 5 a signed Alipay order (URL-encoded).
        server.on("Paymentlist", "getCode", call -> {
            JsonObject order = unpaid(server, call.requireUser(), call.required("order_sn", "订单不存在"));
            JsonObject way = server.find("pay_ways", "code", call.param("code"));
            if (way == null) {
                throw new MallServer.Fail("支付方式不存在");
            }
            String sn = str(order, "order_sn");
            String amount = text(money(str(order, "order_amount")));
            switch (num(way, "type")) {
                case 1: {
                    JsonObject data = new JsonObject();
                    data.addProperty("data", Base64.getEncoder().encodeToString((sn + "|" + amount).getBytes(StandardCharsets.UTF_8)));
                    data.addProperty("version", "1.0");
                    data.addProperty("merCode", "valvitor-mall");
                    data.addProperty("ts", String.valueOf(now()));
                    data.addProperty("nonceStr", md5(sn + now()).substring(0, 16));
                    data.addProperty("format", "JSON");
                    data.addProperty("encryptType", "NONE");
                    data.addProperty("signType", "MD5");
                    data.addProperty("sign", md5(sn + "|" + amount));
                    JsonObject form = new JsonObject();
                    form.addProperty("url", server.url() + "/unionpay/gateway");
                    form.add("data", data);
                    return form;
                }
                case 2:
                case 3: {
                    JsonObject code = new JsonObject();
                    code.addProperty("qrCode", (num(way, "type") == 2 ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.example/")
                            + sn + "?amount=" + amount);
                    return code;
                }
                case 4:
                    return wxPayInfo(order);
                case 5:
                    try {
                        return URLEncoder.encode(alipayOrder(order), "UTF-8");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                default:
                    throw new MallServer.Fail("暂未开通");
            }
        });

        server.on("Thirdpayment", "isPayordermess", call -> {
            JsonObject order = OrderApi.order(server, call.requireUser(), "order_sn", call.required("order_sn", "订单不存在"));
            if (num(order, "pay_status") != 1) {
                throw new MallServer.Fail("订单未支付");
            }
            return new MallServer.Reply("订单已支付", null);
        });

        server.on("Payment", "alipaySign", call -> alipayOrder(unpaid(server, call.requireUser(), call.required("order_sn", "订单不存在"))));

        server.on("Payment", "getWxPayInfo", call -> wxPayInfo(unpaid(server, call.requireUser(), call.required("order_sn", "订单不存在"))));
    }

    private static JsonObject unpaid(MallServer server, JsonObject user, String orderSn) {
        JsonObject order = OrderApi.order(server, user, "order_sn", orderSn);
        if (num(order, "pay_status") == 1) {
            throw new MallServer.Fail("订单已支付");
        }
        if (num(order, "order_status") == 3) {
            throw new MallServer.Fail("订单已取消");
        }
        return order;
    }

    private static String alipayOrder(JsonObject order) {
        String content = "{\"out_trade_no\":\"" + str(order, "order_sn") + "\",\"total_amount\":\""
                + text(money(str(order, "order_amount"))) + "\",\"subject\":\"拼团订单\"}";
        String unsigned = "app_id=valvitor-mall&biz_content=" + content + "&method=alipay.trade.app.pay&timestamp=" + now();
        // The sign here is only an MD5 of the unsigned string, which also lacks sign_type, charset
        // and version; Alipay's own app-pay order string carries those fields and is signed with
        // the merchant's RSA or RSA2 private key.
        return unsigned + "&sign=" + md5(unsigned);
    }

    private static JsonObject wxPayInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("appid", "");
        info.addProperty("partnerid", "valvitor-mall");
        info.addProperty("prepayid", "wx" + str(order, "order_sn"));
        info.addProperty("noncestr", md5(str(order, "order_sn") + now()).substring(0, 16));
        info.addProperty("timestamp", now());
        info.addProperty("package", "Sign=WXPay");
        // Here prepayid is made from the order number, appid is empty and the sign is an MD5 of
        // order number and amount; WeChat Pay issues the prepay id from its unified order call and
        // signs all the pay fields with the merchant key.
        info.addProperty("sign", md5(str(order, "order_sn") + text(money(str(order, "order_amount")))));
        return info;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
