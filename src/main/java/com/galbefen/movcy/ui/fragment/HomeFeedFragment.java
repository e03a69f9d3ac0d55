/*
 * Shows a paged home feed. Each response from MovieDataManager.fetchTFeatureDate is flattened into
 * the items list as typed entries, which HomeMovieAdapter renders: 4 banner, 11 shortcut, 1
 * history, 3 header, 0 content, and type 2. The refresh layout moves page, and a failed request
 * undoes the increment. The adapter calls back to grow one section by nine entries per request,
 * and only that row is redrawn. onResume re-reads download history into the entry after the banner
 * and shortcut. RxBus events, subscribed from initRecyclerView until onDestroyView, drop entries
 * or redraw the list.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.MoreMoviesBean;
import com.galbefen.movcy.data.event.MovieRemove;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.HomeMovieAdapter;
import com.galbefen.movcy.util.DownloadUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Home feed list built from one flat list of sections. onRefresh reloads from page 1, onLoadMore
 * appends the next page, and loadMoreSection grows a single section in place.
 */
public class HomeFeedFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener, HomeMovieAdapter.LoadMoreListener {
    /**
     * The four bound views are assigned by ButterKnife in onCreateView and set back to null when
     * the binding is cleared, which is why the refresh helpers test smartRefreshLayout for null.
     */
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;

    /**
     * Called from both loadData callbacks, which can run after the view binding is cleared; the
     * null test keeps those late calls from touching a missing layout.
     */
    private void finishRefresh(boolean state) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!state)
                smartRefreshLayout.a(true);
        }
    }

    /**
     * Same null guard as finishRefresh, so a response that arrives after the view is gone does
     * nothing here.
     */
    private void finishLoadMore() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    Unbinder unbinder;
    /**
     * Held so onDestroyView can unsubscribe the RxBus listener started in initRecyclerView.
     */
    private Subscription rxSubscription;
    private HomeMovieAdapter adapter;
    /**
     * Flat list of entries in display order, rebuilt by loadData, patched by refreshHistorySection
     * and RxBus events, and handed to the adapter through refreshAdapter after each change.
     */
    private List<HomeSectionBean> items;
    /**
     * Feed page to request next: starts at 1, is reset to 1 by refresh and retry, is raised by
     * load more, and is lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Number of sections asked for per feed page.
     */
    private int pageSize = 30;

    /**
     * Must run before loadData, because it creates items and the adapter that the load callbacks
     * write to; it also starts the RxBus subscription.
     */
    private void initRecyclerView() {
        subscribeRxEvents();
        items = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeMovieAdapter(activity, 1);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 精确定位到历史记录分区并更新
     */
    private void updateHistoryEntry(int position) {
        // position comes from refreshHistorySection; if the list is too short, nothing changes.
        // Example: items = [banner] gives position 1 with size 1, so it returns.
        if (items.size() <= position)
            return;
        HomeSectionBean section = items.get(position);

        //加载历史记录数据
        ArrayList mHistoryData = DownloadUtils.toHistoryList(TvDownloadManager.getInstance().queryHistory());
        if (mHistoryData != null)
            DownloadUtils.prepareHistoryList(mHistoryData);
        // An existing history entry gets the full, uncapped list, or is removed when history is
        // empty. Any other entry at position means no history entry exists, so a new one with at
        // most nine items is inserted before it.
        if (section.type == 1) {
            //检测历史记录是否为空
            if (mHistoryData != null && mHistoryData.size() > 0)
                section.historyData = mHistoryData;
            else
                items.remove(position);
        } else if (mHistoryData != null && mHistoryData.size() > 0) {

            //增加历史记录分区
            ArrayList mDataSub = new ArrayList<>();
            // Example: 25 history items become 9 here, while loadData keeps 20 on page 1 and the
            // branch above keeps all 25.
            if (mHistoryData.size() > 9) {
                for (int i = 0; i < mHistoryData.size(); i++) {
                    if (i < 9) {
                        mDataSub.add(mHistoryData.get(i));
                    }
                }
            } else {
                mDataSub.addAll(mHistoryData);
            }

            HomeSectionBean historyItem = new HomeSectionBean();
            historyItem.type = 1;
            historyItem.historyData = mDataSub;
            items.add(position, historyItem);
        }
    }

    /**
     * Shared by first load, refresh, load more and retry; page decides whether the response
     * replaces the list (page 1) or is appended to it.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        com.galbefen.movcy.core.net.MovieDataManager.fetchTFeatureDate(page, pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int msgType, String message) {
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page again; page 1 is never lowered.
                if (page > 1)
                    page--;
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int msgType, String response) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                // Cleared before the response is parsed, so a page-1 response that yields no data
                // leaves items empty while the retry button is shown.
                if (page == 1) {
                    items.clear();
                }
                // A null bean or a null data list takes the else branch, which hides the list and
                // shows retry.
                HomeFeedBean bean = JsonUtils.fromJson2(response, HomeFeedBean.class);
                if (bean != null && bean.getData() != null) {
                    //只有第1页才加入历史记录和快捷入口分区
                    if (page == 1) {
                        // Shortcut and history are appended before any section, and a banner found
                        // later goes to index 0, so page 1 starts banner, shortcut, history;
                        // refreshHistorySection depends on this order.
                        if (bean.getShortcut() != null && bean.getShortcut().size() > 0) {
                            HomeSectionBean shortcutSection = new HomeSectionBean();
                            shortcutSection.type = 11;
                            shortcutSection.smallTagsData = bean.getShortcut();
                            items.add(shortcutSection);
                        }
                        //加载历史记录数据
                        ArrayList mHistoryData = DownloadUtils.toHistoryList(TvDownloadManager.getInstance().queryHistory());
                        if (mHistoryData != null)
                            DownloadUtils.prepareHistoryList(mHistoryData);
                        //检测历史记录是否为空，为空时不显示历史记录分区
                        if (mHistoryData != null && mHistoryData.size() > 0) {
                            //增加历史记录分区
                            ArrayList mDataSub = new ArrayList<>();
                            if (mHistoryData.size() > 20) {
                                for (int i = 0; i < mHistoryData.size(); i++) {
                                    if (i < 20) {
                                        mDataSub.add(mHistoryData.get(i));
                                    }
                                }
                            } else {
                                mDataSub.addAll(mHistoryData);
                            }

                            HomeSectionBean historyItem = new HomeSectionBean();
                            historyItem.type = 1;
                            historyItem.historyData = mDataSub;
                            items.add(historyItem);
                        }
                    }
                    for (int i = 0; i < bean.getData().size(); i++) {
                        HomeFeedBean.SectionBean featureData = bean.getData().get(i);
                        // A section named banner becomes one type 4 entry at the front instead of
                        // a header and content pair.
                        if (TextUtils.equals(featureData.getSecname(), "banner")) {
                            //轮播分区数据
                            HomeSectionBean sectionItem = new HomeSectionBean();
                            sectionItem.type = 4;
                            sectionItem.videoType = featureData.getInfo_type();
                            sectionItem.data_type = featureData.getData_type();
                            sectionItem.secname = featureData.getSecname();
                            sectionItem.secdisplayname = featureData.getName();
                            sectionItem.bannerData = featureData.getData();
                            items.add(0, sectionItem);
                        } else {
                            if (PrefUtils.getBoolean(activity, "CLOSE_18_MOVIE", false)
                                    && TextUtils.equals(featureData.getData_type(), "4")) {//18+开关关闭且当前为18+分区时不显示
                                continue;
                            }

                            // Every other section adds two consecutive entries: a type 3 header
                            // and a type 0 content entry carrying the same playlist key, names and
                            // see-all title.
                            HomeSectionBean sectionItem = new HomeSectionBean();//添加分区头
                            sectionItem.type = 3;
                            sectionItem.mlist_id = featureData.getPlaylist_key();
                            sectionItem.videoType = featureData.getInfo_type();
                            sectionItem.data_type = featureData.getData_type();
                            sectionItem.secdisplayname = featureData.getName();
                            sectionItem.secname = featureData.getSecname();
                            if (TextUtils.equals("1", featureData.getSeeall())) {//检测是否是查看更多了数据
                                sectionItem.moreTitle = featureData.getSeeall_value();
                            }
                            items.add(sectionItem);
                            HomeSectionBean featureItem = new HomeSectionBean();//分区内容
                            featureItem.type = 0;
                            featureItem.mlist_id = featureData.getPlaylist_key();
                            featureItem.secdisplayname = featureData.getName();
                            featureItem.secname = featureData.getSecname();
                            featureItem.videoType = featureData.getInfo_type();
                            if (TextUtils.equals("1", featureData.getSeeall())) {//检测是否是查看更多了数据
                                featureItem.moreTitle = featureData.getSeeall_value();
                            }
                            featureItem.display_type = featureData.getDisplay_type();
                            featureItem.data_type = featureData.getData_type();

                            // With an empty getData() featureData stays unset. If
                            // both lists are non-null, or both are null, featureData stays unset.
                            if (!featureData.getData().isEmpty() && featureData.getData().get(0).getMovies_20() == null) {
                                // filter_no records how many items the section already holds; the
                                // section load-more requests pass it along.
                                featureItem.featureData = featureData.getData().get(0).getTvshow_info();
                                if (featureItem.featureData != null)
                                    featureItem.filter_no = featureItem.featureData.size();
                            } else if (!featureData.getData().isEmpty() && featureData.getData().get(0).getTvshow_info() == null) {
                                featureItem.featureData = featureData.getData().get(0).getMovies_20();
                                if (featureItem.featureData != null)
                                    featureItem.filter_no = featureItem.featureData.size();
                            }

                            // For data_type 5, the raw item list becomes bannerData and its size
                            // overrides filter_no. The load-more path for videoType startype
                            // appends to bannerData.
                            if (TextUtils.equals(featureData.getData_type(), "5")) {
                                featureItem.bannerData = featureData.getData();
                                if (featureItem.bannerData != null)
                                    featureItem.filter_no = featureItem.bannerData.size();
                            }
                            // The section load-more callbacks later set moreflag to "0" once no
                            // more items remain.
                            featureItem.moreflag = featureData.getMoreflag();
                            items.add(featureItem);
                            //第1页在第2个分区后（不足2个时在最后）插入类型2分区
                            if (page == 1) {
                                // i counts every raw section, including banners and skipped 18+
                                // sections, and this check runs only in the branch that added a
                                // header. Example: with [banner, A, B], i is 1 at A, so the type 2
                                // entry follows A's content; with [A, banner], no type 2 entry is
                                // added.
                                if (bean.getData().size() >= 2 && i == 1) {
                                    HomeSectionBean subscription = new HomeSectionBean();
                                    subscription.type = 2;
                                    items.add(subscription);
                                } else if (bean.getData().size() < 2 && bean.getData().size() - 1 == i) {
                                    HomeSectionBean subscription = new HomeSectionBean();
                                    subscription.type = 2;
                                    items.add(subscription);
                                }
                            }
                        }
                    }
                    // The rebuilt list only reaches the adapter through refreshAdapter, so the
                    // entries added above are not shown until it runs.
                    recyclerView.setVisibility(View.VISIBLE);
                    refreshAdapter();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static HomeFeedFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        HomeFeedFragment fragment = new HomeFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * Setup and the first load start later, in onActivityCreated, once these bound views exist.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w15menu_rigged, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops RxBus delivery once the view is gone, so events no longer touch items or the
        // adapter; a new view starts a fresh subscription through initRecyclerView.
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
            rxSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新历史分区数据，先判断是否有轮播分区和快捷入口分区，再更新历史数据
        refreshHistorySection();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloading page 1 makes loadData clear items and rebuild the shortcut, history and type 2
        // entries.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is rolled back in loadData when this request fails.
        page++;
        loadData();
    }

    @Override
    public void onLoadMore(final HomeSectionBean homeSection, final int position) {
        Log.d(tag, "onClick: ---------------->position:" + position + "                        page:" + homeSection.page);
        // Sections whose videoType is startype page through the star list and grow bannerData; all
        // others page through the title list and grow featureData. Both ask for 9 items per
        // request, starting from the section's own page and passing filter_no.
        if (TextUtils.equals(homeSection.videoType, "startype")) {
            com.galbefen.movcy.core.net.MovieDataManager.fetchShowStarListMore(homeSection.page, 9, homeSection.mlist_id, homeSection.filter_no, new ApiCallback3() {
                @Override
                public void onFailed(int msgType, String message) {
                    // A failure leaves the section's page unchanged, so the next call repeats the
                    // same request; the row is just redrawn.
                    if (adapter != null)
                        adapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int msgType, String response) {
                    MoreMoviesBean moreMovies = JsonUtils.fromJson2(response, MoreMoviesBean.class);
                    if (moreMovies != null && moreMovies.getData() != null) {
                        // page advances after any parsed response, before the result is checked
                        // for emptiness.
                        homeSection.page++;
                        List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> stars_info = moreMovies.getData().getStars_info();
                        // An empty result ends paging for this section by setting moreflag to "0".
                        if (stars_info.size() == 0) {
                            homeSection.moreflag = "0";
                            adapter.notifyItemChanged(position);
                        } else {
                            homeSection.bannerData.addAll(DownloadUtils.convertList(stars_info));
                            // Paging also ends when the reported total equals the items now held.
                            // Example: total 27 with 18 held plus 9 new makes 27 and sets moreflag
                            // to "0".
                            if (moreMovies.getData().getTotal() == homeSection.bannerData.size()) {
                                homeSection.moreflag = "0";
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        } else {
            com.galbefen.movcy.core.net.MovieDataManager.fetchShowTtlistMore(homeSection.page, 9, homeSection.mlist_id, homeSection.filter_no, new ApiCallback3() {
                @Override
                public void onFailed(int msgType, String message) {
                    if (adapter != null)
                        adapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int msgType, String response) {
                    MoreMoviesBean uniListResponse = JsonUtils.fromJson2(response, MoreMoviesBean.class);
                    if (uniListResponse != null && uniListResponse.getData() != null) {
                        homeSection.page++;
                        List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> tvshow_info = uniListResponse.getData().getTvshow_info();
                        if (tvshow_info.size() == 0) {
                            homeSection.moreflag = "0";
                            adapter.notifyItemChanged(position);
                        } else {
                            // Same rules as the star branch, applied to featureData with the total
                            // from the title response.
                            homeSection.featureData.addAll(tvshow_info);
                            if (uniListResponse.getData().getTotal() == homeSection.featureData.size()) {
                                homeSection.moreflag = "0";
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        // Retry always restarts from page 1, so items are rebuilt from scratch.
        page = 1;
        loadData();
    }

    public void subscribeRxEvents() {
        // Events are handled on the main thread because the handler changes items and calls the
        // adapter.
        rxSubscription = RxBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o != null) {
                            if (o instanceof MovieRemove) {
                                MovieRemove remove = (MovieRemove) o;
                                // Removes two consecutive entries starting at remove.position, as
                                // many as loadData adds per ordinary section; the adapter is not
                                // notified here.
                                if (items != null && items.size() > remove.position) {
                                    items.remove(remove.position);
                                    items.remove(remove.position);
                                }
                            } else if (TextUtils.equals(o.toString(), "ShareData")) {
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    private void refreshHistorySection() {
        if (items != null && items.size() > 0) {
            // Finds where the history entry sits, after a banner at index 0 and a shortcut at
            // index 0 or 1. Example: [banner, shortcut, history, ...] gives 2; [shortcut, history,
            // ...] or [banner, history, ...] gives 1; otherwise 0.
            boolean firstTagPanel = false, homeBannerPanel = false;

            if (items.get(0).type == 4) {
                homeBannerPanel = true;
            } else if (items.get(0).type == 11) {
                firstTagPanel = true;
            }
            if (items.size() > 1 && items.get(1).type == 11) {
                firstTagPanel = true;
            }
            if (firstTagPanel && homeBannerPanel)
                updateHistoryEntry(2);
            else if (firstTagPanel || homeBannerPanel)
                updateHistoryEntry(1);
            else
                updateHistoryEntry(0);
            // The adapter is refreshed even when updateHistoryEntry changed nothing.
            refreshAdapter();
        }
    }

    /**
     * Hands items to the adapter, scrolls by one pixel, then redraws all rows; both loadData and
     * refreshHistorySection end here.
     */
    private void refreshAdapter() {
        adapter.setItems(items);
        recyclerView.scrollBy(0, 1);
        adapter.notifyDataSetChanged();
    }
}
