/*
 * Shows a three-tab pager with a MagicIndicator title strip, and turns picked photos or a picked
 * video into uploaded files that FrendPublishActivity then receives. When an item index arrives
 * through OnPopuWinDowItemClick, the Daguerre picker is launched for up to nine JPEG images
 * (PHOTO) or one MP4 video (VIDEO). onActivityResult turns the picked entries into MediaModel
 * objects and has FileUtils copy them into the app's cache directory. Photos are then compressed;
 * a video gets a thumbnail file built from it. The resulting paths go to postPicVideoData, which
 * uploads them as multipart parts and starts FrendPublishActivity with the accepted result beans
 * and the media status. The small loading toast is shown before copying starts and hidden in both
 * upload callbacks.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.jay.daguerre.provider.ImageLoader;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.user.FrendPublishActivity;
import com.valvitor.mall.adapter.BusiMateFrendViewPagerAdapter;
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
import com.valvitor.mall.utils.inter.FileSuccessListener;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusiMateFrendFragment extends SPBaseFragment implements View.OnClickListener, CommonBottomPowuWindow.OnStaleyRenewItemClickListener {

    /**
     * Holds the one instance that newInstance hands out. It is cleared in onDestroy, so a
     * destroyed fragment and its views are not kept referenced.
     */
    private static BusiMateFrendFragment mFragment;
    /**
     * Set in onAttach by casting the host activity, so the fragment must be hosted by
     * SPMainActivity or the cast fails; initData uses it as the navigator's context.
     */
    private SPMainActivity mainActivity;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Request codes passed to Daguerre's launch and matched again in onActivityResult to pick the
     * photo or the video branch.
     */
    private static final int PHOTO = 123;
    private static final int VIDEO = 124;


    /**
     * Every call returns the same instance until it is destroyed, so the fragment can never be
     * added twice at once.
     */
    public static BusiMateFrendFragment newInstance() {
        if (mFragment == null) {
            mFragment = new BusiMateFrendFragment();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busimatefrend, container, false);
        init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned before any view is created, so initData can rely on it being set.
        mainActivity = (SPMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragment == this) {
            mFragment = null;
        }
    }

    @Override
    public void initSubView(View mRootView) {
        // Both views are read by initData and initEvent, so this lookup has to run before either
        // of them.
        magicIndicator = mRootView.findViewById(R.id.busimatefrend_magicindicator);
        viewPager = mRootView.findViewById(R.id.busimatefrend_viewpager);
    }

    @Override
    public void initData() {
        CommonNavigator commonNavigator = new CommonNavigator(mainActivity);
        // Titles are matched to pages by index, so titleList and fragments must stay the same
        // length and in the same order.
        final List<String> titleList = new ArrayList<>();
        titleList.add("素材网");
        titleList.add("朋友圈");
        titleList.add("商学院");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SourceMaterialFragment());
        fragments.add(new CircleofFriendsFragment());
        fragments.add(new BusinessSchoolFragment());

        BusiMateFrendViewPagerAdapter adapter = new BusiMateFrendViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so once created, no page is torn down while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Adjust mode spreads the titles across the navigator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(ContextCompat.getColor(SPMobileApplication.getInstance(), R.color.gray_F7F7F7));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titleList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(SPMobileApplication.getInstance(), R.color.zi_8C75B3));
                colorTransitionPagerTitleView.setTextSize(16.0F);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the delegate set below carries the
                        // pager's scroll back to the indicator, so the highlighted title follows.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A transparent line means the selected tab is marked only by its title color
                // changing from the normal to the selected color.
                indicator.setColors(ContextCompat.getColor(SPMobileApplication.getInstance(), R.color.transparent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the title colors
        // animate while swiping.
        SimpleViewPagerDelegate delegate = new SimpleViewPagerDelegate(viewPager);
        magicIndicator.setDelegate(delegate);
    }

    @Override
    public void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends handling before either branch, since both need the picked set
        // from it.
        if (data == null) {
            return;
        }
        if (requestCode == PHOTO && resultCode == Activity.RESULT_OK) {
            showLoadingSmallToast();
            // Each picked entry carries a URI string and a display name, which are copied into
            // MediaModel for the FileUtils copy step.
            List<DaguerreMediaModel> daguerreMediaModels = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModels = new ArrayList<>();
            for (DaguerreMediaModel model : daguerreMediaModels) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(model.getUriString()));
                mediaModel.setName(model.getName());
                mediaModels.add(mediaModel);
            }
            // Files are copied under the Pictures directory type, and the callback hands back an
            // Object that is cast to the list of copied files.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModels,
                    Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                        @Override
                        public void onCopyPublicFile2Package(Object data) {
                            List<File> files = (List<File>) data;
                            List<String> photos = new ArrayList<>();
                            FileUtils.getInstance().commFilePressPic(files, new FileSuccessListener() {
                                @Override
                                public void successResult(List<File> files) {
                                    // The list is refilled from the compressed files each time, so
                                    // the upload gets exactly the files this callback was given.
                                    photos.clear();
                                    for (int i = 0; i < files.size(); i++) {
                                        photos.add(files.get(i).getAbsolutePath());
                                    }
                                    // Sends the compressed photo paths with the image status, so
                                    // the response is read in the photo mode of postPicVideoData.
                                    postPicVideoData(photos,FrendPublishActivity.FIMAGE);
                                }
                            });
                        }
                    });

        } else if (requestCode == VIDEO && resultCode == Activity.RESULT_OK) {
            showLoadingSmallToast();
            List<DaguerreMediaModel> daguerreMediaModels = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModels = new ArrayList<>();
            for (DaguerreMediaModel model : daguerreMediaModels) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(model.getUriString()));
                mediaModel.setName(model.getName());
                mediaModels.add(mediaModel);
            }
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModels,
                    Environment.DIRECTORY_MOVIES, new OnCopyPublicFile2PackageListener() {
                        @Override
                        public void onCopyPublicFile2Package(Object data) {
                            List<File> files = (List<File>) data;
                            // The thumbnail is taken from the first copied file only; the video
                            // picker allows one selection, so that is the whole result.
                            File videoImage = ImageUtils.saveBitmap2file(ImageUtils.getVideoThumbnail(files.get(0).getAbsolutePath(), 1, 0, 0));
                            ArrayList<String> paths = new ArrayList<>();
                            // The order matters: the video goes at index 0 and its thumbnail at
                            // index 1, and postPicVideoData reads the bean at 1 as the video's
                            // thumbnail URL.
                            paths.add(files.get(0).getAbsolutePath());
                            paths.add(videoImage.getAbsolutePath());
                            postPicVideoData(paths, FrendPublishActivity.FVIDEO);
                        }
                    });
        }
    }

    /**
     * Uploads all paths as "file[]" parts in list order and expects the response list in the same
     * order. Photos (status 0): every bean whose status is "success" is forwarded and the rest are
     * dropped. Video (status 1): bean 0 is forwarded only if it succeeded, first given bean 1's url,
     * when there is one, as its videoImgPath. An empty response opens nothing.
     */
    public void postPicVideoData(List<String> paths, final int status) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "upload");
        List<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            files.add(new File(paths.get(i)));
        }
        // Every file is sent under the same form field name "file[]", one part per file, keeping
        // list order.
        List<MultipartBody.Part> photoImage = filesToMultipartBodyParts("file[]", files);
        SPBaseRequest.postUpLoadFile(url, photoImage, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object o) {
                // The toast is hidden before parsing, so it also disappears when the response
                // holds no beans.
                hideLoadingSmallToast();
                Gson gson = new Gson();
                // The response object is read as a JSON array of FrendPublishFileBean.
                List<FrendPublishFileBean> beanList = gson.fromJson(o.toString(), new TypeToken<List<FrendPublishFileBean>>() {
                }.getType());
                // Any non-empty response starts the activity, even when no bean passes the filter
                // below.
                if (beanList.size() > 0) {
                    List<FrendPublishFileBean> fileBeans = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).getStatus().equals("success")) {
                            //视频
                            if (status == FrendPublishActivity.FVIDEO) {
                                // Only bean 0 is the video. Bean 1, when present, is the
                                // thumbnail.
                                if (i == 0) {
                                    if (beanList.size() > 1) {
                                        beanList.get(0).setVideoImgPath(beanList.get(1).getUrl());
                                    }
                                    fileBeans.add(beanList.get(i));
                                }
                                // In video mode the loop stops at the first successful bean. For
                                // example, a response of [failed, success] skips i=0, stops at i=1
                                // without adding it, and FrendPublishActivity opens with an empty
                                // list.
                                break;
                            }
                            fileBeans.add(beanList.get(i));
                        }
                    }
                    Intent intent = new Intent(getActivity(), FrendPublishActivity.class);
                    Bundle bundle = new Bundle();
                    // fileBeans is an ArrayList, so it can be put in the bundle through the
                    // Serializable cast.
                    bundle.putSerializable(FrendPublishActivity.FRENDPUBSHLIST, (Serializable) fileBeans);
                    bundle.putInt(FrendPublishActivity.FREENDPUBSHSTATUS, status);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorCode) {
                // On failure the loading toast is hidden and no activity is started.
                hideLoadingSmallToast();
            }
        });
    }

    public List<MultipartBody.Part> filesToMultipartBodyParts(String fileName, List<File> files) {
        // The capacity is preset to the file count, since exactly one part is built per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Each file becomes its own body with the multipart/form-data type, and its file name
            // is used as the part's filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(fileName, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * 选择相册，摄像，拍照
     */
    @Override
    public void OnPopuWinDowItemClick(int i) {
        // Index 0 picks images and index 1 picks a video; any other index does nothing.
        if (i == 0) {
            //图片
            Daguerre.with(this)
                    .spanCount(4)
                    .maxSelectable(9)
                    .mimeType(1, "image/jpeg")
                    .setImageLoader(new MyImageLoader())
                    .launch(PHOTO);
        } else if (i == 1) {
            //视频
            Daguerre.with(this)
                    .spanCount(4)
                    .maxSelectable(1)
                    .mimeType(2, "video/mp4")
                    .setImageLoader(new MyImageLoader())
                    .launch(VIDEO);
        }
    }

    /**
     * Image loader handed to the Daguerre picker. Its three callbacks load the given URI the same
     * way: through Glide bound to the application context, skipping the memory cache and keeping
     * the decoded result on disk. Because of the application context, these loads are not tied to
     * the fragment's lifecycle.
     */
    static class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String name, boolean isGif,
                              boolean isOriginal, Uri uri) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String name, boolean isGif,
                                     boolean isOriginal, Uri uri) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String name, Uri uri) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }
}
