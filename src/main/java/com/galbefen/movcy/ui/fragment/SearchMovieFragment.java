/*
 * Shows paged movie search results for one word in a three-column grid, with pull-to-refresh,
 * load-more and a retry button. Each request remembers the page it asked for. A reply for page 1
 * replaces the accumulated list, a later page appends to it, and a reply for any page other than
 * the current one is dropped. A failed load-more puts the page number back, so the next attempt
 * asks for the same page. Views are bound in onCreateView and released in onDestroyView, and the
 * network callbacks check them for null.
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
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.adapter.MovieSearchAdapter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from the fragment arguments in onActivityCreated, and stays null if there are none.
     */
    private String searchWord;
    /**
     * The current 1-based page. onLoadMore raises it, onRefresh and retryClick reset it to 1, and
     * a failed later page lowers it back.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Holds every result gathered so far and is handed whole to the adapter on each refresh.
     */
    private List<SearchMovieResponse.SearchMovieDetailBean2> searchMovies;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    private MovieSearchAdapter adapter;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ioby)
    TextView tv_send_report;
    @BindView(R.id.icrg)
    TextView tv_progress;
    /**
     * Kept from ButterKnife.bind and released in onDestroyView.
     */
    Unbinder butterKnifeUnbinder;

    /**
     * With isQued true only N() runs; false also calls a(true). Both callers in this class pass
     * true.
     */
    private void stopRefreshing(boolean isQued) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!isQued)
                smartRefreshLayout.a(true);
        }
    }

    /**
     * Null-checked because the layout field is cleared once the view is unbound.
     */
    private void finishLoadMore() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    /**
     * The word travels in the arguments Bundle under "SEARCH_WORD".
     */
    public static SearchMovieFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        SearchMovieFragment fragment = new SearchMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the word under "SEARCH_WORD" and the type under "ARG_WORD_TYPE".
     */
    public static SearchMovieFragment newInstance(String searchWord, int type) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", searchWord);
        args.putInt("ARG_WORD_TYPE", type);
        SearchMovieFragment fragment = new SearchMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Sets the report, loading and retry labels from the string resources.
        tv_send_report.setText(StringResources.getInstance().getString(447));
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));
    }

    private void initRecyclerView() {
        // Created here, so initRecyclerView must run before loadSearchPage, whose reply writes to
        // this list.
        searchMovies=new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Three results per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MovieSearchAdapter(activity);
        // The adapter gets the search word, so searchWord must already be read from the arguments.
        adapter.setSource(searchWord);
        recyclerView.setAdapter(adapter);
    }

    private void loadSearchPage() {
        // Shows the progress view and hides retry while the request runs.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Captures the page for this request so the callbacks can compare it with page when the
        // reply comes.
        final int requestPage = page;
        MovieDataManager.searchMtt(searchWord, requestPage, new ApiCallback3() {
            @Override
            public void onSuccess(final int statusCode, final String responseBody) {
                // The views may already be null from unbinding if the reply arrives after the view
                // is destroyed.
                if (ly_progress != null)
                    ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                stopRefreshing(true);
                // Page 1 replaces the list, and any later page appends to it. A reply for a page
                // other than the current one is ignored.
                if (requestPage != page) {
                    return;
                }
                if (requestPage == 1) {
                    searchMovies.clear();
                }
                SearchMovieResponse result = JsonUtils.fromJson2(responseBody, SearchMovieResponse.class);
                // A page with results is reported with 1, and an empty or unparsable one with 2.
                if (result != null && result.data.mtt_list!=null&&result.data.mtt_list.size()>0) {
                    searchMovies.addAll(result.data.mtt_list);
                    refreshAdapter();
                    PointReporter.reportSearchDetail("5",8,"0",1,searchWord,"null",2,SearchContainerFragment.searchType);
                }else{
                    PointReporter.reportSearchDetail("5",8,"0",2,searchWord,"null",2,SearchContainerFragment.searchType);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (ly_progress != null)
                    ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                stopRefreshing(true);
                // Rolls back only a later page that is still current. For example, if onLoadMore
                // moves page to 3 and that request fails, page returns to 2. If a refresh has
                // since set page to 1, nothing changes.
                if (requestPage == page && requestPage > 1) {
                    page--;
                }
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Passes the whole accumulated list, then redraws every row.
     */
    private void refreshAdapter() {
        adapter.setData(searchMovies);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is increased before the request and rolled back if it fails.
        page++;
        loadSearchPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, searchWord stays null and the search still runs.
        if (getArguments() != null) {
            searchWord = getArguments().getString("SEARCH_WORD");
        }
        // The list and adapter must exist before the first request, which loads page 1.
        initRecyclerView();
        loadSearchPage();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are only bound here, so no view field may be touched before onCreateView.
        View rootView = inflater.inflate(R.layout.u10cloister_idiom, container, false);
        // The unbinder is kept and released in onDestroyView.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second call from reaching unbind, which throws once the
        // bindings are cleared.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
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

    @OnClick(R.id.igke)
    public void retryClick() {
        // Retry always restarts from page 1, so its reply replaces the whole list.
        page=1;
        loadSearchPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, and any reply still pending for a later page is then
        // dropped.
        page=1;
        loadSearchPage();
    }
}
