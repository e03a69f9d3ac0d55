/*
 * Shows trailers in a four-column grid, fetched page by page, with pull-to-refresh, load-more,
 * retry and a title search. onActivityCreated reads the cached source, then initViews sets up the
 * refresh layout, grid and adapter before loadData asks MovieDataManager for the current page.
 * Each reply hides the progress view, ends the refresh and load-more states, and on success
 * appends the parsed items to the shared list and pushes it to the adapter. Refresh and retry
 * reset the page to 1; load-more advances it. filter narrows only what the adapter shows.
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
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.TrailerListBean;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TvFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iqqi)
    ImageView iv_close;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    /**
     * Page number, counted from 1. Refresh and retry reset it to 1 and load-more adds one. A reply
     * handled while it is 1 replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Items asked for per page; it is sent to fetchTrailer unchanged.
     */
    private int pageSize = 30;

    @BindView(R.id.icrg)
    TextView tv_progress;

    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.iasu)
    View ly_no_data;
    @BindView(R.id.igke)
    Button btnRetry;

    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;
    private TrailerAdapter adapter;
    private String source;
    /**
     * Every item loaded so far, across pages. It is created in initViews, so it exists only from
     * onActivityCreated on.
     */
    private List<TrailerListBean.TrailerItem> items;
    /**
     * Video URL pattern from the last reply that had items; the adapter always receives it
     * together with a list.
     */
    private String videoUrlRegex;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    private boolean closed = false;
    public static TvFragment newInstance() {
        Bundle args = new Bundle();
        TvFragment fragment = new TvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has bound the views, since every bound field is used here.
     */
    private void initViews() {
        items = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        smartRefreshLayout.I(false);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // 当前页面，RecyclerView 累计保存的用来回收的视图数量
        recyclerView.setItemViewCacheSize(300);

        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TrailerAdapter(activity);
        recyclerView.setAdapter(adapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closed = true;
            }
        });
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        page = 1;
        loadData();
    }

    /**
     * The reply handlers read the page field when they run, not when the request was made.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.fetchTrailer(page, pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                // The views are unbound once the screen is left before the reply.
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                finishRefreshing();
                // The shown calls always pass true, so the branch that stops further loading is
                // not taken from here.
                finishLoading(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // A failed first page shows the no-data view. A failed later page keeps the items
                // already shown.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                if (ly_progress == null) return;
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefreshing();
                finishLoading(true);
                // Clearing before parsing makes a refresh replace the old pages rather than add to
                // them.
                if(page == 1){
                    items.clear();
                }
                TrailerListBean bean = JsonUtils.fromJson2(data, TrailerListBean.class);
                // A reply that can't be parsed, or has no items, changes nothing in the list; on
                // page 1 it also shows the no-data view.
                if (bean != null && bean.data != null && bean.data.infolist_t != null && bean.data.infolist_t.size() > 0) {
                    videoUrlRegex = bean.data.vreg;
                    items.addAll(bean.data.infolist_t);
                    refreshAdapter();
                } else {
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 完成刷新
     */
    private void finishRefreshing() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoading(boolean hasMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!hasMore) {
                smartRefreshLayout.a(true);// 不能加载更多
            }
        }
    }
    /**
     * Gives the adapter the full list, not the filtered one, and redraws every cell.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setData(items,videoUrlRegex );
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));
    }

    /**
     * Kept apart from items so that a search never drops loaded data; clearing the query shows
     * items again.
     */
    List<TrailerListBean.TrailerItem> filteredItems = new ArrayList<>();

    /**
     * An empty query restores the full list; otherwise only items whose lowercased title contains
     * the lowercased query are shown.
     */
    public void filter(String query) {

        if (TextUtils.isEmpty(query)) {
            filteredItems.clear();
            refreshAdapter();
            return ;
        }
        filteredItems.clear();
        // With nothing loaded the adapter keeps its current contents. Matching ignores case: the
        // query "Cat" matches the title "The cat returns", since both are lowercased first. Items
        // without a title never match.
        if (items.size() > 0 && !TextUtils.isEmpty(query)) {
            for (TrailerListBean.TrailerItem item : items) {
                if (!TextUtils.isEmpty(item.title) && item.title.toLowerCase().contains(query.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            adapter.setData(filteredItems,videoUrlRegex );
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more after page 2 has loaded asks for page 3, and that reply is appended.
        page += 1;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty default and the emptiness check mean only a non-empty cached value replaces
        // source.
        String cachedSource = (String) CacheUtils.getCache(getContext(), "source", "");
        if (!TextUtils.isEmpty(cachedSource)) {
            source = cachedSource;
        }
        // initViews must come first because loadData's handlers use the list and adapter it
        // creates.
        initViews();
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u10cloister_idiom, container, false);
        // The binding is kept so onDestroyView can release it. After that the bound views are
        // null, which the reply handlers check before touching them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    public void refreshOnResume() {

    }
}
