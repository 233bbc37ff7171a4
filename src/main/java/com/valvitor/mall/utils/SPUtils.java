package com.valvitor.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.SPHomeBanners;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the screens: server addresses of images, the password hash the server expects,
 * token expiry and time formats.
 */
public class SPUtils {

    /** The status with which the server asks the user to log in again. */
    public static final int TOKEN_EXPIRED = -100;

    /** An image address as the app loads it: a path on the server becomes a full address. */
    public static String getImageUrl(String url) {
        return returnHaveHttpoHttps(url);
    }

    /** The address itself when it already starts with http(s), otherwise the server's address of that path. */
    public static String returnHaveHttpoHttps(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return SPMobileConstants.getServerUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /** A local file path or a web address as a Uri an image view can show. */
    public static Uri getImageUri(Context context, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path == null ? "" : path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The password as the server keeps it: the md5 hex of the app's auth code and the password. */
    public static String md5WithAuthCode(String password) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest((SPMobileConstants.SP_AUTH_CODE + password).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static boolean isTokenExpire(int errorCode) {
        return errorCode == TOKEN_EXPIRED;
    }

    /** Milliseconds as minutes and seconds, e.g. 135000 gives "02:15". */
    public static String mills2MinSecond(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Media types of a banner or ad: what its link names. */
    public static final int AD_GOODS = 1;
    public static final int AD_AREA = 2;
    public static final int AD_WEB = 3;
    public static final int AD_CATEGORY = 4;

    /** The screens of the shop's areas by their sign (named, so this class builds without them). */
    private static final Map<String, String> AREA_SCREENS = new HashMap<>();

    static {
        String shop = "com.valvitor.mall.activity.shop.";
        AREA_SCREENS.put("report_area", shop + "DeclarationformActivity");
        AREA_SCREENS.put("vip_area", shop + "SecondaryConsumptionActivity");
        AREA_SCREENS.put("retail_area", shop + "OnlineRetailActivity");
        AREA_SCREENS.put("shop_area", shop + "ShopActivity");
        AREA_SCREENS.put("zero_area", shop + "RushtoBuyActivity");
        AREA_SCREENS.put("integral_area", shop + "IntegralExchangeActivity");
        AREA_SCREENS.put("assemble", shop + "GroupBuyingPageActivity");
        AREA_SCREENS.put("fullreduction", shop + "IrregularactivitiesActivity");
        AREA_SCREENS.put("bulk_area", shop + "BulkCommoditiesActivity");
    }

    /**
     * Opens what a banner or ad links to, by its media type: a good (link = goods id) opens its
     * detail, an area (sign, else link) opens that area's screen with its colour and title, a web
     * page (link = address) opens in the web screen under the ad's name, a category (link = id)
     * opens its product list. The points and bulk areas ask a logged-out user to log in first;
     * other types open nothing.
     */
    public static void adTopage(Activity activity, SPHomeBanners banner) {
        if (activity == null || banner == null) {
            return;
        }
        String link = banner.getAdLink() == null ? "" : banner.getAdLink().trim();
        Intent intent = new Intent();
        switch (banner.getMediaType()) {
            case AD_GOODS:
                intent.setClassName(activity, "com.valvitor.mall.activity.shop.SPProductDetailActivity");
                intent.putExtra("goodsID", link);
                break;
            case AD_AREA:
                String sign = banner.getSign() == null || banner.getSign().isEmpty() ? link : banner.getSign();
                String screen = sign.contains("normal") ? "com.valvitor.mall.activity.shop.NormalRetailActivityV2" : AREA_SCREENS.get(sign);
                if (screen == null) {
                    return;
                }
                if ((sign.equals("integral_area") || sign.equals("bulk_area")) && !SPMobileApplication.getInstance().isLogined()) {
                    screen = "com.valvitor.mall.activity.person.user.WJLoginRegisterActivity";
                }
                intent.setClassName(activity, screen);
                intent.putExtra("bgcolor", banner.getBgcolor());
                intent.putExtra("titleName", banner.getTitleName() == null || banner.getTitleName().isEmpty() ? banner.getAdName() : banner.getTitleName());
                intent.putExtra("sign", sign);
                break;
            case AD_WEB:
                intent.setClassName(activity, "com.valvitor.mall.activity.common.SPCommonWebActivity");
                intent.putExtra("web_title", banner.getAdName() == null ? "" : banner.getAdName());
                intent.putExtra("web_url", returnHaveHttpoHttps(link));
                break;
            case AD_CATEGORY:
                try {
                    intent.putExtra("category_id", Integer.parseInt(link));
                } catch (NumberFormatException e) {
                    return;
                }
                intent.setClassName(activity, "com.valvitor.mall.activity.shop.SPProductListActivity");
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }

    // ---- members the group-buying, paying and order screens use ----

    /** The window's width in pixels. */
    public static int getWindowWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The time from now to end (both in seconds) as days, hours, minutes and seconds; all four are 0
     * once end is reached.
     */
    public static Long[] getTimeCut(long now, long end) {
        long left = Math.max(0, end - now);
        return new Long[]{left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60};
    }

    /** Draws the text as a QR code of the given size into the image view. */
    public static void createQRImage(String content, android.widget.ImageView imageView, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        try {
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    /** Saves the picture to the phone's album and tells the listener where it went. */
    public static void addPictureToAlbum(android.content.Context context, android.graphics.Bitmap bitmap,
                                         com.valvitor.mall.inter.OnPictureToalbumListener listener) {
        String url = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        if (listener != null) {
            listener.onPictureToalbum(url == null ? null : Uri.parse(url));
        }
    }

    /** The text with its first character (the currency sign) drawn smaller than the rest. */
    public static android.text.SpannableString getFirstCharScale(android.content.Context context, String text) {
        android.text.SpannableString span = new android.text.SpannableString(text == null ? "" : text);
        if (span.length() > 0) {
            span.setSpan(new android.text.style.RelativeSizeSpan(0.7f), 0, 1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** A server time in seconds as "yyyy-MM-dd HH:mm:ss". */
    public static String convertFullTimeFromPhpTime(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }
}
