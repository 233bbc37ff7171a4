/*
 * Part of the shop server stand-in (see MallServer): the user's accounts (balances, transfers to
 * other members, conversions between own accounts, withdrawals), fans and recommender.
 *
 * Data (accounts.json): account_types name each kind of account with its fees as rates
 * (transfer_fee, withdraw_fee; absent = not allowed) and the accounts it converts into (ratio:
 * units arriving per unit, fee: rate taken first); a kind with user_field keeps its balance in that
 * field of the user's row (余额 = user_money), the others in accounts rows (user_id, account_id,
 * money). pay_accounts are where withdrawals arrive; withdrawals records them.
 */
package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.valvitor.mall.server.MallServer.str;

/**
 * One instance serves every handler registered below; it keeps only the server, so each balance
 * read or change goes straight to the server's shared table rows.
 */
class AccountApi {

    /** Reply types of the transfer and conversion checks, as the app reads them. */
    static final int OK = 200;
    /**
     * submitotherself and submitonself use these codes differently: a bad choice or amount is
     * REFUSED in the first and NOT_CHOSEN in the second, while a balance too small is OVER_BALANCE
     * in the first and REFUSED in the second.
     */
    static final int NOT_CHOSEN = 1001;
    static final int OVER_BALANCE = 1002;
    static final int REFUSED = 1003;

    /**
     * Page p of getAllmicrofans starts at (p - 1) * FANS_PAGE, so p = 3 covers fans 20 to 29.
     */
    static final int FANS_PAGE = 10;

    static void register(final MallServer server) {
        final AccountApi api = new AccountApi(server);

        // One row per account_types entry, in table order; a kind the user holds nothing in still
        // shows a balance of zero.
        server.on("user", "get_account", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject type : server.table("account_types")) {
                list.add(api.account(user, type));
            }
            return list;
        });

        server.on("user", "transfer_accounts", call -> {
            JsonObject user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject type : server.table("account_types")) {
                // Only kinds that name a transfer_fee can be sent to another member, the same test
                // submitotherself makes.
                if (type.has("transfer_fee")) {
                    JsonObject row = api.account(user, type);
                    // The stored rate is shown as a percent, so 0.05 becomes "5%".
                    row.addProperty("othercharge", percent(rate(type, "transfer_fee")));
                    row.addProperty("logo", str(type, "logo"));
                    list.add(row);
                }
            }
            return list;
        });

        server.on("user", "get_nickname", call -> {
            call.requireUser();
            // call.required returns the mobile or fails with the given message when it is not
            // sent.
            JsonObject to = server.find("users", "mobile", call.required("mobile", "请输入会员手机号"));
            if (to == null) {
                throw new MallServer.Fail("该会员不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("nickname", str(to, "nickname"));
            return result;
        });

        // Money leaves the caller's account; what is left after the fee arrives in the same kind of
        // account of the member with that mobile. act=check only tells the arriving amount.
        server.on("user", "submitotherself", call -> {
            JsonObject user = call.requireUser();
            JsonObject to = server.find("users", "mobile", call.required("mobile", "请输入会员手机号"));
            if (to == null) {
                throw new MallServer.Fail("该会员不存在");
            }
            // The kind must exist and allow transfers; this is checked before the amount so a
            // missing kind never reaches balance().
            JsonObject type = server.find("account_types", "account_id", call.param("cutaccount_id"));
            if (type == null || !type.has("transfer_fee")) {
                return checked("请选择转出账户", REFUSED, null);
            }
            if (to == user) {
                return checked("不能转账给自己", REFUSED, null);
            }
            // money() turns text that is not a number, zero or a negative amount into null.
            BigDecimal money = money(call.param("money"));
            if (money == null) {
                return checked("请输入正确的金额", REFUSED, null);
            }
            // The whole amount, before the fee, must be covered by the sender's balance of that
            // kind.
            if (money.compareTo(api.balance(user, type)) > 0) {
                return checked("余额不足", OVER_BALANCE, null);
            }
            // The fee is taken from the amount and the rest is cut down to cents: 100 at 0.05
            // gives 95.00, and 33.33 at 0.03 gives 32.3301, so 32.33.
            BigDecimal real = money.subtract(money.multiply(rate(type, "transfer_fee"))).setScale(2, RoundingMode.DOWN);
            // A check returns before the pay password is read and before any balance changes, so
            // the app can show the arriving amount as the user types.
            if ("check".equals(call.param("act"))) {
                return checked("可以转账", OK, real);
            }
            // An empty paypwd means the user has set no pay password yet.
            if (str(user, "paypwd").isEmpty()) {
                throw new MallServer.Fail("请先设置支付密码");
            }
            if (!str(user, "paypwd").equals(call.param("pwd"))) {
                throw new MallServer.Fail("支付密码错误");
            }
            // The sender loses the full amount and the receiver gets only real; the fee is not
            // credited to any account.
            api.add(user, type, money.negate());
            api.add(to, type, real);
            server.log("transfer " + money + " of account " + str(type, "account_id") + " from user "
                    + str(user, "user_id") + " to user " + str(to, "user_id") + ", " + real + " arrived");
            return checked("转账成功", OK, real);
        });

        server.on("user", "exchange", call -> {
            JsonObject user = call.requireUser();
            JsonArray all = new JsonArray();
            BigDecimal lowest = null;
            BigDecimal highest = null;
            // The lowest and highest fee are gathered over every conversion of every kind, not per
            // kind.
            for (JsonObject type : server.table("account_types")) {
                // Only kinds with a converts list are offered as sources.
                if (!type.has("converts")) {
                    continue;
                }
                JsonObject row = api.account(user, type);
                JsonArray targets = new JsonArray();
                for (JsonElement element : type.getAsJsonArray("converts")) {
                    JsonObject convert = element.getAsJsonObject();
                    JsonObject target = server.find("account_types", "account_id", str(convert, "to"));
                    BigDecimal fee = rate(convert, "fee");
                    lowest = lowest == null || fee.compareTo(lowest) < 0 ? fee : lowest;
                    highest = highest == null || fee.compareTo(highest) > 0 ? fee : highest;
                    JsonObject item = new JsonObject();
                    item.addProperty("account_id", str(target, "account_id"));
                    item.addProperty("name", str(target, "name"));
                    // Ratio is shown as units arriving per one unit, so a ratio of 10.00 reads
                    // "1:10".
                    item.addProperty("onselfratio", "1:" + rate(convert, "ratio").stripTrailingZeros().toPlainString());
                    item.addProperty("onselfee", percent(fee));
                    targets.add(item);
                }
                row.add("list", targets);
                all.add(row);
            }
            JsonObject result = new JsonObject();
            // Empty when no kind converts at all, one percent when every fee is the same,
            // otherwise a range: fees 0.01 and 0.05 give "1%~5%".
            result.addProperty("payment_fee", lowest == null ? "" : lowest.equals(highest) ? percent(lowest)
                    : percent(lowest) + "~" + percent(highest));
            result.add("allaccount", all);
            return result;
        });

        // Converts between two of the caller's own accounts: the fee is taken from the amount, the
        // rest arrives multiplied by the ratio. act=check only tells the arriving amount.
        server.on("user", "submitonself", call -> {
            JsonObject user = call.requireUser();
            JsonObject from = server.find("account_types", "account_id", call.param("cutaccount_id"));
            if (from == null) {
                return checked("请选择转出账户", NOT_CHOSEN, null);
            }
            JsonObject to = server.find("account_types", "account_id", call.param("addaccount_id"));
            if (to == null) {
                return checked("请选择转入账户", NOT_CHOSEN, null);
            }
            // The loop does not stop at a match, so if a source lists the same target twice the
            // last entry is used.
            JsonObject convert = null;
            if (from.has("converts")) {
                for (JsonElement element : from.getAsJsonArray("converts")) {
                    if (str(element.getAsJsonObject(), "to").equals(str(to, "account_id"))) {
                        convert = element.getAsJsonObject();
                    }
                }
            }
            // Two kinds that exist but have no conversion entry between them are refused here,
            // naming both kinds.
            if (convert == null) {
                return checked(str(from, "name") + "不能转换为" + str(to, "name"), NOT_CHOSEN, null);
            }
            BigDecimal money = money(call.param("money"));
            if (money == null) {
                return checked("请输入正确的金额", NOT_CHOSEN, null);
            }
            // As with transfers, the amount before the fee must be covered by the source balance.
            if (money.compareTo(api.balance(user, from)) > 0) {
                return checked("余额不足", REFUSED, null);
            }
            // The fee comes off first, then the ratio applies: 100 at fee 0.02 and ratio 10 gives
            // (100 - 2) * 10 = 980.00.
            BigDecimal real = money.subtract(money.multiply(rate(convert, "fee"))).multiply(rate(convert, "ratio"))
                    .setScale(2, RoundingMode.DOWN);
            // The check reply carries an empty message and changes nothing.
            if ("check".equals(call.param("act"))) {
                return checked("", OK, real);
            }
            // No pay password is asked here before both balances change.
            api.add(user, from, money.negate());
            api.add(user, to, real);
            return checked("转换成功", OK, real);
        });

        server.on("user", "get_withdrawal", call -> {
            JsonObject user = call.requireUser();
            JsonArray accounts = new JsonArray();
            for (JsonObject type : server.table("account_types")) {
                // Only kinds that name a withdraw_fee can be withdrawn from; their fee is shown as
                // a percent like the transfer list.
                if (type.has("withdraw_fee")) {
                    JsonObject row = api.account(user, type);
                    row.addProperty("logo", str(type, "logo"));
                    row.addProperty("charge", percent(rate(type, "withdraw_fee")));
                    accounts.add(row);
                }
            }
            JsonArray payInfo = new JsonArray();
            // The caller's own payout accounts are returned as stored, with every field of the
            // row.
            for (JsonObject pay : server.table("pay_accounts")) {
                if (str(pay, "user_id").equals(str(user, "user_id"))) {
                    payInfo.add(pay);
                }
            }
            JsonObject result = new JsonObject();
            result.add("accountall", accounts);
            result.add("pay_info", payInfo);
            return result;
        });

        // The amount leaves the account now; the withdrawal is recorded for the shop to pay out
        // (status 0: not paid yet), less the account's fee.
        server.on("user", "withdrawal", call -> {
            JsonObject user = call.requireUser();
            JsonObject type = server.find("account_types", "account_id", call.param("account_id"));
            // Unlike the transfer check, an unusable kind here fails the call instead of returning
            // a reply type.
            if (type == null || !type.has("withdraw_fee")) {
                throw new MallServer.Fail("请选择提现账户");
            }
            // The payout account must be one of the caller's own rows in pay_accounts.
            JsonObject pay = server.find("pay_accounts", "id", call.param("pay_id"));
            if (pay == null || !str(pay, "user_id").equals(str(user, "user_id"))) {
                throw new MallServer.Fail("请选择到账账户");
            }
            // The same money() rule applies: zero, negative or unreadable amounts are refused.
            BigDecimal money = money(call.param("money"));
            if (money == null) {
                throw new MallServer.Fail("请输入正确的提现金额");
            }
            if (money.compareTo(api.balance(user, type)) > 0) {
                throw new MallServer.Fail("余额不足");
            }
            // The withdrawal fee is rounded up to cents, so 10.01 at 0.006 gives 0.06006 and a fee
            // of 0.07.
            BigDecimal fee = money.multiply(rate(type, "withdraw_fee")).setScale(2, RoundingMode.UP);
            // The full amount leaves the balance at once; the fee and the amount to pay out are
            // only recorded in the withdrawal row.
            api.add(user, type, money.negate());
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("withdrawals", "id"));
            row.addProperty("user_id", str(user, "user_id"));
            row.addProperty("account_id", str(type, "account_id"));
            row.addProperty("pay_id", str(pay, "id"));
            row.addProperty("money", money.setScale(2).toPlainString());
            row.addProperty("fee", fee.toPlainString());
            // What the user receives is the amount less the rounded fee: 10.01 - 0.07 = 9.94.
            row.addProperty("realmoney", money.subtract(fee).setScale(2).toPlainString());
            row.addProperty("status", "0");
            server.table("withdrawals").add(row);
            return new MallServer.Reply("提现申请已提交", null);
        });

        // Fans: the users whose recommender (first_leader) is the caller, a page at a time; past the
        // last page the result is null.
        server.on("user", "getAllmicrofans", call -> {
            // Every user is scanned, since fans are found only by their first_leader field.
            JsonObject user = call.requireUser();
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject fan : server.table("users")) {
                if (str(fan, "first_leader").equals(str(user, "user_id"))) {
                    fans.add(fan);
                }
            }
            // Sorting by numeric user_id keeps the pages in a fixed order between calls.
            fans.sort((a, b) -> Integer.compare(a.get("user_id").getAsInt(), b.get("user_id").getAsInt()));
            // A missing p or one below 1 is read as page 1.
            int from = (Math.max(call.intParam("p", 1), 1) - 1) * FANS_PAGE;
            // A page past the end gives JSON null, and so does page 1 when the caller has no fans.
            if (from >= fans.size()) {
                return JsonNull.INSTANCE;
            }
            JsonArray page = new JsonArray();
            for (JsonObject fan : fans.subList(from, Math.min(from + FANS_PAGE, fans.size()))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(fan, "user_id"));
                row.addProperty("nickname", str(fan, "nickname"));
                row.addProperty("head_pic", str(fan, "head_pic"));
                row.addProperty("mobile", str(fan, "mobile"));
                // is_follow is "1" when the follows table has a row from the caller to this fan.
                row.addProperty("is_follow", api.follow(user, str(fan, "user_id")) == null ? "0" : "1");
                page.add(row);
            }
            return page;
        });

        // Following toggles: an existing follow row is removed, otherwise a new one is added.
        server.on("Finds", "follow", call -> {
            JsonObject user = call.requireUser();
            JsonObject target = server.find("users", "user_id", call.required("id", "请选择要关注的用户"));
            if (target == null) {
                throw new MallServer.Fail("该用户不存在");
            }
            if (target == user) {
                throw new MallServer.Fail("不能关注自己");
            }
            // The same lookup as is_follow decides whether this call unfollows or follows.
            JsonObject follow = api.follow(user, str(target, "user_id"));
            if (follow != null) {
                server.table("follows").remove(follow);
                return new MallServer.Reply("已取消关注", null);
            }
            follow = new JsonObject();
            follow.addProperty("user_id", str(user, "user_id"));
            follow.addProperty("follow_id", str(target, "user_id"));
            server.table("follows").add(follow);
            return new MallServer.Reply("关注成功", null);
        });

        // The caller's recommender, or null when there is none.
        server.on("user", "getLastusermess", call -> {
            // The recommender is looked up by the caller's first_leader; with no such user the
            // reply is JSON null.
            JsonObject leader = server.find("users", "user_id", str(call.requireUser(), "first_leader"));
            if (leader == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject result = new JsonObject();
            // Only these four fields of the recommender are passed on, each as text.
            for (String field : new String[]{"nickname", "mobile", "head_pic", "brief"}) {
                result.addProperty(field, str(leader, field));
            }
            return result;
        });
    }

    private final MallServer server;

    private AccountApi(MallServer server) {
        this.server = server;
    }

    /** The user's account of this kind as the app lists it: account_id, name, money. */
    private JsonObject account(JsonObject user, JsonObject type) {
        JsonObject row = new JsonObject();
        row.addProperty("account_id", str(type, "account_id"));
        row.addProperty("name", str(type, "name"));
        // The balance is written with text(), so the app sees points as whole numbers and money
        // with two decimals.
        row.addProperty("money", text(user, type, balance(user, type)));
        return row;
    }

    /**
     * A kind with user_field reads that field of the user's row; any other reads the accounts row,
     * which row() fakes as 0.00 without storing it when absent, and an empty value also counts as
     * zero.
     */
    private BigDecimal balance(JsonObject user, JsonObject type) {
        String value = type.has("user_field") ? str(user, str(type, "user_field")) : str(row(user, type, false), "money");
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** Adds the amount (negative: takes it) to the user's account of this kind. */
    private void add(JsonObject user, JsonObject type, BigDecimal amount) {
        // The new balance is the stored one plus the amount; for a kind without user_field, row()
        // with create set adds a missing accounts row before it is written.
        BigDecimal value = balance(user, type).add(amount);
        if (!type.has("user_field")) {
            row(user, type, true).addProperty("money", text(user, type, value));
        } else if (isNumber(user, type)) {
            user.addProperty(str(type, "user_field"), value.stripTrailingZeros());
        } else {
            user.addProperty(str(type, "user_field"), text(user, type, value));
        }
    }

    /** A balance as the data keeps it: whole points as a number, money with two decimals. */
    private static String text(JsonObject user, JsonObject type, BigDecimal value) {
        // A numeric user field drops trailing zeros (120.50 becomes "120.5"); every other balance
        // is cut to two decimals, so 3.456 becomes "3.45".
        return isNumber(user, type) ? value.stripTrailingZeros().toPlainString() : value.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static boolean isNumber(JsonObject user, JsonObject type) {
        // Only a kind with user_field whose current value in the user's row is a JSON number
        // counts; a missing field gives false.
        JsonElement value = type.has("user_field") ? user.get(str(type, "user_field")) : null;
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber();
    }

    /**
     * The first accounts row of this user and kind is returned; with create false the new zero row
     * is left out of the table, so reading a balance never adds rows.
     */
    private JsonObject row(JsonObject user, JsonObject type, boolean create) {
        for (JsonObject row : server.table("accounts")) {
            if (str(row, "user_id").equals(str(user, "user_id")) && str(row, "account_id").equals(str(type, "account_id"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(user, "user_id"));
        row.addProperty("account_id", str(type, "account_id"));
        row.addProperty("money", "0.00");
        if (create) {
            server.table("accounts").add(row);
        }
        return row;
    }

    /**
     * The first follows row from the user to followId, or null.
     */
    private JsonObject follow(JsonObject user, String followId) {
        for (JsonObject row : server.table("follows")) {
            if (str(row, "user_id").equals(str(user, "user_id")) && str(row, "follow_id").equals(followId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Builds the reply of the transfer and conversion checks: the reply type for the app and the
     * arriving amount, given as "0" when there is none.
     */
    private static MallServer.Reply checked(String msg, int type, BigDecimal realmoney) {
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("realmoney", realmoney == null ? "0" : realmoney.toPlainString());
        return new MallServer.Reply(msg, result);
    }

    /** A positive amount the user typed, or null. */
    private static BigDecimal money(String text) {
        try {
            // Surrounding spaces are trimmed, so " 12.5 " reads as 12.5.
            BigDecimal money = new BigDecimal(text.trim());
            return money.signum() > 0 ? money : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The field's text is read as a decimal, such as "0.05" for a five percent fee or "10" for a
     * ratio.
     */
    private static BigDecimal rate(JsonObject row, String field) {
        return new BigDecimal(str(row, field));
    }

    /**
     * The point moves two places and trailing zeros go, so 0.05 gives "5%" and 0.006 gives "0.6%".
     */
    private static String percent(BigDecimal rate) {
        return rate.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }
}
