/*
 * Fetches a category's sub-groups from the College getCollegetcatarr endpoint and renders each
 * group as a titled block of child rows. The user can open one row, download its audio file into
 * the music cache dir, and play or pause it. The model list is the shared state: each child model
 * keeps references to its own row views, an open flag and its cached local path, and
 * getZiMdiaPlayerHolder finds the open child by scanning that list. Downloads go through
 * donwFileRunn, which hands finished paths to loadDownloadedFile and then to MediaPlayerHolder.
 * The holder reports back through the PlaybackInfoListener callbacks, which update the playing
 * row's icon and time, with position updates routed through TimeDownHandler.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.entity.CollegetcatarrModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.mediaplayer.MediaPlayerHolder;
import com.valvitor.mall.mediaplayer.PlaybackInfoListener;
import com.valvitor.mall.utils.DownFileUtils;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.inter.OnFileDownListener;
import com.valvitor.mall.utils.inter.OnFileNameListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商学院二级界面
 */
public class BusiniessSchoolTwoFragment extends SPBaseFragment implements PlaybackInfoListener {

    private String TAG = BusiniessSchoolTwoFragment.class.getSimpleName();
    LinearLayout llTwolinlayout;
    private int cateId;
    /**
     * Set in onAttach by casting the host context, so the fragment works only inside
     * SPMainActivity; it supplies the inflater for rows and the context for the music cache dir.
     */
    private SPMainActivity mActivity;
    /**
     * Created in initData and released and nulled in onDestroyView; the null check in initData
     * builds a new one for a new view.
     */
    private MediaPlayerHolder mediaPlayerIngHolder;
    private DownFileHandler downFileHandler;
    private TimeDownHandler timeDownHandler;
    /**
     * Row whose file is loaded in the player; the play button compares its cat_id with the open
     * row's to choose between pause, switch and play, and onDurationChanged sets it to the open
     * row.
     */
    private CollegetcatarrModel modelPlayModel;
    /**
     * Groups from the server; each group's getParentarr holds the child rows, and every lookup of
     * the open row scans this list.
     */
    private List<CollegetcatarrModel> collegetcatarrModelList;
    /**
     * Set true only when the play button loads a file while nothing is playing; onStateChanged
     * then starts playback on PLAYSTATUS4.
     */
    private boolean isAutoPlay;

    public BusiniessSchoolTwoFragment() {

    }

    @Override
    public void lazyInit(View rootView, Bundle bundle) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (SPMainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_businiess_school_two, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * Returns this so it can be chained after construction; initData sends this value in its
     * request, so it has to be set before initData runs.
     */
    public BusiniessSchoolTwoFragment setCateId(int cateId) {
        this.cateId = cateId;
        return this;
    }

    @Override
    public void initSubView(View rootView) {
        llTwolinlayout = (LinearLayout) rootView.findViewById(R.id.ll_businiess_school_two_linlayout);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The null check keeps one holder across repeated initData calls, and registers this
        // fragment as its listener only when a new holder is made.
        if (mediaPlayerIngHolder == null){
            mediaPlayerIngHolder = new MediaPlayerHolder();
            mediaPlayerIngHolder.setmPlaybackInfoListener(this);
        }
        timeDownHandler = new TimeDownHandler(this);
        downFileHandler = new DownFileHandler(this);
        // A fresh list each time, so groups from an earlier request are dropped before the
        // response appends to it.
        collegetcatarrModelList = new ArrayList<CollegetcatarrModel> ();
        readgetCollegetcatarr(cateId);
    }

    /**
     * 获取二级子类
     * @param cateId
     */
    public void readgetCollegetcatarr(int cateId) {
        String urlParent = SPMobileHttptRequest.getRequestUrl("api", "College", "getCollegetcatarr");
        RequestParams requestParams = new RequestParams();
        requestParams.put("cate_id",cateId);
       // On success the response text is parsed by Gson into a list of groups; on failure only the
       // loading toast is hidden and the rows stay as they were.
       SPBaseRequest.postRequest(urlParent, requestParams, new SPSuccessListener() {
           @Override
           public void onRespone(String msg, Object object) {
               hideLoadingSmallToast();
               List<CollegetcatarrModel> financialDetails = null;
               Type type = new TypeToken<List<CollegetcatarrModel>>() {}.getType();
               financialDetails = new Gson().fromJson(object.toString(),type);
               // An empty list leaves the current rows untouched; otherwise each child's ad_code
               // is passed through SPUtils.returnHaveHttpoHttps before the groups are appended to
               // the shared list and the whole list is rendered.
               if (financialDetails.size() > 0){
                   for (CollegetcatarrModel group : financialDetails) {
                       if (group.getParentarr() != null) {
                           for (CollegetcatarrModel child : group.getParentarr()) {
                               child.setAd_code(SPUtils.returnHaveHttpoHttps(child.getAd_code()));
                           }
                       }
                   }
                   collegetcatarrModelList.addAll(financialDetails);
                   initChildView(collegetcatarrModelList);
               }
           }
       }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * Rebuilds the view from scratch: clears the container, then inflates one titled block per
     * group and one row per child. Each row's ConstraintLayout is tagged with its index in the
     * group. The child model keeps references to its row, time text, play icon and play button so
     * click handlers and player callbacks can update them later.
     */
    private void initChildView(List<CollegetcatarrModel> financialDetails) {
        llTwolinlayout.removeAllViews();
        LinearLayout linearLayout = null;
        for (int i = 0; i < financialDetails.size(); i++) {
            CollegetcatarrModel group = financialDetails.get(i);
            // Each group block is inflated against the container without attaching, then added
            // after all its child rows are in place.
            linearLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.view_businiess_school_two_item, llTwolinlayout, false);
            TextView textView = (TextView) linearLayout.findViewById(R.id.tv_businiess_school_two_title);
            textView.setText(StringUtils.getInstance().isEmptyValue(group.getCat_name()));
            if (group.getParentarr() != null) {
                TextView nameTextView = null;
                TextView timeTextView;
                ImageView bofangImg;
                LinearLayout bofangLayout;
                for (int i1 = 0; i1 < group.getParentarr().size(); i1++) {
                    CollegetcatarrModel child = group.getParentarr().get(i1);
                    View childView = mActivity.getLayoutInflater().inflate(R.layout.view_layout_child_two_linlayout, linearLayout, false);
                    final ConstraintLayout constraintLayout = (ConstraintLayout) childView.findViewById(R.id.view_layout_child_two_linlayout);
                    nameTextView = (TextView) childView.findViewById(R.id.tv_view_layout_child_two_linlayout_name);
                    bofangLayout = (LinearLayout) childView.findViewById(R.id.ll_view_layout_child_two_linlayout_bofanglayout);
                    bofangImg = (ImageView) childView.findViewById(R.id.iv_view_layout_child_two_linlayout);
                    timeTextView = (TextView) childView.findViewById(R.id.tv_layout_child_two_linlayout_time);
                    nameTextView.setText(StringUtils.getInstance().isEmptyValue(child.getCat_name()));
                    constraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the open row before opening the tapped one: in each group the
                            // first open child is set back to the white background and its play
                            // button is hidden. The break leaves only the inner loop, so every
                            // group is checked.
                            for (int i2 = 0; i2 < financialDetails.size(); i2++) {
                                if (financialDetails.get(i2).getParentarr() == null) {
                                    continue;
                                }
                                for (int i3 = 0; i3 < financialDetails.get(i2).getParentarr().size(); i3++) {
                                    CollegetcatarrModel model = financialDetails.get(i2).getParentarr().get(i3);
                                    if (model.isOpen()) {
                                        model.setOpen(false);
                                        model.getView().setBackgroundResource(R.drawable.rectangular_solid_white);
                                        model.getBofangLayout().setEnabled(true);
                                        model.getBofangLayout().setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }

                            // The tag is the index set in the row loop, e.g. the third row of a
                            // group has tag 2 and maps to group.getParentarr().get(2).
                            int tag = (int) constraintLayout.getTag();
                            if (!group.getParentarr().get(tag).isOpen()) {
                                group.getParentarr().get(tag).setOpen(true);
                                group.getParentarr().get(tag).getView().setBackgroundResource(R.drawable.rectangular_solid_e9e1f6);
                                int cateId = group.getParentarr().get(tag).getCat_id();
                                boolean isLoadFile = group.getParentarr().get(tag).isCatch();
                                // A row that is not yet cached shows the loading text and starts a
                                // download; donwFileRunn reads the open row, which was just set
                                // above, so the file is attached to this row.
                                if (!isLoadFile){
                                    group.getParentarr().get(tag).getTimeTextView().setText("加载中..");
                                        donwFileRunn(group.getParentarr().get(tag).getAd_code());
                                }
                                group.getParentarr().get(tag).getBofangLayout().setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    //播放
                    bofangLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Acts on the open row rather than on the row whose button was
                            // pressed, since only the open row shows its button. While that row
                            // has no local path yet, e.g. its download is still running, the tap
                            // does nothing.
                            CollegetcatarrModel modelPlay= getZiMdiaPlayerHolder();
                            String localFilepath = modelPlay.getLocalMusicFilePath();
                            if (!StringUtils.getInstance().isEmpty(localFilepath)){
                                //暂停
                                if (mediaPlayerIngHolder.isPlaying()){
                                    if (modelPlayModel != null && modelPlay.getCat_id() == modelPlayModel.getCat_id()){
                                        //停止
                                        modelPlay.getBofangImg().setImageResource(R.drawable.icon_bofang_bt);
                                        mediaPlayerIngHolder.pause();
                                    }else if (modelPlayModel != null && modelPlay.getCat_id() != modelPlayModel.getCat_id()){
                                        mediaPlayerIngHolder.pause();
                                        modelPlayModel.getBofangImg().setImageResource(R.drawable.icon_bofang_bt);
                                        modelPlayModel.getTimeTextView().setText(SPUtils.mills2MinSecond(modelPlayModel.getTotlalTime()));
                                        modelPlayModel = modelPlay;
                                        loadLocalMusicFile(modelPlay.getLocalMusicFilePath());
                                    }
                                }else{
                                    //播放
                                    if (modelPlayModel == null || modelPlay.getCat_id() != modelPlayModel.getCat_id()){
                                        modelPlayModel = modelPlay;
                                        modelPlay.getBofangImg().setImageResource(R.drawable.icon_bofang_bt);
                                        loadLocalMusicFile(modelPlay.getLocalMusicFilePath());
                                        isAutoPlay = true;
                                    }
                                if (modelPlayModel != null && modelPlay.getCat_id() == modelPlayModel.getCat_id()){
                                    modelPlayModel.getBofangImg().setImageResource(R.drawable.icon_bofang_zanting);
                                    mediaPlayerIngHolder.play();
                                }
                                }

                            }

                        }
                    });
                    // Set after the listeners are attached, but read only when the row is tapped,
                    // so the click handler always finds it.
                    constraintLayout.setTag(i1);
                    linearLayout.addView(childView);
                    // These references are what getView, getTimeTextView, getBofangImg and
                    // getBofangLayout return to the click handlers and the player callbacks.
                    child.setView(childView);
                    child.setTimeTextView(timeTextView);
                    child.setBofangImg(bofangImg);
                    child.setBofangLayout(bofangLayout);
                }
            }
            llTwolinlayout.addView(linearLayout);
        }
    }

    /**
     * 获取三级课程详情
     * @param cateId
     */
    public void readgetCollegetcatdetail(int cateId) {
        // Posts cate_id to getCollegetcatdetail, reads ad_code from the JSON object, and downloads
        // it for whichever row is open when donwFileRunn runs.
        String urlParent = SPMobileHttptRequest.getRequestUrl("api", "College", "getCollegetcatdetail");
        RequestParams requestParams = new RequestParams();
        requestParams.put("cate_id",cateId);
        SPBaseRequest.postRequest(urlParent, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                JSONObject financialNewDetail = (JSONObject) object;
                try {
                    // A missing ad_code key makes getString throw a JSONException, which is only
                    // printed, so no download starts.
                    String ad_code = SPUtils.returnHaveHttpoHttps(financialNewDetail.getString("ad_code"));
                    donwFileRunn(ad_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                if (msg != null)
                    showFailedToast(msg);

            }
        });
    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void onDurationChanged(int duration) {
        // Writes the new duration to the open row as its time text and as its total time, which
        // TimeDownHandler later subtracts positions from, then makes that row the current playing
        // row.
        CollegetcatarrModel modelPlay = getZiMdiaPlayerHolder();
        try {
            // Blocks the calling thread for 800 ms before the row is updated.
            Thread.sleep(800);
            modelPlay.getTimeTextView().setText(SPUtils.mills2MinSecond(duration));
            modelPlay.setTotlalTime(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        modelPlayModel = modelPlay;
    }

    @Override
    public void onPositionChanged(int position) {
        // Position updates go through TimeDownHandler, so the row text is set on the thread whose
        // looper the handler was created on in initData.
        Message msg = timeDownHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = position;
        timeDownHandler.sendMessage(msg);
    }

    @Override
    public void onStateChanged(int state) {
        // PLAYSTATUS4 re-enables the current row's play button and starts playback when isAutoPlay
        // is set; PLAYSTATUS5 marks the open row as loading and disables its button.
        if (state == MediaPlayerHolder.PLAYSTATUS4){
            modelPlayModel.getBofangLayout().setEnabled(true);
            if(isAutoPlay){
                modelPlayModel.getBofangImg().setImageResource(R.drawable.icon_bofang_zanting);
                mediaPlayerIngHolder.play();
            }

        }else if (state == MediaPlayerHolder.PLAYSTATUS5){
            CollegetcatarrModel modelPlay = getZiMdiaPlayerHolder();
            modelPlay.getTimeTextView().setText("加载中..");
            modelPlay.getBofangLayout().setEnabled(false);
        }else if (state == MediaPlayerHolder.PLAYSTATUSD1){
            // PLAYSTATUSD1 only hides the loading toast.
            hideLoadingSmallToast();
        }else if (state == MediaPlayerHolder.PLAYSTATUS3){
            // PLAYSTATUS3 resets the current row's used time and returns its icon to
            // icon_bofang_bt.
            modelPlayModel.setUseTime(0);
            modelPlayModel.getBofangImg().setImageResource(R.drawable.icon_bofang_bt);
        }
    }

    private void donwFileRunn(final String url) {
        // The target row is taken before the name lookup, so a download that finishes after the
        // user opens another row is still stored on the row that asked for it.
        final CollegetcatarrModel target = getZiMdiaPlayerHolder();
        DownFileUtils.getInstance().getFileNameFromServiceThread(url, new OnFileNameListener() {
            @Override
            public void onFileName(String fileName) {
                // The local path is the music cache dir plus the file name the server reports, so
                // two URLs reporting the same name share one file.
                final String filepath = FileUtils.getInstance().getSandboxPublickDiskCacheDir(mActivity, Environment.DIRECTORY_MUSIC)+ "/"+fileName;
                final File file = new File(filepath);
                // The file name comes from the server. The download runs only when no file of that
                // name is in the music cache dir, and loading waits for DOWN_STATUS_DONE.
                if (!file.exists()) {
                    DownFileUtils.getInstance().downFileFromServiceToSandboxDir(url, Environment.DIRECTORY_MUSIC, false, true, new OnFileDownListener() {
                        @Override
                        public void onFileDownStatus(int status, Object tag, int progress, long totalLength, long downedLength) {
                            if (status == DownFileUtils.DOWN_STATUS_DONE){
                                loadDownloadedFile(target, file.getAbsolutePath());
                            }
                        }
                    });
                }else{
                    loadDownloadedFile(target, file.getAbsolutePath());
                }
            }
        });
    }

    protected void loadLocalMusicFile(String musicFileLocalPath) {
        // The path is stored on the open row before the null check, so it is kept even after the
        // holder has been released.
        getZiMdiaPlayerHolder().setLocalMusicFilePath(musicFileLocalPath);
        if (mediaPlayerIngHolder == null) {
            return;
        }
        mediaPlayerIngHolder.loadMedia(musicFileLocalPath);
    }

    private void loadDownloadedFile(CollegetcatarrModel target, String path) {
        // The row is marked cached with its path either way; the player loads it only if that row
        // is still open, otherwise the file waits until that row is reopened and its play button
        // tapped.
        target.setLocalMusicFilePath(path);
        target.setCatch(true);
        if (target == getZiMdiaPlayerHolder()) {
            loadLocalMusicFile(path);
        }
    }

    /**
     * Holds the fragment weakly so pending messages do not keep it alive; messages that arrive
     * after the fragment is collected are dropped.
     */
    public static class TimeDownHandler extends Handler {
        WeakReference<BusiniessSchoolTwoFragment> fragmentWeakReference;

        public TimeDownHandler(BusiniessSchoolTwoFragment fragment) {
            fragmentWeakReference = new WeakReference<BusiniessSchoolTwoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BusiniessSchoolTwoFragment fragment = fragmentWeakReference.get();
            if (fragment == null ) {
                return;
            }
            switch (msg.what) {
                case 0://进度
                    // Shows the remaining time: with a total of 180000 and position 45000 the row
                    // shows mills2MinSecond(135000), and the position is kept as the row's used
                    // time.
                    int progress = msg.arg1;
                    fragment.modelPlayModel.setUseTime(progress);
                    progress = fragment.modelPlayModel.getTotlalTime() - progress;
                    fragment.modelPlayModel.getTimeTextView().setText(SPUtils.mills2MinSecond(progress));
                    break;
            }
        }
    }

    /**
     * Returns the open child row, or null when none is open. The break ends only the inner loop,
     * so if several groups had an open child, the one in the last such group would be returned.
     * The row click handler closes each open child before opening one.
     */
    private CollegetcatarrModel getZiMdiaPlayerHolder(){
        CollegetcatarrModel modelPlay = null;
        for (int i = 0; i < collegetcatarrModelList.size(); i++) {
            CollegetcatarrModel parent = collegetcatarrModelList.get(i);
            if (parent.getParentarr() == null) {
                continue;
            }
            for (int i1 = 0; i1 < parent.getParentarr().size(); i1++) {
                 CollegetcatarrModel child = parent.getParentarr().get(i1);
                 if (child.isOpen()){
                     modelPlay = child;
                     break;
                 }
            }
        }
        return modelPlay;
    }

    /**
     * Holds the fragment weakly. A message with what 0 is ignored; any other message carries a
     * local file path in obj. For those, it marks the open row cached, restores the current row's
     * icon and full time if something is playing, and loads the file into the player.
     */
    public static class DownFileHandler extends Handler {
        private WeakReference<BusiniessSchoolTwoFragment> mFragment;

        public DownFileHandler(BusiniessSchoolTwoFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BusiniessSchoolTwoFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    default:
                        String filepath = (String) msg.obj;
                        fragment.getZiMdiaPlayerHolder().setCatch(true);
                        if (fragment.mediaPlayerIngHolder.isPlaying() && fragment.modelPlayModel != null){
                            //停止
                            fragment.modelPlayModel.getBofangImg().setImageResource(R.drawable.icon_bofang_bt);
                            fragment.modelPlayModel.getTimeTextView().setText(SPUtils.mills2MinSecond(fragment.modelPlayModel.getTotlalTime()));
                        }
                        fragment.loadLocalMusicFile(filepath);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player with the view; nulling the field makes loadLocalMusicFile skip
        // loading and lets initData build a fresh holder.
        super.onDestroyView();
        if (mediaPlayerIngHolder != null){
            mediaPlayerIngHolder.release();
            mediaPlayerIngHolder = null;
        }
    }

}
