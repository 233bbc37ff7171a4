/*
 * Lets the user compose and publish an article made of a title, body text, up to nine uploaded
 * images, chosen goods and tags. The image grid and the goods row each keep a blank entry as an
 * in-list add tile: a blank image entry sits last while fewer than nine images are held, and the
 * blank good is inserted by initData. Picked photos are copied into the app's cache, compressed,
 * uploaded as multipart, and the server's returned entries replace the trailing tile. Goods come
 * back one at a time from GoodChoiceActivity, and hot tags are fetched once to fill the label
 * view. Publishing sends only entries with a URL, goods with an id above zero, and selected tags.
 */
package com.valvitor.mall.activity.person.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.adapter.FindPublishGallerAdapter;
import com.valvitor.mall.adapter.HaoWuAdapter;
import com.valvitor.mall.entity.FindReleaseImages;
import com.valvitor.mall.entity.GoodChoiceModel;
import com.valvitor.mall.entity.LabelModel;
import com.valvitor.mall.entity.MediaModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.inter.FileSuccessListener;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;
import com.valvitor.mall.widget.LabelLayoutView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布文章
 */
public class FindReleaseActivity extends SPBaseActivity implements FindPublishGallerAdapter.OnImageItemClickListener, HaoWuAdapter.OnDeleteHaoWuListener, HaoWuAdapter.OnHaoWuAddClickListener, View.OnClickListener, LabelLayoutView.OnInputValueListener {
    public static final int STARTFINDRELEASE = 100;
    /**
     * Request code for the image picker; onActivityResult matches it to route picked photos into
     * the upload path.
     */
    private static final int PHOTO = 0x7B;
    /**
     * Uploaded images, followed by a blank add-tile entry whose URL is empty while the count is
     * below nine; at nine real images the tile is dropped.
     */
    List<FindReleaseImages> findReleaseImagesList = new ArrayList<>();
    /**
     * Chosen goods plus a blank GoodChoiceModel used as an add tile; code treats any entry with
     * goods_id <= 0 as that tile.
     */
    List<GoodChoiceModel> goodChoiceModelList = new ArrayList<>();
    private EditText etTitle;
    private EditText etContent;
    private RecyclerView contentRecylcerview;
    private RecyclerView haowuRecyclerview;
    private FindPublishGallerAdapter findPublishGallerAdapter;
    private HaoWuAdapter haoWuAdapter;
    private ImageView ivHaowuAdd;
    private LabelLayoutView labelLayoutView;
    private Button btRelsease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_release);
        setBaseHeader();
        setTitle("发布");
    }

    /**
     * Must run before initData, which uses the views looked up here.
     */
    @Override
    public void initSubViews() {
        etTitle = (EditText) findViewById(R.id.et_find_release_title);
        etContent = (EditText) findViewById(R.id.et_find_release_content);
        contentRecylcerview = (RecyclerView) findViewById(R.id.et_find_release_contentrecylcerview);
        haowuRecyclerview = (RecyclerView) findViewById(R.id.rv_find_release_haowu_recyclerview);
        ivHaowuAdd = (ImageView) findViewById(R.id.iv_find_release_haowu_add);
        labelLayoutView = (LabelLayoutView) findViewById(R.id.lab_find_releaseview);
        btRelsease = (Button) findViewById(R.id.bt_find_rease_relsease);
        findViewById(R.id.ll_find_release).setOnClickListener(this);
    }

    /**
     * 首先添加加号点击
     */
    @Override
    public void initData() {
        // Seeds the grid with the blank add tile, so a fresh screen shows only the add button and
        // the list size starts at 1.
        FindReleaseImages findAddImage = new FindReleaseImages();
        findReleaseImagesList.add(findAddImage);
        // Three columns, so nine images fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        contentRecylcerview.setLayoutManager(layoutManager);
        findPublishGallerAdapter = new FindPublishGallerAdapter(this, findReleaseImagesList);
        contentRecylcerview.setAdapter(findPublishGallerAdapter);
        findPublishGallerAdapter.setOnImageItemClickListener(this);

        // Same idea for goods: a blank entry acts as the in-list add tile until a good is chosen.
        GoodChoiceModel goodChoiceModel = new GoodChoiceModel();
        goodChoiceModelList.add(goodChoiceModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        haowuRecyclerview.setLayoutManager(linearLayoutManager);
        haoWuAdapter = new HaoWuAdapter(this, goodChoiceModelList);
        haowuRecyclerview.setAdapter(haoWuAdapter);
        haoWuAdapter.setOnDeleteHaoWuListener(this);
        haoWuAdapter.setOnHaoWuAddClickListener(this);
        labelLayoutView.setOnInputValueListener(this);
        // Tags are loaded once, when the screen is set up.
        readgetHotTags();
    }

    @Override
    public void initEvent() {
        ivHaowuAdd.setOnClickListener(this);
        btRelsease.setOnClickListener(this);
    }

    /**
     * 图片记录点击
     *
     * @param findReleaseImages
     */
    @Override
    public void onFindReleaseObj(FindReleaseImages findReleaseImages) {
        // An empty URL means the add tile was tapped. Any other entry opens the preview instead.
        if (StringUtils.getInstance().isEmpty(findReleaseImages.getUrl())) {
            // The list size counts the tile, so this is 9 minus the real images. For example, 3
            // images plus tile gives size 4 and max 6; a fresh list of size 1 gives max 9.
            int max = 9 - (findReleaseImagesList.size()) + 1;
            Daguerre.with(this)
                    .spanCount(4)
                    .maxSelectable(max)
                    .mimeType(1, "image/jpeg")
                    .setImageLoader(new MyImageLoader())
                    .launch(PHOTO);
        } else {
            // clickIndex is the position in the full list. If two entries share a URL, the last
            // match wins.
            int clickIndex = 0;
            List<String> imagesListStr = new ArrayList<>();
            for (int i = 0; i < findReleaseImagesList.size(); i++) {
                if (findReleaseImagesList.get(i).getUrl() != null) {
                    if (findReleaseImagesList.get(i).getUrl().equals(findReleaseImages.getUrl())) {
                        clickIndex = i;
                    }
                    imagesListStr.add(findReleaseImagesList.get(i).getUrl());
                }
            }
            // The URL list goes through the application singleton rather than the intent; only the
            // start index travels as the "index" extra.
            SPMobileApplication.getInstance().setImageUrl(imagesListStr);
            Intent intent = new Intent(this, SPImagePreviewActivity.class);
            intent.putExtra("index", clickIndex);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading toast shown here is hidden only in the upload callbacks of postPicVideoData.
        if (requestCode == PHOTO && resultCode == Activity.RESULT_OK) {
            showLoadingSmallToast();
            final List<DaguerreMediaModel> daguerreMediaModelList = Daguerre.obtainResultSetUri(data);
            List<MediaModel> medias = new ArrayList<>();
            for (DaguerreMediaModel m : daguerreMediaModelList) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(m.getUriString()));
                mediaModel.setName(m.getName());
                medias.add(mediaModel);
            }
            // Picked content URIs are copied into the app's package cache first, then compressed,
            // and the resulting absolute paths are uploaded. Each step starts from the previous
            // step's callback, so the order is fixed.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(this, medias, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                @Override
                public void onCopyPublicFile2Package(Object objec) {
                    List newFiles = (List) objec;
                    final List imageUrlList = new ArrayList();
                    FileUtils.getInstance().commFilePressPic(newFiles, new FileSuccessListener() {
                        @Override
                        public void successResult(List<File> files) {
                            // The result list is reset on each callback so a repeated call can't
                            // append the same paths twice.
                            imageUrlList.clear();
                            for (int i = 0; i < files.size(); i++) {
                                imageUrlList.add(files.get(i).getAbsolutePath());
                            }
                            postPicVideoData(imageUrlList);
                        }
                    });
                }
            });
        } else if (requestCode == GoodChoiceActivity.GOODS && resultCode == Activity.RESULT_OK) {
            // A good returned from GoodChoiceActivity is refused with a toast if its goods_id is
            // already in the list.
            if (data != null && data.getExtras() != null) {
                GoodChoiceModel goodChoiceModel = (GoodChoiceModel) data.getExtras().getSerializable(GoodChoiceActivity.GOODSITEM);
                for (int i = 0; i < goodChoiceModelList.size(); i++) {
                    if (goodChoiceModel.getGoods_id() == goodChoiceModelList.get(i).getGoods_id()) {
                        showFailedToast("已经添加过该物品了");
                        return;
                    }
                }
                // With only the add tile left, or an empty list, the new good goes in front so the
                // tile stays last.
                if (goodChoiceModelList.size() <= 1) {
                    goodChoiceModelList.add(0, goodChoiceModel);
                } else if (goodChoiceModelList.size() == 2) {
                    if (goodChoiceModelList.get(goodChoiceModelList.size() - 1).getGoods_id() <= 0) {
                        goodChoiceModelList.remove(goodChoiceModelList.size() - 1);
                        ivHaowuAdd.setVisibility(View.VISIBLE);
                    }
                    // Appended at the end in both the two-entry and larger cases, so the newest
                    // good is last.
                    goodChoiceModelList.add(goodChoiceModelList.size(), goodChoiceModel);
                } else if (goodChoiceModelList.size() > 2) {
                    goodChoiceModelList.add(goodChoiceModelList.size(), goodChoiceModel);
                }
                haoWuAdapter.notifyDataSetChanged();
                // Scrolls to the last item so the good just added is in view. onActivityResult
                // already runs on the main thread, so the sleep also delays that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            haowuRecyclerview.scrollToPosition(haoWuAdapter.getItemCount() - 1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * 上传图片
     *
     * @param filePathList
     */
    public void postPicVideoData(List<String> filePathList) {
        // Builds the upload endpoint, and the file paths become File objects sent as repeated
        // "file[]" multipart parts.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "upload");
        List<File> fileList = new ArrayList<File>();
        for (int j = 0; j < filePathList.size(); j++) {
            File file = new File(filePathList.get(j));
            fileList.add(file);
        }
        List<MultipartBody.Part> parts = filesToMultipartBodyParts("file[]", fileList);
        SPBaseRequest.postUpLoadFile(url, parts, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // The server answer is read as a list of image entries, each expected to carry the
                // stored URL.
                List<FindReleaseImages> responeList = new Gson().fromJson(data.toString(), new TypeToken<List<FindReleaseImages>>() {
                }.getType());
                // Removes the trailing add tile before appending. A list of size 1 holds only the
                // tile and is cleared; otherwise the last entry, the tile, is removed.
                if (findReleaseImagesList.size() > 0 && findReleaseImagesList.size() == 1) {
                    findReleaseImagesList.clear();
                } else if (findReleaseImagesList.size() > 1) {
                    findReleaseImagesList.remove(findReleaseImagesList.size() - 1);
                }

                if (responeList.size() > 0) {
                    findReleaseImagesList.addAll(responeList);
                }
                // The tile comes back unless exactly nine images are now held. For example, 2
                // images plus tile, uploading 3: the tile is removed giving 2, 3 are added giving
                // 5, and a new tile makes 6. The picker's max keeps the total at nine or under
                // when the server returns one entry per file.
                if (findReleaseImagesList.size() != 9) {
                    findReleaseImagesList.add(new FindReleaseImages());
                }
                findPublishGallerAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String mess, int errorCode) {
                hideLoadingSmallToast();
                if (mess != null) {
                    showFailedToast(mess);
                }
            }
        });
    }

    /**
     * 获取热门标签
     */
    private void readgetHotTags() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Finds", "getHotTags");
        RequestParams jsonParams = new RequestParams();
        SPBaseRequest.postRequest(url, jsonParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // Hidden here even though this request itself shows no loading toast.
                hideLoadingSmallToast();
                if (data != null) {
                    // The response is read as plain tag strings, and each becomes an unselected
                    // label; an empty or null list leaves the label view untouched.
                    List<String> hotTagsList = new Gson().fromJson(data.toString(), new TypeToken<List<String>>() {
                    }.getType());
                    if (hotTagsList != null && hotTagsList.size() > 0) {
                        List<LabelModel> lableList = new ArrayList<>();
                        for (String value : hotTagsList) {
                            LabelModel labelModel = new LabelModel();
                            labelModel.setClick(false);
                            labelModel.setTextValue(value);
                            lableList.add(labelModel);
                        }
                        labelLayoutView.setStringList(lableList);
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMess, int errorCode) {
                hideLoadingSmallToast();
                if (errorMess != null) {
                    showFailedToast(errorMess);
                }
            }
        });
    }

    /**
     * 发布文章
     */
    private void postpublishArticle() {
        // Checks run in order and the first failure stops with its own toast, so at most one
        // message shows.
        if (StringUtils.getInstance().isEmpty(etTitle.getText().toString())) {
            showFailedToast("标题不能为空");
            return;
        }
        if (StringUtils.getInstance().isEmpty(etContent.getText().toString())) {
            showFailedToast("内容不能为空");
            return;
        }
        // A size of 1 or less means only the add tile, or nothing, is present, so no image has
        // been uploaded yet.
        if (findReleaseImagesList.size() <= 1) {
            showFailedToast("图片不能为空");
            return;
        }

        showLoadingSmallToast();
        String url = SPMobileHttptRequest.getRequestUrl("api", "Finds", "publishArticle");
        RequestParams jsonParams = new RequestParams();
        jsonParams.put("title", etTitle.getText().toString());//标题
        jsonParams.put("contents", etContent.getText().toString());//内容
        List<String> imagesValue = new ArrayList<>();
        // The add tile has an empty URL and is skipped, so only uploaded images are sent.
        for (FindReleaseImages findReleaseImages : findReleaseImagesList) {
            if (!StringUtils.getInstance().isEmpty(findReleaseImages.getUrl())) {
                imagesValue.add(findReleaseImages.getUrl());
            }
        }
        List<String> goodIdList = new ArrayList<>();
        for (GoodChoiceModel value : goodChoiceModelList) {
            // Ids of zero or below belong to the goods add tile and are left out.
            if (value.getGoods_id() > 0) {
                goodIdList.add(String.valueOf(value.getGoods_id()));
            }
        }
        List<String> tagList = new ArrayList<>();
        // Only the labels the label view reports as chosen are sent as tags.
        List<LabelModel> lists = labelLayoutView.getChoiceModelList();
        if (lists.size() > 0) {
            for (LabelModel l : lists) {
                tagList.add(l.getTextValue());
            }
        }
        SPBaseRequest.postPublishArticle(url, jsonParams, imagesValue, goodIdList, tagList, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // Success only closes the screen when data is present. RESULT_OK tells the
                // launching screen an article was published.
                if (data != null) {
                    showSuccessToast("提交成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMess, int errorCode) {
                hideLoadingSmallToast();
                if (errorMess != null) {
                    showFailedToast(errorMess);
                }
            }
        });
    }

    /**
     * 将文件转成MultipartBody.Part数组
     *
     * @param partName
     * @param files
     * @return
     */
    public List<MultipartBody.Part> filesToMultipartBodyParts(String partName, List<File> files) {
        // Every file gets its own part under the same field name, keeping its file name. The body
        // is typed multipart/form-data whatever the file's contents.
        List<MultipartBody.Part> parts = new ArrayList(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 删除图片
     *
     * @param findReleaseImages
     */
    @Override
    public void onDeleteFindReleaseObj(FindReleaseImages findReleaseImages) {
        boolean isRefresh = false;
        // A full grid of nine real images has no add tile. Once one is removed, a tile must be
        // appended, or no new image could be picked.
        if (findReleaseImagesList.size() == 9 && !StringUtils.getInstance().isEmpty(findReleaseImagesList.get(findReleaseImagesList.size() - 1).getUrl())) {
            isRefresh = true;
        }
        findReleaseImagesList.remove(findReleaseImages);
        if (isRefresh) {
            // For example, 9 images become 8 after removal, plus a tile makes 9 entries with the
            // tile last. If the grid was not full, the tile is already there and nothing is added.
            findReleaseImagesList.add(findReleaseImagesList.size(), new FindReleaseImages());
        }
        findPublishGallerAdapter.notifyDataSetChanged();
    }

    /**
     * 删除好物
     *
     * @param goodChoiceModel
     */
    @Override
    public void onDeleteHaoWu(GoodChoiceModel goodChoiceModel) {
        goodChoiceModelList.remove(goodChoiceModel);
        // One or fewer entries left means the in-list add tile is appended (unless it is the one
        // left) and the separate add button hidden; otherwise the separate button stays the way to
        // add.
        if (goodChoiceModelList.size() <= 1) {
            // An empty list gets a tile. A single real good (id > 0) gets one appended after it. A
            // single remaining tile gets no second one. For example, [A, B] minus B becomes [A,
            // tile] with the separate button hidden.
            if (goodChoiceModelList.isEmpty() || goodChoiceModelList.get(goodChoiceModelList.size() - 1).getGoods_id() > 0) {
                goodChoiceModelList.add(goodChoiceModelList.size(), new GoodChoiceModel());
            }
            ivHaowuAdd.setVisibility(View.GONE);
        } else {
            ivHaowuAdd.setVisibility(View.VISIBLE);
        }
        haoWuAdapter.notifyDataSetChanged();
    }

    /**
     * 添加新的好物
     */
    @Override
    public void onHaoWuAddClick() {
        // Uses the same request code as the separate add button, so both land in the goods branch
        // of onActivityResult.
        startActivityForResult(new Intent(this, GoodChoiceActivity.class), GoodChoiceActivity.GOODS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_find_rease_relsease:
                postpublishArticle();
                break;
            case R.id.iv_find_release_haowu_add:
                startActivityForResult(new Intent(FindReleaseActivity.this, GoodChoiceActivity.class), GoodChoiceActivity.GOODS);
                break;
            // Tapping the outer layout takes focus away from the tag editor inside the label view.
            case R.id.ll_find_release:
                labelLayoutView.cleanEditFocus();
                break;
        }

    }

    @Override
    public void onInoutItem(String string) {
    }

    /**
     * Image loader handed to the Daguerre picker. All three methods load from the given Uri and
     * ignore the url string.
     */
    static class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String url, boolean placeholder, boolean data, Uri uri) {
            // Loading through the application context ties the Glide request to the app rather
            // than this activity. Memory caching is skipped, and only the resized result is kept
            // on disk.
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String url, boolean placeholder, boolean data, Uri uri) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String url, Uri uri) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }
}
