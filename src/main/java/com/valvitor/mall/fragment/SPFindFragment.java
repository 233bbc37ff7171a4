/*
 * Builds a discovery screen of three child pages in a ViewPager with a MagicIndicator tab strip,
 * plus an add button that shows only on the second page. Tapping that button sends a logged-out
 * user to login; otherwise it opens a two-item bottom menu that launches the Daguerre picker for
 * up to nine JPEG images or one MP4 video. Picked media return through onActivityResult, are
 * copied into the app cache, and are either compressed (images) or paired with a generated
 * thumbnail (video). postPicVideoData then uploads the files and passes the parsed response to
 * FrendPublishActivity. A loading toast is shown when a pick result arrives and hidden when the
 * upload succeeds or fails.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.FrameLayout;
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
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.adapter.BusiMateFrendViewPagerAdapter;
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
import com.valvitor.mall.utils.inter.FileSuccessListener;
import com.valvitor.mall.utils.inter.OnCopyPublicFile2PackageListener;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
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

/**
 * 发现的Fragment
 */

public class SPFindFragment extends SPBaseFragment implements View.OnClickListener
        , CommonBottomPowuWindow.OnStaleyRenewItemClickListener {

    /**
     * Looked up from the inflated layout in initSubView; initEvent and initData use them
     * afterwards.
     */
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private FrameLayout flFindAdd;

    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both are filled in onAttach, which runs before onCreateView, so mainActivity is set by the
     * time initData and onClick use it.
     */
    private WeakReference<SPMainActivity> weakReference;
    private SPMainActivity mainActivity;
    /**
     * The instance handed out by newInstance and cleared again in onDestroy.
     */
    private static SPFindFragment mFragment;
    /**
     * Built on the first add-button tap while page 1 is showing, then reused for every later tap.
     */
    private CommonBottomPowuWindow commonBottomPowuWindow;
    /**
     * Request codes passed to Daguerre's launch and matched again in onActivityResult to tell an
     * image pick from a video pick.
     */
    private static final int PHOTO = 123;
    private static final int VIDEO = 124;

    /**
     * The position matches the CommonBottomBean positions built in onClick: 0 is the image item
     * and 1 is the video item. Any other position does nothing.
     */
    @Override
    public void OnPopuWinDowItemClick(int position) {
        if (position == 0) {
            /* 上传图片 */
            Daguerre.with(this)
                    .spanCount(4)//每行显示个数
                    .maxSelectable(9)//最大选择数量
                    .mimeType(1, "image/jpeg")
                    .setImageLoader(new MyImageLoader()).launch(PHOTO);
        } else if (position == 1) {
            /* 上传视频*/
            Daguerre.with(this)
                    .spanCount(4)//每行显示个数
                    .maxSelectable(1)//最大选择数量
                    .mimeType(2, "video/mp4")
                    .setImageLoader(new MyImageLoader()).launch(VIDEO);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not an SPMainActivity.
        this.weakReference = new WeakReference<SPMainActivity>((SPMainActivity) context);
        this.mainActivity = this.weakReference.get();
    }

    /**
     * Returns the one shared instance, creating it on the first call and again once it is
     * destroyed.
     */
    public static SPFindFragment newInstance() {
        if (mFragment == null) {
            mFragment = new SPFindFragment();
        }
        return mFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when the fragment being destroyed is that shared
        // instance, so destroying some other instance leaves it alone.
        if (mFragment == this) {
            mFragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        this.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        magicIndicator = view.findViewById(R.id.find_magicindicator);
        viewPager = view.findViewById(R.id.find_viewpager);
        flFindAdd = view.findViewById(R.id.fl_frament_find_add);
    }

    @Override
    public void initEvent() {
        this.flFindAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses the activity captured in onAttach as the navigator's context.
        CommonNavigator commonNavigator = new CommonNavigator(mainActivity);
        final List<String> titleList = new ArrayList<>();
        titleList.add("产品素材");
        titleList.add("朋友圈");
        titleList.add("商学院");

        // The order of this list sets the page indices and must match titleList. Index 1,
        // CircleofFriendsFragment, is the page that onPageSelected and onClick test by the number
        // 1.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SourceMaterialFragment());
        fragmentList.add(new CircleofFriendsFragment());
        fragmentList.add(new BusinessSchoolFragment());

        // Child fragments go through getChildFragmentManager, so they are owned by this fragment
        // and not by the activity.
        BusiMateFrendViewPagerAdapter viewPagerAdapter = new BusiMateFrendViewPagerAdapter(getChildFragmentManager(), fragmentList);
        this.viewPager.setAdapter(viewPagerAdapter);
        // With three pages and a limit of 3, no page is ever torn down when the user swipes away
        // from it.
        this.viewPager.setOffscreenPageLimit(fragmentList.size());

        // Adjust mode spreads the three titles evenly across the width instead of letting them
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
                // ColorTransitionPagerTitleView blends between the normal and selected colours
                // while the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SPMobileApplication.getInstance(), R.color.zi_8C75B3));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap only moves the pager; the delegate set at the end of initData
                        // feeds pager scrolling back into the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A transparent line means no underline is visible, so the selected tab is shown
                // only by its title colour.
                indicator.setColors(ContextCompat.getColor(SPMobileApplication.getInstance(), R.color.transparent));
                return indicator;
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The add button appears only on the friends-circle page. ViewPager does not call
                // onPageSelected for the first page at setup, so visibility on first display comes
                // from the layout.
                if (position == 1) {
                    flFindAdd.setVisibility(View.VISIBLE);
                } else {
                    flFindAdd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setDelegate(new SimpleViewPagerDelegate(viewPager));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_frament_find_add) {

            // A logged-out user is sent to the login screen, and the upload menu is not opened.
            if (!SPMobileApplication.getInstance().isLogined()) {
                Intent loginRegisterIntent = new Intent(getActivity(), WJLoginRegisterActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing login activity in the task instead
                // of stacking a new one.
                loginRegisterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainActivity.startActivity(loginRegisterIntent);
                return;
            }

            // Checked again here so a click arriving while another page is current opens nothing.
            if (this.viewPager.getCurrentItem() == 1) {
                if (commonBottomPowuWindow == null) {
                    List<CommonBottomBean> beanList = new ArrayList<>();
                    // Builds two entries with positions 0 and 1; OnPopuWinDowItemClick reads those
                    // positions back.
                    for (int i = 0; i < 2; i++) {
                        CommonBottomBean bottomBean = new CommonBottomBean();
                        bottomBean.setPostion(i);
                        if (i == 0) {
                            bottomBean.setName("上传图片");
                        } else if (i == 1) {
                            bottomBean.setName("上传视频");
                        }
                        beanList.add(bottomBean);
                    }
                    // The popup is anchored to the activity's decor view and reports item clicks
                    // to this fragment.
                    commonBottomPowuWindow = new CommonBottomPowuWindow(mainActivity, mainActivity.getWindow().getDecorView(), beanList);
                    commonBottomPowuWindow.setOnStaleyRenewItemClickListener(this);
                }
                commonBottomPowuWindow.showPowuWindow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick can return no Intent, and then nothing is done and no toast is shown.
        if (data == null) return;
        if (requestCode == PHOTO && resultCode == Activity.RESULT_OK) {
            showLoadingSmallToast();
            // Each Daguerre result is turned into a MediaModel carrying its Uri and display name,
            // which is the form the copy helper takes.
            List<DaguerreMediaModel> modelList = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModelList = new ArrayList<>();
            for (DaguerreMediaModel daguerreMediaModel : modelList) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(daguerreMediaModel.getUriString()));
                mediaModel.setName(daguerreMediaModel.getName());
                mediaModelList.add(mediaModel);
            }
            // The picked images are copied into the app's own cache under the Pictures directory
            // name. The callback receives the copied files as a List<File> inside an Object.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModelList, Environment.DIRECTORY_PICTURES, new OnCopyPublicFile2PackageListener() {
                @Override
                public void onCopyPublicFile2Package(Object object) {
                    List<File> copiedFiles = (List<File>) object;
                    final List<String> pathList = new ArrayList<>();
                    // The copies are compressed before upload; pathList is emptied first so a
                    // repeated callback cannot leave duplicate paths.
                    FileUtils.getInstance().commFilePressPic(copiedFiles, new FileSuccessListener() {
                        @Override
                        public void successResult(List<File> fileList) {
                            pathList.clear();
                            for (int i = 0; i < fileList.size(); i++) {
                                pathList.add(fileList.get(i).getAbsolutePath());
                            }
                            // Uploads the compressed image paths in the same order the picker
                            // returned them.
                            postPicVideoData(pathList, FrendPublishActivity.FIMAGE);
                        }

                    });
                }

            });
        } else if (requestCode == VIDEO && resultCode == Activity.RESULT_OK) {
            showLoadingSmallToast();
            List<DaguerreMediaModel> modelList = Daguerre.obtainResultSetUri(data);
            List<MediaModel> mediaModelList = new ArrayList<>();
            for (DaguerreMediaModel daguerreMediaModel : modelList) {
                MediaModel mediaModel = new MediaModel();
                mediaModel.setUri(Uri.parse(daguerreMediaModel.getUriString()));
                mediaModel.setName(daguerreMediaModel.getName());
                mediaModelList.add(mediaModel);
            }
            // The video pick follows the same copy step as images, but into the Movies directory
            // name and with no compression.
            FileUtils.getInstance().copyPublicDir2SandboxPackageCacheDir(getContext(), mediaModelList, Environment.DIRECTORY_MOVIES, new OnCopyPublicFile2PackageListener() {
                @Override
                public void onCopyPublicFile2Package(Object object) {
                    List<File> copiedFiles = (List<File>) object;
                    // Only the first copied file is used, since the video picker allows one
                    // selection. Its thumbnail is written to a separate image file.
                    Bitmap videoThumbnail = ImageUtils.getVideoThumbnail(copiedFiles.get(0).getAbsolutePath(), 1, 0, 0);
                    File videoIconFile = ImageUtils.saveBitmap2file(videoThumbnail);
                    List<String> paths = new ArrayList<>();
                    // The video path goes first and the thumbnail second; the video branch of
                    // postPicVideoData depends on this order.
                    paths.add(copiedFiles.get(0).getAbsolutePath());
                    paths.add(videoIconFile.getAbsolutePath());
                    postPicVideoData(paths, FrendPublishActivity.FVIDEO);
                }
            });
        }
    }

    public void postPicVideoData(final List<String> pathList, final int status) {
        // The upload endpoint URL is built from three path parts.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "upload");

        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            fileList.add(file);
        }
        // Every file is sent as a multipart part under the same name "file[]", in list order.
        SPBaseRequest.postUpLoadFile(url, FileUtils.getInstance().filesToMultipartBodyParts("file[]", fileList), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                Gson gson = new Gson();
                // The response text is parsed as a JSON array of FrendPublishFileBean, one entry
                // per uploaded file.
                List<FrendPublishFileBean> publishFileBeanList = gson.fromJson(response.toString(), new TypeToken<List<FrendPublishFileBean>>() {
                }.getType());
                // An empty result opens nothing; the toast has already been hidden above.
                if (publishFileBeanList.size() > 0) {
                    List<FrendPublishFileBean> publishFiles = new ArrayList<>();
                    for (int i = 0; i < publishFileBeanList.size(); i++) {
                        // In image mode every entry whose status is "success" is kept, in order.
                        // For example, three uploads where the second fails produce a two-item
                        // list.
                        if (publishFileBeanList.get(i).getStatus().equals("success")) {
                            if (status == FrendPublishActivity.FVIDEO) {
                                // In video mode the paths were sent video first and thumbnail
                                // second, so item 0 is taken as the video and item 1's URL as its
                                // thumbnail. The break keeps at most item 0 in the list, and only
                                // when its status is "success".
                                if (i == 0) {
                                    if (publishFileBeanList.size() > 1) {
                                        publishFileBeanList.get(0).setVideoImgPath(publishFileBeanList.get(1).getUrl());
                                    }
                                    publishFiles.add(publishFileBeanList.get(0));
                                }
                                break;
                            } else {
                                publishFiles.add(publishFileBeanList.get(i));
                            }
                        }
                    }
                    // Both modes pass the kept entries together with the mode flag, so
                    // FrendPublishActivity can tell images from a video.
                    Intent intent = new Intent(getActivity(), FrendPublishActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FrendPublishActivity.FRENDPUBSHLIST, (Serializable) publishFiles);
                    bundle.putInt(FrendPublishActivity.FREENDPUBSHSTATUS, status);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int statusCode) {
                // On failure the toast is hidden and nothing else happens, so the user stays on
                // this screen.
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. All three methods load by the Uri argument
     * with the application context, skip the memory cache, and keep only the transformed result in
     * the disk cache; uriString and the flags are not used.
     */
    static class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String uriString, boolean isGif, boolean isPreview, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String uriString, boolean isGif, boolean isPreview, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String uriString, Uri uri) {
            Glide.with(SPMobileApplication.getInstance()).load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }
    }
}
