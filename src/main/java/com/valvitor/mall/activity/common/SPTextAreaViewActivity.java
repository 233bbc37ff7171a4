/*
 * Edits a note to the seller. The note from the "message" extra is filled in, the input is capped
 * at 100 characters, and a counter shows the current length. The OK button returns the text as
 * "content" with result code 106.
 */
package com.valvitor.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvitor.mall.R;

/**
 * Writes a note to the seller: shows the note handed in ("message"), lets the user change it, and
 * gives it back as "content" (result 106, the code its caller reads).
 */
public class SPTextAreaViewActivity extends SPBaseActivity {

    /**
     * The result code is 106 rather than RESULT_OK, so a caller must check for this value.
     */
    public static final int RESULT_CONTENT = 106;
    private static final int MAX_LENGTH = 100;

    EditText valueEtv;
    TextView limitTxtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only stores the header request, so it can come before super.onCreate; init() applies it.
        setCustomerTitle(true, true, getString(R.string.send_seler_message));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_area_view);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // The length filter also cuts longer text set through setText, so a handed-in message over
        // 100 characters is shortened.
        valueEtv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    @Override
    public void initData() {
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            valueEtv.setText(message);
            // The cursor goes to the end of the note.
            valueEtv.setSelection(message.length());
        }
        // Called here as well, because the watcher is added only afterwards in initEvent.
        showLimit();
    }

    @Override
    public void initEvent() {
        valueEtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showLimit();
            }
        });
    }

    private void showLimit() {
        // The counter reads length/limit: a 12-character note shows "12/100".
        limitTxtv.setText(valueEtv.length() + "/" + MAX_LENGTH);
    }

    public void onButtonClick(View view) {
        if (view.getId() == R.id.ok_btn) {
            Intent data = new Intent();
            data.putExtra("content", valueEtv.getText().toString());
            // The text is returned as it stands, including an empty one.
            setResult(RESULT_CONTENT, data);
            finish();
        }
    }
}
