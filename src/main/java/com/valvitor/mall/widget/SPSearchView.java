/*
 * Search box inflated from view_sp_search; the keyboard's search action and the search button both
 * run search, which passes the trimmed text to the listener.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * A search box: the words typed are handed to the listener by the keyboard's search key or the
 * search button.
 */
public class SPSearchView extends LinearLayout {

    private final EditText searchText;
    private OnSearchListener onSearchListener;

    public SPSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sp_search, this, true);
        searchText = findViewById(R.id.search_et);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is taken; other actions return false and get the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setSearchKey(String key) {
        searchText.setText(key);
    }

    private void search() {
        // Leading and trailing spaces are dropped, so "  shoes " is sent as "shoes".
        String key = searchText.getText().toString().trim();
        // Nothing is sent for an empty or all-space box, or when no listener is set.
        if (!key.isEmpty() && onSearchListener != null) {
            onSearchListener.onSearch(key);
        }
    }

    public interface OnSearchListener {
        void onSearch(String key);
    }
}
