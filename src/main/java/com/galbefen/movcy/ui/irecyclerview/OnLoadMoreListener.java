package com.galbefen.movcy.ui.irecyclerview;

/** Told by {@link IRecyclerView} when the list is scrolled to its last row. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
