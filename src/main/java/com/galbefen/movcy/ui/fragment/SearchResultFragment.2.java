/*
 * Shows paged search results for one word in a three-column grid, with pull-to-refresh and
 * load-more. newInstance stores the word under "SEARCH_WORD", and onActivityCreated reads it
 * before building the grid and requesting page 1. loadData sends searchWord and pageNo to
 * MovieDataManager.searchMtt. Its callback hides the progress view, replaces or appends entries in
 * searchResults, and reports the outcome through PointReporter. onRefresh and retryClick restart
 * at page 1, onLoadMore advances pageNo, and a failed request undoes that advance.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.MovieSearchAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    Unbinder unbinder;
    /**
     * The first page is 1. It is reset to 1 by retry and by onRefresh, and is increased by onLoadMore.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    /**
     * Holds every page loaded so far. It is cleared only when a page-1 reply succeeds, so a failed
     * refresh keeps the earlier results.
     */
    private List<SearchMovieResponse.SearchMovieDetailBean2> searchResults;
    private MovieSearchAdapter adapter;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.tv_send_report)
    TextView tv_send_report;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    private String searchWord;

    /**
     * onSuccess passes false when a parsed reply holds no items, which marks the end of the results.
     */
    private void onRequestFinished(boolean moreData) {
        // The refresh layout is null after unbind, and a reply can arrive later, so the calls are
        // skipped in that case.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!moreData) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.p();
        }
    }

    /**
     * Runs after searchWord is read, because the adapter receives it through setSource. It creates
     * searchResults before any request can complete.
     */
    private void initRecyclerView() {
        searchResults = new ArrayList<>();
        smartRefreshLayout.i0(this);
        smartRefreshLayout.e0(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        rcyv.setLayoutManager(layoutManager);
        adapter = new MovieSearchAdapter(activity);
        adapter.setSource(searchWord);
        rcyv.setAdapter(adapter);
    }

    /**
     * Shows the progress view and hides the retry button before sending the request. The callback
     * checks the bound views for null before touching them.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.searchMtt(searchWord, pageNo, new ApiCallback3() {
            @Override
            public void onFailed(int code, String reason) {
                // ly_progress is null-checked like the refresh layout and retry button, because a
                // response may arrive after unbind.
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                finishLoadMore();
                onRequestFinished(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // Undoes the increment made by onLoadMore. For example, if a load-more for page 3
                // fails, pageNo goes back to 2 and the next load-more asks for page 3 again. Page
                // 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onSuccess(int code, String json) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                finishLoadMore();
                onRequestFinished(true);
                // On page 1 the old results are dropped before the reply is parsed, so a
                // successful refresh replaces the list instead of extending it.
                if (pageNo == 1) {
                    searchResults.clear();
                }
                SearchMovieResponse searchMovieFileBean1 = JsonUtils.fromJson2(json, SearchMovieResponse.class);
                // Entries are appended only when the parsed reply has a non-empty mtt_list. The
                // fourth report argument is 1 in this branch and 2 in the other, which tells the
                // two outcomes apart.
                if (searchMovieFileBean1 != null && searchMovieFileBean1.data != null && searchMovieFileBean1.data.mtt_list != null && searchMovieFileBean1.data.mtt_list.size() > 0) {
                    searchResults.addAll(searchMovieFileBean1.data.mtt_list);
                    refreshAdapter();
                    PointReporter.reportSearchDetail("5", 8, "0", 1, searchWord, "null", 2, SearchFragment.searchType);
                } else {
                    // Calls onRequestFinished(false) only when the reply parsed and carried data
                    // but no items. A reply that failed to parse does not mark the end of the
                    // results.
                    if (searchMovieFileBean1 != null && searchMovieFileBean1.data != null) {
                        onRequestFinished(false);
                    }
                    PointReporter.reportSearchDetail("5", 8, "0", 2, searchWord, "null", 2, SearchFragment.searchType);
                }
            }
        });
    }

    /**
     * Uses the same "SEARCH_WORD" key that onActivityCreated reads back.
     */
    public static SearchResultFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_WORD", param);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the accumulated list to the adapter and redraws the whole grid.
     */
    private void refreshAdapter() {
        adapter.setData(searchResults);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The report label comes from StringResources by id 447. The loading and retry labels come
        // from app string resources.
        tv_send_report.setText(StringResources.getInstance().getString(447));
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));
    }

    /**
     * Loads the next page. pageNo is incremented before the request and rolled back if the request
     * fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments searchWord stays null and is still passed to the adapter and to the
        // request.
        if (getArguments() != null) {
            searchWord = getArguments().getString("SEARCH_WORD");
        }
        initRecyclerView();
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so the null check covers the case where binding
        // never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Starts over at page 1, so a successful reply replaces all shown results.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        loadData();
    }
}
