/*
 * Connects the profile fragment to its layout by finding 18 views by id and storing each in the
 * fragment's fields. The fields cover four clickable setting rows, the avatar image, value labels
 * for birthday, gender, nickname and email, the switch-account and sign-out buttons, and the title
 * labels that initViews fills. Each lookup is required, so a missing id or a wrong view class
 * fails at once. unbind sets every field to null and drops the fragment, and a second call throws.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.view.CircleImageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
    private UserProfileFragment target;

    @UiThread
    public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
        this.target = target;

        // These four row ids, together with the switch-account and sign-out button ids, are the
        // same ids the fragment's onClick switches on, so they must stay in step with it.
        target.ly_set_header = Utils.findRequiredViewAsType(source, R.id.iqyr, "field 'ly_set_header'", LinearLayout.class);
        target.ly_set_nickname = Utils.findRequiredViewAsType(source, R.id.iawn, "field 'ly_set_nickname'", LinearLayout.class);
        target.ly_set_gender = Utils.findRequiredViewAsType(source, R.id.iobq, "field 'ly_set_gender'", LinearLayout.class);
        target.ly_set_birthday = Utils.findRequiredViewAsType(source, R.id.iqca, "field 'ly_set_birthday'", LinearLayout.class);
        // The avatar has to be a CircleImageView in the layout, or the type check fails while
        // binding.
        target.image = Utils.findRequiredViewAsType(source, R.id.iiha, "field 'image'", CircleImageView.class);
        target.tv_birthady = Utils.findRequiredViewAsType(source, R.id.irih, "field 'tv_birthady'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.iksa, "field 'tv_gender'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.ilks, "field 'tv_nickname'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.ickf, "field 'tv_email'", TextView.class);
        // The switch-account and sign-out buttons are also click targets in the fragment, not only
        // text labels.
        target.tv_switch_account = Utils.findRequiredViewAsType(source, R.id.iecg, "field 'tv_switch_account'", TextView.class);
        target.tv_sign_out = Utils.findRequiredViewAsType(source, R.id.iegk, "field 'tv_sign_out'", TextView.class);
        target.tv_bound = Utils.findRequiredViewAsType(source, R.id.iabg, "field 'tv_bound'", TextView.class);
        // The title labels are bound so that initViews can set their text from StringResources.
        target.tv_email_title = Utils.findRequiredViewAsType(source, R.id.ibjl, "field 'tv_email_title'", TextView.class);
        target.tv_google_title = Utils.findRequiredViewAsType(source, R.id.iaqv, "field 'tv_google_title'", TextView.class);
        target.tv_birthday_title = Utils.findRequiredViewAsType(source, R.id.iqqb, "field 'tv_birthday_title'", TextView.class);
        target.tv_gender_title = Utils.findRequiredViewAsType(source, R.id.ifkj, "field 'tv_gender_title'", TextView.class);
        target.tv_nickname_title = Utils.findRequiredViewAsType(source, R.id.irrh, "field 'tv_nickname_title'", TextView.class);
        target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.ifww, "field 'tv_pro_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileFragment target = this.target;
        // Once bindings are cleared, any later unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind every view field is null. isLazyLoadEnabled checks tv_nickname and
        // tv_birthady for null before it pushes, so it does nothing at that point.
        target.ly_set_header = null;
        target.ly_set_nickname = null;
        target.ly_set_gender = null;
        target.ly_set_birthday = null;
        target.image = null;
        target.tv_birthady = null;
        target.tv_gender = null;
        target.tv_nickname = null;
        target.tv_email = null;
        target.tv_switch_account = null;
        target.tv_sign_out = null;
        target.tv_bound = null;
        target.tv_email_title = null;
        target.tv_google_title = null;
        target.tv_birthday_title = null;
        target.tv_gender_title = null;
        target.tv_nickname_title = null;
        target.tv_pro_title = null;
    }
}
