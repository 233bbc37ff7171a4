/*
 * Builds a share poster for one product from a ShareBeen and shows it as a centred full-screen
 * popup with a row of share targets. init fills the poster from the bean: product picture, prices,
 * description, recommender line and avatar. It defers the QR code until the code image has a
 * measured width. Each share tap renders the llImg area to a Bitmap and passes it, with a STATUS
 * code, to the weakly held listener before the popup closes. The bean must be supplied at
 * construction, because init reads it immediately.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.ShareBeen;
import com.valvitor.mall.utils.ImageUtils;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.lang.ref.WeakReference;

public class ShareNewBottomPowuWindow implements View.OnClickListener {

    public interface OnShareProductListener {
        public void onShareClickItem(int type, Bitmap bmp);   // 0-微信朋友，1-朋友圈，2-微信好友，3-微信朋友圈，4-下载图片，5-复制链接
    }

    /**
     * Codes sent to onShareClickItem, one for each share item that onClick handles; the QQ and
     * Alipay items have no code.
     */
    public static int STATUS0 = 0;
    public static int STATUS1 = 1;
    public static int STATUS2 = 2;
    public static int STATUS3 = 3;
    public static int STATUS4 = 4;
    public static int STATUS5 = 5;

    private Context mContext;

    private PopupWindow popupWindow;

    /**
     * Weak, so the caller must keep the listener reachable. setOnShareProductListener must be
     * called before any share click, since onClick reads this reference without a check.
     */
    private WeakReference<OnShareProductListener> onShareProductListenerWeakReference;

    /**
     * Anchor for showAtLocation; it must still be alive when showPowuWindow runs.
     */
    private WeakReference<View> viewWeakReference;


    /**
     * Inflated root of the poster layout; the touch listener set up in init reads it.
     */
    View view;
    Bitmap bitmap;
    String picture_url;
    /**
     * Target of the QR code, which is drawn into it once its width is known.
     */
    private ImageView codePicture;
    private View drowView;
    int position;
    private ImageView share_picture_gone;
    private String TAG = ShareBottomPowuWindow.class.getSimpleName();
    private ImageView logo_icon;

    private ShareBeen shareBeen;
    /**
     * Poster area that is captured as a bitmap on every share click.
     */
    private LinearLayout llImg;

    /**
     * mContext must be an Activity, because init casts it.
     */
    public ShareNewBottomPowuWindow(Context mContext, View view, ShareBeen shareBeen) {
        this.shareBeen = shareBeen;
        this.mContext = mContext;
        this.position = position;
        this.viewWeakReference = new WeakReference<>(view);
        init();
    }

    public void setOnShareProductListener(OnShareProductListener onShareProductListener) {
        onShareProductListenerWeakReference = new WeakReference<>(onShareProductListener);

    }

    public void init() {
        view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pupowindow_share_new, null, false);

        RelativeLayout parent = view.findViewById(R.id.parent);

        // Adds bottom padding equal to the navigation bar height only on devices that report one,
        // keeping the poster and buttons clear of that bar.
        if (ScreentUtil.getInstance().checkDeviceHasNavigationBar(mContext)) {
            parent.setPadding(0, 0, 0, ScreentUtil.getInstance().getNavigationBarHeight(mContext));
        }

        RelativeLayout goodViewLayout = view.findViewById(R.id.good_view);


        LinearLayout popuwindow_shapre_bottom_recommend = view.findViewById(R.id.popuwindow_shapre_bottom_recommend);
        // Drawable alpha runs from 0 to 255, so 40 leaves the recommend strip's background at
        // about 16 percent opacity.
        popuwindow_shapre_bottom_recommend.getBackground().setAlpha(40);

        ImageView close = view.findViewById(R.id.close);
        ImageView share_picture = view.findViewById(R.id.share_picture);
        codePicture = view.findViewById(R.id.code_picture);
        share_picture_gone = view.findViewById(R.id.share_picture_gone);
        logo_icon = view.findViewById(R.id.logo_icon);


        TextView tv_price = view.findViewById(R.id.price);
        TextView original_price = view.findViewById(R.id.original_price);
        TextView original_price_coppy = view.findViewById(R.id.original_price_coppy);
        TextView words_content = view.findViewById(R.id.words_content);
        TextView share_for_you = view.findViewById(R.id.share_for_you);

        llImg = view.findViewById(R.id.ll_img);


        // 微信朋友 wechat_friends
        LinearLayout wechat_friends = view.findViewById(R.id.wechat_friends);
        // 朋友圈   pengyouquan
        LinearLayout pengyouquan = view.findViewById(R.id.pengyouquan);
        // QQ好友 qq_friend
        LinearLayout qq_friend = view.findViewById(R.id.qq_friend);
        // 下载图片 download_pictures
        LinearLayout download_pictures = view.findViewById(R.id.download_pictures);
        // 微信好友 weixin_haoyou
        LinearLayout weixin_haoyou = view.findViewById(R.id.weixin_haoyou);
        // 微信朋友圈 weixin_pengyouquan
        LinearLayout weixin_pengyouquan = view.findViewById(R.id.weixin_pengyouquan);
        // 支付宝好友 zhifub_haoyou
        LinearLayout zhifub_haoyou = view.findViewById(R.id.zhifub_haoyou);
        // 复制链接  copy_link
        LinearLayout copy_link = view.findViewById(R.id.copy_link);

        ImageView head_portrait = view.findViewById(R.id.head_portrait);


        picture_url = shareBeen.getPicture();
        // The currency sign is added before subZeroAndDot runs, so the length test below counts
        // it.
        String o_price = PriceTextFormatUtil.subZeroAndDot(String.format("¥%s", shareBeen.getOriginal_price()));
        String price = PriceTextFormatUtil.subZeroAndDot(String.format("¥%s", shareBeen.getPrice()));

        // Prices are measured after subZeroAndDot. Example: "¥1299.5 ¥999" is 12 characters, so it
        // takes the short branch. Both branches put the current price in tv_price. The original price
        // goes, struck through, into original_price only when the pair is longer than 14
        // characters, and into original_price_coppy otherwise.
        if (String.format("%s %s", o_price, price).length() > 14) {

            tv_price.setText(price);
            original_price.setText(o_price);

        } else {

            tv_price.setText(price);

            original_price_coppy.setText(o_price);
            original_price_coppy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        words_content.setText(StringUtils.getInstance().isEmptyValue(shareBeen.getWords_content()));

        // The recommender line is the member number followed by the fixed text 向你推荐, "recommends
        // to you".
        share_for_you.setText(String.format("%s向你推荐", shareBeen.getMember_number()));

        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // If the product picture fails to load, the app logo is shown instead. The avatar below
        // gets the same fallback after a circular crop.
        Glide.with(mContext).load(picture_url).error(mContext.getResources().getDrawable(R.drawable.icon_logo)).into(share_picture);

        Glide.with(mContext).load(shareBeen.getHead_portrait())
                .transform(new GlideCircleTransform(mContext))
                .error(mContext.getResources().getDrawable(R.drawable.icon_logo))
                .into(head_portrait);


        // Before layout the image width is 0, so the QR code is made on the first layout change.
        // The width is used for both sides to keep the code square. The listener removes itself so
        // later layouts do not regenerate the code.
        codePicture.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = codePicture.getWidth();
                setQRcodeImage(width, width);
                codePicture.removeOnLayoutChangeListener(this);

            }
        });

        wechat_friends.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq_friend.setOnClickListener(this);
        download_pictures.setOnClickListener(this);
        weixin_haoyou.setOnClickListener(this);
        weixin_pengyouquan.setOnClickListener(this);
        zhifub_haoyou.setOnClickListener(this);
        copy_link.setOnClickListener(this);

        close.setOnClickListener(this);

        // A full-width, real-screen-height, focusable window like the other share sheets; clipping
        // is turned off above API 21 so it can extend under the system bars.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreentUtil.getInstance().getRealHeight(mContext), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);

        if (Build.VERSION.SDK_INT > 21) {
            popupWindow.setClippingEnabled(false);
        }


        // Touches that reach the root without being handled by any child dismiss the popup.
        // Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view != null && view.isShown()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dra_gray_6600000));
    }

    public void showPowuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // Unlike the bottom sheets, the poster opens centred. A call while it is showing closes it
        // instead.
        popupWindow.showAtLocation(viewWeakReference.get(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close only dismisses. The QQ and Alipay items have no case, so tapping them also
            // just closes the popup.
            case R.id.close:
                popupWindow.dismiss();
                break;
            case R.id.wechat_friends://微信朋友
                // The bitmap is taken from llImg as currently drawn, before the listener is
                // checked, so it is produced even when no listener remains.
                Bitmap bmp = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS0, bmp);
                }

                break;
            case R.id.pengyouquan://朋友圈
                Bitmap bmp1 = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS1, bmp1);
                }

                break;
            case R.id.weixin_haoyou://微信好友
                Bitmap bmp2 = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS2, bmp2);
                }

                break;
            case R.id.weixin_pengyouquan://微信朋友圈
                Bitmap bmp3 = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS3, bmp3);
                }

                break;
            case R.id.download_pictures: // 下载图片
                Bitmap bmp4 = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS4, bmp4);
                }
                break;

            // Copy link is handled like the image shares and also receives the poster bitmap.
            case R.id.copy_link:
                Bitmap bmp5 = ImageUtils.getBitmapFromView(llImg);
                if (onShareProductListenerWeakReference.get() != null) {
                    onShareProductListenerWeakReference.get().onShareClickItem(STATUS5, bmp5);
                }
                break;
        }
        // Runs after every click, closing the popup once the listener has been told.
        popupWindow.dismiss();
    }

    /**
     * Draws the bean's Qr_image value into codePicture at the given size through
     * SPUtils.createQRImage.
     */
    public void setQRcodeImage(int imageViewWidth, int imageViewHeight) {  // 生成二维码
        SPUtils.createQRImage(shareBeen.getQr_image(), codePicture, imageViewWidth, imageViewHeight);
    }
}
