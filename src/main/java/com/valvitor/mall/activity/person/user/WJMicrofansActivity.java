/*
 * Shows a paged list of MicrofansBean rows fetched from the "getAllmicrofans" endpoint, with
 * pull-to-refresh, load-more and a follow action on each row. Each response is parsed from JSON
 * and appended to the list that the adapter also holds, so adding to the list and calling
 * notifyDataSetChanged is enough to show new rows. The page field selects which page is posted as
 * "p"; load-more raises it by one and refresh sets it back to 1. A follow tap posts the row's id
 * to the "follow" endpoint and shows the server message.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.MicrofansAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MicrofansBean;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WJMicrofansActivity extends SPBaseActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.rv_fanslist)
    SuperRefreshRecyclerView rvFanslist;
    /**
     * Built in initSubViews with the same list instance, so rows added to list appear after
     * notifyDataSetChanged.
     */
    MicrofansAdapter microfansAdapter;
    /**
     * Shared with the adapter; the response handler needs it created first, or addAll throws.
     */
    public List<MicrofansBean> list;
    /**
     * Page last requested, starting at 1; e.g. two load-more calls request pages 2 and then 3.
     */
    public int page = 1;
    private String userId;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjmicrofans);
        ButterKnife.bind(this);
        // The title is read only when the extra exists; otherwise titleName stays null and the
        // layout's title is kept.
        if(getIntent().hasExtra("titleName")){
            titleName = getIntent().getStringExtra("titleName");
        }
        setBaseHeader();
        if (!StringUtils.getInstance().isEmpty(titleName)) {
            setTitle(titleName);
        }
    }

    @Override
    public void initSubViews() {
        list = new ArrayList<>();
        microfansAdapter = new MicrofansAdapter(this,list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The activity is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore below handle both gestures.
        rvFanslist.init(linearLayoutManager,this,this);
        rvFanslist.setAdapter(microfansAdapter);
        microfansAdapter.setFollowClickListener(new MicrofansAdapter.FollowClickListener() {
            @Override
            public void onItem(String id, int position) {
                // Rows with no id are ignored and send no follow request.
                if(id == null){
                    return;
                }
                followMe(id,position);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getMircofanslist(page);
    }
    /**
     * Takes the page as a parameter; callers keep the page field in step themselves.
     */
    public void getMircofanslist(int page){
        String url = SPMobileHttptRequest.getRequestUrl("api","user","getAllmicrofans");
        RequestParams params = new RequestParams();
        params.put("p",page);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String jsonMsg, Object obj) {
                hideLoadingSmallToast();
                // A null result is taken as the end of the data: nothing is added and a "no more"
                // toast is shown.
                if(obj != null){
                    Gson gson = new Gson();
                    List<MicrofansBean> list1 = gson.fromJson(obj.toString(),new TypeToken<List<MicrofansBean>>(){}.getType());
                    // Rows are appended with no duplicate check, so asking for the same page twice
                    // shows its rows twice.
                    list.addAll(list1);
                    microfansAdapter.notifyDataSetChanged();
                }else{
                    showToast("没有更多信息");
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String jsonMsg, int requestCode) {
                hideLoadingSmallToast();
                showToast(jsonMsg);
            }
        });
    }
    public void followMe(String id,int position){
        String url = SPMobileHttptRequest.getRequestUrl("api","Finds","follow");
        RequestParams params = new RequestParams();
        params.put("id",id);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String jsonMsg, Object obj) {
                hideLoadingSmallToast();
                showToast(jsonMsg);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String jsonMsg, int requestCode) {
                hideLoadingSmallToast();
                showToast(jsonMsg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Waits 1200 ms before asking for the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request, so page 2 follows page 1 even if page 1
                // failed.
                page++;
                getMircofanslist(page);
                // Stops the load-more indicator as soon as the request is sent, not when its
                // response arrives.
                rvFanslist.setLoadingMore(false);
            }
        }, 1200);
    }

    @Override
    public void onRefresh() {
        // Clears the rows, resets the page field and requests page 1. The spinner stops before the
        // response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset to 1 so that a later load-more asks for page 2 again.
                page = 1;
                microfansAdapter.refresh(list);
                getMircofanslist(1);
                rvFanslist.setRefreshing(false);
            }
        }, 1200);
    }
}
