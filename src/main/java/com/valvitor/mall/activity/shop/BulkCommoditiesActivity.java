/*
 * Shows a bulk-commodity area with an image banner, a list of rows, four header tabs that open
 * filter options, a sort menu, and a file download. initData starts the banner, list and settings
 * requests together, and each response fills the shared lists and views. One popup serves both the
 * sort menu and the tab filters, and its status (10 for sort, 20 for filter) tells
 * onBulkCommoditiesItem how to read a pick. A filter pick is posted to bulk_condition_deal, and
 * then the list is re-read. A row tap loads bulk_detail into its own popup. The header's right
 * button downloads a file, reports progress through a static Handler, then offers to open it.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.BulkCommoditiesAdapter;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.entity.BulkAreaModel;
import com.valvitor.mall.entity.BulkConditionModel;
import com.valvitor.mall.entity.BulkDetailModel;
import com.valvitor.mall.entity.BulkSetModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.entity.UriDownModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.BulkCommoditiesItemPopuwindow;
import com.valvitor.mall.popuwin.BulkCommoditiesPopuwindow;
import com.valvitor.mall.utils.DownFileUtils;
import com.valvitor.mall.utils.OpenFileUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.inter.OnFileDownListener;
import com.valvitor.mall.widget.CommonTwoButtonDialog;
import com.valvitor.mall.widget.DownCircleProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大宗商品
 */
public class BulkCommoditiesActivity extends SPBaseActivity implements View.OnClickListener, BulkCommoditiesPopuwindow.OnBulkCommoditiesItemClickListener {

    /**
     * The four title views show the header show_name values. tvSort shows the current sort label,
     * and readBulkConditionDeal compares it with "默认" to decide whether its reload sends a sort
     * key.
     */
    private TextView tvTitle0, tvTitle1, tvTitle2, tvTitle3, tvSort;
    /**
     * Each of llTitle0 to llTitle3 holds its tab's HeaderDataBean as a view tag. readBulkList sets
     * the tag, and it is read back both when the tab is tapped and when a filter option is picked.
     */
    private LinearLayout llTitle0, llTitle1, llTitle2, llTitle3, llSortLayout;
    private ConvenientBanner convenientBanner;
    private RecyclerView recyclerView;

    /**
     * The adapter is built on columnDataBeanList itself, so bulk_list responses update it by
     * clearing and refilling that list and then calling notifyDataSetChanged.
     */
    private BulkCommoditiesAdapter bulkCommoditiesAdapter;
    /**
     * Created lazily by whichever menu opens first, then reused for both. Each use resets its
     * string list, status and title.
     */
    private BulkCommoditiesPopuwindow popuwindow;// 全局对象

    /**
     * Public so that the static DownProgressHanler can reach it through its weak reference to the
     * activity.
     */
    public DownCircleProgressDialog downCircleProgressDialog;
    public DownProgressHanler downProgressHanler;

    /**
     * Holds the condition options from the last bulk_condition response. The popup shows only
     * their names, so onBulkCommoditiesItem maps a picked name back to its model through this
     * list.
     */
    private List<BulkConditionModel> headerDataBeanPopuWindowList = new ArrayList<>();
    /**
     * Rows shown in the RecyclerView. The row click listener indexes it by adapter position, so it
     * must remain the adapter's backing list.
     */
    private List<BulkAreaModel.ColumnDataBean> columnDataBeanList = new ArrayList<>();

    /**
     * Sort names copied from bulk_set's order_arr in the same order, so index i here lines up with
     * order_arr index i when a sort pick is resolved.
     */
    private List<String> orderStringList = new ArrayList<>();

    /**
     * Stays null until the bulk_set response arrives. Sort picks and the download button return
     * early while it is null.
     */
    private BulkSetModel bulkSetModel;

    /**
     * order_by of the last sort picked, reused when a filter reload re-reads the list. An empty
     * value makes readBulkList send no order_by.
     */
    private String sortOrderBy = "";//当前排序的order_by

    /**
     * Index of the tab last tapped, set in onClick right after its condition request starts. A
     * filter pick uses it to choose which tab's tag to send, and any value other than 0, 1 or 2
     * selects tab 3.
     */
    private int chosedTitleIndex = 0;//当前选择的title

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_commodities);
        setBaseHeader();

    }

    @Override
    public void initSubViews() {

        // The null check keeps a single progress dialog if initSubViews runs more than once.
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(this);
        }
        downProgressHanler = new DownProgressHanler(this);

        //绑定控件
        convenientBanner = findViewById(R.id.bulk_commodities_convenicentbanner);
        tvSort = findViewById(R.id.tv_bulk_commodities_sort);
        llSortLayout = findViewById(R.id.ll_bulk_commodities_sort);
        llTitle0 = findViewById(R.id.ll_bulk_commodities_title0);
        llTitle1 = findViewById(R.id.ll_bulk_commodities_title1);
        llTitle2 = findViewById(R.id.ll_bulk_commodities_title2);
        llTitle3 = findViewById(R.id.ll_bulk_commodities_title3);
        tvTitle0 = findViewById(R.id.tv_bulk_commodities_title0);
        tvTitle1 = findViewById(R.id.tv_bulk_commodities_title1);
        tvTitle2 = findViewById(R.id.tv_bulk_commodities_title2);
        tvTitle3 = findViewById(R.id.tv_bulk_commodities_title3);

        recyclerView = findViewById(R.id.bulk_commodities_recyclerview);
        //设置RecyclerView样式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        bulkCommoditiesAdapter = new BulkCommoditiesAdapter(R.layout.item_bulk_commodities, columnDataBeanList);
        bulkCommoditiesAdapter.bindToRecyclerView(recyclerView);


        bulkCommoditiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes columnDataBeanList directly, and the row's data_id is sent to
                // bulk_detail as a string.
                readBulkDetail(String.valueOf(columnDataBeanList.get(position).getData_id()));
            }
        });

        // ConvenientBanner takes the indicator drawable for unselected pages first and for the
        // current page second.
        convenientBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white_alpha50,
                R.drawable.shape_item_index_white_width15});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages auto-advance every 4000 ms. The actual pages are supplied later by readPlanting's
        // response.
        convenientBanner.startTurning(4000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });


        // The four tabs, the sort text and the sort layout all share onClick, which dispatches by
        // view id.
        llTitle0.setOnClickListener(this);
        llTitle1.setOnClickListener(this);
        llTitle2.setOnClickListener(this);
        llTitle3.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        llSortLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {

        // The three requests are started back to back without waiting, so their responses can
        // arrive in any order. readBulkList(null) sends no order_by.
        readPlanting();
        readBulkList(null);
        readBulkSet();

    }

    private void readPlanting() {


        String realUrl = SPMobileHttptRequest.getRequestUrl("api", "BulkArea", "planting");

        RequestParams params = new RequestParams();


        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {

                hideLoadingSmallToast();
                // The response is parsed as a JSON array of PlantModel, and each ad_code is passed
                // through SPUtils.returnHaveHttpoHttps before it becomes a banner image address.
                List<PlantModel> result = new Gson().fromJson(response.toString(), new TypeToken<List<PlantModel>>() {
                }.getType());

                List<String> stringList = new ArrayList<>();

                // Image addresses keep the order of the response, so banner page i shows the i-th
                // PlantModel.
                for (PlantModel plantModel : result) {

                    stringList.add(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code()));
                }
                //创建网络图片示例
                convenientBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, stringList);


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                hideLoadingSmallToast();
                // A failure toast appears only when the error text is non-empty. Otherwise the
                // failure just hides the loading indicator. Every request in this class handles
                // failure this way.
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }

    private void readBulkSet() {


        String realUrl = SPMobileHttptRequest.getRequestUrl("api","bulk_area","bulk_set");

        RequestParams params = new RequestParams();


        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {

                hideLoadingSmallToast();

                // Parsed as a single object. Its status, order_arr and download_url drive the
                // header button, the sort menu and the download.
                bulkSetModel = new Gson().fromJson(response.toString(),BulkSetModel.class);
                // A status of "0" hides headerRightLayout. Any other value leaves the layout as it
                // is.
                if(bulkSetModel.getStatus().equals("0")){

                    headerRightLayout.setVisibility(View.GONE);
                }
                if(bulkSetModel.getOrder_arr()!=null&&bulkSetModel.getOrder_arr().size()>0){
                    // Names are added in order_arr order. onBulkCommoditiesItem relies on that
                    // order to turn a picked name's index back into the matching order_by.
                    for (int i = 0; i < bulkSetModel.getOrder_arr().size(); i++) {

                        orderStringList.add(bulkSetModel.getOrder_arr().get(i).getName());

                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                hideLoadingSmallToast();
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }

    private void readBulkList(String sort) {


        String realUrl = SPMobileHttptRequest.getRequestUrl("api","bulk_area","bulk_list");

        RequestParams params = new RequestParams();

        // A null or empty sort leaves order_by out of the request. This covers the first load and
        // the "默认" case.
        if(!StringUtils.getInstance().isEmpty(sort)){
            params.put("order_by",sort);
        }

        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {

                hideLoadingSmallToast();

                BulkAreaModel result = new Gson().fromJson(response.toString(),BulkAreaModel.class);
                // The list is cleared before the check, so a missing or empty column_data leaves
                // the list empty rather than stale.
                columnDataBeanList.clear();
                if(result.getColumn_data()!=null&&result.getColumn_data().size()>0){

                    columnDataBeanList.addAll(result.getColumn_data());
                }
                bulkCommoditiesAdapter.notifyDataSetChanged();
                // Titles and tags are written only when exactly four headers come back. Otherwise
                // the four header views keep whatever tags they held before, which is null on the
                // first load, and a later tap hands that tag to readBulkCondition, which ignores null.
                if(result.getHeader_data()!=null&&result.getHeader_data().size()==4){


                    tvTitle0.setText(result.getHeader_data().get(0).getShow_name());
                    tvTitle1.setText(result.getHeader_data().get(1).getShow_name());
                    tvTitle2.setText(result.getHeader_data().get(2).getShow_name());
                    tvTitle3.setText(result.getHeader_data().get(3).getShow_name());

                    llTitle0.setTag(result.getHeader_data().get(0));
                    llTitle1.setTag(result.getHeader_data().get(1));
                    llTitle2.setTag(result.getHeader_data().get(2));
                    llTitle3.setTag(result.getHeader_data().get(3));

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                hideLoadingSmallToast();
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }



    private void readBulkDetail(String id) {

        // The loading indicator shown here is hidden by either the success or the failure
        // response.
        showLoadingSmallToast();
        String realUrl = SPMobileHttptRequest.getRequestUrl("api","bulk_area","bulk_detail");

        RequestParams params = new RequestParams();
        params.put("data_id",String.valueOf(id));

        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {

                hideLoadingSmallToast();

                // The detail arrives as a JSON array, and each response builds a fresh item popup
                // from it, not a reused one.
                List<BulkDetailModel> result = new Gson().fromJson(response.toString(), new TypeToken<List<BulkDetailModel>>() {
                }.getType());
                BulkCommoditiesItemPopuwindow bulkCommoditiesItemPopuwindow = new BulkCommoditiesItemPopuwindow(BulkCommoditiesActivity.this,result);
                bulkCommoditiesItemPopuwindow.showPowuWindow();


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                hideLoadingSmallToast();
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }

    private void readBulkCondition(final BulkAreaModel.HeaderDataBean headerDataBean) {

        // A null tag means the tab was tapped before bulk_list returned four headers. onClick has
        // already shown the loading indicator, so it is hidden here before returning.
        if(headerDataBean==null){
            hideLoadingSmallToast();
            return;
        }

        String realUrl = SPMobileHttptRequest.getRequestUrl("api","bulk_area","bulk_condition");

        RequestParams params = new RequestParams();
        params.put("header_id",String.valueOf(headerDataBean.getHeader_id()));


        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {

                hideLoadingSmallToast();

                List<BulkConditionModel> result = new Gson().fromJson(response.toString(), new TypeToken<List<BulkConditionModel>>() {
                }.getType());

                // Cleared first so that picks always match the options now on screen. A null
                // result leaves the list empty.
                headerDataBeanPopuWindowList.clear();
                if(result!=null){
                    headerDataBeanPopuWindowList.addAll(result);
                }
                List<String> stringList = new ArrayList<>();
                if(result!=null&&result.size()>0){
                    for (int i = 0; i < result.size(); i++) {
                        stringList.add(result.get(i).getName());

                    }

                }

                // The popup is built on first use with this list. After that the same instance is
                // reused and only its list, status and title change.
                if(popuwindow==null){

                    popuwindow = new BulkCommoditiesPopuwindow(BulkCommoditiesActivity.this,stringList);
                    popuwindow.setOnBulkCommoditiesItemClickListener(BulkCommoditiesActivity.this);
                }
                // Status 20 marks the popup as a filter menu. If there are no options, nothing is
                // shown, and the loading indicator has already been hidden.
                popuwindow.setStatus(20);
                popuwindow.setTitleValue(headerDataBean.getShow_name());
                popuwindow.setStringList(stringList);
                if(stringList.size()>0){
                    popuwindow.showPowuWindow();
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                hideLoadingSmallToast();
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }

    private void readBulkConditionDeal(BulkAreaModel.HeaderDataBean headerDataBean, BulkConditionModel bulkConditionModel) {

        String realUrl = SPMobileHttptRequest.getRequestUrl("api","bulk_area","bulk_condition_deal");

        RequestParams params = new RequestParams();
        // header_id comes from the tab's tag via chosedTitleIndex, and chose_id comes from the
        // picked condition model.
        params.put("header_id",String.valueOf(headerDataBean.getHeader_id()));
        params.put("chose_id",String.valueOf(bulkConditionModel.getChose_id()));


        SPBaseRequest.postRequest(realUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {



                // The filter is applied on the server first, and then the list is re-read with the
                // current sort key. A "默认" label becomes an empty string, and readBulkList then sends no
                // order_by at all. The loading indicator shown before this request is hidden by
                // readBulkList's response.
                readBulkList(tvSort.getText().toString().equals("默认")? "":sortOrderBy);


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int statusCode) {
                // If the filter request fails, the list is not re-read and only the loading
                // indicator is cleared.
                hideLoadingSmallToast();
                if(!StringUtils.getInstance().isEmpty(error)){

                    showFailedToast(error);
                }
            }
        });


    }




    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The sort menu reuses the shared popup with status 10. It stays closed until bulk_set
            // has supplied at least one sort name.
            case R.id.ll_bulk_commodities_sort:

                if(popuwindow==null){

                    popuwindow = new BulkCommoditiesPopuwindow(BulkCommoditiesActivity.this,orderStringList);
                    popuwindow.setOnBulkCommoditiesItemClickListener(BulkCommoditiesActivity.this);
                }
                popuwindow.setTitleValue("排序");
                popuwindow.setStringList(orderStringList);
                popuwindow.setStatus(10);
                if(orderStringList.size()>0){
                    popuwindow.showPowuWindow();
                }
                break;
            case R.id.ll_bulk_commodities_title0:

                // The loading indicator goes up before the request. readBulkCondition hides it on
                // a null tag, on success or on failure. The tab index is set before any response
                // can be handled.
                showLoadingSmallToast();
                readBulkCondition((BulkAreaModel.HeaderDataBean) v.getTag());
                chosedTitleIndex = 0;
                break;
            case R.id.ll_bulk_commodities_title1:

                showLoadingSmallToast();
                readBulkCondition((BulkAreaModel.HeaderDataBean) v.getTag());
                chosedTitleIndex = 1;

                break;
            case R.id.ll_bulk_commodities_title2:

                showLoadingSmallToast();
                readBulkCondition((BulkAreaModel.HeaderDataBean) v.getTag());
                chosedTitleIndex = 2;

                break;
            case R.id.ll_bulk_commodities_title3:

                showLoadingSmallToast();
                readBulkCondition((BulkAreaModel.HeaderDataBean) v.getTag());
                chosedTitleIndex = 3;
                break;
        }
    }

    @Override
    public void onBulkCommoditiesItem(String string) {

        // The status was set by whichever menu opened the popup last, so it decides whether the
        // picked string is read as a sort name or a filter name.
        if(popuwindow.getStatus()==10){

            if(orderStringList!=null&&orderStringList.size()>0){

                for (int i = 0; i < orderStringList.size(); i++) {

                    // Example: orderStringList ["A","B"] and a pick of "B" give i=1, so
                    // order_arr[1].order_by is sent, stored in sortOrderBy, and order_arr[1].name
                    // is shown in tvSort. The first match returns at once.
                    if(orderStringList.get(i).equals(string)&&popuwindow.getStatus()==10){

                        if(bulkSetModel==null){

                            return;
                        }
                        readBulkList(String.valueOf(bulkSetModel.getOrder_arr().get(i).getOrder_by()));
                        sortOrderBy = String.valueOf(bulkSetModel.getOrder_arr().get(i).getOrder_by());
                        tvSort.setText(bulkSetModel.getOrder_arr().get(i).getName());
                        return;
                    }

                }
            }
        }else if(popuwindow.getStatus()==20){

            if(headerDataBeanPopuWindowList!=null&&headerDataBeanPopuWindowList.size()>0){

                for (int i = 0; i < headerDataBeanPopuWindowList.size(); i++) {

                    // The picked name is matched against the current condition names, and
                    // chosedTitleIndex selects which tab's HeaderDataBean goes with the request.
                    if(headerDataBeanPopuWindowList.get(i).getName().equals(string)){


                        BulkAreaModel.HeaderDataBean headerDataBean = null;
                        if(chosedTitleIndex==0){
                            headerDataBean = (BulkAreaModel.HeaderDataBean) llTitle0.getTag();
                        }else if(chosedTitleIndex==1){
                            headerDataBean = (BulkAreaModel.HeaderDataBean) llTitle1.getTag();
                        }else if(chosedTitleIndex==2){
                            headerDataBean = (BulkAreaModel.HeaderDataBean) llTitle2.getTag();
                        }else{
                            headerDataBean = (BulkAreaModel.HeaderDataBean) llTitle3.getTag();
                        }
                        // This loading indicator is hidden by the later readBulkList response, or
                        // by the bulk_condition_deal failure handler.
                        showLoadingSmallToast();
                        readBulkConditionDeal(headerDataBean,headerDataBeanPopuWindowList.get(i));

                    }
                }
            }
        }


    }

    @Override
    public void onRightTitleClick(View v) {

        if(bulkSetModel==null){
            return;
        }
        downCircleProgressDialog.show();
        // bulkSetModel is only assigned by the bulk_set response; until it has arrived, a tap does
        // nothing. Download progress is sent through downProgressHanler, so the
        // dialog is updated on the thread that created the handler.
        DownFileUtils.getInstance().downFileFromServiceToPublicDir(SPUtils.returnHaveHttpoHttps(bulkSetModel.getDownload_url()), this, Environment.DIRECTORY_DOWNLOADS, new OnFileDownListener() {
            @Override
            public void onFileDownStatus(int downStatus, Object object, int downProgress, long totalLength, long downedLength) {
                // what 0 carries a running download's percentage in arg1. Any other status is sent
                // as what 1 with arg1 100, and its object is cast to UriDownModel, so those
                // statuses are expected to deliver one.
                Message message = downProgressHanler.obtainMessage();
                if (downStatus == DownFileUtils.DOWN_STATUS_RUNNING) {
                    message.what = 0;
                    message.arg1 = downProgress;
                } else {
                    message.what = 1;
                    message.arg1 = 100;
                    message.obj = (UriDownModel) object;
                }
                downProgressHanler.sendMessage(message);
            }
        });

    }


    /**
     * 静态类，防止内存泄漏
     */
    static class DownProgressHanler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still pending.
         * Messages that arrive after collection are dropped by the check in handleMessage.
         */
        private WeakReference<BulkCommoditiesActivity> activityWeakReference;

        public DownProgressHanler(BulkCommoditiesActivity activity) {
            this.activityWeakReference = new WeakReference<BulkCommoditiesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityWeakReference.get() != null) {
                // For what 0, the text and the ring both show arg1. Any other what forces 100%,
                // closes the dialog and asks whether to open the downloaded file.
                if (msg.what == 0) {
                    int progress = msg.arg1;
                    activityWeakReference.get().downCircleProgressDialog.setProgressText(progress + "%");
                    activityWeakReference.get().downCircleProgressDialog.setProgress(progress);
                } else {
                    activityWeakReference.get().downCircleProgressDialog.setProgressText("100%");
                    activityWeakReference.get().downCircleProgressDialog.setProgress(100.0F);
                    activityWeakReference.get().downCircleProgressDialog.dismiss();
                    toShowDialog((UriDownModel) msg.obj);
                }
            }
        }

        /**
         * 提示是否打开下载的文件
         *
         * @param uriDownModel 附件
         */
        private void toShowDialog(final UriDownModel uriDownModel) {
            // Only reached from handleMessage after the weak reference was found non-null, so the
            // dialog is built on a live activity.
            final CommonTwoButtonDialog commonTwoButtonDialog = new CommonTwoButtonDialog(activityWeakReference.get());
            commonTwoButtonDialog.setBtLeftText("取消");
            commonTwoButtonDialog.setBtRightText("确定");
            commonTwoButtonDialog.setTvTitleText("提示");
            commonTwoButtonDialog.setTvContentText("是否要打开此文件");
            commonTwoButtonDialog.setOnCommonButtonClickListener(new CommonTwoButtonDialog.OnCommonButtonClickListener() {
                @Override
                public void onCommonButtonStatus(int status) {
                    commonTwoButtonDialog.dismiss();
                    // STATUS_RIGHT opens the file. Any other status just closes the dialog. A File is
                    // used when present, and otherwise the content Uri together with the file
                    // name.
                    if (status == CommonTwoButtonDialog.STATUS_RIGHT) {
                        if (uriDownModel.getFile() != null) {
                            OpenFileUtils.getInstance().openFile(activityWeakReference.get(), uriDownModel.getFile());
                        } else {
                            OpenFileUtils.getInstance().openFile(activityWeakReference.get(), uriDownModel.getUri(), uriDownModel.getFileName());
                        }
                    }
                }
            });
            commonTwoButtonDialog.show();
        }
    }
}
