package com.valvitor.mall.adapter;

import android.content.Context;

import com.valvitor.mall.model.FindBean;

import java.util.List;

/**
 * The posts of the moments feed: shown and handled as in the material feed
 * (CircleofFriendsAdapter.OnDownPicListener is SourceMaterialAdapter's).
 */
public class CircleofFriendsAdapter extends SourceMaterialAdapter {

    public CircleofFriendsAdapter(Context context, List<FindBean> findBeanList) {
        super(context, findBeanList);
    }
}
