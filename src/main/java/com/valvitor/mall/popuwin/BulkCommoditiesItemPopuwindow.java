/*
 * Shows a list of BulkDetailModel rows in a popup and hands the inflated view to
 * initAbsPopuWindow. The constructor stores the activity weakly and stores the list before calling
 * init, because init reads both. init inflates the layout, gives the RecyclerView a linear layout,
 * and binds the adapter to it.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.R;
import com.valvitor.mall.adapter.BulkDetailAdapter;
import com.valvitor.mall.entity.BulkDetailModel;
import com.valvitor.mall.popuwin.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class BulkCommoditiesItemPopuwindow extends AbsHMatchPopuWindow {
    private WeakReference<Activity> activityWeakReference;
    private RecyclerView recyclerView;
    private List<BulkDetailModel> bulkDetailModelList;
    private BulkDetailAdapter bulkDetailAdapter;

    public BulkCommoditiesItemPopuwindow(Activity activity, List<BulkDetailModel> bulkDetailModelList) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.bulkDetailModelList = bulkDetailModelList;
        init();
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityWeakReference;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return true;
    }

    @Override
    public void init() {
        View view = activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_bulk_commodities_item, null, false);
        recyclerView = view.findViewById(R.id.popuwindow_bulk_commodities_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));

        bulkDetailAdapter = new BulkDetailAdapter(R.layout.item_bulk_commodites, bulkDetailModelList);
        bulkDetailAdapter.bindToRecyclerView(recyclerView);


        initAbsPopuWindow(view);
    }

    public void setBulkDetailModelList(List<BulkDetailModel> bulkDetailModelList) {
        // Refills the list in place, keeping the same object the adapter received in init, then
        // notifies the adapter; passing that same list here would clear it before addAll, leaving
        // it empty.
        this.bulkDetailModelList.clear();
        this.bulkDetailModelList.addAll(bulkDetailModelList);
        bulkDetailAdapter.notifyDataSetChanged();
    }
}
