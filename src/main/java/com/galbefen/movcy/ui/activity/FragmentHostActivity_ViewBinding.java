/*
 * Butter Knife binding for FragmentHostActivity. It finds the six header views by id in the source
 * view, which defaults to the decor view, and assigns them to the activity's public fields; unbind
 * sets them back to null. No click listeners are attached here, because FragmentHostActivity wires
 * its own in initView. Every lookup is required, so a layout missing one of these ids fails when
 * the binding is created.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class FragmentHostActivity_ViewBinding implements Unbinder {
    private FragmentHostActivity target;

    @UiThread
    public FragmentHostActivity_ViewBinding(FragmentHostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FragmentHostActivity_ViewBinding(FragmentHostActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ikur, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.ifsg, "field 'iv_back'", ImageView.class);
        target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.ilij, "field 'iv_icon_play'", ImageView.class);
        target.my_music = Utils.findRequiredViewAsType(source, R.id.icbn, "field 'my_music'", ImageView.class);
        target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.iheg, "field 'ly_header_all'", LinearLayout.class);
        target.red_point = Utils.findRequiredViewAsType(source, R.id.ifof, "field 'red_point'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentHostActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.iv_icon_play = null;
        target.my_music = null;
        target.ly_header_all = null;
        target.red_point = null;
    }
}
