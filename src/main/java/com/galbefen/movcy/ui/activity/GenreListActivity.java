/*
 * Lists radio items for one genre with pull-to-refresh and paging. onCreate reads the type, title,
 * id and page from the intent, builds the list, then loadData fills radios. Type 1 loads the local
 * play history in one go. Any other type fetches pages of 20 from ApiRequests for dataId and a
 * country code, appending each page. onLoadMore advances pageNum and loads again, while onRefresh
 * and the retry button reset pageNum to 1, which clears the list before fetching.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioCountry;
import com.galbefen.movcy.data.bean.RadioListResponse;
import com.galbefen.movcy.ui.adapter.RadioListAdapter;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.TrackUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GenreListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ifsg)
    View iv_back;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * loadData clears this list or appends to it and then notifies the adapter.
     */
    private List<RadioBean> radios = new ArrayList<>();
    private RadioListAdapter adapter;
    /**
     * 1-based page to request next; for example, two onLoadMore calls after the first load fetch
     * pages 2 and 3, and onRefresh sets it back to 1.
     */
    private int pageNum = 1;
    private int dataType;
    private String title;
    private String dataId;
    public int page;

    /**
     * Success of a remote page passes true; history loads and failures pass false, which adds the
     * a(true) call.
     */
    private void finishLoading(boolean loadMore) {
        // Null-checked because network callbacks can arrive after unbind has cleared the bound
        // fields.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!loadMore)
                smartRefreshLayout.a(true);
        }
    }

    private void hideRefresh() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }


    private void loadData() {
        // Every branch below dismisses this dialog, including the failure path.
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        // type 1 shows the local play history instead of the remote list
        if (dataType == 1) {
            radios.clear();
            List<RadioBean> historys = TrackUtils.getPlayHistory();
            radios.addAll(historys);
            adapter.notifyDataSetChanged();
            dismissProgressDialog();
            hideRefresh();
            finishLoading(false);
        } else {
            // Only the first page starts from an empty list; later pages are added to the end.
            if (pageNum == 1) {
                radios.clear();
            }
            // When the cached RADIO_COUNTRY_INFO parses to a bean, its country_code is used;
            // otherwise the code comes from ScreenUtils.
            String countryJson = (String) CacheUtils.getCache(this, "RADIO_COUNTRY_INFO", "");
            RadioCountry.RadioCountryBean1 bean = JsonUtils.fromJson2(countryJson, RadioCountry.RadioCountryBean1.class);
            String c_code = bean != null ? bean.country_code : ScreenUtils.getCountryCode(AppContext.getContext());
            final int requestedPage = pageNum;
            MovieDataManager.fetchRadioPlaylist(pageNum, 20, "", dataId, c_code, new ApiCallback3() {

                @Override
                public void onFailed(int code, String msg) {
                    dismissProgressDialog();
                    if (requestedPage > 1 && pageNum == requestedPage)
                        pageNum--;
                    // btnRetry may already be null if the response arrives after unbind.
                    if (btnRetry != null)
                        btnRetry.setVisibility(View.VISIBLE);
                    hideRefresh();
                    finishLoading(false);
                }

                @Override
                public void onSuccess(int code, String json) {
                    dismissProgressDialog();
                    RadioListResponse result = JsonUtils.fromJson2(json, RadioListResponse.class);
                    if (result == null || result.data == null || result.data.radiolist == null) {
                        onFailed(code, json);
                        return;
                    }
                    // Items are always appended; the page-1 clear above is what keeps a refresh
                    // from duplicating rows.
                    radios.addAll(result.data.radiolist);

                    adapter.notifyDataSetChanged();
                    hideRefresh();
                    finishLoading(true);
                }
            });
        }
    }

    private void initRecyclerView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Up to 300 off-screen rows stay cached, and a private RecycledViewPool keeps this list
        // from sharing recycled views with others.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RadioListAdapter(this);
        adapter.setData(radios);
        adapter.setSourceId(page);
        recyclerView.setAdapter(adapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the page, HomeFragment's country code and the title before closing.
                PointReporter.reportPageCountry(page, HomeFragment.countryCode, title, 2, "");
                finish();
            }
        });
        tv_title.setText(title);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        loadData();
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four extras are read before initRecyclerView, which uses title and page. Missing
        // ints default to 0, so a missing type takes the remote path.
        dataType = getIntent().getIntExtra("mordataType", 0);
        title = getIntent().getStringExtra("mordataTitle");
        dataId = getIntent().getStringExtra("mordataId");
        page = getIntent().getIntExtra("morPage", 0);
        initRecyclerView();
        loadData();
        PointReporter.reportPageName(page, title, HomeFragment.countryCode);

    }

    @OnClick(R.id.igke)
    public void retryClick() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.h5mine_incense;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
