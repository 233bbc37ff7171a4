package com.valvitor.mall.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.widget.CustomToast;

/**
 * The base of the app's screens. A screen sets its content, then calls init() (directly, or through
 * setBaseHeader()), which runs initSubViews, initData and initEvent in that order. It also gives the
 * screens their toasts, the small loading indicator and the header (back button rl_back, title
 * tv_title).
 */
public abstract class SPBaseActivity extends AppCompatActivity {

    private String customerTitle;
    private boolean hasBackButton = true;
    private Dialog loadingDialog;
    /** The header's right-hand button (rl_right), when the content has one; a tap calls onRightTitleClick. */
    protected View headerRightLayout;

    public abstract void initSubViews();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideLoadingSmallToast();
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void init() {
        applyHeader();
        initSubViews();
        initData();
        initEvent();
    }

    /** Wires the header of the content (back button and title), then runs init(). */
    public void setBaseHeader() {
        init();
    }

    /** Wires the screen as setBaseHeader does (header, then initSubViews, initData, initEvent). */
    public void initWebContact() {
        init();
    }

    /** Asks for the header: a back button and the given title; applied when init() runs. */
    public void setCustomerTitle(boolean hasBack, boolean hasTitle, String title) {
        hasBackButton = hasBack;
        customerTitle = hasTitle ? title : null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void applyHeader() {
        View back = findViewById(R.id.rl_back);
        if (back != null) {
            back.setVisibility(hasBackButton ? View.VISIBLE : View.GONE);
            if (!back.hasOnClickListeners()) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        headerRightLayout = findViewById(R.id.rl_right);
        if (headerRightLayout != null) {
            headerRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTitleClick(v);
                }
            });
        }
        if (customerTitle != null) {
            setTitle(customerTitle);
        }
    }

    /** Tap on the header's right-hand button; screens that show one say what it does. */
    public void onRightTitleClick(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        CustomToast.getToast().ToastShow(this, msg, R.drawable.success);
    }

    public void showFailedToast(String msg) {
        CustomToast.getToast().ToastShow(this, msg, R.drawable.fail);
    }

    /** A small spinner over the screen while a request runs. */
    public void showLoadingSmallToast() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(true);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingSmallToast() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Lets the content run under a see-through status bar. */
    public void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Opens the login hub; from names the screen that sends the user there. */
    public void toLoginPage(String from) {
        Intent intent = new Intent(this, WJLoginRegisterActivity.class);
        intent.putExtra(WJLoginRegisterActivity.KEY_FROM, from);
        startActivity(intent);
    }

    public void toLoginPage() {
        toLoginPage("");
    }

    // ---- members the group-buying, paying and order screens use ----

    /** The last reply a screen loaded, for the screens that keep it whole. */
    public org.json.JSONObject mDataJson;

    /** Turns the loaded data into what the screen shows; screens that load models override it. */
    public void dealModel() {
    }

    /**
     * Shows the header's right-hand button (fl_header_le_back_riimg_right) with this picture; a tap
     * on it calls onRightTitleClick.
     */
    public void setHeaderRightDrawable(int drawableId) {
        android.widget.ImageView image = findViewById(R.id.iv_header_le_back_riimg);
        View button = findViewById(R.id.fl_header_le_back_riimg_right);
        if (image == null || button == null) {
            return;
        }
        image.setImageResource(drawableId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTitleClick(v);
            }
        });
    }
}
