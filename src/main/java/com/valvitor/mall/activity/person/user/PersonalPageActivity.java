/*
 * Lists the articles of the user named by the "userId" extra, fetched from the Finds/articleList
 * request. It shows the publish button only when that user is the logged-in one. Publishing opens
 * FindReleaseActivity for a result, and a RESULT_OK return runs initData again, so the list is
 * fetched and rebuilt.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页: the articles of the user (extra userId), newest first. On the user's own page the
 * publish button opens FindReleaseActivity; an article published there is listed on return.
 */
public class PersonalPageActivity extends SPBaseActivity {

    private ListView articleList;
    private View btPublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        setCustomerTitle(true, true, "个人主页");
        init();
    }

    @Override
    public void initSubViews() {
        articleList = (ListView) findViewById(R.id.lv_personal_page);
        btPublish = findViewById(R.id.bt_personal_page_publish);
        // The page counts as the user's own only when someone is logged in and the extra, as a
        // string, equals that user's id. For example, userId 15 becomes "15" and must match
        // getUserID exactly.
        boolean own = SPMobileApplication.getInstance().isLogined()
                && String.valueOf(getIntent().getIntExtra("userId", 0)).equals(SPMobileApplication.getInstance().getLoginUser().getUserID());
        btPublish.setVisibility(own ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        // A missing extra sends user_id 0, the same default that the ownership check uses.
        params.put("user_id", getIntent().getIntExtra("userId", 0));
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Finds", "articleList"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // A reply that is not a JSONArray leaves the current adapter and rows in place.
                if (!(response instanceof JSONArray)) {
                    return;
                }
                JSONArray articles = (JSONArray) response;
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < articles.length(); i++) {
                    JSONObject article = articles.optJSONObject(i);
                    // Each article becomes a row map with keys "title" and "contents". optString
                    // fills "" for a missing key, so the row shows an empty line rather than
                    // failing.
                    Map<String, String> row = new HashMap<>();
                    row.put("title", article.optString("title"));
                    row.put("contents", article.optString("contents"));
                    rows.add(row);
                }
                // Each load sets a new adapter in place of the old one, so a reload shows only the
                // freshly fetched articles.
                articleList.setAdapter(new SimpleAdapter(PersonalPageActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"title", "contents"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        btPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets onActivityResult tell this return apart from any other.
                startActivityForResult(new Intent(PersonalPageActivity.this, FindReleaseActivity.class), FindReleaseActivity.STARTFINDRELEASE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the release screen without RESULT_OK, for example by backing out, does not
        // refetch the list.
        if (requestCode == FindReleaseActivity.STARTFINDRELEASE && resultCode == RESULT_OK) {
            initData();
        }
    }
}
