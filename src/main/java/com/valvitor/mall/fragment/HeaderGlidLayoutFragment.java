/*
 * Shows a five-column grid of goods items and passes taps on the grid to a host fragment. The list
 * can be supplied before or after the views exist, and the adapter is swapped in when they do.
 * Each tap stores the item on whichever host was set, PinBaFragmentOne or WJFragmentOne, and calls
 * its readPower with the item's sign.
 */
package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.mall.R;
import com.valvitor.mall.adapter.MDGridRvDividerDecoration;
import com.valvitor.mall.adapter.WJFragmentOneGlidAdapter;
import com.valvitor.mall.entity.GoodsItemModel;

import java.util.ArrayList;
import java.util.List;

public class HeaderGlidLayoutFragment extends SPBaseFragment implements WJFragmentOneGlidAdapter.OnGlidItemClickListener{

    private RecyclerView headerGridlayoutRecyclerview;

    /**
     * Starts as an empty list so the adapter built in initSubView has data even if
     * setGridItemModelList has not been called yet.
     */
    private List<GoodsItemModel> gridItemModelList = new ArrayList<>();

    private WJFragmentOneGlidAdapter pbFragmentOneGlidAdapter;

    private PinBaFragmentOne pinBaFragmentOne;

    private WJFragmentOne wjFragmentOne;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_header_glidlayout, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {

        headerGridlayoutRecyclerview = (RecyclerView) view.findViewById(R.id.fragment_header_glidlayout_recyclerview);

        // Vertical grid with 5 items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,5, GridLayoutManager.VERTICAL,false);

        headerGridlayoutRecyclerview.setLayoutManager(gridLayoutManager);

        headerGridlayoutRecyclerview.addItemDecoration(new MDGridRvDividerDecoration(10));


        // The fragment is passed to the adapter along with the list, and is also registered as the
        // click listener on the next line.
        pbFragmentOneGlidAdapter = new WJFragmentOneGlidAdapter(gridItemModelList,HeaderGlidLayoutFragment.this);

        pbFragmentOneGlidAdapter.setOnGlidItemClickListener(this);

        headerGridlayoutRecyclerview.setAdapter(pbFragmentOneGlidAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * The adapter is rebuilt with this list only after initSubView has built it. If this is called earlier, the
     * adapter is simply constructed with this list.
     */
    public void setGridItemModelList(List<GoodsItemModel> gridItemModelList) {
        this.gridItemModelList = gridItemModelList;

        if (pbFragmentOneGlidAdapter != null) {

            pbFragmentOneGlidAdapter = new WJFragmentOneGlidAdapter(gridItemModelList,HeaderGlidLayoutFragment.this);

            pbFragmentOneGlidAdapter.setOnGlidItemClickListener(this);

            headerGridlayoutRecyclerview.setAdapter(pbFragmentOneGlidAdapter);

        }


    }

    @Override
    public void lazyInit(View view, Bundle savedState) {

    }


    /**
     * One of the two hosts is expected to be set; if neither is, grid taps do nothing.
     */
    public void setPinBaFragmentOne(PinBaFragmentOne pinBaFragmentOne) {
        this.pinBaFragmentOne = pinBaFragmentOne;
    }

    public void setWjFragmentOne(WJFragmentOne wjFragmentOne) {
        this.wjFragmentOne = wjFragmentOne;
    }

    @Override
    public void onGlidItem(GoodsItemModel goodsItemModel) {

        // Null items are ignored.
        if(goodsItemModel!=null){

            // If both hosts are set, PinBaFragmentOne takes precedence and WJFragmentOne is not
            // notified.
            if(pinBaFragmentOne!=null){

                pinBaFragmentOne.clickGoodsItemModel = goodsItemModel;

                pinBaFragmentOne.readPower(goodsItemModel.getSign());

            }else if(wjFragmentOne!=null){


                wjFragmentOne.clickGoodsItemModel = goodsItemModel;

                wjFragmentOne.readPower(goodsItemModel.getSign());

            }




        }

    }
}
