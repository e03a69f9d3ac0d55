/*
 * Connects PlayListPopup's view fields and click handler to its inflated layout, and undoes this
 * on unbind. The play-type row, the clear row and the close text each get a debouncing listener
 * that forwards to onPopClick. Their views are kept so unbind can detach those listeners. The
 * other views are only assigned to fields.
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

public class PlayListPopup_ViewBinding implements Unbinder {
    private PlayListPopup target;

    private View playTypeView;
    private View clearView;
    private View closeView;

    @UiThread
    public PlayListPopup_ViewBinding(PlayListPopup target, View mView) {
        this.target = target;

        View view;
        // This view is both a field and a click source: it is found once, cast into mLlPlayTypeCtn
        // and kept for unbind.
        view = Utils.findRequiredView(mView, R.id.ilzy, "field 'mLlPlayTypeCtn' and method 'onPopClick'");
        target.mLlPlayTypeCtn = Utils.castView(view, R.id.ilzy, "field 'mLlPlayTypeCtn'", LinearLayout.class);
        playTypeView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a fast double tap asks the callback for the mode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
        target.mIvPlayList = Utils.findRequiredViewAsType(mView, R.id.ioop, "field 'mIvPlayList'", ImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(mView, R.id.ikvz, "field 'mTvType'", TextView.class);
        view = Utils.findRequiredView(mView, R.id.icfs, "field 'mLlClearCtn' and method 'onPopClick'");
        target.mLlClearCtn = Utils.castView(view, R.id.icfs, "field 'mLlClearCtn'", LinearLayout.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
        target.mRlList = Utils.findRequiredViewAsType(mView, R.id.ibqn, "field 'mRlList'", RecyclerView.class);
        // The close text is both a bound field and a click source, so it follows the same find,
        // cast and keep steps.
        view = Utils.findRequiredView(mView, R.id.igfy, "field 'mTvClose' and method 'onPopClick'");
        target.mTvClose = Utils.castView(view, R.id.igfy, "field 'mTvClose'", TextView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View mView) {
                target.onPopClick(mView);
            }
        });
        // tv_clear is only labelled by the popup; it has no listener here.
        target.tv_clear = Utils.findRequiredViewAsType(mView, R.id.ifje, "field 'tv_clear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayListPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlPlayTypeCtn = null;
        target.mIvPlayList = null;
        target.mTvType = null;
        target.mLlClearCtn = null;
        target.mRlList = null;
        target.mTvClose = null;
        target.tv_clear = null;

        playTypeView.setOnClickListener(null);
        playTypeView = null;

        clearView.setOnClickListener(null);
        clearView = null;

        closeView.setOnClickListener(null);
        closeView = null;

    }
}
