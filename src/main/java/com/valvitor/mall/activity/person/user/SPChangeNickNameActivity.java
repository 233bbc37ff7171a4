/*
 * Edits one string passed in the "value" extra and returns it under the same key with RESULT_OK
 * when the confirm button is pressed. The screen title comes from title(). Subclasses override
 * title() to reuse the same layout and flow for another field.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * Edits the nickname handed in as "value" and hands the new one back as "value".
 */
public class SPChangeNickNameActivity extends SPBaseActivity {

    /**
     * Left package-private so that subclasses in this package can reach it.
     */
    EditText valueEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_change_value);
        setCustomerTitle(true, true, title());
        setBaseHeader();
    }

    /**
     * Called from onCreate for the header; overriding it changes only the title.
     */
    String title() {
        return "修改昵称";
    }

    @Override
    public void initSubViews() {
        valueEdit = (EditText) findViewById(R.id.et_change_value);
    }

    @Override
    public void initData() {
        valueEdit.setText(getIntent().getStringExtra("value"));
    }

    @Override
    public void initEvent() {
        findViewById(R.id.btn_change_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is returned exactly as typed, without checks, even when it is empty or
                // unchanged.
                setResult(RESULT_OK, new Intent().putExtra("value", valueEdit.getText().toString()));
                finish();
            }
        });
    }
}
