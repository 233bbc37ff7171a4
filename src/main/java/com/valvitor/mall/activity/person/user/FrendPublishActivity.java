/*
 * Lets the user compose a post made of text plus either images or one video, and publish it. The
 * intent supplies the starting mode and the item list. The list feeds a three-column grid, where
 * an item with an empty url is the add tile. Tapping that tile opens a bottom popup, then the
 * Daguerre picker. Picked files are copied into the app cache (images are also compressed),
 * uploaded by postPicVideoData, and replaced by the server's URLs. postPersonRelaese then sends
 * the text with those URLs. Every step reads and rewrites the shared status field and
 * frendPublishModelList.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.jay.daguerre.provider.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.FrendPublishGallerAdapter;
import com.valvitor.mall.entity.CommonBottomBean;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.entity.MediaModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.CommonBottomPowuWindow;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.utils.ImageUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.inter.FileSuccessListener;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 朋友圈发布
 */
public class FrendPublishActivity extends SPBaseActivity implements View.OnClickListener, FrendPublishGallerAdapter.OnItemClickListener, CommonBottomPowuWindow.OnStaleyRenewItemClickListener {

    //取消
    FrameLayout frameCancle;
    //发表
    Button btFaBiao;
    //文字
    EditText editText;
    //图片视频放置的gradlelayout
    RecyclerView gradleRecyclerView;
    //预览时的标识
    public final static String FREENDPUBSHSTATUS = "status";
    /**
     * Intent extra key under which the caller passes the serializable list of FrendPublishFileBean
     * items.
     */
    public final static String FRENDPUBSHLIST = "list";
    /**
     * Request code for the preview screen. It differs from 0 and 1, which the picker launches use
     * as request codes.
     */
    public final static int FRENDREQUEST = 2;
    //预览时的图片分为三种类型 目前只有图片和视频
    public final static int FIMAGE = 0;
    public final static int FVIDEO = 1;
    /**
     * Mode in which no media has been chosen yet, so the add tile offers both images and video.
     */
    public final static int NOANYTHING = -1;
    /**
     * Current mode of the post. Every method reads it to pick the popup options, the upload files
     * and the publish request.
     */
    public int status = 0;
    FrendPublishGallerAdapter adapter;
    /**
     * Backs the adapter. In image mode it may end with an empty-url placeholder that acts as the
     * add tile.
     */
    List<FrendPublishFileBean> frendPublishModelList;
    //底部弹出框
    private CommonBottomPowuWindow commonBottomPowuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frend_pushlish);
        initWebContact();
    }

    @Override
    public void initSubViews() {
        frameCancle = (FrameLayout) findViewById(R.id.fl_frend_push_header_cancle);
        btFaBiao = (Button) findViewById(R.id.bt_frend_push_header_fabiao);
        editText = (EditText) findViewById(R.id.et_frend_pushlish);
        gradleRecyclerView = (RecyclerView) findViewById(R.id.recycler_gradle_frend_pushlish);
    }

    @Override
    public void initData() {
        // Throws if the intent has no extras. If the key is missing, the default of 101 matches
        // none of the mode constants, so publishing is refused until a mode is picked.
        status = getIntent().getExtras().getInt(FREENDPUBSHSTATUS, 101);
        // The caller must supply this list, because the next line calls size() on it.
        frendPublishModelList = (List<FrendPublishFileBean>) getIntent().getSerializableExtra(FRENDPUBSHLIST);
        // Adds the add tile only in image mode with fewer than nine items. For example, three
        // images become four grid cells.
        if (status == FIMAGE && frendPublishModelList.size() < 9) {
            FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
            frendPublishModel.setUrl("");
            frendPublishModel.setBestatus(status);
            frendPublishModelList.add(frendPublishModel);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gradleRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FrendPublishGallerAdapter(this, frendPublishModelList);
        gradleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void initEvent() {
        frameCancle.setOnClickListener(this);
        btFaBiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_frend_push_header_cancle:
                finish();
                break;

            case R.id.bt_frend_push_header_fabiao:
                //发表到服务器
                postPersonRelaese();
                break;
        }
    }

    @Override
    public void onItem(String url) {
        // An empty url marks the add tile. In no-media or image mode, tapping it opens the upload
        // chooser. Any other tap opens the preview.
        if (status == NOANYTHING && StringUtils.getInstance().isEmpty(url)) {
            initPopuWindow();
        } else if (status == FIMAGE && StringUtils.getInstance().isEmpty(url)) {
            initPopuWindow();
        }else {
            // Collects URLs for the preview and leaves out the trailing add tile in image mode.
            // Because that tile is last, indices in this list line up with the main list.
            ArrayList<String> linShiList = new ArrayList<>();
            // Remains 0 unless a list item matches the tapped url.
            int clickPostion=0;
            for (int i = 0; i < frendPublishModelList.size(); i++) {
                if(url==frendPublishModelList.get(i).getUrl()){
                    clickPostion= i;
                }
                if (StringUtils.getInstance().isEmpty(frendPublishModelList.get(i).getUrl()) && status == FIMAGE && i == frendPublishModelList.size() - 1) {

                } else {
                    linShiList.add(frendPublishModelList.get(i).getUrl());
                }
            }
            Intent pengYouQuanIntent = new Intent(this, PengPreImageVideoActivity.class);
            if (status == FIMAGE) {
                pengYouQuanIntent.putExtra(PengPreImageVideoActivity.PENGPRESTATUS, PengPreImageVideoActivity.PENGIMG);
            } else {
                pengYouQuanIntent.putExtra(PengPreImageVideoActivity.PENGPRESTATUS, PengPreImageVideoActivity.PENGVIDEO);
            }
            pengYouQuanIntent.putExtra(PengPreImageVideoActivity.PENGPCLICKINDEX, clickPostion);
            pengYouQuanIntent.putStringArrayListExtra(PengPreImageVideoActivity.PENGPREIMAGE, linShiList);
            // Launched with FRENDREQUEST. Deletions made in the preview come back through
            // onActivityResult.
            startActivityForResult(pengYouQuanIntent,FRENDREQUEST);
        }
    }


    /**
     * Builds the chooser options. No-media mode gets image and video at positions 0 and 1. Any
     * other mode gets one option whose position equals the current status, so the click hands back
     * the same mode.
     */
    private void initPopuWindow() {
        CommonBottomBean commonBottomBean;
        List<CommonBottomBean> commonBottomBeanList = new ArrayList<>();
        if (status == NOANYTHING) {
            for (int i = 0; i < 2; i++) {
                commonBottomBean = new CommonBottomBean();
                commonBottomBean.setPostion(i);
                if (i == 0) {
                    commonBottomBean.setName("上传图片");
                } else if (i == 1) {
                    commonBottomBean.setName("上传视频");
                }
                commonBottomBeanList.add(commonBottomBean);
            }
        } else {

            commonBottomBean = new CommonBottomBean();
            if (status == FIMAGE) {
                commonBottomBean.setName("上传图片");
            } else {
                commonBottomBean.setName("上传视频");
            }
            commonBottomBean.setPostion(status);
            commonBottomBeanList.add(commonBottomBean);
        }
        // The popup is anchored to the window's decor view. This activity is registered as its
        // click listener.
        commonBottomPowuWindow = new CommonBottomPowuWindow(this, getWindow().getDecorView(), commonBottomBeanList);
        commonBottomPowuWindow.setOnStaleyRenewItemClickListener(this);
        commonBottomPowuWindow.showPowuWindow();
    }

    @Override
    public void OnPopuWinDowItemClick(int status) {
        // A position of -1 leaves the current mode as it is. Any other position becomes the new
        // status before the branch below runs.
        if (status != -1) {
            this.status = status;
        }
        //照片
        if (status == 0) {
            //最大是9-有限长度
            int maxmSize = 9 - frendPublishModelList.size() + 1;
            // Image picker: four columns, JPEG only. FIMAGE is the request code, so the result
            // arrives in the first branch of onActivityResult.
            Daguerre.
                    with(this).
                    spanCount(4).
                    maxSelectable(maxmSize).
                    mimeType(1, "image/jpeg").
                    setImageLoader(new MyImageLoader()).
                    launch(FIMAGE);
            //视频
        } else if (status == 1) {
            // Video picker: exactly one MP4. FVIDEO is the request code.
            Daguerre.
                    with(this).
                    spanCount(4).
                    maxSelectable(1).
                    mimeType(2, "video/mp4").
                    setImageLoader(new MyImageLoader()).
                    launch(FVIDEO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as from a cancelled pick, ends here without changing the list.
        if (data == null) {
            return;
        }
        if (requestCode == FIMAGE && resultCode == RESULT_OK) {
            //调用上传接口之前首先需要压缩图片
            //压缩
            showLoadingSmallToast();
            // Turns picker results into MediaModel uri and name pairs for the copy utility.
            List<DaguerreMediaModel> daguerreMediaModels = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModels = new ArrayList<>();
            for (DaguerreMediaModel daguerreMediaModel : daguerreMediaModels) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(daguerreMediaModel.getUriString()));
                mediaModel.setName(daguerreMediaModel.getName());
                mediaModels.add(mediaModel);
            }
            // Copies the picked files into the app's package cache under the Pictures directory.
            // Compression and upload run in its callback.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(this, mediaModels, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                @Override
                public void onCopyPublicFile2Package(Object mediaModels) {
                    List mediaModelList = (List) mediaModels;
                    //移除最后一条数据
                    frendPublishModelList.remove(frendPublishModelList.size() - 1);
                    FileUtils.getInstance().commFilePressPic(mediaModelList, new FileSuccessListener() {
                        @Override
                        public void successResult(List<File> mediaModels) {
                            // Each compressed file becomes an entry with only a local path and no
                            // url yet. postPicVideoData uses that gap to tell it apart from
                            // uploaded items.
                            for (int i = 0; i < mediaModels.size(); i++) {
                                FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                                frendPublishModel.setLocalPath(mediaModels.get(i).getAbsolutePath());
                                frendPublishModel.setBestatus(status);
                                frendPublishModelList.add(frendPublishModel);
                            }

                            // Runs only after all compressed files are in the list, so the upload
                            // sees every new local path.
                            postPicVideoData();
                        }
                    });


                }
            });


        } else if (requestCode == FVIDEO && resultCode == RESULT_OK) {
            List<DaguerreMediaModel> daguerreMediaModels = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModels = new ArrayList<>();
            for (DaguerreMediaModel daguerreMediaModel : daguerreMediaModels) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(daguerreMediaModel.getUriString()));
                mediaModel.setName(daguerreMediaModel.getName());
                mediaModels.add(mediaModel);
            }
            // Same copy step, into the Movies cache directory. Only the first copied file is used,
            // since the picker allows one video.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(this, mediaModels, Environment.DIRECTORY_MOVIES, new OnCopyPublicFile2PackageListener() {
                @Override
                public void onCopyPublicFile2Package(Object mediaModels) {
                    List<File> mediaModelList = (List<File>) mediaModels;
                    //移除最后一条数据
                    frendPublishModelList.remove(frendPublishModelList.size() - 1);
                    FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                    frendPublishModel.setLocalPath(mediaModelList.get(0).getAbsolutePath());
                    frendPublishModel.setBestatus(status);
                    frendPublishModelList.add(frendPublishModel);
                }
            });
            showLoadingSmallToast();
            postPicVideoData();
            //删除预览界面返回的值
        } else if (requestCode == FRENDREQUEST&& resultCode == RESULT_OK) {
            // The preview returns the removed positions as strings under "deleteIndexList". No
            // list, or an empty one, leaves the grid unchanged.
            ArrayList<String> arrayList = data.getStringArrayListExtra("deleteIndexList");
            if(arrayList==null||arrayList.size()<=0){
                return;
            }
            //如果是之前是图片将要进行移除
            if(status==FIMAGE){
                for(int i=0;i<arrayList.size();i++){
                    // Indices are applied in the order returned, against a list that shrinks after
                    // each removal.
                    frendPublishModelList.remove(Integer.parseInt(arrayList.get(i)));
                }
                // Restores the add tile if the list is empty or its last item is a real image.
                if (frendPublishModelList.isEmpty() || !StringUtils.getInstance().isEmpty(frendPublishModelList.get(frendPublishModelList.size() - 1).getUrl())) {
                    FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                    frendPublishModel.setUrl("");
                    frendPublishModel.setBestatus(status);
                    frendPublishModelList.add(frendPublishModel);
                }
                //说明只剩一张 +号
                if(frendPublishModelList.size()==1){
                    status=NOANYTHING;
                }
            }else{
                // Deleting in video mode discards the video and leaves only an add tile, in
                // no-media mode.
                status=NOANYTHING;
                frendPublishModelList.clear();
                FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                frendPublishModel.setUrl("");
                frendPublishModel.setBestatus(status);
                frendPublishModelList.add(frendPublishModel);

            }
            adapter.notifyDataSetChanged();

        }
    }


    public void postPicVideoData() {
        // In image mode, keeps the entries that already have a server url so they survive the list
        // rebuild after the upload.
        final List<FrendPublishFileBean> linShiFrendList = new ArrayList<>();
        if (status == FIMAGE) {
            for (int i = 0; i < frendPublishModelList.size(); i++) {
                FrendPublishFileBean model = frendPublishModelList.get(i);
                if (!StringUtils.getInstance().isEmpty(model.getUrl())) {
                    linShiFrendList.add(model);
                }
            }
        }
        String mUrl = SPMobileHttptRequest.getRequestUrl("api", "Release", "upload");
        List<File> files = new ArrayList<>();
        if (status == FVIDEO) {
            // The upload order matters: the video first, then a thumbnail frame saved to a file.
            // The response is read the same way, with index 0 as the video and index 1 as the
            // thumbnail.
            files.add(new File(frendPublishModelList.get(0).getLocalPath()));
            files.add(ImageUtils.saveBitmap2file(ImageUtils.getVideoThumbnail(frendPublishModelList.get(0).getLocalPath(), 1, 0, 0)));
        } else if (status == FIMAGE) {
            for (int i = 0; i < frendPublishModelList.size(); i++) {
                // Only entries with a non-empty local path are sent. The add tile has an empty
                // path.
                if (!StringUtils.getInstance().isEmpty(frendPublishModelList.get(i).getLocalPath())) {
                    files.add(new File(frendPublishModelList.get(i).getLocalPath()));
                }

            }
        }
        // Every file goes under the same form field, "file[]".
        SPBaseRequest.postUpLoadFile(mUrl, filesToMultipartBodyParts("file[]", files), new SPSuccessListener() {
            @Override
            public void onRespone(String messgage, Object response) {
                hideLoadingSmallToast();
                String jsonStr = response.toString();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<FrendPublishFileBean>>() {
                }.getType();
                // Expects a JSON array of FrendPublishFileBean. Only items whose status is
                // "success" are appended after the entries kept earlier.
                List<FrendPublishFileBean> frendPublishModelListTemp = gson.fromJson(jsonStr, type);
                if (frendPublishModelListTemp.size() > 0) {

                    for (int i = 0; i < frendPublishModelListTemp.size(); i++) {
                        if (frendPublishModelListTemp.get(i).getStatus().equals("success"))
                            linShiFrendList.add(frendPublishModelListTemp.get(i));
                    }
                    if (status == FVIDEO) {
                        //视频
                        FrendPublishFileBean videoframendPublishFileBean = new FrendPublishFileBean();
                        // Needs at least two successful results. Otherwise the list is left as it
                        // was before the upload.
                        if (linShiFrendList.size() > 1) {
                            String videoUrl = linShiFrendList.get(0).getUrl();
                            String videoJietu = linShiFrendList.get(1).getUrl();
                            videoframendPublishFileBean.setUrl(videoUrl);
                            videoframendPublishFileBean.setVideoImgPath(videoJietu);
                            frendPublishModelList.clear();
                            frendPublishModelList.add(videoframendPublishFileBean);
                        }
                    } else if (status == FIMAGE) {
                        // Rebuilds the image list from kept and newly uploaded URLs. The add tile
                        // is appended again while fewer than nine remain.
                        frendPublishModelList.clear();
                        frendPublishModelList.addAll(linShiFrendList);
                        if (frendPublishModelList.size() < 9) {
                            FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                            frendPublishModel.setUrl("");
                            frendPublishModel.setLocalPath("");
                            frendPublishModel.setBestatus(status);
                            frendPublishModelList.add(frendPublishModel);
                        }

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int rspCode) {
                hideLoadingSmallToast();
                if (message != null) {
                    showFailedToast(message);
                }
                if (status == FVIDEO) {
                    frendPublishModelList.clear();
                    status = NOANYTHING;
                } else {
                    for (int i = frendPublishModelList.size() - 1; i >= 0; i--) {
                        if (StringUtils.getInstance().isEmpty(frendPublishModelList.get(i).getUrl())) {
                            frendPublishModelList.remove(i);
                        }
                    }
                }
                // Puts back a single add tile so the grid can still take new picks.
                if (frendPublishModelList.size() < 9) {
                    FrendPublishFileBean frendPublishModel = new FrendPublishFileBean();
                    frendPublishModel.setUrl("");
                    frendPublishModel.setLocalPath("");
                    frendPublishModel.setBestatus(status);
                    frendPublishModelList.add(frendPublishModel);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Validates before publishing. Text is required first, then media that suits the mode.
     */
    public void postPersonRelaese() {
        if (StringUtils.getInstance().isEmpty(editText.getText().toString())) {
            showFailedToast("请输入内容");
            return;
        } else if (status == FIMAGE) {
            // A size of one or less in image mode means only the add tile is present.
            if (frendPublishModelList.size() <= 1) {
                showFailedToast("请上传图片");
                return;
            }
        } else if (status == FVIDEO) {
            if (frendPublishModelList.size() <= 0) {
                showFailedToast("请上传视频");
                return;
            }
        } else if (status != FIMAGE && status != FVIDEO) {
            showFailedToast("请上传图片或视频");
            return;
        }
        showLoadingSmallToast();
        String mUrl = SPMobileHttptRequest.getRequestUrl("api", "Release", "personRelease");
        RequestParams requestParams = new RequestParams();
        List<String> linshi = null;
        if (status == FIMAGE) {
            // Type 0 for images. Non-empty URLs are collected separately and handed to
            // postPersonRelease beside the params.
            requestParams.put("type", 0);
            linshi = new ArrayList<>();
            for (int i = 0; i < frendPublishModelList.size(); i++) {

                FrendPublishFileBean frendPublishModel = frendPublishModelList.get(i);
                if (!StringUtils.getInstance().isEmpty(frendPublishModel.getUrl())) {
                    linshi.add(frendPublishModel.getUrl());
                }
            }
        } else if (status == FVIDEO) {
            // Type 1 for video. The thumbnail URL is sent as "tags" and the video URL as
            // "video_url".
            requestParams.put("type", 1);
            requestParams.put("tags", frendPublishModelList.get(0).getVideoImgPath());
            requestParams.put("video_url", frendPublishModelList.get(0).getUrl());
        }
        requestParams.put("contents", editText.getText().toString());
        if (status == FIMAGE) {
            // Success closes the activity. On failure in image mode, only the loading indicator is
            // hidden and no message is shown.
            SPBaseRequest.postPersonRelease(mUrl, requestParams, linshi, new SPSuccessListener() {
                @Override
                public void onRespone(String message, Object response) {
                    finish();
                    hideLoadingSmallToast();
                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String message, int rspCode) {
                    hideLoadingSmallToast();

                }
            });
        } else if (status == FVIDEO) {
            // Video posts use the plain form request. Failure shows the server message when one is
            // present.
            SPBaseRequest.postRequest(mUrl, requestParams, new SPSuccessListener() {
                @Override
                public void onRespone(String message, Object response) {
                    finish();
                    hideLoadingSmallToast();

                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String message, int errorCode) {
                    if (message != null) {
                        showFailedToast(message);
                    }
                    hideLoadingSmallToast();

                }
            });
        }
    }

    /**
     * Creates one part per file, all under the same key, named by File.getName() and typed
     * multipart/form-data.
     */
    public List<MultipartBody.Part> filesToMultipartBodyParts(String key, List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Glide image loader given to the picker. All three methods load by uri, skip the memory cache
     * and cache transformed results on disk. They use the application context, so the loads are
     * not tied to this activity's lifecycle.
     */
    static class MyImageLoader implements ImageLoader {
        @Override
        public void loadImage(Context context, ImageView imageView, String absPath, boolean longImage, boolean gif, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String absPath, boolean longImage, boolean gif, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String absPath, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

    }


}
