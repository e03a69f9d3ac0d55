/*
 * Looks up the search-result list, swipe-refresh layout, loading panel and error view of a
 * SearchBestMatchFragment in an inflated layout and assigns them to the fragment's fields. unbind
 * clears those fields again, and it can only run once.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class SearchBestMatchFragment_ViewBinding implements Unbinder {
    private SearchBestMatchFragment target;

    @UiThread
    public SearchBestMatchFragment_ViewBinding(SearchBestMatchFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so a
        // bad layout fails here.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.icyb, "field 'mRecyclerview'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ilhc, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ihfc, "field 'mLayoutLoading'", RelativeLayout.class);
        target.error = Utils.findRequiredView(source, R.id.inzx, "field 'error'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBestMatchFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.mSwipeLayout = null;
        target.mLayoutLoading = null;
        target.error = null;
    }
}
