/*
 * Lists released materials in a refreshable, paged recycler and handles downloading and forwarding
 * their images and videos. Adapter callbacks start downloads into public storage. Images download
 * one at a time: each finished file is posted to DownPicHandler, which advances the shared counter
 * havePicDown and starts the next URL. After the last image, the handler either opens the share
 * popup when forwarding or shows a success toast. Choosing a popup item copies the downloaded
 * pictures into the app's cache and passes their paths to ShareFileUtils; video forwarding shares
 * the item's video URL instead. The progress dialog, URL list, counter and mode flags are public
 * fields that the fragment and both handlers share.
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.adapter.SourceMaterialAdapter;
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
import com.valvitor.mall.utils.StringUtils;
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

public class SourceMaterialFragment extends SPBaseFragment implements OnRefreshListener,
        OnLoadMoreListener, SourceMaterialAdapter.OnDownPicListener, ShareBottomPowuWindow.OnShareBottomItemClickListener {

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    /**
     * Current page, 1-based: load-more increments it, refresh resets it to 1, and a failed request
     * rolls it back.
     */
    private int p = 1;
    private SourceMaterialAdapter adapter;
    private List<FindBean> findBeanList;
    private SPMainActivity mainActivity;
    /**
     * Created lazily by the first download callback and shared with both handlers.
     */
    public DownCircleProgressDialog downCircleProgressDialog;
    /**
     * URLs of the current image batch; the handler uses its size as the total.
     */
    public List<String> donwStringList;
    /**
     * True when a download is part of forwarding. It decides whether finished files are recorded
     * and whether the share popup opens at the end.
     */
    public boolean isZhuanFa;
    public boolean isSendFrends;
    /**
     * True for image forwarding and false for video; selects the branch in OnShareBottomItemClick.
     */
    public boolean isOpPic;
    /**
     * Count of images finished in the current batch, which is also the index of the next URL to
     * download.
     */
    public int havePicDown = 0;
    /**
     * Download results collected during image forwarding, in completion order; the share branches
     * copy from it.
     */
    public List<UriFileDownModel> uriFilePicDownModelList;
    private DownPicHandler downPicHandler;
    private DownVideoHandler downVideoHandler;
    /**
     * Item being forwarded; the video share branches read its contents, video URL and tags.
     */
    private FindBean findBean;
    private ShareBottomPowuWindow shareBottomPowuWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires SPMainActivity as host; the adapter, share calls and popup use it.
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
    public void initEvent() {

    }

    @Override
    public void initSubView(View view) {
        // The list is created before the adapter so both hold the same instance; responses change
        // it in place and then notify the adapter.
        findBeanList = new ArrayList<>();
        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.fragment_source_materal_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new SourceMaterialAdapter(mainActivity, findBeanList);
        adapter.setOnDownPicListener(this);
        // This fragment serves as both the refresh listener and the load-more listener.
        superRefreshRecyclerView.init(linearLayoutManager, this, this);
        superRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        readFindListData();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; the failure listener undoes it.
        p++;
        readFindListData();
    }

    @Override
    public void onRefresh() {
        p = 1;
        readFindListData();
    }

    private void readFindListData() {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Release", "getRelease");
        RequestParams requestParams = new RequestParams();
        // Asks for pages of 10 items at page p.
        requestParams.put("pageNum", "10");
        requestParams.put("p", p);
        SPBaseRequest.postRequest(requestUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object params) {
                // Assumes the success payload is a JSONArray, re-serialised and parsed by Gson
                // into FindBean objects.
                JSONArray data = (JSONArray) params;
                Gson gson = new Gson();
                String json = data.toString();
                List<FindBean> list = gson.fromJson(json, new TypeToken<List<FindBean>>() {
                }.getType());
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                hideLoadingSmallToast();
                // Page 1 replaces the list and later pages append to it.
                if (p == 1) {
                    findBeanList.clear();
                }
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FindBean findBean = list.get(i);
                        // The position is the index within this page, so items on page 2 are
                        // numbered from 0 again.
                        findBean.setPositon(i);
                        //处理图片地址
                        if (findBean.getType() == 0) {
                            for (int j = 0; j < findBean.getImgs().size(); j++) {
                                String imageUrl = SPUtils.returnHaveHttpoHttps(findBean.getImgs().get(j));
                                findBean.getImgs().set(j, imageUrl);
                            }
                        }
                    }
                    findBeanList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Rolls back the load-more increment so the next load-more retries the same page;
                // for example, page 3 fails, p goes back to 2, and the next load-more asks for 3
                // again.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    @Override
    public void OnShareBottomItemClick(int type) {
        // Type 0 shares every downloaded picture, or the video, through the first set of helpers;
        // type 1 shares only the first picture, or the video, through the second.
        if (type == 0) {
            if (isOpPic) {
                showLoadingSmallToast();
                List<MediaModel> needCopyFiles = new ArrayList<>();
                for (int i = 0; i < uriFilePicDownModelList.size(); i++) {
                    MediaModel copyFileBeanNew = new MediaModel();
                    copyFileBeanNew.setName(uriFilePicDownModelList.get(i).getFileName());
                    copyFileBeanNew.setUri(uriFilePicDownModelList.get(i).getUri());
                    needCopyFiles.add(copyFileBeanNew);
                }
                // Copies the downloaded files from public Pictures into the app's cache directory;
                // the callback receives a List of File, whose absolute paths are shared.
                FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), needCopyFiles, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                    @Override
                    public void onCopyPublicFile2Package(Object result) {
                        hideLoadingSmallToast();
                        List<File> list = (List<File>) result;
                        List<String> filePaths = new ArrayList<>();
                        for (File file : list) {
                            filePaths.add(file.getAbsolutePath());
                        }
                        ShareFileUtils.getInstance().shareImageToWeChat(mainActivity, filePaths);
                    }
                });
            } else {
                //分享到微信好友
                ShareFileUtils.getInstance().UMshareVieoToWinXin(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }

        } else if (type == 1) {
            //朋友圈
            if (isOpPic) {
                showLoadingSmallToast();
                List<MediaModel> needCopyFiles = new ArrayList<>();
                MediaModel copyFileBeanNew = new MediaModel();
                // Only the first downloaded picture is used for this target.
                copyFileBeanNew.setName(uriFilePicDownModelList.get(0).getFileName());
                copyFileBeanNew.setUri(uriFilePicDownModelList.get(0).getUri());
                needCopyFiles.add(copyFileBeanNew);
                FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), needCopyFiles, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                    @Override
                    public void onCopyPublicFile2Package(Object result) {
                        hideLoadingSmallToast();
                        List<File> list = (List<File>) result;
                        List<String> filePaths = new ArrayList<>();
                        for (File file : list) {
                            filePaths.add(file.getAbsolutePath());
                        }
                        ShareFileUtils.getInstance().shareImageToWeChatFriend(mainActivity, filePaths.get(0));
                    }
                });
            } else {
                //分享到微信朋友圈
                ShareFileUtils.getInstance().UMshareVieoToWinXinCirCle(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }
        }
    }

    @Override
    public void onImages(List<String> imgList) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }
        isZhuanFa = false;
        isSendFrends = false;
        if (imgList.size() > 0) {
            havePicDown = 0;
            donwStringList = imgList;
            downCircleProgressDialog.show();
            // Starts only the first download; DownPicHandler starts each following one.
            donwPicRunn(donwStringList.get(havePicDown));
        } else {
            donwStringList = null;
        }
    }


    @Override
    public void onVideoDown(String downPath) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downVideoHandler == null) {
            downVideoHandler = new DownVideoHandler(this);
        }
        if (StringUtils.getInstance().isEmpty(downPath)) {
            showFailedToast("下载的地址是空的");
            return;
        }
        isZhuanFa = false;
        isSendFrends = false;
        downCircleProgressDialog.show();
        donwVideoRunn(downPath);
    }

    @Override
    public void onPicZhuanFa(FindBean findBean) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }
        if (uriFilePicDownModelList == null) {
            uriFilePicDownModelList = new ArrayList<>();
        }
        isOpPic = true;
        isZhuanFa = true;
        isSendFrends = true;
        this.findBean = findBean;
        if (uriFilePicDownModelList != null) {
            uriFilePicDownModelList.clear();
        }
        List<String> imgList = findBean.getImgs();
        if (imgList.size() > 0) {
            havePicDown = 0;
            donwStringList = imgList;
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
        showPopuWindowAll();
    }

    @Override
    public void onDianZhan(int position) {
        showLoadingSmallToast();
        FindBean findBean = findBeanList.get(position);
        SPFindReqeust.getInstance().readLike("" + findBean.getId(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object params) {
                hideLoadingSmallToast();
                if (findBean.getIs_like() == 0) {
                    findBean.setIs_like(1);
                } else {
                    findBean.setIs_like(0);
                }
                findBean.setLike((Integer) params);
                adapter.notifyItemChanged(position, "jdsjlzx");
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
            }
        });
    }


    private void donwPicRunn(String donwImageUrl) {
        // Downloads into public Pictures. Every status other than running is treated as finished
        // and posted as what 1 with its UriFileDownModel; running updates post what 0.
        DownFileUtils.getInstance().downFileFromServiceToPublicDir(SPUtils.getImageUrl(donwImageUrl), getContext(), Environment.DIRECTORY_PICTURES, new OnFileDownListener() {
            @Override
            public void onFileDownStatus(int status, Object result, int progress, long total, long done) {
                // Progress and results go through the Handler, which runs them on the looper of
                // the thread that created it.
                Message msg = downPicHandler.obtainMessage();
                if (status == DownFileUtils.DOWN_STATUS_RUNNING) {
                    msg.what = 0;
                    msg.obj = progress;
                    downPicHandler.sendMessage(msg);
                } else {
                    UriFileDownModel uriFileDownModel = (UriFileDownModel) result;
                    msg.what = 1;
                    msg.obj = uriFileDownModel;
                    downPicHandler.sendMessage(msg);
                }
            }
        });
    }

    private void donwVideoRunn(String donwVideoUrl) {
        // Same flow for public Movies, except a finished download is posted as what 1 with the
        // value 100 and no result object.
        DownFileUtils.getInstance().downFileFromServiceToPublicDir(SPUtils.getImageUrl(donwVideoUrl), getContext(), Environment.DIRECTORY_MOVIES, new OnFileDownListener() {
            @Override
            public void onFileDownStatus(int status, Object result, int progress, long total, long done) {
                Message msg = downVideoHandler.obtainMessage();
                if (status == DownFileUtils.DOWN_STATUS_RUNNING) {
                    msg.what = 0;
                    msg.obj = progress;
                    downVideoHandler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    msg.obj = 100;
                    downVideoHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * A static class with a weak reference, so queued messages do not keep the fragment alive;
     * messages are dropped once it has been collected.
     */
    public static class DownPicHandler extends Handler {
        private WeakReference<SourceMaterialFragment> mFragment;

        public DownPicHandler(SourceMaterialFragment baseFragment) {
            mFragment = new WeakReference<SourceMaterialFragment>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SourceMaterialFragment baseFragment = mFragment.get();
            if (baseFragment != null) {
                if (msg.what == 0) {
                    // Running progress is shown only as the batch count, for example "2/5" while
                    // the third image downloads; per-file percent is ignored.
                    baseFragment.downCircleProgressDialog.setProgressText(baseFragment.havePicDown + "/" + baseFragment.donwStringList.size());
                } else {
                    if (baseFragment.isZhuanFa && baseFragment.uriFilePicDownModelList != null) {
                        baseFragment.uriFilePicDownModelList.add((UriFileDownModel) msg.obj);
                    }
                    baseFragment.havePicDown++;
                    baseFragment.downCircleProgressDialog.setProgressText(baseFragment.havePicDown + "/" + baseFragment.donwStringList.size());
                    // Batch percent: 2 of 5 done gives 0.4 * 100 = 40.
                    float percent = new BigDecimal((double) baseFragment.havePicDown / baseFragment.donwStringList.size()).floatValue() * 100;
                    baseFragment.downCircleProgressDialog.setProgress(percent);
                    // Starting the next download only after the previous one finishes keeps
                    // downloads strictly one at a time.
                    if (baseFragment.havePicDown < baseFragment.donwStringList.size()) {
                        try {
                            baseFragment.donwPicRunn(baseFragment.donwStringList.get(baseFragment.havePicDown));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        baseFragment.downCircleProgressDialog.dismiss();
                        if (baseFragment.isZhuanFa) {
                            baseFragment.showPopuWindowAll();
                        } else {
                            CustomToast.getToast().ToastShow(baseFragment.mainActivity, "下载成功", R.drawable.success);
                        }
                    }
                }
            }
        }
    }

    public static class DownVideoHandler extends Handler {
        private WeakReference<SourceMaterialFragment> mFragment;

        public DownVideoHandler(SourceMaterialFragment baseFragment) {
            mFragment = new WeakReference<SourceMaterialFragment>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SourceMaterialFragment baseFragment = mFragment.get();
            if (baseFragment != null) {
                if (msg.what == 0) {
                    // progress arrives as a boxed int
                    float progress = ((Number) msg.obj).floatValue();
                    // The percent is truncated for the text, so 42.7 shows as "42%".
                    baseFragment.downCircleProgressDialog.setProgressText((int) progress + "%");
                    baseFragment.downCircleProgressDialog.setProgress(progress);
                } else {
                    baseFragment.downCircleProgressDialog.setProgressText("100%");
                    baseFragment.downCircleProgressDialog.setProgress(100);
                    baseFragment.downCircleProgressDialog.dismiss();
                    CustomToast.getToast().ToastShow(baseFragment.getActivity(), "下载成功", R.drawable.success);
                }
            }
        }
    }


    public void showPopuWindowAll() {
        // The popup is built once and reused, with this fragment as its item click listener.
        if (shareBottomPowuWindow == null) {
            shareBottomPowuWindow = new ShareBottomPowuWindow(mainActivity, mainActivity.getWindow()
                    .getDecorView());
            shareBottomPowuWindow.setOnShareBottomItemClickListener(this);
        }
        shareBottomPowuWindow.showPowuWindow();
    }

    /**
     * On error it shows the throwable's message; the other callbacks do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
