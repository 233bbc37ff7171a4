/*
 * Lists the comments of one kind for the goods shown by the hosting group product page, fetched
 * once when the view is created. newInstence stores the kind in the arguments, and initData reads
 * it back, using 1 when it is absent, along with the goods id from the activity kept in onAttach.
 * The reply's objects are copied into the list the adapter reads, and an empty-state text shows
 * when nothing came back.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The 评价 tab of the group product page: the goods' comments of one kind (1 = all) from the
 * server, each with its writer, stars, time and text.
 */
public class SPGroupProductCommentListFragment extends SPBaseFragment {

    private static final String COMMENT_TYPE = "commentType";

    /**
     * Cast in onAttach, so the fragment must be attached to an SPGroupProductDetailActivity; any
     * other host throws ClassCastException there.
     */
    private SPGroupProductDetailActivity activity;
    private ListView listView;
    private TextView emptyTxtv;
    /**
     * The same list the ArrayAdapter was built on, so clearing and filling it and then notifying
     * is how the rows change.
     */
    private final List<JSONObject> comments = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;

    public static SPGroupProductCommentListFragment newInstence(int type) {
        SPGroupProductCommentListFragment fragment = new SPGroupProductCommentListFragment();
        Bundle args = new Bundle();
        args.putInt(COMMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SPGroupProductDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_product_comment_list, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        listView = view.findViewById(R.id.lv_group_product_comment);
        emptyTxtv = view.findViewById(R.id.tv_group_product_comment_empty);
        // simple_list_item_2 gives two text rows; getView overwrites both, replacing the toString
        // text ArrayAdapter would put in text1.
        adapter = new ArrayAdapter<JSONObject>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, comments) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                JSONObject comment = getItem(position);
                StringBuilder stars = new StringBuilder();
                // One star per point of goods_rank: a rank of 4 gives ★★★★, and a missing rank
                // reads as 0 and gives none.
                for (int i = 0; i < comment.optInt("goods_rank"); i++) {
                    stars.append('★');
                }
                ((TextView) row.findViewById(android.R.id.text1)).setText(comment.optString("nickname") + "  " + stars
                        + "  " + SPUtils.convertFullTimeFromPhpTime(comment.optLong("add_time")));
                ((TextView) row.findViewById(android.R.id.text2)).setText(comment.optString("content"));
                return row;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("goods_id", activity.getProductId());
        // Uses type 1 both when there are no arguments and when the key is absent from them.
        params.put("type", getArguments() == null ? 1 : getArguments().getInt(COMMENT_TYPE, 1));
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "getGoodsComment"), params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        // Cleared first, so a reply that is not a JSONArray leaves the list empty
                        // and the empty text shown.
                        comments.clear();
                        if (response instanceof JSONArray) {
                            JSONArray array = (JSONArray) response;
                            for (int i = 0; i < array.length(); i++) {
                                comments.add(array.optJSONObject(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Shown only when the list ended up empty, hidden otherwise.
                        emptyTxtv.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        // A failure only toasts; the list and the empty text keep their earlier
                        // state.
                        showToast(msg);
                    }
                });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }
}
