/*
 * Shows and edits the logged-in user's profile: phone, nickname, gender, birthday, password entry
 * points and the head picture. Row taps in onClick open an editor screen with
 * startActivityForResult, open a date picker, or save. onActivityResult then copies each editor's
 * returned value into mUser and back into the application's login user. The head picture takes a
 * longer path: a PhotoDialog choice launches the camera or gallery, and shearPhoto sends that
 * result to a square crop written to desUri. The crop result (request code 103) is decoded,
 * written by saveImage into headFile and uploaded. Nickname, gender and birthday reach the server
 * only when updateUserInfo runs from the save button.
 */
package com.valvitor.mall.activity.person.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.FileProvider7;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.PhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SPUserDetailsActivity extends       SPBaseActivity implements View.OnClickListener {

    private final static int REQUEST_CODE_PHOTO = 1; //系统相册的请求码
    private final static int REQUEST_CODE_CAMERA = 2; //相机的请求码
    /**
     * Request codes for the editor screens; the crop result uses the literal 103 and permission
     * requests use 101, both below.
     */
    private final static int REQUEST_CODE_GENDER = 257;
    private final static int REQUEST_CODE_NICK = 258;
    private final static int REQUEST_CODE_MOBILE = 259;
    /**
     * Login user cached by initData; onClick, onActivityResult and updateUserInfo dereference it
     * directly, so they rely on initData having found a logged-in user.
     */
    private SPUser mUser = null;
    /**
     * Birthday being edited; created only inside initData's user branch, changed by the date
     * picker, and read by updateUserInfo.
     */
    private Calendar calendar;

    /**
     * Fixed crop output file head.jpg in the external storage root; shearPhoto hands it to the
     * crop screen, and the 103 result reads the cropped image back from it.
     */
    private Uri desUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));

    /**
     * Gender labels from R.array.user_sex_name, indexed by the stored gender number, e.g. "2"
     * selects sexA[2].
     */
    private String[] sexA = null;
    @BindView(R.id.head_mimgv)
    SimpleDraweeView headImage;
    @BindView(R.id.phone_num_txt)
    TextView phoneNumTxt;
    @BindView(R.id.nickname_txtv)
    TextView nickName;
    @BindView(R.id.sex_txtv)
    TextView sexTxt;
    @BindView(R.id.birth_txtv)
    TextView birthTxtv;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.modify_pwd_rl)
    RelativeLayout modifyPwdRl;
    @BindView(R.id.set_pwd_rl)
    RelativeLayout setPwdRl;
    @BindView(R.id.birth_rl)
    RelativeLayout birthRl;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    /**
     * Gender code sent on save, kept as the numeric string such as "1" rather than the label shown
     * in sexTxt.
     */
    private String strSex; //性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.person_user_info));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spuser_details);
        // Directory where saveImage writes the cropped head.jpg before upload.
        imageDataPath = FileUtils.getInstance().getSandboxPublickDiskCacheDir(this, Environment.DIRECTORY_PICTURES);
        // Binding comes before super.init() so the bound view fields are set before any later
        // setup touches them.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        headImage.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        birthRl.setOnClickListener(this);
        modifyPwdRl.setOnClickListener(this);
        setPwdRl.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Set in onCreate; the upload success handler also uses it to point KEY_HEAD_PIC at the local
     * copy.
     */
    private String imageDataPath = null;

    @Override
    public void initData() {
        sexA = getResources().getStringArray(R.array.user_sex_name);
        mUser = SPMobileApplication.getInstance().getLoginUser();
        if (mUser != null) {
            phoneNumTxt.setText(mUser.getMobile());
            nickName.setText(mUser.getNickName());
            strSex = mUser.getSex();
            // stringToInt falls back to 0 for a null or non-numeric gender, so the label becomes
            // sexA[0]; "1" shows sexA[1].
            sexTxt.setText(sexA[stringToInt(mUser.getSex(), 0)]);
            try {
                calendar = Calendar.getInstance();
                // A null birthday becomes "0", which leaves calendar at the current date; stored
                // values are seconds, so 946684800 becomes 946684800000 ms.
                long birthday = Long.parseLong(mUser.getBirthday() == null ? "0" : mUser.getBirthday());
                if (birthday != 0) {
                    calendar.setTimeInMillis(birthday * 1000);
                }
                // Calendar months start at 0, so MONTH 0 is shown as 1.
                birthTxtv.setText(getString(R.string.user_age_format,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String url = mUser.getHeadPic();
            if (!SPStringUtils.isEmpty(url)) {
                // KEY_HEAD_PIC is a shared static: the full image URL here, an empty string when
                // there is none, and a local file path after an upload.
                SPMobileConstants.KEY_HEAD_PIC = SPUtils.getImageUrl(url);
                headImage.setImageURI(SPUtils.getImageUri(this, SPMobileConstants.KEY_HEAD_PIC));
            } else {
                SPMobileConstants.KEY_HEAD_PIC = "";
                // A res: URI whose path is the drawable id makes the drawee load the default head
                // resource.
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.person_default_head))
                        .build();
                headImage.setImageURI(uri);
            }
        }
    }

    /**
     * Parses val as an int and returns def when parsing throws for any reason, including null or
     * non-numeric text.
     */
    private int stringToInt(String val, int def) {
        int ret = def;
        try {
            ret = Integer.parseInt(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_rl:
                Intent intent = new Intent(SPUserDetailsActivity.this, SPChangeMobileActivity.class);
                // Each editor receives the current value under "value" and returns the new one
                // under the same key.
                intent.putExtra("value", mUser.getMobile());
                startActivityForResult(intent, REQUEST_CODE_MOBILE);
                break;
            case R.id.nickname_rl:
                intent = new Intent(SPUserDetailsActivity.this, SPChangeNickNameActivity.class);
                intent.putExtra("value", mUser.getNickName());
                startActivityForResult(intent, REQUEST_CODE_NICK);
                break;
            case R.id.sex_rl:
                intent = new Intent(SPUserDetailsActivity.this, SPUserGenderActivity.class);
                // The gender screen gets the full label array plus a default index derived from
                // the visible label.
                intent.putExtra("data", sexA);
                intent.putExtra("defaultIndex", sexToIndex(sexTxt.getText().toString()));
                startActivityForResult(intent, REQUEST_CODE_GENDER);
                break;
            case R.id.set_pwd_rl:
                // The pay-password screen is started without a result, so nothing here changes
                // when it closes.
                intent = new Intent(SPUserDetailsActivity.this, SPPayPwdActivity.class);
                intent.putExtra("value", mUser.getMobile());
                startActivity(intent);
                break;
            case R.id.modify_pwd_rl:
                startActivity(new Intent(SPUserDetailsActivity.this, SPModifyPasswordActivity.class));
                break;
            case R.id.birth_rl:
                showDateDialog();
                break;
            case R.id.btn_save:
                updateUserInfo(); //修改信息的方法
                break;
            case R.id.head_mimgv:
                selectImage();
                break;
        }
    }

    /**
     * 相册选择
     */
    private void selectImage() {
        // The dialog only reports the user's choice; each callback starts its own activity, and
        // the image comes back through onActivityResult.
        new PhotoDialog(this, getString(R.string.user_head_title))
                .setPhotoDialogLister(new PhotoDialog.PhotoDialogLister() {
                    @Override
                    public void takePhoto() {
                        //拍照获取
                        File file = new File(Environment.getExternalStorageDirectory(), "head.jpg"); //保存路径
                        // head.jpg is deleted and recreated empty so the camera writes into a
                        // fresh file; an IOException here is only logged.
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // On Android 6.0+ a missing CAMERA grant triggers a request with code
                            // 101 and returns without launching the camera, so the user must tap
                            // again after granting.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                                for (String permission : mPermissionList) {
                                    int checkPermission = checkSelfPermission(permission);
                                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(mPermissionList, 101);
                                        return;
                                    }
                                }
                            }
                            //检查版本是否不低于N
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                //给目标应用一个临时授权
                                imageUri = FileProvider.getUriForFile(SPUserDetailsActivity.this, getPackageName() + ".fileprovider", file);
                            } else {
                                // Before Android 7.0 a plain file URI is passed; from 7.0 the
                                // branch above uses a FileProvider content URI, since file URIs
                                // exposed to other apps are refused there.
                                imageUri = Uri.fromFile(file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // EXTRA_OUTPUT makes the camera write the full image into imageUri instead
                        // of returning a thumbnail in the result intent.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void choosePhoto() {
                        //打开系统相册的意图
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // ACTION_PICK over the external images table lets the user choose one
                        // gallery image, whose content URI comes back as the result data.
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_PHOTO);
                    }
                });
    }

    /**
     * Camera output URI chosen in takePhoto.
     */
    private Uri imageUri;

    /**
     * Maps the visible label to a default index: "女" gives 2, any other text gives 1.
     */
    private int sexToIndex(String id) {
        int ret = 1;
        ret = id.equals("女") ? 2 : 1;
        return ret;
    }

    private void showDateDialog() {
        // The picker opens on calendar's current date and writes the chosen date back into
        // calendar, so the value reaches the server only when the user saves.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set(year, month, day) leaves the time of day unchanged; month is 0-based, hence
                // the +1 for display.
                calendar.set(year, month, dayOfMonth);
                birthTxtv.setText(getString(R.string.user_age_format, year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp = null;
        switch (requestCode) {
            case REQUEST_CODE_NICK:
                if (resultCode == RESULT_OK) {
                    // Returned values go to the label, mUser and the application's login user, so
                    // other screens see the change even before the save button is pressed.
                    nickName.setText(data.getStringExtra("value"));
                    mUser.setNickName(data.getStringExtra("value"));
                    SPMobileApplication.getInstance().setLoginUser(mUser);
                }
                break;
            case REQUEST_CODE_MOBILE:
                if (resultCode == RESULT_OK) {
                    phoneNumTxt.setText(data.getStringExtra("value"));
                    mUser.setMobile(data.getStringExtra("value"));
                    SPMobileApplication.getInstance().setLoginUser(mUser);
                }
                break;
            case REQUEST_CODE_GENDER:
                if (resultCode == RESULT_OK) {
                    // The gender screen returns a 0-based index and adding 1 gives the stored
                    // code, e.g. index 1 becomes "2" and the label sexA[2].
                    int index = data.getIntExtra("index", 0) + 1;
                    strSex = "" + index;
                    mUser.setSex(String.valueOf(index));
                    sexTxt.setText(sexA[index]);
                    SPMobileApplication.getInstance().setLoginUser(mUser);
                }
                break;
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    shearPhoto(uri);
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to head.jpg, so the URI is rebuilt from that path: a
                    // content URI via FileProvider7 on 7.0+, a file URI before.
                    File file = new File(Environment.getExternalStorageDirectory(), "head.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider7.getInstance().getUriForFile(this, file);
                        shearPhoto(uri);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        shearPhoto(uri);
                    }
                }
                break;
            // Crop result: the cropped image was written to desUri, not returned in data.
            case 103:
                if (resultCode != RESULT_OK) break;
                try {
                    // On 6.0+ the code checks WRITE_EXTERNAL_STORAGE before reading desUri; if it
                    // is missing, permission is requested with code 101 and this crop result is
                    // dropped.
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        for (String permission : mPermissionList) {
                            int checkPermission = checkSelfPermission(permission);
                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(mPermissionList, 101);
                                return;
                            }
                        }
                    }
                    ContentResolver resolver = getContentResolver();
                    // Any failure here, such as a missing file, is logged and leaves bmp null, so
                    // nothing is saved or uploaded.
                    bmp = BitmapFactory.decodeStream(resolver.openInputStream(desUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    showLoadingSmallToast();
                    saveImage(bmp);
                    // headFile is assigned only after saveImage has written the file; while it is
                    // null no upload starts.
                    if (headFile == null) {
                        return;
                    } else {
                        RequestParams pxparams = new RequestParams();
                        // The saved file is posted as the multipart part "head_pic" to the
                        // User/upload_headpic endpoint with no other parameters.
                        SPBaseRequest.postSingleUploadFile(SPMobileHttptRequest.getRequestUrl("User", "upload_headpic"), pxparams, FileUtils.getInstance().toRequestBodyOfImage("head_pic", headFile), new SPSuccessListener() {
                            @Override
                            public void onRespone(String successMsg, Object info) {
                                hideLoadingSmallToast();
                                showSuccessToast(successMsg);

                                // The displayed picture comes from the local copy, while the login
                                // user stores the server-returned address from info.
                                SPMobileConstants.KEY_HEAD_PIC = imageDataPath + "/head.jpg";
                                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                                user.setHeadPic(SPUtils.returnHaveHttpoHttps(info.toString()));
                                SPMobileApplication.getInstance().setLoginUser(user);
                                headImage.setImageURI(SPUtils.getImageUri(SPUserDetailsActivity.this, SPMobileConstants.KEY_HEAD_PIC));
                            }
                        }, new SPFailuredListener() {
                            @Override
                            public void onRespone(String errorMsg, int errorCode) {
                                hideLoadingSmallToast();
                                // The loading toast is hidden on every failure; a message is shown
                                // only when one was given.
                                if (errorMsg != null) {
                                    showFailedToast(errorMsg);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    private File headFile;

    /**
     * Writes bitmap as JPEG at quality 100 to imageDataPath/head.jpg, replacing any earlier copy,
     * and sets headFile only when the write succeeds.
     */
    private void saveImage(final Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //SD卡处于可用状态
            File cacheDir = new File(imageDataPath);
            // mkdirs returns false when the directory already exists; the result is not needed,
            // because the stream below throws IOException if the directory is truly missing.
            boolean delete_flag = cacheDir.mkdirs();
            String strFile = imageDataPath + "/head.jpg";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(strFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                headFile = new File(strFile);
                // The media scanner broadcast lets gallery apps index the new file.
                Intent intent_sd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_sd.setData(Uri.fromFile(headFile));
                sendBroadcast(intent_sd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showToast("SD存储卡不可用");
            return;
        }
    }

    /**
     * 图片的转换和裁剪
     *
     * @param uri
     */
    private void shearPhoto(Uri uri) {
        // Asks a crop activity for a 1:1 square scaled to 150x150 JPEG, written to desUri; the
        // result arrives in onActivityResult under code 103.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On 7.0+ the input is a content URI, so the crop app needs read and write grants for
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("output", desUri);//裁剪结果的输出位置
        // return-data false keeps the bitmap out of the result intent; it is read from desUri
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 103);
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo() {
        // Reads the visible nickname, strSex and calendar, writes them into mUser itself (user is
        // the same object) and sends that user.
        String nickname = nickName.getText().toString();
        String sex = strSex;  // 1=男 2=女
        // Sent in seconds, as initData reads it back.
        String birthday = String.valueOf(calendar.getTimeInMillis() / 1000);
        SPUser user = mUser;
        user.setNickName(nickname);
        user.setSex(sex);
        user.setBirthday(birthday);
        SPUserRequest.updateUserInfo(user, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object info) {
                showSuccessToast(successMsg);
                // The login_change broadcast tells listeners the profile changed before this
                // screen closes.
                sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                finish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                showFailedToast(errorMsg);
            }
        });
    }
}
