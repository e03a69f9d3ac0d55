/*
 * Binds the fragment's single ListView from the inflated layout by id and clears it again in
 * unbind. A missing id makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;

public class PodcastSubsFragment_ViewBinding implements Unbinder {
    private PodcastSubsFragment target;

    @UiThread
    public PodcastSubsFragment_ViewBinding(PodcastSubsFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastSubsFragment target = this.target;
        // Clearing target right after this check lets the method succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
