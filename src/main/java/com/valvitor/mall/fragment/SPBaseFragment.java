package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.widget.CustomToast;

/**
 * The base of the app's fragments. onCreateView inflates the content and calls init(view), which
 * runs initSubView, initData and initEvent in that order; lazyInit runs once the view exists.
 */
public abstract class SPBaseFragment extends Fragment {

    public abstract void initSubView(View view);

    public abstract void initData();

    public abstract void initEvent();

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    public void init(View view) {
        initSubView(view);
        initData();
        initEvent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyInit(view, savedInstanceState);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showSuccessToast(String msg) {
        if (getActivity() != null) {
            CustomToast.getToast().ToastShow(getActivity(), msg, R.drawable.success);
        }
    }

    public void showFailedToast(String msg) {
        if (getActivity() != null) {
            CustomToast.getToast().ToastShow(getActivity(), msg, R.drawable.fail);
        }
    }

    public void showLoadingSmallToast() {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showLoadingSmallToast();
        }
    }

    public void hideLoadingSmallToast() {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).hideLoadingSmallToast();
        }
    }

    /** The activity this fragment is attached to, set when it attaches. */
    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /** Opens the login hub; from names the screen that sends the user there. */
    public void toLoginPage(String from) {
        Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
        intent.putExtra(WJLoginRegisterActivity.KEY_FROM, from);
        startActivity(intent);
    }

    public void toLoginPage() {
        toLoginPage("");
    }

    // ---- members the group-buying screens use ----

    /** Tells the user that this needs a login. */
    public void showToastUnLogin() {
        showToast("请先登录");
    }
}
