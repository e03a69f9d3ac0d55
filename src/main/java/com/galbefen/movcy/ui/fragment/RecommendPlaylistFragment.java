/*
 * Shows recommended playlists in a two-column grid with pull-to-refresh and load-more, fetching
 * pages through RecommendPresenter. onViewCreated sets page to 1, builds the list, adapter and
 * footer in initView, then requests the first page. Refresh, load-more and footer retry all
 * request pages using the shared page counter, and the presenter answers through showFeed or
 * showUrl. Page 1 replaces the list, later pages are appended, and the footer and state view show
 * whether more pages or any items remain. Tapping an item reports the click and opens that
 * playlist.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RecommendPlaylistResult;
import com.galbefen.movcy.presenter.RecommendPresenter;
import com.galbefen.movcy.mvp.view.FeedView;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.RecommendPlaylistAdapter;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.irecyclerview.OnLoadMoreListener;
import com.galbefen.movcy.ui.irecyclerview.OnRefreshListener;
import com.galbefen.movcy.ui.irecyclerview.footer.LoadMoreFooterView;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendPlaylistFragment extends BaseFragment<RecommendPresenter> implements FeedView, LoadMoreFooterView.OnRetryListener, OnLoadMoreListener, OnRefreshListener, ItemCallback<RecommendPlaylistResult.RecommendPlaylistBean> {

    private List<RecommendPlaylistResult.RecommendPlaylistBean> playlists;
    private RecommendPlaylistAdapter playlistAdapter;

    @BindView(R.id.ihzp)
    IRecyclerView listView;
    LoadMoreFooterView loadMoreFooter;
    /**
     * One-based page of the latest request; onLoadMore advances it before requesting, while
     * onRefresh and onViewCreated reset it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Only reset here, in onDestroyView.
     */
    private boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.g16shovel_keyboard;
    }

    @Override
    public void initData()  {

    }

    private void initView(){
        // Nothing is built while the fragment has no activity.
        if (activity == null) {
            return;
        }
        listView.setLayoutManager(new GridLayoutManager(activity, 2));
        loadMoreFooter = (LoadMoreFooterView)listView.getLoadMoreFooterView();
        loadMoreFooter.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // The adapter is handed this same list, so clearing and refilling it in showFeed changes
        // what the grid displays once notifyDataSetChanged runs.
        playlists = new ArrayList<RecommendPlaylistResult.RecommendPlaylistBean>();
        playlistAdapter = new RecommendPlaylistAdapter(activity, playlists);
        playlistAdapter.setItemClickListener(this);
        listView.setIAdapter(playlistAdapter);

        initExtra();
    }

    private void initExtra(){
    }

    public static RecommendPlaylistFragment newInstance() {
        Bundle bundle = new Bundle();
        RecommendPlaylistFragment fragment = new RecommendPlaylistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showFeed(RecommendPlaylistResult data) {
        // Each result first stops the refresh spinner and hides the footer's loading state.
        listView.setRefreshing(false);
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);

        // Page 1 comes from the first load or a refresh and replaces everything; any later page is
        // appended through addData.
        if (page == 1) {
            playlists.clear();
            playlists.addAll(data.getRecommend_playlist());
            playlistAdapter.notifyDataSetChanged();
        } else {
            playlistAdapter.addData(data.getRecommend_playlist());
        }

        // The total is compared against the page number, so it is read as a page count: with a
        // total of 3, the footer switches to THE_END when page 3 arrives.
        if (page == data.getTotal()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        }
        // The content view is shown when the adapter holds at least one item, and the empty view
        // otherwise.
        if (playlistAdapter != null && playlistAdapter.getData() != null && playlistAdapter.getData().size() > 0) {
            if (stateView != null) {
                stateView.showContent();
            }
        } else {
            if (stateView != null) {
                stateView.showEmpty();
            }
        }
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {
        if (presenter != null) {
            // Retry asks again for the current page. onLoadMore has already advanced it, so a
            // failed page 3 is requested again as 3 and not as 4.
            presenter.loadRecommendations(page, pageSize);
        }
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // Only when the footer allows loading does the counter move: from page 2 it becomes 3, and
        // page 3 is requested.
        if (loadMoreFooter.canLoadMore()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            int np = page + 1;
            page = np;
            if (presenter != null) {
                presenter.loadRecommendations(np, pageSize);
            }
        }
    }


    @Override
    public void onItemAction(int position, RecommendPlaylistResult.RecommendPlaylistBean item, View view) {
        // The tap is ignored if the item, its id or the activity is null.
        if(item!=null&&item.getId()!=null&&activity!=null){
            PointReporter.reportPlaylistClick(item.getId());
            UIHelper.openPlaylistWithCover(activity, item.getName(), item.getId(), 0, item.getCover(), 4);
        }
    }

    @Override
    public void showUrl(String url) {
        // A blank end text leaves the footer in its end state with no visible label.
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        loadMoreFooter.setTheEndText(" ");
        if (activity != null) {
            // Concatenating with an empty string turns a null url into the text "null" instead of
            // passing null to the toast.
            ToastUtil.showToast(activity, ""+url);
        }
        if (playlistAdapter != null && playlistAdapter.getData() != null && playlistAdapter.getData().size() > 0) {
            if (stateView != null) {
                stateView.showContent();
            }
        } else {
            if (stateView != null) {
                stateView.showEmpty();
            }
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        LogUtil.debug("dlj=frag=", "Ascq==onDestroyView");
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.loadRecommendations(page, pageSize);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view starts again from the first page, even if this fragment
        // instance kept an earlier page number.
        page = 1;
        initView();
        loadData();
        PointReporter.reportPageSource(1);
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        if (presenter != null) {
            presenter.loadRecommendations(page, pageSize);
        }
    }

    @Override
    protected void onLazyLoad() {
        // After the base class's lazy-load step, it requests the current page again.
        super.onLazyLoad();
        if (presenter != null) {
            presenter.loadRecommendations(page, pageSize);
        }
    }
}
