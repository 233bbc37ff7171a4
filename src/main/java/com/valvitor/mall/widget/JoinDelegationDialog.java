/*
 * A modal dialog that collects a delegation code, which the user types or fills in by tapping a
 * paste label that copies clipboard text into the input. onCreate inflates the layout, then
 * initView binds the views, sizes the window and attaches the click handlers. Either button
 * reports to the optional listener and then dismisses the dialog; the left reports an empty
 * string, the right the current input text.
 */
package com.valvitor.mall.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.StringUtils;

/**
 * 加入委托对话框
 */
public class JoinDelegationDialog extends Dialog implements View.OnClickListener {
    private TextView tvStick;
    private Button btLeft,btRight;
    private EditText etJointDelegation;
    /**
     * Stored from the constructor so the window and clipboard services can be reached.
     */
    private Context mContext;
    public void setOnJoinDelegationClickListener(OnJoinDelegationClickListener onJoinDelegationClickListener) {
        this.onJoinDelegationClickListener = onJoinDelegationClickListener;
    }
    private OnJoinDelegationClickListener onJoinDelegationClickListener;

    public JoinDelegationDialog(@NonNull Context context) {
        super(context, R.style.confirmDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_delegation);
        setCanceledOnTouchOutside(false); //设计当不能取消
        initView();
        initData();
    }

    /**
     * Must run after setContentView, because the findViewById calls depend on the inflated layout.
     */
    public void initView() {
        tvStick = (TextView) findViewById(R.id.tv_dialog_joint_delegation_stice);
        btLeft = (Button) findViewById(R.id.bt_dialog_common_twobutton_left);
        btRight = (Button) findViewById(R.id.bt_dialog_common_twobutton_right);
        etJointDelegation = (EditText ) findViewById(R.id.et_dialog_joint_delegation);

        //设置dialog显示位置（居中）
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point=new Point();
        display.getSize(point);

        //获取window的窗口对象
        Window dialogWindow = getWindow();

        //设置Dialog属性
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.width=(int)(point.x * 0.91);
        lp.height=(int)(point.y * 0.35);
        dialogWindow.setAttributes(lp);
        btLeft.setOnClickListener(this);
        tvStick.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }
    public void initData() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Reports an empty id and dismisses, whether or not a listener is set.
            case R.id.bt_dialog_common_twobutton_left:
                if (onJoinDelegationClickListener!=null){
                    onJoinDelegationClickListener.onJoinDelegationClick("");
                }
                dismiss();
                break;
            case R.id.bt_dialog_common_twobutton_right:
                if (onJoinDelegationClickListener!=null){
                    // Passes the input exactly as typed, possibly empty, with no trimming.
                    onJoinDelegationClickListener.onJoinDelegationClick(etJointDelegation.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_dialog_joint_delegation_stice:
                // 粘贴剪贴板内容
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                if (clip != null) {
                    CharSequence clipText = clip.getItemAt(0).getText();
                    if (clipText != null) {
                        String text = clipText.toString();
                        if (!StringUtils.getInstance().isEmpty(text)){
                            etJointDelegation.setText(text);
                        }
                    }
                }
                break;
        }
    }

    public interface OnJoinDelegationClickListener{
        void onJoinDelegationClick(String delegationId);  //回调点击事件
    }
}
