/*
 * Shows a paged feed of shared posts and lets the user like posts, download their images or video,
 * or forward them to WeChat. readFindListData loads pages chosen by the page counter p into
 * findBeanList, which the adapter displays. Adapter callbacks start downloads; each download
 * reports through DownPicHandler or DownVideoHandler, which update the shared progress dialog. For
 * images, each finished file starts the next download, so one batch is downloaded one file after
 * another. When a forwarding batch finishes, showPopuWindowAll opens the share sheet, and
 * OnShareBottomItemClick shares the collected files or the video of the post saved in findBean.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.adapter.CircleofFriendsAdapter;
import com.valvitor.mall.entity.MediaModel;
import com.valvitor.mall.entity.UriFileDownModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.find.SPFindReqeust;
import com.valvitor.mall.model.FindBean;
import com.valvitor.mall.popuwin.ShareBottomPowuWindow;
import com.valvitor.mall.utils.DownFileUtils;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ShareFileUtils;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;
import com.valvitor.mall.utils.inter.OnFileDownListener;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.DownCircleProgressDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as its own refresh and load-more listener, adapter callback target and share-sheet
 * listener, so all list, download and share events arrive in this one instance.
 */
public class CircleofFriendsFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, CircleofFriendsAdapter.OnDownPicListener, ShareBottomPowuWindow.OnShareBottomItemClickListener {

    private String TAG = CircleofFriendsFragment.class.getSimpleName();

    private SPMainActivity mainActivity;

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private List<FindBean> findBeanList;
    private CircleofFriendsAdapter adapter;

    private FindBean findBean;

    /**
     * Current page number, starting at 1; it is reset by onRefresh, incremented by onLoadMore and
     * rolled back when a request fails.
     */
    private int p = 1;

    /**
     * URLs of the image batch being downloaded, shared with DownPicHandler; null when the last
     * batch requested had no images.
     */
    public List<String> donwStringList;

    /**
     * Count of finished downloads in the current batch, which is also the index of the next URL to
     * fetch.
     */
    public int havePicDown = 0;

    public DownCircleProgressDialog downCircleProgressDialog;

    private DownVideoHandler downVideoHandler;
    private DownPicHandler downPicHandler;

    /**
     * True when a download batch is for forwarding: results are collected and the share sheet
     * opens at the end instead of a success toast.
     */
    public boolean isZhuanFa = false;

    private ShareBottomPowuWindow shareBottomPowuWindow;

    public boolean isSendFrends = false;
    /**
     * Files downloaded for the current image forward, filled by DownPicHandler and read by the
     * share actions.
     */
    public List<UriFileDownModel> uriFilePicDownModelList;
    /**
     * Chooses between the image branch and the video branch in OnShareBottomItemClick.
     */
    public boolean isOpPic = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity is an SPMainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (SPMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source_materal, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {

        findBeanList = new ArrayList<>();

        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.fragment_source_materal_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        adapter = new CircleofFriendsAdapter(mainActivity, findBeanList);
        adapter.setOnDownPicListener(this);

        // Registers this fragment for both pull-to-refresh and load-more, which lead to onRefresh
        // and onLoadMore.
        superRefreshRecyclerView.init(linearLayoutManager, this, this);
        superRefreshRecyclerView.setAdapter(adapter);


    }

    @Override
    public void initData() {

        readFindListData();

    }

    @Override
    public void onLoadMore() {

        // Asks for the next page; if the request fails, the failure handler moves p back so the
        // same page is requested again.
        p += 1;

        readFindListData();
    }

    @Override
    public void onRefresh() {

        p = 1;

        readFindListData();
    }

    private void readFindListData() {

        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "getUserRelease");

        RequestParams requestParams = new RequestParams();

        // Page size is 10 items, sent as a string next to the numeric page number p.
        requestParams.put("pageNum", "10");

        requestParams.put("p", p);


        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String responeString, Object object) {

                // The success listener is expected to pass the response's data as a JSONArray;
                // Gson then maps it to FindBean objects.
                JSONArray jsonArray = (JSONArray) object;

                Gson gson = new Gson();

                List<FindBean> findBeanListNew = gson.fromJson(jsonArray.toString(), new TypeToken<List<FindBean>>() {
                }.getType());

                // Both refresh and load-more indicators are stopped whichever of them started the
                // request.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);

                hideLoadingSmallToast();


                // Page 1 replaces the list, and later pages are appended to it. An empty page
                // still clears the list on refresh.
                if (p == 1) {

                    findBeanList.clear();
                }

                if (findBeanListNew.size() > 0) {

                    for (int i = 0; i < findBeanListNew.size(); i++) {

                        // The position stored is the index within this page only, so each page's
                        // items are numbered again from 0.
                        findBeanListNew.get(i).setPositon(i);

                        if (findBeanListNew.get(i).getType() == 0) {

                            List<String> stringList = new ArrayList<>();

                            // For type 0 posts, each image URL is rewritten in place through
                            // SPUtils.returnHaveHttpoHttps before the adapter sees it.
                            for (int h = 0; h < findBeanListNew.get(i).getImgs().size(); h++) {

                                String imageUrl = SPUtils.returnHaveHttpoHttps(findBeanListNew.get(i).getImgs().get(h));

                                findBeanListNew.get(i).getImgs().set(h, imageUrl);

                            }
                        }
                    }

                    findBeanList.addAll(findBeanListNew);
                }


                adapter.notifyDataSetChanged();


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String responeString, int code) {

                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);

                // Undoes the increment from onLoadMore: for example, a failed load of page 3
                // leaves p at 2, so the next load-more asks for page 3 again.
                if (p > 1) {
                    p = p - 1;
                }


            }
        });
    }

    @Override
    public void initEvent() {


    }

    @Override
    public void lazyInit(View view, Bundle savedState) {
    }

    @Override
    public void OnShareBottomItemClick(int positon) {

        // Item 0 shares every collected image, or the post's video when the forward was for a
        // video.
        if (positon == 0) {


            if (isOpPic) {


                showLoadingSmallToast();

                List<MediaModel> mediaModelList = new ArrayList<>();

                for (int i = 0; i < uriFilePicDownModelList.size(); i++) {
                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setName(uriFilePicDownModelList.get(i).getFileName());
                    mediaModel.setUri(uriFilePicDownModelList.get(i).getUri());
                    mediaModelList.add(mediaModel);
                }


                // The downloaded files are first copied from the public Pictures directory into
                // the app's cache, and the copies' absolute paths are passed to the WeChat share.
                FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModelList, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                    @Override
                    public void onCopyPublicFile2Package(Object object) {
                        hideLoadingSmallToast();

                        List<File> fileList = (List<File>) object;

                        List<String> stringList = new ArrayList<>();

                        for (File file : fileList) {
                            stringList.add(file.getAbsolutePath());
                        }

                        ShareFileUtils.getInstance().shareImageToWeChat(mainActivity, stringList);

                    }
                });


            } else {

                ShareFileUtils.getInstance().UMshareVieoToWinXin(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);

            }


        } else if (positon == 1) {

            // Item 1 uses only the first downloaded image, so an image forward needs at least one
            // finished download before this runs.
            if (isOpPic) {

                showLoadingSmallToast();

                List<MediaModel> mediaModelList = new ArrayList<>();

                MediaModel mediaModel = new MediaModel();
                mediaModel.setName(uriFilePicDownModelList.get(0).getFileName());
                mediaModel.setUri(uriFilePicDownModelList.get(0).getUri());
                mediaModelList.add(mediaModel);

                FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModelList, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                    @Override
                    public void onCopyPublicFile2Package(Object object) {
                        hideLoadingSmallToast();

                        List<File> fileList = (List<File>) object;

                        List<String> stringList = new ArrayList<>();

                        for (File file : fileList) {
                            stringList.add(file.getAbsolutePath());
                        }

                        ShareFileUtils.getInstance().shareImageToWeChatFriend(mainActivity,stringList.get(0));

                    }
                });

            } else {

                ShareFileUtils.getInstance().UMshareVieoToWinXinCirCle(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);

            }


        }

    }

    @Override
    public void onImages(List<String> photos) {

        // The dialog and handler are created lazily and then reused for all later downloads.
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }

        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(CircleofFriendsFragment.this);
        }

        isZhuanFa = false;
        isSendFrends = false;


        // An empty list starts no download and shows no dialog.
        if (photos.size() > 0) {

            havePicDown = 0;

            donwStringList = photos;

            downCircleProgressDialog.show();

            // Only the first download is started here; DownPicHandler starts each following one
            // after the previous file finishes.
            donwPicRunn(donwStringList.get(havePicDown));

        } else {
            donwStringList = null;

        }

    }


    @Override
    public void onVideoDown(String video_url) {


        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }

        if (downVideoHandler == null) {
            downVideoHandler = new DownVideoHandler(CircleofFriendsFragment.this);
        }


        isZhuanFa = false;
        isSendFrends = false;

        downCircleProgressDialog.show();

        donwVideoRunn(video_url);


    }

    @Override
    public void onPicZhuanFa(FindBean findBean) {


        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }

        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(CircleofFriendsFragment.this);
        }

        // The list is created once and then cleared for every new forward, so it holds only the
        // files of this post.
        if (uriFilePicDownModelList == null) {
            uriFilePicDownModelList = new ArrayList<>();
        }


        // Image forward: collect the files, then open the share sheet when the batch ends.
        isOpPic = true;
        isZhuanFa = true;
        isSendFrends = true;

        this.findBean = findBean;

        if (uriFilePicDownModelList != null) {
            uriFilePicDownModelList.clear();
        }

        if (findBean.getImgs().size() > 0) {

            havePicDown = 0;

            donwStringList = findBean.getImgs();

            downCircleProgressDialog.show();

            donwPicRunn(donwStringList.get(havePicDown));

        } else {
            donwStringList = null;

        }

    }

    @Override
    public void onVideoZhuanFa(FindBean findBean) {

        isOpPic = false;
        isZhuanFa = true;
        isSendFrends = true;

        this.findBean = findBean;

        if (uriFilePicDownModelList != null) {
            uriFilePicDownModelList.clear();
        }

        // Video forwards download nothing first; the share sheet opens at once and shares the
        // video URL.
        showPopuWindowAll();

    }

    @Override
    public void onDianZhan(final int positon) {

        showLoadingSmallToast();

        // The post is captured at tap time so the callback updates the same object even if the
        // list changes later.
        final FindBean findBean = findBeanList.get(positon);


        SPFindReqeust.getInstance().readLike(findBean.getId() + "", new SPSuccessListener() {
            @Override
            public void onRespone(String responeString, Object object) {

                hideLoadingSmallToast();

                // The liked state is toggled only after the server accepts the request; the like
                // count comes from the response object.
                if (findBean.getIs_like() == 0) {
                    findBean.setIs_like(1);
                } else {
                    findBean.setIs_like(0);
                }

                int likeCount = (int) object;  //点赞数量
                findBean.setLike(likeCount);

                // The "likeupdate" payload lets the adapter redraw only the like part of this row.
                adapter.notifyItemChanged(positon, "likeupdate");


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String responeString, int code) {

                hideLoadingSmallToast();

            }
        });


    }

    //友盟分享视频
    private void shareVideo(String videoUrl, String videoInff, SHARE_MEDIA shareMedia) {

        String videoPic = "http://www.umeng.com/images/pic/social/chart_1.png";

        UMVideo umVideo = new UMVideo(videoUrl);
        UMVideo video = umVideo;
        //设置视频的缩略图
        video.setTitle("This is music title");
        video.setThumb(new UMImage(getActivity(), videoPic));
        video.setDescription("my description");

        new ShareAction(getActivity())
                .withText("hello")
                .setPlatform(shareMedia)
                .withMedia(umVideo)
                .share();


    }

    /**
     * Downloads one image into the public Pictures directory and sends each callback to
     * downPicHandler, so the UI is updated on the handler's thread.
     */
    private void donwPicRunn(final String donwPic) {

        DownFileUtils.getInstance().downFileFromServiceToPublicDir(SPUtils.getImageUrl(donwPic), getContext(), Environment.DIRECTORY_PICTURES, new OnFileDownListener() {
            @Override
            public void onFileDownStatus(int status, final Object object, int progress, long size, long downloadedSize) {

                Message message = downPicHandler.obtainMessage();

                // Only the running status counts as progress; any other status is treated as this
                // file's completion and carries its UriFileDownModel.
                if (status == DownFileUtils.DOWN_STATUS_RUNNING) {

                    message.what = 0;
                    message.obj = progress;
                    downPicHandler.sendMessage(message);

                } else {

                    UriFileDownModel uriFileDownModel = (UriFileDownModel) object;

                    message.what = 1;
                    message.obj = uriFileDownModel;

                    downPicHandler.sendMessage(message);


                }

            }
        });

    }

    private void donwVideoRunn(final String donwVideo) {

        DownFileUtils.getInstance().downFileFromServiceToPublicDir(SPUtils.getImageUrl(donwVideo), getContext(), Environment.DIRECTORY_MOVIES, new OnFileDownListener() {
            @Override

            public void onFileDownStatus(int status, final Object object, int progress, long size, long downloadedSize) {

                // Video callbacks always report completion as 100, because the video handler
                // ignores the object passed with the final status.
                Message message = downVideoHandler.obtainMessage();

                if (status == DownFileUtils.DOWN_STATUS_RUNNING) {

                    message.what = 0;

                    message.obj = progress;

                    downVideoHandler.sendMessage(message);

                } else {

                    message.what = 1;
                    message.obj = 100;

                    downVideoHandler.sendMessage(message);

                }

            }
        });

    }


    public void showPopuWindowAll() {


        // The popup is built once, tied to the activity's decor view, and reused.
        if (shareBottomPowuWindow == null) {
            shareBottomPowuWindow = new ShareBottomPowuWindow(mainActivity, mainActivity.getWindow().getDecorView());
            shareBottomPowuWindow.setOnShareBottomItemClickListener(this);
        }

        shareBottomPowuWindow.showPowuWindow();


    }

    /**
     * Moves image-download callbacks onto the thread it was created on and drives the batch. A
     * WeakReference lets the fragment be collected while messages are still queued.
     */
    public static class DownPicHandler extends Handler {

        private WeakReference<CircleofFriendsFragment> mFragment;

        public DownPicHandler(CircleofFriendsFragment fragment) {
            mFragment = new WeakReference<CircleofFriendsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            CircleofFriendsFragment fragment = mFragment.get();

            // A message that arrives after the fragment has been collected is dropped.
            if (fragment == null) {
                return;
            }


            if (msg.what == 0) {

                // Progress messages only refresh the "done/total" text; progress inside a single
                // file is not shown.
                fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());

            } else {

                // Downloaded files are kept only for forwards, so a plain save does not fill the
                // list.
                if (fragment.isZhuanFa && fragment.uriFilePicDownModelList != null) {

                    fragment.uriFilePicDownModelList.add((UriFileDownModel) msg.obj);

                }

                fragment.havePicDown += 1;
                fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());

                // For example, 2 of 3 done gives 0.667, then 66.7 as the dialog's percentage.
                double downPer = (double) fragment.havePicDown / fragment.donwStringList.size();

                float downFloat = new BigDecimal(downPer).floatValue();

                float progress = 100 * downFloat;

                fragment.downCircleProgressDialog.setProgress(progress);


                // If files remain, the next one starts using havePicDown as its index; otherwise
                // the batch ends.
                if (fragment.havePicDown < fragment.donwStringList.size()) {


                    try {

                        fragment.donwPicRunn(fragment.donwStringList.get(fragment.havePicDown));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    fragment.downCircleProgressDialog.dismiss();


                    // At the end of a batch, a forward opens the share sheet and a plain save
                    // shows a success toast.
                    if (fragment.isZhuanFa) {

                        fragment.showPopuWindowAll();

                    } else {
                        CustomToast.getToast().ToastShow(fragment.mainActivity, "下载成功", R.drawable.success);
                    }


                }


            }


        }

    }


    /**
     * Shows the percentage of a single video download and, on completion, sets 100%, closes the
     * dialog and shows a success toast.
     */
    public static class DownVideoHandler extends Handler {

        private WeakReference<CircleofFriendsFragment> mFragment;

        public DownVideoHandler(CircleofFriendsFragment fragment) {
            mFragment = new WeakReference<CircleofFriendsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            CircleofFriendsFragment fragment = mFragment.get();

            if (fragment == null) {
                return;
            }


            if (msg.what == 0) {

                int progress = (int) msg.obj;

                fragment.downCircleProgressDialog.setProgressText(progress + "%");

                fragment.downCircleProgressDialog.setProgress(progress);

            } else {


                fragment.downCircleProgressDialog.setProgressText("100%");

                fragment.downCircleProgressDialog.setProgress(100);

                fragment.downCircleProgressDialog.dismiss();

                CustomToast.getToast().ToastShow(fragment.getActivity(), "下载成功", R.drawable.success);


            }


        }

    }


}
