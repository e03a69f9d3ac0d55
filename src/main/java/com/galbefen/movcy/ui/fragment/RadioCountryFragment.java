/*
 * Shows a list of radio stations, using the saved stations from TrackUtils when there are any and
 * otherwise stations fetched from the server for a country code. onActivityCreated reads the
 * launch extras, sets up the list, the refresh layout and a broadcast receiver for
 * CountrySearchActivity2.TAG, then calls loadData. loadData, retry, pull-to-refresh and that
 * broadcast all run through loadCachedCountries, which falls back to requestCountryList when
 * nothing is saved. The static loadState and countryCode record which source last filled the list
 * and which country was requested.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galbefen.movcy.R;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioResponse;
import com.galbefen.movcy.data.bean.RadioCountry;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.ui.activity.CountrySearchActivity2;
import com.galbefen.movcy.ui.adapter.RadioInfoAdapter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RadioCountryFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {


    Unbinder unbinder;
    private CountryReceiver mReceiver;
    private RadioInfoAdapter countryAdapter;
    /**
     * The one list handed to the adapter; both loading paths clear it and refill it in place.
     */
    private List<RadioBean> countries = new ArrayList<>();
    /**
     * Passed to PointReporter.reportRadio in onDestroy.
     */
    private int pageType = 3;
    private int sourceId;
    private int sourceType;


    /**
     * 1 when the list came from the saved radios, 2 when it is requested from the server.
     */
    public static int loadState = 0;
    /**
     * Static, so it keeps the last requested country across instances; requestCountryList sets it
     * from the cached country info or the device.
     */
    public static String countryCode = "";
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ihwp)
    TextView tv_title;


    /**
     * Loads nothing more; it only ends the load-more indicator.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        finishLoadingMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadData();
    }


    /**
     * 结束刷新的状态
     */
    private void finishRefreshing(boolean isRefreshSuccess) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!isRefreshSuccess) {
                smartRefreshLayout.a(true);
            }
        }
    }

    /**
     * 结束加载更多的状态
     */
    private void finishLoadingMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }



    /**
     * Needs the views bound in onCreateView. The receiver is registered only once, guarded by the
     * null check, and onDestroy unregisters it.
     */
    private void initRecyclerView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen rows cached without rebinding them.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager countryLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(countryLayoutManager);
        countryAdapter = new RadioInfoAdapter(activity);
        countryAdapter.setCategory(StringResources.getInstance().getString(101));
        countryAdapter.setData(countries);
        recyclerView.setAdapter(countryAdapter);
        if (mReceiver == null) {
            mReceiver = new CountryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CountrySearchActivity2.TAG);
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Any broadcast with the CountrySearchActivity2.TAG action reloads the list from scratch.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }


    /**
     * Shows progress and hides retry, then tries the saved stations before any network request.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        loadCachedCountries();
    }


    /**
     * Sets a fetching title, then picks the country code: the cached RADIO_COUNTRY_INFO when it
     * yields a bean, otherwise the device's country from ScreenUtils.
     */
    private void requestCountryList() {
        tv_title.setText(StringResources.getInstance().getString(367));

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        String  countryinfo = (String) CacheUtils.getCache(getActivity(), "RADIO_COUNTRY_INFO", "");
        RadioCountry.RadioCountryBean1 countryBean = JsonUtils.fromJson2(countryinfo, RadioCountry.RadioCountryBean1.class);
        if (countryBean != null) {
            countryCode = countryBean.country_code;
        } else {
            countryCode = ScreenUtils.getCountryCode(AppContext.get());
        }
        MovieDataManager.fetchRadioIconMainpage(countryCode, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishLoadingMore();
                finishRefreshing(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishLoadingMore();
                finishRefreshing(true);
                RadioResponse resp = JsonUtils.fromJson2(msg, RadioResponse.class);
                List<RadioBean> infos;
                // A response with data always clears the list. It is refilled only when
                // top_data.info has entries, so an empty info list shows an empty list rather than
                // the retry button. For example, 20 stations give 20 rows.
                if (resp != null && resp.data != null) {
                    countries.clear();
                    List<RadioBean> radioInfos = resp.data.top_data.info;
                    if (radioInfos != null && radioInfos.size() > 0) {
                        infos = resp.data.top_data.info;
                        countries.addAll(infos);
                    }
                    countryAdapter.setData(countries);
                    countryAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static RadioCountryFragment newInstance() {
        return new RadioCountryFragment();
    }

    /**
     * Creates the fragment with the given value stored under "param".
     */
    public static RadioCountryFragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("param", s);
        RadioCountryFragment fragment = new RadioCountryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshOnResume() {}

    @Override
    public void initData() {
        // Runs again in every onStart: the saved stations (load state 1) keep their own title.
        tv_title.setText(StringResources.getInstance().getString(loadState == 1 ? 123 : 485));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t10innately_width, container, false);
        // The Unbinder is kept in the unbinder field.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Unregisters the receiver added in initRecyclerView, then reports the radio page with
            // pageType.
            getActivity().unregisterReceiver(mReceiver);
        }
        PointReporter.reportRadio(pageType, 1, "", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    public void onHidden() {}

    @OnClick(R.id.igke)
    public void retryClick() {
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both extras default to 0 when the launching intent lacks them.
        sourceType = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_OPEN_TYPE, 0);
        sourceId = getActivity().getIntent().getIntExtra(SearchActivity.EXTRA_PLAY_LIST_ID, 0);

        initRecyclerView();
        loadData();
    }

    /**
     * With saved stations, for example 4 of them, the list shows them, loadState becomes 1 and no
     * request is made. With none, requestCountryList starts and loadState becomes 2 before its
     * callback runs.
     */
    private void loadCachedCountries() {
        countries.clear();
        List<RadioBean> countryList = TrackUtils.getSavedRadios();
        countries.addAll(countryList);
        if (countryList == null || countryList.size() < 1) {
            requestCountryList();
            loadState = 2;
        } else {
            tv_title.setText(StringResources.getInstance().getString(123));

            loadState = 1;
            ly_progress.setVisibility(View.GONE);
            finishRefreshing(true);
            countryAdapter.setData(countries);
            countryAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
