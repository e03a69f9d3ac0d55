/*
 * Shows a paged list of titles with four filter rows (type, order, pub, genre) above it. A filter
 * pick, pull-to-refresh, load-more or retry sets pageNumber and calls loadMovies, which sends the
 * current ids and page to MovieDataManager. On success the response supplies both the filter
 * choices, marked by applyFilterSelection, and the titles, which displayItems groups into
 * HomeSectionBean rows. The filter rows are inflated twice from one layout: one copy is the list
 * header, the other is added to the pinned ll_filter bar, and both share the same four adapters.
 * onActivityCreated reads pageType, then runs initViews2, which must come before the first
 * loadMovies because loadMovies uses the views and adapters it creates.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.ChannelBean;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.MovieOrTVScreenBean;
import com.galbefen.movcy.data.bean.MovieSearchResponse;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.adapter.ChannelAdapter;
import com.galbefen.movcy.ui.adapter.HomeAdapter;
import com.galbefen.movcy.ui.adapter.SearchMovieAdapter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Pinned bar shown once the header has scrolled off; clicking it attaches secondFilterView
     * inside it.
     */
    @BindView(R.id.ieor)
    RelativeLayout ll_filter;

    @BindView(R.id.iooa)
    TextView tv_filter;
    LinearLayout secondPanel;
    /**
     * Titles of the selected order, pub and genre joined by " · ", rebuilt by applyFilterSelection
     * and shown in tv_filter while the pinned bar is visible.
     */
    private String filterSummary;

    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    @BindView(R.id.ifnu)
    View ly_progress;

    @BindView(R.id.igke)
    Button btnRetry;

    @BindView(R.id.iasu)
    View ly_no_data;

    /**
     * Filter rows used as the list header; secondFilterView is a second inflation of the same
     * layout that is attached to ll_filter only on click.
     */
    private View firstFilterView;
    private View secondFilterView;

    LinearLayout firstPanel;

    RecyclerView typeRecycler;
    RecyclerView orderbyRecycler;
    RecyclerView pubRecycler;
    RecyclerView genreRecycler;

    RecyclerView secondTypeRecycler;
    RecyclerView secondOrderbyRecycler;
    RecyclerView secondPubRecycler;
    RecyclerView secondGenreRecycler;

    /**
     * Rows handed to movieAdapter; cleared on each page-1 success and filled by displayItems.
     */
    private List<HomeSectionBean> items;
    private HomeAdapter movieAdapter;

    private ChannelAdapter typeAdapter;
    private ChannelAdapter orderbyAdapter;
    private ChannelAdapter pubAdapter;
    private ChannelAdapter genreAdapter;

    /**
     * Data block of the latest successful response, holding the filter and filter_tt lists that
     * applyFilterSelection reads.
     */
    private MovieOrTVScreenBean.MovieOrTVScreenBean1 screenData;

    /**
     * Read from the "pageType" argument; 1 or 3 start with typeId "1", any other value starts with
     * "2".
     */
    private int pageType;

    /**
     * Current filter ids sent with every request; each is replaced by the id of the item picked in
     * its row.
     */
    private String typeId = "1";
    private String orderbyId = "1";
    private String pubId = "100";
    private String genreId = "100";

    /**
     * 1-based page of the latest request; the callbacks drop any reply made for a different page.
     */
    private int pageNumber = 1;
    private int pageSize = 30;

    /**
     * Null check covers the time after unbind, when the binding has set smartRefreshLayout to
     * null; every caller in this class passes true.
     */
    private void finishRefresh(boolean enable) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!enable) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * Builds both filter copies, wires their adapters and listeners and sets the starting typeId
     * from pageType, so pageType must already be read.
     */
    private void initViews2() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent so one copy can be placed by the list adapter as header and the
        // other added to ll_filter later.
        firstFilterView = inflater.inflate(R.layout.v10slider_ring, null);
        secondFilterView = inflater.inflate(R.layout.v10slider_ring, null);

        typeRecycler = firstFilterView.findViewById(R.id.ilex);
        orderbyRecycler = firstFilterView.findViewById(R.id.ilfq);
        pubRecycler = firstFilterView.findViewById(R.id.ilfh);
        genreRecycler = firstFilterView.findViewById(R.id.ilel);
        TextView firstVipTv = firstFilterView.findViewById(R.id.irkh);
        TextView firstGenreTv = firstFilterView.findViewById(R.id.iqfk);
        TextView firstPubTv = firstFilterView.findViewById(R.id.irke);
        TextView firstOrderTv = firstFilterView.findViewById(R.id.irky);
        firstVipTv.setText(StringResources.getInstance().getString(430));
        firstGenreTv.setText(StringResources.getInstance().getString(406));
        firstPubTv.setText(StringResources.getInstance().getString(576));
        firstOrderTv.setText(StringResources.getInstance().getString(432));

        secondTypeRecycler = secondFilterView.findViewById(R.id.ilex);
        secondOrderbyRecycler = secondFilterView.findViewById(R.id.ilfq);
        secondPubRecycler = secondFilterView.findViewById(R.id.ilfh);
        secondGenreRecycler = secondFilterView.findViewById(R.id.ilel);
        TextView secondVipTv = secondFilterView.findViewById(R.id.irkh);
        TextView secondGenreTv = secondFilterView.findViewById(R.id.iqfk);
        TextView secondPubTv = secondFilterView.findViewById(R.id.irke);
        TextView secondOrderTv = secondFilterView.findViewById(R.id.irky);
        // The pinned copy gets the same four labels as the header copy so both look alike.
        secondVipTv.setText(StringResources.getInstance().getString(430));
        secondGenreTv.setText(StringResources.getInstance().getString(406));
        secondPubTv.setText(StringResources.getInstance().getString(576));
        secondOrderTv.setText(StringResources.getInstance().getString(432));


        firstPanel =firstFilterView.findViewById(R.id.iksf);
        secondPanel =secondFilterView.findViewById(R.id.iksf);
        secondPanel.setVisibility(View.VISIBLE);
        // Example: pageType 3 gives typeId "1", pageType 2 gives "2"; this is also the value
        // passed to HomeAdapter below.
        if (pageType == 1||pageType == 3) {
            typeId = "1";
        } else {
            typeId = "2";
        }

        items = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // HomeAdapter receives the typeId string as it is now; later type picks change only this
        // fragment's field.
        movieAdapter = new HomeAdapter(getActivity(), typeId);
        movieAdapter.setHeaderView(firstFilterView);
        movieAdapter.setItems(items);
        recyclerView.setAdapter(movieAdapter);

        // 初始化筛选适配器
        typeAdapter = new ChannelAdapter(getContext());
        orderbyAdapter = new ChannelAdapter(getContext());
        pubAdapter = new ChannelAdapter(getContext());
        genreAdapter = new ChannelAdapter(getContext());

        // 设置筛选列表布局
        typeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        orderbyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        pubRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        genreRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        typeRecycler.setAdapter(typeAdapter);
        orderbyRecycler.setAdapter(orderbyAdapter);
        pubRecycler.setAdapter(pubAdapter);
        genreRecycler.setAdapter(genreAdapter);
        // 设置筛选列表布局
        secondTypeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        secondOrderbyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        secondPubRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        secondGenreRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // The pinned rows reuse the header's adapters, so item lists and selections set through
        // either copy appear in both.
        secondTypeRecycler.setAdapter(typeAdapter);
        secondOrderbyRecycler.setAdapter(orderbyAdapter);
        secondPubRecycler.setAdapter(pubAdapter);
        secondGenreRecycler.setAdapter(genreAdapter);

        // 设置选择监听器
        typeAdapter.setSelectListener(new ChannelAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ChannelBean item) {
                pageNumber = 1;
                typeId = item.id;
                loadMovies(true);
            }
        });

        orderbyAdapter.setSelectListener(new ChannelAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ChannelBean item) {
                orderbyId = item.id;
                pageNumber = 1;
                loadMovies(true);
            }
        });

        pubAdapter.setSelectListener(new ChannelAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ChannelBean item) {
                pubId = item.id;
                pageNumber = 1;
                loadMovies(true);
            }
        });

        genreAdapter.setSelectListener(new ChannelAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(ChannelBean item) {
                genreId = item.id;
                pageNumber = 1;
                loadMovies(true);
            }
        });

        movieAdapter.setSearchListener(new HomeAdapter.OnSearchListener() {
            @Override
            public void onSearch(SearchMovieResponse.SearchMovieDetailBean2 referenceList) {
            }


        });

        // Position 0 is the header holding firstFilterView; once it is off screen the pinned bar
        // shows the summary, and near the top the bar hides.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisible>=1) {
                        tv_filter.setText(filterSummary);
                        tv_filter.setVisibility(View.VISIBLE);
                        ll_filter.setVisibility(View.VISIBLE);
                    } else {
                        ll_filter.setVisibility(View.GONE);
                    }
                    // Runs on every scroll event, so an expanded pinned filter collapses back to
                    // the summary as soon as the list moves.
                    ll_filter.removeView(secondFilterView);
                }
            }
        });
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parent check stops a second addView of the same view, which Android rejects
                // with IllegalStateException.
                if (secondFilterView.getParent() == null) {
                    ll_filter.addView(secondFilterView);
                }
                tv_filter.setVisibility(View.GONE);
            }
        });
    }

    private void loadMovies(boolean scrollToTop) {
        // Publishes the current filter ids through static fields of SearchMovieAdapter, so they
        // hold the values of the latest request from any instance.
        SearchMovieAdapter.trackingRef1 = orderbyId;
        SearchMovieAdapter.trackingRef3 = pubId;
        SearchMovieAdapter.trackingRef2 = genreId;
        // Progress shows and retry hides before the request; success hides progress, failure shows
        // retry.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // requestPage captures the page at call time. Example: load-more asks for page 3, then a
        // refresh sets pageNumber to 1; the late page-3 reply sees 3 != 1 and is ignored.
        final int requestPage = pageNumber;
        MovieDataManager.fetchMmainpageFilter(
                orderbyId, typeId, genreId, pubId, pageNumber, pageSize,
                new ApiCallback3() {
                    @Override
                    public void onSuccess(int code, String message) {
                        if (requestPage != pageNumber) {
                            return;
                        }
                        firstPanel.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.GONE);
                        finishLoadMore();
                        finishRefresh(true);

                        // Page 1 replaces the list; later pages are appended by displayItems.
                        if (pageNumber == 1) {
                            items.clear();
                        }
                        // If parsing gives null or no data, nothing else in the list or the
                        // no-data view changes; progress is already hidden.
                        MovieOrTVScreenBean response = JsonUtils.fromJson2(message, MovieOrTVScreenBean.class);
                        if (response != null && response.data != null) {
                            screenData = response.data;
                            if (response.data.data_type.equals("1")){
                                applyFilterSelection(screenData.data_type);
                            }else {
                                applyFilterSelection(screenData.data_type);
                            }


                            List<MovieSearchResponse.SearchMovieDetailBean2> alSearchMovieDetailsBean = response.data.minfo;
                            // An empty first page shows the no-data view; an empty later page
                            // hides it and leaves the list as it is, and displayItems(null) only
                            // re-notifies the adapters.
                            if (alSearchMovieDetailsBean == null ||
                                    alSearchMovieDetailsBean.size() <= 0) {
                                if (pageNumber == 1) {
                                    ly_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ly_no_data.setVisibility(View.GONE);
                                }
                                displayItems(null);
                            } else {
                                ly_no_data.setVisibility(View.GONE);
                                // Every title of the page is tagged 1 when the response data_type
                                // is "1", otherwise 2.
                                if (screenData.data_type.equals("1")){
                                    for (MovieSearchResponse.SearchMovieDetailBean2 alSearchMovieDetailsBean2 : response.data.minfo){
                                        alSearchMovieDetailsBean2.data_type = 1;
                                    }
                                } else {
                                    for (MovieSearchResponse.SearchMovieDetailBean2 alSearchMovieDetailsBean2 : response.data.minfo){
                                        alSearchMovieDetailsBean2.data_type = 2;
                                    }
                                }
                                displayItems(response.data.minfo);
                                if (scrollToTop){
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (requestPage != pageNumber) {
                            return;
                        }
                        finishLoadMore();
                        finishRefresh(true);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. Example: page 3 fails, pageNumber drops to 2, the next
                        // load-more asks for 3 again; a page-1 failure has nothing to undo.
                        if (requestPage > 1) {
                            pageNumber--;
                        }
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        if (ly_progress != null) {
                            ly_progress.setVisibility(View.GONE);
                        }
                        System.out.println();
                    }
                });

    }

    /**
     * pageType travels in the arguments bundle, which Android keeps when it re-creates the
     * fragment; onActivityCreated reads it back.
     */
    public static MovieListFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On page 1, builds a type-7 row with the first titles, a type-2 row without data, and, with 9
     * or more titles, a second type-7 row with the rest. Example: 30 titles give [7: 0–8], [2],
     * [7: 9–29]; 5 titles give [7: 0–4], [2]. With exactly 9 titles the third row is created
     * empty.
     */
    private void displayItems(List<MovieSearchResponse.SearchMovieDetailBean2> data) {
        if (data!=null
        ){
            if (pageNumber == 1) {
                if (data.size() >= 9){
                    HomeSectionBean bannerItem = new HomeSectionBean();
                    bannerItem.type = 7;
                    bannerItem.SearchData = new ArrayList<>();
                    bannerItem.SearchData.addAll(data.subList(0, 9));
                    items.add(bannerItem);

                    HomeSectionBean nativeItem = new HomeSectionBean();
                    nativeItem.type = 2;
                    items.add(nativeItem);

                    HomeSectionBean bannerItemLast = new HomeSectionBean();
                    bannerItemLast.type = 7;
                    bannerItemLast.SearchData = new ArrayList<>();
                    bannerItemLast.SearchData.addAll(data.subList(9, data.size()));
                    items.add(bannerItemLast);
                }else {
                    HomeSectionBean bannerItem = new HomeSectionBean();
                    bannerItem.type = 7;
                    bannerItem.SearchData = new ArrayList<>();
                    bannerItem.SearchData.addAll(data);
                    items.add(bannerItem);

                    HomeSectionBean nativeItem = new HomeSectionBean();
                    nativeItem.type = 2;
                    items.add(nativeItem);
                }
            } else {
                // Later pages append to the third row once it exists; otherwise they add their own
                // type-7 row. Example: page 1 had 5 titles, so items is [7, 2]; page 2 adds a
                // third row, and page 3 then appends into index 2.
                if (items.size()==3){
                    items.get(2).SearchData.addAll(data);
                }else {
                    HomeSectionBean bannerItem = new HomeSectionBean();
                    bannerItem.type = 7;
                    bannerItem.SearchData = new ArrayList<>();
                    bannerItem.SearchData.addAll(data);
                    items.add(bannerItem);
                }

            }
        }

        // The four filter adapters are re-notified too, because applyFilterSelection ran just
        // before on the same response.
        movieAdapter.setItems(items);
        movieAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
        orderbyAdapter.notifyDataSetChanged();
        pubAdapter.notifyDataSetChanged();
        genreAdapter.notifyDataSetChanged();
    }
    /**
     * Picks screenData.filter when s is "1", otherwise filter_tt, then sets isselect on the items
     * whose ids match the current ids. Type is marked but left out of filterSummary. Example:
     * order "Hot", pub "All", genre "Action" give "Hot · All · Action". With no matching order
     * item the summary starts with the separator.
     */
    private void applyFilterSelection(String s) {
        filterSummary = "";
        MovieOrTVScreenBean.MovieOrTVScreenBean2 movieOrTVScreenBean2;
        if (s.equals("1")){
            movieOrTVScreenBean2 = screenData.filter;
        } else {
            movieOrTVScreenBean2 = screenData.filter_tt;
        }
        for(ChannelBean item : movieOrTVScreenBean2.type){
            if (item.id.equals(typeId)){
                item.isselect = true;
            }
        }
        for(ChannelBean item : movieOrTVScreenBean2.orderby){
            if (item.id.equals(orderbyId)){
                item.isselect = true;
                filterSummary = item.title;
            }
        }
        for(ChannelBean item : movieOrTVScreenBean2.pub){
            if (item.id.equals(pubId)){
                item.isselect = true;
                filterSummary += " · "+ item.title;
            }
        }
        for(ChannelBean item : movieOrTVScreenBean2.genre){
            if (item.id.equals(genreId)){
                item.isselect = true;
                filterSummary += " · "+item.title;
            }
        }
        typeAdapter.setItems(movieOrTVScreenBean2.type);
        orderbyAdapter.setItems(movieOrTVScreenBean2.orderby);
        pubAdapter.setItems(movieOrTVScreenBean2.pub);
        genreAdapter.setItems(movieOrTVScreenBean2.genre);
    }

    /**
     * Setup is done in initViews2, called from onActivityCreated after pageType is read.
     */
    @Override
    protected void initViews() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadMovies(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the next page; pageNumber is rolled back if the request fails.
        pageNumber++;
        loadMovies(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g8item_effect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: pageType must be read before initViews2 picks typeId, and initViews2 must
     * build the views and adapters before loadMovies uses them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("pageType");
        }
        initViews2();
        loadMovies(false);
    }

    /**
     * Retry always restarts at page 1 and scrolls to top, even when the failure was on a later
     * page, so the list is rebuilt from the first page.
     */
    @OnClick(R.id.igke)
    public void retryClick() {
        pageNumber = 1;
        loadMovies(true);
    }
}
