/*
 * Shows a paged list of videos for one ViewPager page, with VideoHomePresenter loading each page
 * and calling back through the VideoDetailView methods. The page counter starts at 1. Load-more
 * increments it, while pull-to-refresh and a finished options dialog reset it to 1. showVideoInfo
 * replaces the rows on page 1 and appends on later pages. Loading starts from onLazyLoad, or from
 * onPageSelected when its position first matches pageIndex; onDestroyView resets the page and that
 * flag. The preference "SHOW_PROHUB_VIDEO" decides whether type 2 items are kept or stripped, and
 * clicks act differently on type 1 and type 2 items.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.mvp.other.BaseFragment;
import com.galbefen.movcy.presenter.VideoHomePresenter;
import com.galbefen.movcy.mvp.view.VideoDetailView;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.ui.adapter.FavoriteVideoAdapter;
import com.galbefen.movcy.ui.adapter.OnItemActionListener;
import com.galbefen.movcy.ui.dialogs.VideoOptionsDialog;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.irecyclerview.OnRefreshListener;
import com.galbefen.movcy.ui.irecyclerview.OnLoadMoreListener;
import com.galbefen.movcy.ui.irecyclerview.footer.LoadMoreFooterView;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment<VideoHomePresenter> implements VideoDetailView, ViewPager.OnPageChangeListener, OnLoadMoreListener, OnRefreshListener, LoadMoreFooterView.OnRetryListener, OnItemActionListener<VideoListResponse.DataBean> {
    /**
     * Argument key for pageIndex, written by newInstance and read in onActivityCreated.
     */
    public final static String ARG_PAGE_INDEX = "PAGE_INDEX";
    @BindView(R.id.ihzp)
    IRecyclerView listView;
    LoadMoreFooterView footerView;
    FavoriteVideoAdapter adapter;
    List<VideoListResponse.DataBean> dataList;

    /**
     * The ViewPager position this fragment answers to; onPageSelected compares against it.
     */
    private int pageIndex = 0;
    /**
     * Keeps onPageSelected from loading more than once per view lifetime; onDestroyView clears it.
     */
    private boolean hasLoaded = false;
    /**
     * The 1-based page of the latest request. showMessage and showVideoInfo use it to tell a first
     * load (1) from a load-more (>1).
     */
    private int page = 1;

    /**
     * Does nothing until both the bound list view and activity exist, so footerView, dataList
     * and adapter stay null until then.
     */
    private void initListView() {
        if (listView == null) return;
        if (activity == null) return;
        // activity serves as the Context for the layout manager and the adapter.
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // The footer must be a LoadMoreFooterView; its retry taps come back to onRetry.
        footerView = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        footerView.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        dataList = new ArrayList<VideoListResponse.DataBean>();
        adapter = new FavoriteVideoAdapter(activity, dataList);
        adapter.setItemClickListener(this);
        listView.setIAdapter(adapter);
    }

    public static VideoListFragment newInstance(int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE_INDEX, pageIndex);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showEmptyState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Error path from the presenter. The footer shows ERROR only when a load-more failed (page >
     * 1). The page is not stepped back, so onRetry requests that same failed page again. The state
     * view shows content if rows exist and retry otherwise.
     */
    @Override
    public void showMessage(String message) {
        listView.setRefreshing(false);
        if (activity != null && !TextUtils.isEmpty(message))
            ToastUtil.showToast(activity, message);
        if (footerView != null && page > 1) footerView.setStatus(LoadMoreFooterView.Status.ERROR);
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            if (stateView != null) stateView.showContent();
        } else {
            if (stateView != null) stateView.showRetry();
        }

    }

    /**
     * The page is incremented before loadData, so with page 1 the request asks for page 2.
     */
    @Override
    public void onLoadMore() {
        if (footerView != null && footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            page++;
            loadData();
        }
    }

    @Override
    protected VideoHomePresenter createPresenter() {
        return new VideoHomePresenter(this);
    }

    /**
     * Show and hide map onto this fragment's showProgress and hideProgress(0) from the base class.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v4windings_guide;
    }

    @Override
    public void hideLoading() {
        hideProgress(0);
    }

    @Override
    public void showVideoDetail(TabVideoBean bean) {
    }

    /**
     * A response with null or empty data sets the footer to THE_END and returns before the rows or
     * state view change. On page 1 this leaves any earlier rows on screen.
     */
    @Override
    public void showVideoInfo(VideoListResponse response) {
        listView.setRefreshing(false);
        if (adapter.getData() != null && response != null && (response.getData() == null || response.getData().size() <= 0)) {
            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            return;
        } else {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        boolean isShowPhro = PrefUtils.getBoolean(App.getInstance().getApplicationContext(), "SHOW_PROHUB_VIDEO", true);//默认展示pro分类
        if (isShowPhro) {
            if (page == 1) {
                dataList.clear();
                dataList.addAll(response.getData());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(response.getData());
            }
            // The report is sent at most once per response, because the loop stops at the first
            // type 2 item.
            List<VideoListResponse.DataBean> tempList = response.getData();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getType() == 2) {
                    PointReporter.reportEventE2Tag();
                    break;
                }
            }
        } else {
            List<VideoListResponse.DataBean> tempList = response.getData();
            // Removal shifts later items left, so i is stepped back to check the same index again.
            // For types [1,2,2,1], index 1 is removed, then index 1 again, leaving [1,1]. This
            // changes the response's own list.
            for (int i = 0; i < tempList.size(); i++) {//除去pro分类
                if (tempList.get(i).getType() == 2) {
                    tempList.remove(i);
                    i--;
                }
            }
            if (page == 1) {
                dataList.clear();
                dataList.addAll(tempList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(tempList);
            }
        }

        // Chooses content or empty from the adapter's rows after the update.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            if (stateView != null) stateView.showContent();
        } else {
            if (stateView != null) stateView.showEmpty();
        }

    }

    /**
     * pageIndex is read from the arguments before initListView, so onPageSelected can compare
     * positions once the list exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_PAGE_INDEX);
        }
        initListView();
    }

    /**
     * Requests the current page, which is 1 until a load-more or a reload after a destroyed view
     * changes it.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (presenter != null) {
            presenter.loadNetVideos(page);
        }
    }

    /**
     * Rebinds all rows after any returning activity, whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRetry(LoadMoreFooterView view) {
        loadData();
    }

    public void onNoMoreData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Loads only for this fragment's own position and only the first time per view lifetime; later
     * selections do nothing until onDestroyView resets hasLoaded.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == pageIndex && !hasLoaded) {
            hasLoaded = true;
            LogUtil.debug("dev=frag=", "Aiyz");
            loadData();
            PointReporter.reportEventY2();
        }
    }

    /**
     * Resetting here makes a recreated view start again from page 1 and load again on its next
     * selection.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasLoaded = false;
        page = 1;
        LogUtil.debug("dev=frag=", "Aiyz==onDestroyView");
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.loadNetVideos(page);
        }
    }

    /**
     * Clears any END or ERROR footer state before reloading from page 1.
     */
    @Override
    public void onRefresh() {
        if (footerView != null) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        page = 1;
        loadData();
    }

    /**
     * For type 1 items the clicked child view's id picks the action: one id reports and rebinds
     * that row with the item as payload, the other reports and opens the video. A type 2 item
     * opens an options dialog instead.
     */
    @Override
    public void onItemAction(int position, VideoListResponse.DataBean item, View view) {
        if (item != null && item.getType() == 1) {
            int id = view.getId();
            if (id == R.id.iaka) {
                if (adapter != null) {
                    PointReporter.reportYoutubeKidT2(2, item.getYoutube_id() + "");
                    adapter.notifyItemChanged(position, item);
                }
            } else if (id == R.id.iphk) {
                if (activity != null) {
                    PointReporter.reportYoutubeKidT2(1, item.getYoutube_id() + "");
                    PointReporter.reportYoutubeKidX2(1, item.getYoutube_id() + "");
                    UIHelper.openYoutubeVideo(activity, item);
                }
            }
        } else if (item != null && item.getType() == 2) {
            if (activity != null) {
                VideoOptionsDialog optionsDialog = new VideoOptionsDialog(activity, item, true);
                optionsDialog.setCallback(new VideoOptionsDialog.Callback2() {

                    @Override
                    public void onLoading(boolean isShow) {
                        if (isShow) {
                            // Loading reuses the fragment's showProgress; when it ends the progress
                            // is hidden and a message shown.
                            showProgress();
                        } else {
                            hideProgress(0);
                            ToastUtil.showToast(activity, StringResources.getInstance().getString(126));
                        }
                    }

                    @Override
                    public void onFinished() {
                        page = 1;
                        loadData();
                    }
                });
                if (!optionsDialog.isShowing()) {
                    optionsDialog.show();
                }
            }
        }

    }
}
