/*
 * Holds the FragmentContainerActivity whose toolbar, search field, download icon, search-context
 * text and cancel text it fills from a root view, and sets those five fields back to null when
 * unbind is called.
 */
package com.galbefen.movcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.ClearEditText;

/**
 * Binds FragmentContainerActivity views by id; each Utils.f lookup throws if the view is missing or has
 * the wrong type.
 */
public class FragmentContainerActivity_ViewBinding
        implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null is how unbind knows the fields are
     * already cleared.
     */
    private FragmentContainerActivity target;

    @UiThread
    public FragmentContainerActivity_ViewBinding(FragmentContainerActivity activity) {
        // The window's decor view is the root, so the ids are searched across the whole activity
        // window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FragmentContainerActivity_ViewBinding(FragmentContainerActivity activity, View source) {
        this.target = activity;
        activity.toolbar = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.ifia, "field 'toolbar'", Toolbar.class));
        activity.et_search = ((ClearEditText) Utils.findRequiredViewAsType(source, R.id.ikwi, "field 'et_search'", ClearEditText.class));
        // Bound as a plain View with no type check, so a view of any class with this id is
        // accepted and the field offers only View methods.
        activity.iv_search_downdoad = Utils.findRequiredView(source, R.id.ibpx, "field 'iv_search_downdoad'");
        activity.tv_search_context = ((TextView) Utils.findRequiredViewAsType(source, R.id.injl, "field 'tv_search_context'", TextView.class));
        activity.tv_cancel = ((TextView) Utils.findRequiredViewAsType(source, R.id.iqhq, "field 'tv_cancel'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentContainerActivity boundTarget = this.target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        boundTarget.toolbar = null;
        boundTarget.et_search = null;
        boundTarget.iv_search_downdoad = null;
        boundTarget.tv_search_context = null;
        boundTarget.tv_cancel = null;
    }
}
