/*
 * Keeps a search history and starts product searches. The history list lives in memory and backs
 * the list adapter, and it is saved under search_history as one newline-joined string. initData
 * loads it, and every search or clear rewrites it. A search typed into the search view or picked
 * from the history moves the words to the front, saves the list and opens SPProductListActivity
 * with the words as "keyword".
 */
package com.valvitor.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.widget.SPSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen: a search opens the product list for the words (extra "keyword") and is kept
 * in the search history shown below, newest first; a history entry searches again, and the delete
 * button clears the history.
 */
public class SPSearchCommonActivity extends SPBaseActivity {

    private static final String HISTORY_KEY = "search_history";

    Button deleteBtn;
    LinearLayout buttonGallery;
    ListView searchkeyListv;
    SPSearchView searchView;

    /**
     * The adapter wraps this very list, so any change shows after notifyDataSetChanged.
     */
    private final List<String> history = new ArrayList<>();
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // Built in initSubViews, which init() runs before initData, so the adapter exists before
        // initData loads the list.
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history);
        searchkeyListv.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        String saved = SPSaveData.getString(this, HISTORY_KEY);
        // An empty saved string means no history; splitting it would add one blank entry.
        if (!saved.isEmpty()) {
            // Entries are stored one per line, newest first, the order saveHistory writes them in.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {
        searchView.setOnSearchListener(new SPSearchView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                search(key);
            }
        });
        searchkeyListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read before search reorders the list.
                String key = history.get(position);
                searchView.setSearchKey(key);
                search(key);
            }
        });
    }

    private void search(String key) {
        // remove and then add at 0 keep each key once and move a repeated one to the front: [b, a]
        // searched for a gives [a, b].
        history.remove(key);
        history.add(0, key);
        saveHistory();
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("keyword", key);
        startActivity(intent);
    }

    private void saveHistory() {
        StringBuilder text = new StringBuilder();
        for (String key : history) {
            // The separator goes only between keys: [a, b] is saved as "a\nb", and an empty list
            // as "", which initData reads as no history.
            text.append(text.length() > 0 ? "\n" : "").append(key);
        }
        SPSaveData.putValue(this, HISTORY_KEY, text.toString());
        // Saving also refreshes the shown list, so a search or a clear updates the screen at once.
        historyAdapter.notifyDataSetChanged();
    }

    public void onButtonClick(View view) {
        if (view.getId() == R.id.search_delete_btn) {
            // Clearing empties the list, and saveHistory writes the empty string back.
            history.clear();
            saveHistory();
        }
    }
}
