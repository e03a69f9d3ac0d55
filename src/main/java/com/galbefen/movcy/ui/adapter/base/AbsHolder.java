/*
 * RecyclerView holder base that binds annotated view fields to the item view and offers a view
 * lookup by id that remembers each view it finds, so later lookups skip the tree search.
 */
package com.galbefen.movcy.ui.adapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class AbsHolder extends RecyclerView.ViewHolder {
    View rootView;
    private SparseArray<View> viewCache = new SparseArray<>();
    public AbsHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this,itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = viewCache.get(id);
        // A null result is stored too, but get returns null for it again, so an id absent from the
        // layout is searched for on every call.
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }
}
