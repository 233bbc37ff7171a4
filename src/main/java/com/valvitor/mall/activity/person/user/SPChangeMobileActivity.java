package com.valvitor.mall.activity.person.user;

/**
 * Edits the mobile handed in as "value" and hands the new one back as "value".
 */
public class SPChangeMobileActivity extends SPChangeNickNameActivity {

    @Override
    String title() {
        return "修改手机号";
    }
}
