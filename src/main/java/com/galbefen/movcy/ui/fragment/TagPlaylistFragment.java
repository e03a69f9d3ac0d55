package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.TopicBean;
import com.galbefen.movcy.data.bean.PlaylistListResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.TopicAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.DimenHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the playlists of one tag in a paged grid.
 */
public class TagPlaylistFragment extends BaseListFragment<List<TopicBean>> implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key for extracting a tag id from fragment arguments.
     */
    public static final String KEY_TAG_ID = "KEY_TAGID";
    private TopicAdapter adapter;

    /**
     * Pages are 1-based. Page 1 replaces the adapter data and later pages append to it.
     */
    int page = 1;
    int pageSize = 20;
    private String tagId;

    /**
     * Tells the base list fragment whether to use pagination mechanism.
     *
     * @return true if pagination should be used, otherwise false.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        // The list loads in pages, so onLoadMoreRequested fetches the pages after the first one.
        return true;
    }

    /**
     * Creates specialized {@link BaseQuickAdapter} for this fragment.
     *
     * @return {@link BaseQuickAdapter} a specialized adapter for this fragment.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new TopicAdapter(getContext(), new ArrayList<TopicBean>());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Loads the current page of the tag's playlists.
     *
     * @param callback Receives the loaded data or the error message.
     */
    @Override
    protected void loadData(Callback2 callback) {
        // The request uses the current page and pageSize, so callers must set page before calling
        // this.
        DataSource.getTagPlaylist(this.page, this.pageSize, tagId, new ICallback<PlaylistListResponse>() {
            @Override
            public void onFailure(Call<PlaylistListResponse> call, Throwable t) {
                super.onFailure(call, t);
                callback.onFailed(t.getLocalizedMessage());
                // The view may already be destroyed when the reply arrives, so mSwipeLayout is
                // null-checked.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<PlaylistListResponse> call, Response<PlaylistListResponse> response) {
                super.onResponse(call, response);
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    PlaylistListResponse data = response.body();
                    // A successful HTTP reply with a null body would throw here.
                    if (data.status == 200) {
                        callback.onSuccess(data.data);
                    } else {
                        callback.onFailed(response.message());
                    }
                } else {
                    callback.onFailed(response.message());
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    /**
     * This method is called when the data loading fails.
     *
     * @param error Error description.
     */
    @Override
    protected void onLoadFailed(String error) {
        // Any failure ends load-more, so no more pages are requested after an error.
        adapter.loadMoreEnd();
    }

    /**
     * This method is called when the data loading succeeds.
     *
     * @param data Loaded playlists.
     */
    @Override
    protected void onDataLoaded(List<TopicBean> data) {
        // A null first page is passed to setData as it is. A null later page is ignored, but
        // load-more still completes.
        if (page == 1)
            adapter.setData(data);
        else if (data != null)
            adapter.addData(data);
        adapter.loadMoreComplete();
    }


    /**
     * Sets up the list padding and pull-to-refresh.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup content padding.
        recyclerView.setPadding(
                DimenHelper.dpToPx(getContext(), 10.0F),
                DimenHelper.dpToPx(getContext(), 0.0F),
                DimenHelper.dpToPx(getContext(), 10.0F),
                DimenHelper.dpToPx(getContext(), 0.0F));

        // Setup pull-to-refresh.
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
    }


    /**
     * Reads the tag id from the arguments.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extract information from arguments.
        Bundle args = getArguments();
        // This needs the arguments to be set. Without KEY_TAG_ID the tagId is null and is still
        // sent to the request.
        tagId = args.getString(KEY_TAG_ID, null);
        PointReporter.reportTagPlaylistOpen();
    }

    /**
     * Opens the clicked playlist.
     *
     * @param adapter  The adapter where the click happened.
     * @param view     The clicked view.
     * @param position The position of the view in the list
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof TopicBean) {
            TopicBean playlist = (TopicBean) object;
            PointReporter.reportOrderPlaylist("" + playlist.id, "" + position);
            UIHelper.openPlaylist(getContext(), playlist.name, playlist.id, 0, playlist.cover, 10);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request and is not rolled back if the request fails.
        page++;
        loadData(loadCallback);
    }

    /**
     * Called whenever the swipe to refresh functionality is triggered.
     */
    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next result replace the list instead of appending to it.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        loadData(loadCallback);
    }

    @Override
    protected void initViews() {
    }

}
