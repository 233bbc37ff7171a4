/*
 * Part of the shop server stand-in (see MallServer): SMS codes, logins, registration and the
 * binding of a WeChat account to a mobile.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonObject;

import java.util.Random;

class LoginApi {

    /** The WeChat profile fields the app sends with a binding. */
    private static final String[] WECHAT_FIELDS = {"nickName", "sex", "city", "province", "country", "headimgurl",
            "openid", "unionid", "unique_id", "push_id"};

    private static final Random random = new Random();

    static void register(MallServer server) {
        // A new code replaces the mobile's last one; the "SMS" is a line of the server's log.
        server.on("user", "send_code", call -> {
            String mobile = call.required("mobile", "手机号不能为空");
            String code = String.format("%06d", random.nextInt(1000000));
            useCode(server, mobile);
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("code", code);
            server.table("sms_codes").add(row);
            server.log("SMS to " + mobile + ": " + code);
            return new MallServer.Reply("验证码已发送", null);
        });

        // The account is a mobile or a nickname; the password comes hashed, as it is kept.
        server.on("user", "login", call -> {
            String account = call.required("username", "请输入用户名/手机号");
            JsonObject user = server.find("users", "mobile", account);
            if (user == null) {
                user = server.find("users", "nickname", account);
            }
            if (user == null || !call.param("password").equals(MallServer.str(user, "password"))) {
                throw new MallServer.Fail("账号或密码错误");
            }
            return logIn(user, call);
        });

        server.on("user", "code_login", call -> {
            String mobile = call.required("mobile", "请输入手机号");
            checkCode(server, mobile, call.param("code"));
            JsonObject user = server.find("users", "mobile", mobile);
            if (user == null) {
                throw new MallServer.Fail("该手机号未注册");
            }
            useCode(server, mobile);
            return logIn(user, call);
        });

        server.on("user", "reg", call -> {
            String mobile = call.required("mobile", "请输入手机号");
            checkCode(server, mobile, call.param("code"));
            JsonObject user = newUser(server, mobile, call);
            useCode(server, mobile);
            return logIn(user, call);
        });

        // WeChat binding, step 1: a registered mobile gets the WeChat account and is logged in
        // (is_next 0); for a new mobile the profile is kept until step 2 registers it (is_next 1).
        server.on("user", "isDonextoperation", call -> {
            String mobile = call.required("mobile", "手机号不能为空");
            checkCode(server, mobile, call.param("verify_code"));
            JsonObject wechat = new JsonObject();
            wechat.addProperty("mobile", mobile);
            for (String field : WECHAT_FIELDS) {
                wechat.addProperty(field, call.param(field));
            }
            JsonObject result = new JsonObject();
            JsonObject user = server.find("users", "mobile", mobile);
            if (user != null) {
                bindWechat(user, wechat);
                useCode(server, mobile);
                result.addProperty("is_next", 0);
                result.add("user", logIn(user, call));
            } else {
                server.table("wechat_pending").removeIf(row -> mobile.equals(MallServer.str(row, "mobile")));
                server.table("wechat_pending").add(wechat);
                result.addProperty("is_next", 1);
            }
            return result;
        });

        // WeChat binding, step 2: registers the new mobile with the kept WeChat profile.
        server.on("user", "bind_reg", call -> {
            String mobile = call.required("mobile", "手机号不能为空");
            checkCode(server, mobile, call.param("verify_code"));
            JsonObject wechat = server.find("wechat_pending", "mobile", mobile);
            if (wechat == null) {
                throw new MallServer.Fail("请先验证手机号");
            }
            JsonObject user = newUser(server, mobile, call);
            if (!MallServer.str(wechat, "nickName").isEmpty()) {
                user.addProperty("nickname", MallServer.str(wechat, "nickName"));
            }
            user.addProperty("head_pic", MallServer.str(wechat, "headimgurl"));
            bindWechat(user, wechat);
            server.table("wechat_pending").remove(wechat);
            useCode(server, mobile);
            JsonObject result = new JsonObject();
            result.add("user", logIn(user, call));
            return result;
        });
    }

    private static void checkCode(MallServer server, String mobile, String code) {
        JsonObject row = server.find("sms_codes", "mobile", mobile);
        if (row == null || code.isEmpty() || !code.equals(MallServer.str(row, "code"))) {
            throw new MallServer.Fail("验证码错误");
        }
    }

    private static void useCode(MallServer server, String mobile) {
        server.table("sms_codes").removeIf(row -> mobile.equals(MallServer.str(row, "mobile")));
    }

    /** Adds a user for the mobile: password (hashed) and the invite code of an existing user. */
    private static JsonObject newUser(MallServer server, String mobile, MallServer.Call call) {
        String password = call.required("password", "请输入密码");
        String agent = call.required("agent", "请输入邀请码");
        if (server.find("users", "mobile", mobile) != null) {
            throw new MallServer.Fail("该手机号已注册");
        }
        JsonObject leader = server.find("users", "recommend_id", agent);
        if (leader == null) {
            throw new MallServer.Fail("邀请码不存在");
        }
        int id = server.nextId("users", "user_id");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(id));
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", mobile);
        user.addProperty("sex", "0");
        user.addProperty("head_pic", "");
        user.addProperty("birthday", "0");
        user.addProperty("level", 1);
        user.addProperty("level_name", "会员");
        user.addProperty("user_money", "0.00");
        user.addProperty("pay_points", 0);
        user.addProperty("recommend_id", String.valueOf(100000 + id));
        user.addProperty("first_leader", MallServer.str(leader, "user_id"));
        user.addProperty("password", password);
        server.table("users").add(user);
        server.log("new user " + id + " (" + mobile + ")");
        return user;
    }

    private static void bindWechat(JsonObject user, JsonObject wechat) {
        user.addProperty("openid", MallServer.str(wechat, "openid"));
        user.addProperty("unionid", MallServer.str(wechat, "unionid"));
    }

    /** Gives the user a new token and answers the user as the app reads it (without the password). */
    private static JsonObject logIn(JsonObject user, MallServer.Call call) {
        user.addProperty("token", MallServer.newToken());
        if (!call.param("push_id").isEmpty()) {
            user.addProperty("push_id", call.param("push_id"));
        }
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        return reply;
    }
}
