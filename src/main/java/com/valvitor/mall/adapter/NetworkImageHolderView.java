/*
 * Serves the banner library. createView builds one cropping image view and keeps it, and UpdateUI
 * later loads the address into that same view, so createView must run first.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.valvitor.mall.R;

/**
 * A banner page that shows the picture at its address.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The address is loaded exactly as given, with no prefix or rewriting.
        Glide.with(context).load(url).placeholder(R.drawable.icon_nopic).into(imageView);
    }
}
