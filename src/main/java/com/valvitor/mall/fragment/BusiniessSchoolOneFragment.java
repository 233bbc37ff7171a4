/*
 * Builds a collapsible list of categories for a single cate_id. initData posts that id to the
 * College getCollegetcatarr endpoint and parses the reply into CollegetcatarrModel items. Each
 * item becomes a header row, and the entries in its parentarr become tappable text rows beneath
 * it. Tapping a header toggles the item's open flag, shows or hides its child rows and rotates its
 * arrow. Tapping a child row opens VideoClassroomActivity with that child's name and cat_id.
 * setCateId must be called before initData runs, or 0 is sent as the category.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.shop.VideoClassroomActivity;
import com.valvitor.mall.entity.CollegetcatarrModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class BusiniessSchoolOneFragment extends SPBaseFragment implements View.OnClickListener {

    /**
     * Cast from the attach context, so the host must be SPMainActivity; it supplies the layout
     * inflater and the Intent context for child rows.
     */
    private SPMainActivity mActivity;

    public int currentIndex;

    public BusiniessSchoolOneFragment() {
    }

    public BusiniessSchoolOneFragment setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    private int cateId;

    /**
     * Returns this so it can be chained after construction; the value is read only when initData
     * sends the request.
     */
    public BusiniessSchoolOneFragment setCateId(int cateId) {
        this.cateId = cateId;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (SPMainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_businiess_school_one, container, false);
        init(view);
        return view;
    }

    ScrollView scrollView;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View mRootView) {
        scrollView = mRootView.findViewById(R.id.fragment_businiess_school_one_scrollView);
        // Top-level container that initChildView clears and refills with one row per category.
        linearLayout = mRootView.findViewById(R.id.ll_businiess_school_one_linlayout);

    }

    @Override
    public void initData() {
        readgetCollegetcatarr(cateId);
    }

    public void readgetCollegetcatarr(int cateId) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "College", "getCollegetcatarr");
        RequestParams params = new RequestParams();
        params.put("cate_id", cateId);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object o) {
                hideLoadingSmallToast();
                Gson gson = new Gson();

                List<CollegetcatarrModel> list = gson.fromJson(o.toString(), new TypeToken<List<CollegetcatarrModel>>() {
                }.getType());
                // An empty reply leaves the container exactly as it was.
                if (list.size() > 0) {
                    initChildView(list);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorCode) {
                hideLoadingSmallToast();
            }
        });
    }

    LinearLayout linearLayout;

    private void initChildView(List<CollegetcatarrModel> list) {
        // Clearing first means a repeated response replaces the rows instead of adding a second
        // copy.
        linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CollegetcatarrModel collegetcatarrModel = list.get(i);
            // Every item starts closed, so the first tap on its header takes the opening branch.
            collegetcatarrModel.setOpen(false);
            View inflate = mActivity.getLayoutInflater().inflate(R.layout.view_businiess_school_one_item, linearLayout, false);
            ConstraintLayout clFragment = (ConstraintLayout) inflate.findViewById(R.id.cl_fragment_item_businiess_school_one);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_businiess_school_one_title);
            ImageView ivJian = (ImageView) inflate.findViewById(R.id.iv_item_business_school_one_jian);
            // Looked up inside the item view, so it finds this row's own child container even
            // though the fragment's container has the same id.
            LinearLayout viewLnlayout = (LinearLayout) inflate.findViewById(R.id.ll_businiess_school_one_linlayout);
            tvTitle.setText(StringUtils.getInstance().isEmptyValue(collegetcatarrModel.getCat_name()));
            clFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing hides the children and turns the arrow to -90 degrees; opening shows
                    // them and turns it back to 0.
                    if (collegetcatarrModel.isOpen()) {
                        collegetcatarrModel.setOpen(false);
                        viewLnlayout.setVisibility(View.GONE);
                        ivJian.animate().rotation(-90);
                    } else {
                        collegetcatarrModel.setOpen(true);
                        viewLnlayout.setVisibility(View.VISIBLE);
                        ivJian.animate().rotation(0);
                    }
                }
            });
            // An item whose parentarr is null gets a header with no child rows.
            if (collegetcatarrModel.getParentarr() != null) {
                List<CollegetcatarrModel> parentarr = collegetcatarrModel.getParentarr();
                for (CollegetcatarrModel collegetcatarrModel1 : parentarr) {
                    View inflate1 = mActivity.getLayoutInflater().inflate(R.layout.view_layout_child_one_textview, viewLnlayout, false);
                    TextView textView = (TextView) inflate1;
                    textView.setText(StringUtils.getInstance().isEmptyValue(collegetcatarrModel1.getCat_name()));
                    inflate1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The child's own cat_id and name are sent, not the header's, so each
                            // row opens its own classroom list.
                            int cat_id = collegetcatarrModel1.getCat_id();
                            Intent intent = new Intent(mActivity, VideoClassroomActivity.class);
                            intent.putExtra("title", StringUtils.getInstance().isEmptyValue(collegetcatarrModel1.getCat_name()));
                            intent.putExtra(VideoClassroomActivity.VIDEOCARDID, cat_id);
                            startActivity(intent);
                        }
                    });
                    viewLnlayout.addView(inflate1);
                }
            }

            // The header row is added only after all its child rows are in place.
            linearLayout.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void initEvent() {
    }
}
