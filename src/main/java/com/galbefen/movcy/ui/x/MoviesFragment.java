/*
 * Shows trailers in a four-column grid, loaded page by page from MovieDataManager, with
 * pull-to-refresh, load-more and a retry button. onActivityCreated reads the cached "source",
 * builds the list and adapter in initViews, then starts the first load. Refresh, load-more and
 * retry each set page and call loadData, whose callback switches the progress, retry and empty
 * views and hands infoList to the adapter. filter narrows what the adapter shows by title without
 * touching infoList.
 */
package com.galbefen.movcy.ui.x;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.TrailerListBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives refresh and load-more callbacks from the SmartRefreshLayout through the
 * OnRefreshListener and OnLoadMoreListener interfaces; both share the page counter and infoList.
 */
public class MoviesFragment extends BaseInitialFragment implements
        OnRefreshListener, OnLoadMoreListener {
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
    private TrailerAdapter adapter;

    /**
     * The page counter starts at 1. Refresh and retry reset it to 1, and load-more raises it
     * before the request is sent.
     */
    private int page = 1;

    /**
     * This many items are asked for on each page, and the count is passed to fetchTrailer along
     * with page.
     */
    private int pageSize = 30;

    /**
     * Holds every item loaded since the last successful page-1 reply, in arrival order. initViews
     * creates it, so the callbacks and filter depend on initViews having run.
     */
    private List<TrailerListBean.TrailerInfo> infoList;

    /**
     * Holds vreg from the latest page that brought items, and is passed with the list to every
     * adapter setData call.
     */
    private String regionCode;
    @BindView(R.id.ilur)
     LinearLayout ll_adcontainer;
    Unbinder unbinder;

    @BindView(R.id.icrg)
    TextView tv_progress;
    @BindView(R.id.iqqi)
    ImageView iv_close;
    /**
     * Changed only when the cached value is nonempty; otherwise it keeps its current value.
     */
    private String source;
    /**
     * The same list is reused across filter calls, and each call clears it before refilling it.
     */
    List<TrailerListBean.TrailerInfo> filteredList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u10cloister_idiom, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onPageResumed() {

    }


    /**
     * The null check covers calls that come after the views were unbound.
     */
    private void finishRefresh(boolean loadSucceed) {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.N();
            if (!loadSucceed) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void finishLoadMore() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the success callback clear infoList before adding the reply,
        // so a refresh replaces the items.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page's items are appended to infoList rather than replacing it.
        page++;
        loadData();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String cachedSource =(String) CacheUtils.getCache(getContext(), "source", "");

        if (!TextUtils.isEmpty(cachedSource)){
            source = cachedSource;
        }
        // initViews must run before loadData, because the callbacks write to the infoList and
        // adapter that it creates.
        initViews();
        loadData();
    }

    private void initViews() {
        infoList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        smartRefreshLayout.I(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // Up to 300 off-screen rows stay bound instead of being recycled, and the list gets a view
        // pool of its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);

        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        int spanCount = 4;  // 每行显示 4 列
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new TrailerAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * page is sent to fetchTrailer; it also decides whether results replace or extend infoList
     * and whether the empty view shows.
     */
    private void loadData() {
        // Every request shows the progress view and hides retry, including load-more requests.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        MovieDataManager.fetchTrailer(page, pageSize, new ApiCallback3() {
            @Override
            public void onFailed( int code, String message) {
                // The views are unbound once the screen is left before the reply.
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (btnRetry!= null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }

                // Only a failed first page shows the empty view. A failed later page leaves the
                // items already shown in place.
                if (page == 1){
                    ly_no_data.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onSuccess( int code, String data) {
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);

                // infoList is cleared only once the reply arrives, so the old items stay on screen
                // while a refresh is in flight.
                if (page == 1){
                    infoList.clear();
                }
                TrailerListBean bean = JsonUtils.fromJson2(data, TrailerListBean.class);

                // A reply that parses to null or has no items falls through to the empty check
                // below.
                if (bean != null){
                    if (bean.data.infolist!= null && bean.data.infolist.size()>0) {
                        regionCode = bean.data.vreg;
                        infoList.addAll(bean.data.infolist);
                        // The early return keeps the empty view hidden when this page brought
                        // items.
                        updateAdapter();
                        return;
                    }
                }
                // An empty later page only stops adding items; page keeps its raised value.
                if (page == 1){
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }

        });
    }



    public static MoviesFragment newInstance() {

        Bundle args = new Bundle();

        MoviesFragment fragment = new MoviesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter null check covers calls made before initViews has created it.
     */
    private void updateAdapter() {

        if (adapter != null) {
            adapter.setData(infoList,regionCode);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets the loading text and the retry label from string resources.
     */
    @Override
    public void initData() {
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));

    }
    /**
     * An empty query restores the full infoList in the adapter. Matching lowercases both the title
     * and the query, so it ignores case. With infoList empty the adapter is
     * left as it was.
     */
    public void filter(String query){
        if (TextUtils.isEmpty(query)){
            filteredList.clear();
            updateAdapter();
            return;
        }
        filteredList.clear();
        if (infoList.size() > 0){
            if (TextUtils.isEmpty(query)){
                return;
            }
            for (TrailerListBean.TrailerInfo item : infoList){
                // Example: the query "Star" matches the titles "star wars" and "Lone STAR"; an
                // item with an empty title never matches.
                if (!TextUtils.isEmpty(item.title) &&item.title.toLowerCase().contains(query.toLowerCase())){
                    filteredList.add(item);
                }
            }
            // The adapter now shows filteredList. The next successful load calls updateAdapter,
            // which puts the whole infoList back.
            adapter.setData(filteredList,regionCode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * MoviesFragment_ViewBinding wires this to the retry button, and it reloads from page 1.
     */
    @OnClick(R.id.igke)
    public void retryClick() {
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, so a load reply that arrives later sees a null
        // ly_progress and returns early.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
    }
}
