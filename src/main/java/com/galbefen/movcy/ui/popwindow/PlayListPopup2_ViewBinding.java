/*
 * Butter Knife binding for `PlayListPopup2`. The constructor finds each view by id, stores it in
 * the popup's fields, and on the four clickable containers installs a debouncing click listener
 * that calls `onPopClick`. It keeps its own references to those four views so `unbind` can detach
 * their listeners after nulling the popup's fields. `unbind` may run only once.
 */
package com.galbefen.movcy.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PlayListPopup2_ViewBinding implements Unbinder {
    private PlayListPopup2 target;
    /**
     * These four are the views that got click listeners, kept only so `unbind` can detach them.
     */
    private View playTypeView;
    private View favView;
    private View clearView;
    private View closeView;

    @UiThread
    public PlayListPopup2_ViewBinding(final PlayListPopup2 target, View view) {
        this.target = target;
        // Lookup and cast are done in two steps because the same view is needed both as a typed
        // field and as the click-listener host. The message names both so a missing id points to
        // each user.
        View view2 = Utils.findRequiredView(view, R.id.ilzy, "field 'mLlPlayTypeCtn' and method 'onPopClick'");
        target.mLlPlayTypeCtn = Utils.castView(view2, R.id.ilzy, "field 'mLlPlayTypeCtn'", LinearLayout.class);
        this.playTypeView = view2;
        // `DebouncingOnClickListener` suppresses rapid repeated clicks. Every clickable id goes to
        // the single `onPopClick`, which branches on the view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPopClick(view);
            }
        });
        // Plain views get a single lookup that also checks their type, with no listener.
        target.mIvPlayList = Utils.findRequiredViewAsType(view, R.id.ioop, "field 'mIvPlayList'", ImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(view, R.id.ikvz, "field 'mTvType'", TextView.class);
        // `view2` is reused for each clickable view. Its value is copied into a dedicated field
        // before the next lookup overwrites it.
        view2 = Utils.findRequiredView(view, R.id.iojy, "field 'mLlFavCtn' and method 'onPopClick'");
        target.mLlFavCtn = Utils.castView(view2, R.id.iojy, "field 'mLlFavCtn'", LinearLayout.class);
        this.favView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPopClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.icfs, "field 'mLlClearCtn' and method 'onPopClick'");
        target.mLlClearCtn = Utils.castView(view2, R.id.icfs, "field 'mLlClearCtn'", LinearLayout.class);
        this.clearView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPopClick(view);
            }
        });
        target.mRlList = Utils.findRequiredViewAsType(view, R.id.ibqn, "field 'mRlList'", RecyclerView.class);
        view2 = Utils.findRequiredView(view, R.id.igfy, "field 'mTvClose' and method 'onPopClick'");
        target.mTvClose = Utils.castView(view2, R.id.igfy, "field 'mTvClose'", TextView.class);
        this.closeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPopClick(view);
            }
        });
        target.tv_addto = Utils.findRequiredViewAsType(view, R.id.ihev, "field 'tv_addto'", TextView.class);
        target.tv_clear = Utils.findRequiredViewAsType(view, R.id.ifje, "field 'tv_clear'", TextView.class);
    }

    /**
     * Nulls every bound field and then removes the click listeners. The anonymous listeners hold
     * `target`, so removing them stops the views from keeping the popup reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Clearing `this.target` first makes a second call fall through to the exception.
        PlayListPopup2 target = this.target;
        if (target != null) {
            this.target = null;
            target.mLlPlayTypeCtn = null;
            target.mIvPlayList = null;
            target.mTvType = null;
            target.mLlFavCtn = null;
            target.mLlClearCtn = null;
            target.mRlList = null;
            target.mTvClose = null;
            target.tv_addto = null;
            target.tv_clear = null;
            // These fields are set in the constructor right after a required lookup, so they are
            // non-null on the first `unbind`.
            this.playTypeView.setOnClickListener(null);
            this.playTypeView = null;
            this.favView.setOnClickListener(null);
            this.favView = null;
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
