/*
 * Builds a home feed as one flat list of HomeSectionBean rows, told apart by a numeric type, and
 * hands the whole list to HomeMovieAdapter. The rows come page by page from
 * MovieDataManager.fetchMFeatureNew. The items list is the shared state: loadData rebuilds it on
 * page 1 and appends to it on later pages, placeHistorySection re-syncs the type 1 history row on
 * each resume, the RxBus handler removes rows, and the adapter's per-row load-more callback grows
 * a single row in place. onActivityCreated must run setupRecyclerView before loadData, because the
 * list, the listeners and the adapter are created there. Refresh and the retry button restart at
 * page 1, while load-more advances the page.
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
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.MoreMoviesBean;
import com.galbefen.movcy.data.event.MovieRemove;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.HomeMovieAdapter;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.DownloadUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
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
 * Fragment showing the home feed: a flat list of HomeSectionBean rows, each with a numeric type,
 * filled page by page from fetchMFeatureNew and rendered by HomeMovieAdapter.
 */
public class HomeMovieFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener, HomeMovieAdapter.LoadMoreListener {
    /**
     * Hidden at the start of every load and shown again after a failed request or an unusable
     * response; clicking it reloads from page 1.
     */
    @BindView(R.id.igke)
    Button btnRetry;
    Unbinder unbinder;
    /**
     * Rows in display order, handed to the adapter by refreshList after each rebuild; it stays
     * null until setupRecyclerView runs.
     */
    private List<HomeSectionBean> items;
    @BindView(R.id.ifnu)
    View ly_progress;
    /**
     * Feed page last requested: onLoadMore increments it before loading, and a failed load on a
     * page above 1 steps it back, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 30;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    private HomeMovieAdapter adapter;
    /**
     * Kept so subscribeEvents can replace it and onDestroy can release it.
     */
    private Subscription eventSubscription;
    /**
     * Used only by the start and end time logs of the per-row load-more.
     */
    public static final String TAG = "wtf";

    /**
     * Called from both loadData callbacks after any response, with enableNext true each time.
     */
    private void endLoading(boolean enableNext) {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.N();
            if (!enableNext) {
                this.smartRefreshLayout.a(true);
            }
        }
    }

    /**
     * The null check covers the field having been cleared by the view binding's unbind before a
     * network callback arrives.
     */
    private void stopRefreshing() {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Subscribes to RxBus, creates items and wires the refresh layout and the adapter. Everything
     * loadData and placeHistorySection use is created here, so it has to run first.
     */
    private void setupRecyclerView() {
        subscribeEvents();
        this.items = new ArrayList();
        this.smartRefreshLayout.setOnRefreshListener(this);
        this.smartRefreshLayout.e0(this);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setFocusable(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen row views cached rather than handing them back for reuse.
        this.recyclerView.setItemViewCacheSize(300);
        this.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.adapter = new HomeMovieAdapter(this.activity, 0);
        // The adapter calls back into onLoadMore(HomeSectionBean, int) when a single row wants
        // more entries.
        this.adapter.setLoadMoreListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Brings the row at indexId in line with DownloadManager2's play histories. If that row is
     * already type 1, it takes the whole normalized list, or it is removed when the list is null
     * or empty. Otherwise a new type 1 row holding at most the first nine entries is inserted at
     * indexId, and nothing is inserted when there is no history. An indexId at or past the end of
     * items is ignored. Example: with 12 histories and a type 3 row at indexId, a row holding
     * entries 0 to 8 is inserted and the type 3 row moves down one.
     */
    private void updateHistorySection(int indexId) {
        if (this.items.size() > indexId) {
            HomeSectionBean item2 = this.items.get(indexId);
            ArrayList mediaItemArrayList = DownloadManager2.getInstance().getPlayHistories();
            if (mediaItemArrayList != null) {
                DownloadUtils.normalizeList(mediaItemArrayList);
            }
            if (item2.type == 1) {
                if (mediaItemArrayList != null && mediaItemArrayList.size() > 0) {
                    item2.historyData = mediaItemArrayList;
                } else {
                    this.items.remove(indexId);
                }
            } else if (mediaItemArrayList != null && mediaItemArrayList.size() > 0) {
                ArrayList arrayList = new ArrayList();
                if (mediaItemArrayList.size() > 9) {
                    for (int i = 0; i < mediaItemArrayList.size() && i < 9; i++) {
                        arrayList.add(mediaItemArrayList.get(i));
                    }
                } else {
                    arrayList.addAll(mediaItemArrayList);
                }
                HomeSectionBean bean = new HomeSectionBean();
                bean.type = 1;
                bean.historyData = arrayList;
                this.items.add(indexId, bean);
            }
        }
    }

    /**
     * Requests page number page of pageSize sections; each callback first hides the progress view
     * and ends both the refresh and load-more states.
     */
    private void loadData() {
        this.ly_progress.setVisibility(View.VISIBLE);
        this.btnRetry.setVisibility(View.GONE);
        MovieDataManager.fetchMFeatureNew(this.page, this.pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                Log.d("xxxutils", msg);
                HomeMovieFragment.this.ly_progress.setVisibility(View.GONE);
                HomeMovieFragment.this.stopRefreshing();
                HomeMovieFragment.this.endLoading(true);
                // Page 1 stays 1; a higher page is stepped back so the failed page is requested
                // again.
                if (HomeMovieFragment.this.page > 1) {
                    HomeMovieFragment.this.page--;
                }
                Button button = HomeMovieFragment.this.btnRetry;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                HomeMovieFragment.this.ly_progress.setVisibility(View.GONE);
                HomeMovieFragment.this.stopRefreshing();
                HomeMovieFragment.this.endLoading(true);
                // A first page replaces the list, while later pages append to it.
                if (HomeMovieFragment.this.page == 1) {
                    HomeMovieFragment.this.items.clear();
                }
                HomeFeedBean playListEntity = JsonUtils.fromJson2(body, HomeFeedBean.class);
                // A body that does not parse, or that has no data, hides the list and shows retry
                // without passing anything to the adapter.
                if (playListEntity == null || playListEntity.getData() == null) {
                    HomeMovieFragment.this.recyclerView.setVisibility(8);
                    HomeMovieFragment.this.btnRetry.setVisibility(0);
                    return;
                }
                HomeMovieFragment.this.recyclerView.setVisibility(View.VISIBLE);
                // Page 1 puts fixed rows ahead of the sections, in this order: a type 11 row when
                // the shortcut list is non-empty, a type 9 row when StringResources.isEnabled(),
                // and a type 1 row with at most the first 20 play histories. A banner section is
                // later inserted at index 0, which gives the order 4, 11, 9, 1 that
                // placeHistorySection counts on.
                if (HomeMovieFragment.this.page == 1) {
                    if (playListEntity.getShortcut() != null && playListEntity.getShortcut().size() > 0) {
                        HomeSectionBean bean = new HomeSectionBean();
                        bean.type = 11;
                        bean.smallTagsData = playListEntity.getShortcut();
                        HomeMovieFragment.this.items.add(bean);
                    }
                    if (StringResources.isEnabled()) {
                        HomeSectionBean bean2 = new HomeSectionBean();
                        bean2.type = 9;
                        HomeMovieFragment.this.items.add(bean2);
                    }
                    ArrayList mediaItemArrayList = DownloadManager2.getInstance().getPlayHistories();
                    if (mediaItemArrayList != null) {
                        DownloadUtils.normalizeList(mediaItemArrayList);
                    }
                    if (mediaItemArrayList != null && mediaItemArrayList.size() > 0) {
                        ArrayList arrayList = new ArrayList();
                        if (mediaItemArrayList.size() > 20) {
                            for (int i = 0; i < mediaItemArrayList.size() && i < 20; i++) {
                                arrayList.add(mediaItemArrayList.get(i));
                            }
                        } else {
                            arrayList.addAll(mediaItemArrayList);
                        }
                        HomeSectionBean bean3 = new HomeSectionBean();
                        bean3.type = 1;
                        bean3.historyData = arrayList;
                        HomeMovieFragment.this.items.add(bean3);
                    }
                }
                // Each section becomes either a type 4 banner row or a type 3 row followed by a
                // type 0 row, which is the two-row pair that the MovieRemove handler deletes
                // together.
                for (int j = 0; j < playListEntity.getData().size(); j++) {
                    HomeFeedBean.SectionBean dataBeans = playListEntity.getData().get(j);
                    if (TextUtils.equals(dataBeans.getSecname(), "banner")) {
                        HomeSectionBean bean4 = new HomeSectionBean();
                        bean4.type = 4;
                        bean4.videoType = dataBeans.getInfo_type();
                        bean4.data_type = dataBeans.getData_type();
                        bean4.secname = dataBeans.getSecname();
                        bean4.secdisplayname = dataBeans.getName();
                        bean4.bannerData = dataBeans.getData();
                        // Because it is inserted at 0, several banners on one page end up in
                        // reverse order, and a banner on a later page goes above every row already
                        // listed.
                        HomeMovieFragment.this.items.add(0, bean4);
                    } else if (!PrefUtils.getBoolean(HomeMovieFragment.this.activity, "CLOSE_18_MOVIE", false) || !TextUtils.equals(dataBeans.getData_type(), "4")) {
                        HomeSectionBean bean5 = new HomeSectionBean();
                        bean5.type = 3;
                        bean5.mlist_id = dataBeans.getPlaylist_key();
                        bean5.videoType = dataBeans.getInfo_type();
                        bean5.data_type = dataBeans.getData_type();
                        bean5.secdisplayname = dataBeans.getName();
                        bean5.secname = dataBeans.getSecname();
                        // moreTitle is set only when seeall is "1"; otherwise it keeps its
                        // default.
                        if (TextUtils.equals("1", dataBeans.getSeeall())) {
                            bean5.moreTitle = dataBeans.getSeeall_value();
                        }
                        HomeMovieFragment.this.items.add(bean5);
                        HomeSectionBean bean6 = new HomeSectionBean();
                        bean6.type = 0;
                        bean6.mlist_id = dataBeans.getPlaylist_key();
                        bean6.secdisplayname = dataBeans.getName();
                        bean6.secname = dataBeans.getSecname();
                        bean6.videoType = dataBeans.getInfo_type();
                        if (TextUtils.equals("1", dataBeans.getSeeall())) {
                            bean6.moreTitle = dataBeans.getSeeall_value();
                        }
                        bean6.display_type = dataBeans.getDisplay_type();
                        bean6.data_type = dataBeans.getData_type();
                        // Reads element 0 only when the data list is non-empty.
                        // When both lists are non-null, featureData stays unset.
                        if (!dataBeans.getData().isEmpty() && dataBeans.getData().get(0).getMovies_20() == null) {
                            bean6.featureData = dataBeans.getData().get(0).getTvshow_info();
                            if (bean6.featureData != null) {
                                // filter_no starts as the number of entries the row holds and is
                                // sent with each per-row load-more request.
                                bean6.filter_no = bean6.featureData.size();
                            }
                        } else if (!dataBeans.getData().isEmpty() && dataBeans.getData().get(0).getTvshow_info() == null) {
                            bean6.featureData = dataBeans.getData().get(0).getMovies_20();
                            if (bean6.featureData != null) {
                                bean6.filter_no = bean6.featureData.size();
                            }
                        }
                        // For data_type "5", the row's content is the section's whole data list in
                        // bannerData, and its size replaces any filter_no set above.
                        if (TextUtils.equals(dataBeans.getData_type(), "5")) {
                            bean6.bannerData = dataBeans.getData();
                            if (bean6.bannerData != null) {
                                bean6.filter_no = bean6.bannerData.size();
                            }
                        }
                        // The per-row onLoadMore sets this to "0" once no more entries come back.
                        bean6.moreflag = dataBeans.getMoreflag();
                        HomeMovieFragment.this.items.add(bean6);
                        // On page 1, one type 2 row goes after the content row of the section at
                        // index 1, or after the only section when the feed has just one. j also
                        // counts banner and skipped sections, so if index 1 is one of those, no
                        // type 2 row is added.
                        if (HomeMovieFragment.this.page == 1) {
                            if (playListEntity.getData().size() >= 2 && j == 1) {
                                HomeSectionBean bean7 = new HomeSectionBean();
                                bean7.type = 2;
                                HomeMovieFragment.this.items.add(bean7);
                            } else if (playListEntity.getData().size() < 2 && playListEntity.getData().size() - 1 == j) {
                                HomeSectionBean bean8 = new HomeSectionBean();
                                bean8.type = 2;
                                HomeMovieFragment.this.items.add(bean8);
                            }
                        }
                    }
                }
                if (HomeMovieFragment.this.page == 1) {
                    AppUtils.refreshInviteState(HomeMovieFragment.this.getContext());
                }
                HomeMovieFragment.this.refreshList();
            }
        });
    }

    /**
     * Stores param1 under "param" in the arguments; nothing in this class reads it.
     */
    public static HomeMovieFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        HomeMovieFragment fragment = new HomeMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    /**
     * Passes the full list to the adapter, scrolls the list by one pixel and then redraws every
     * row.
     */
    private void refreshList() {
        this.adapter.setItems(this.items);
        this.recyclerView.scrollBy(0, 1);
        this.adapter.notifyDataSetChanged();
    }

    // The history row sits after the banner, the shortcut row and the optional type 9 row.
    private void placeHistorySection() {
        // Works out the history row's index from the first two rows. A type 4 row at index 0 adds
        // one, and a type 11 row at index 0 or 1 adds one. The type 9 row adds one more when
        // StringResources.isEnabled(). Example: rows 4, 11, 9 with the flag on give index 3, while
        // no banner, no shortcut and the flag off give index 0. An empty or null list skips both
        // the update and the redraw.
        boolean showBanner;
        boolean showCategory;
        if (this.items != null && this.items.size() > 0) {
            if (this.items.get(0).type == 4) {
                showBanner = true;
            } else {
                showBanner = false;
            }
            if (this.items.get(0).type == 11) {
                showCategory = true;
            } else {
                showCategory = false;
            }
            if (this.items.size() > 1 && this.items.get(1).type == 11) {
                showCategory = true;
            }
            if (showBanner && showCategory) {
                if (StringResources.isEnabled()) {
                    updateHistorySection(3);
                } else {
                    updateHistorySection(2);
                }
            } else if (showBanner || showCategory) {
                if (StringResources.isEnabled()) {
                    updateHistorySection(2);
                } else {
                    updateHistorySection(1);
                }
            } else if (StringResources.isEnabled()) {
                updateHistorySection(1);
            } else {
                updateHistorySection(0);
            }
            refreshList();
        }
    }

    /**
     * The page advances before the request, and onFailed steps it back.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the success callback clear items and add the fixed leading rows again.
        this.page = 1;
        loadData();
    }

    public void subscribeEvents() {
        // Events are handled on the Android main thread. Any earlier subscription is released
        // before a new one is made.
        if (this.eventSubscription != null) {
            this.eventSubscription.unsubscribe();
        }
        this.eventSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // A MovieRemove drops the row at its position twice, so two consecutive rows go,
                // and only when that position is inside items. An event whose toString() equals
                // "ShareData" just redraws every row.
                if (event != null) {
                    if (event instanceof MovieRemove) {
                        MovieRemove history = (MovieRemove) event;
                        if (HomeMovieFragment.this.items != null && HomeMovieFragment.this.items.size() > history.position) {
                            // A section is a title row followed by its content row.
                            HomeMovieFragment.this.items.remove(history.position);
                            HomeMovieFragment.this.items.remove(history.position);
                        }
                    } else if (TextUtils.equals(event.toString(), "ShareData") && HomeMovieFragment.this.adapter != null) {
                        HomeMovieFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }).subscribe(RxBus.getScheduler());
    }

    /**
     * Setup runs before the first load because the loadData callbacks use the items list and the
     * adapter created there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w15menu_rigged, container, false);
        // Fills the @BindView fields and wires the retry click from the inflated layout.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops RxBus events reaching this fragment; the null lets a later subscribeEvents start
        // fresh.
        if (this.eventSubscription != null) {
            this.eventSubscription.unsubscribe();
            this.eventSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the first feed page has not arrived yet, items is empty and this does nothing.
        placeHistorySection();
    }

    @Override
    public void onLoadMore(final HomeSectionBean item, final int position) {
        Log.d(TAG, "Start Time" + System.currentTimeMillis());
        if (TextUtils.equals(item.videoType, "startype")) {
            MovieDataManager.fetchShowStarListMore(item.page, 9, item.mlist_id, item.filter_no, new ApiCallback3() {
                @Override
                public void onSuccess(int code, String body) {
                    MoreMoviesBean searchEntity = JsonUtils.fromJson2(body, MoreMoviesBean.class);
                    if (!(searchEntity == null || searchEntity.getData() == null)) {
                        item.page++;
                        List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> tempList = searchEntity.getData().getStars_info();
                        // An empty page sets moreflag to "0" and redraws the row without appending
                        // anything.
                        if (tempList.size() == 0) {
                            item.moreflag = "0";
                            HomeMovieFragment.this.adapter.notifyItemChanged(position);
                            return;
                        }
                        item.bannerData.addAll(DownloadUtils.convertList(tempList));
                        // Example: a total of 27 with bannerData grown from 18 to 27 sets moreflag
                        // to "0"; any other size leaves moreflag unchanged.
                        if (searchEntity.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        HomeMovieFragment.this.adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (HomeMovieFragment.this.adapter != null) {
                        HomeMovieFragment.this.adapter.notifyItemChanged(position);
                    }
                }
            });
        } else {
            MovieDataManager.fetchShowMlistMore(item.page, 9, item.mlist_id, item.filter_no, new ApiCallback3() {
                @Override
                public void onSuccess(int code, String body) {
                    Log.d(HomeMovieFragment.TAG, "End Time" + System.currentTimeMillis());
                    MoreMoviesBean searchEntity = JsonUtils.fromJson2(body, MoreMoviesBean.class);
                    if (!(searchEntity == null || searchEntity.getData() == null)) {
                        item.page++;
                        List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> tempList = searchEntity.getData().getMovies_info();
                        if (tempList.size() == 0) {
                            item.moreflag = "0";
                            HomeMovieFragment.this.adapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(tempList);
                        // Same exact-equality check against the reported total, here using
                        // featureData's size.
                        if (searchEntity.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        HomeMovieFragment.this.adapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (HomeMovieFragment.this.adapter != null) {
                        HomeMovieFragment.this.adapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @OnClick({R.id.igke})
    public void retryClick() {
        this.page = 1;
        loadData();
    }
}
