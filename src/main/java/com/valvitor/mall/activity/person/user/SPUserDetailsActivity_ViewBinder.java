/*
 * Fills twelve view fields of SPUserDetailsActivity. Each one is looked up by its id in the source
 * through the finder and must exist with the stated type. The text fields, the avatar and the save
 * button come first, then the row containers.
 */
package com.valvitor.mall.activity.person.user;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mall.R;

/**
 * ButterKnife.bind for SPUserDetailsActivity, whose @BindView fields have no checked-in binding
 * (no annotation processor runs here): finds each bound view by its id.
 */
public class SPUserDetailsActivity_ViewBinder implements ViewBinder<SPUserDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, SPUserDetailsActivity target, Object source) {
        // findRequiredViewAsType throws when the id is absent from the source or the view has
        // another type. The quoted text names the field in that error, so it must change along
        // with the field if the field is renamed.
        target.headImage = finder.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headImage'", SimpleDraweeView.class);
        target.phoneNumTxt = finder.findRequiredViewAsType(source, R.id.phone_num_txt, "field 'phoneNumTxt'", TextView.class);
        target.nickName = finder.findRequiredViewAsType(source, R.id.nickname_txtv, "field 'nickName'", TextView.class);
        target.sexTxt = finder.findRequiredViewAsType(source, R.id.sex_txtv, "field 'sexTxt'", TextView.class);
        target.birthTxtv = finder.findRequiredViewAsType(source, R.id.birth_txtv, "field 'birthTxtv'", TextView.class);
        target.btnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.modifyPwdRl = finder.findRequiredViewAsType(source, R.id.modify_pwd_rl, "field 'modifyPwdRl'", RelativeLayout.class);
        target.setPwdRl = finder.findRequiredViewAsType(source, R.id.set_pwd_rl, "field 'setPwdRl'", RelativeLayout.class);
        target.birthRl = finder.findRequiredViewAsType(source, R.id.birth_rl, "field 'birthRl'", RelativeLayout.class);
        target.sexRl = finder.findRequiredViewAsType(source, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
        target.nicknameRl = finder.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
        target.phoneRl = finder.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
        // Unbinder.EMPTY does nothing on unbind, so these fields keep their views afterwards. The
        // fan list binder, by contrast, nulls its field.
        return Unbinder.EMPTY;
    }
}
