/*
 * Part of the shop server stand-in (see MallServer): the logged-in user's profile, avatar and
 * password.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonObject;

class ProfileApi {

    static void register(MallServer server) {
        // Keeps the nickname, sex and birthday (seconds) that were sent.
        server.on("user", "updateUserInfo", call -> {
            JsonObject user = call.requireUser();
            for (String field : new String[]{"nickname", "sex", "birthday"}) {
                if (call.has(field)) {
                    user.addProperty(field, call.param(field));
                }
            }
            return new MallServer.Reply("修改成功", null);
        });

        // Keeps the picture sent as head_pic and answers its address on this server (a path).
        server.on("User", "upload_headpic", call -> {
            JsonObject user = call.requireUser();
            for (MallServer.Upload upload : call.uploads) {
                if (upload.field.equals("head_pic")) {
                    String path = server.saveFile(upload).substring(server.url().length());
                    user.addProperty("head_pic", path);
                    return new MallServer.Reply("头像上传成功", path);
                }
            }
            throw new MallServer.Fail("请选择头像");
        });

        // Both passwords come hashed, as they are kept.
        server.on("user", "password", call -> {
            JsonObject user = call.requireUser();
            if (!call.param("old_password").equals(MallServer.str(user, "password"))) {
                throw new MallServer.Fail("原密码错误");
            }
            user.addProperty("password", call.required("new_password", "请输入新密码"));
            return new MallServer.Reply("密码修改成功", null);
        });
    }
}
