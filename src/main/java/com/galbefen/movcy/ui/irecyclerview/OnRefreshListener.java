package com.galbefen.movcy.ui.irecyclerview;

/** Told by {@link IRecyclerView} when the list is pulled down to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
