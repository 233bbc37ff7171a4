package com.valvitor.mall.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A business-school category (College/getCollegetcatarr). A group holds its lessons in
 * parentarr; a lesson's ad_code is its audio URL.
 *
 * The remaining fields are screen state kept on the lesson while it is listed or playing. The
 * view fields are transient, so Gson and serialization leave them alone.
 */
public class CollegetcatarrModel {

    private int cat_id;
    private String cat_name;
    private String ad_code;
    private List<CollegetcatarrModel> parentarr;
    /**
     * Whether the group or lesson row is expanded.
     */
    private boolean open;
    /**
     * Whether the lesson's audio file is already on the device.
     */
    private boolean isCatch;
    private String localMusicFilePath;
    /**
     * Length of the loaded audio, in milliseconds.
     */
    private int totlalTime;
    /**
     * Play position, in milliseconds.
     */
    private int useTime;
    private transient View view;
    private transient ImageView bofangImg;
    private transient LinearLayout bofangLayout;
    private transient TextView timeTextView;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public List<CollegetcatarrModel> getParentarr() {
        return parentarr;
    }

    public void setParentarr(List<CollegetcatarrModel> parentarr) {
        this.parentarr = parentarr;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isCatch() {
        return isCatch;
    }

    public void setCatch(boolean isCatch) {
        this.isCatch = isCatch;
    }

    public String getLocalMusicFilePath() {
        return localMusicFilePath;
    }

    public void setLocalMusicFilePath(String localMusicFilePath) {
        this.localMusicFilePath = localMusicFilePath;
    }

    public int getTotlalTime() {
        return totlalTime;
    }

    public void setTotlalTime(int totlalTime) {
        this.totlalTime = totlalTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ImageView getBofangImg() {
        return bofangImg;
    }

    public void setBofangImg(ImageView bofangImg) {
        this.bofangImg = bofangImg;
    }

    public LinearLayout getBofangLayout() {
        return bofangLayout;
    }

    public void setBofangLayout(LinearLayout bofangLayout) {
        this.bofangLayout = bofangLayout;
    }

    public TextView getTimeTextView() {
        return timeTextView;
    }

    public void setTimeTextView(TextView timeTextView) {
        this.timeTextView = timeTextView;
    }
}
