/*
 * Shows up to ten trending search terms for a country and opens the search screen from a search
 * bar. After the activity is created, setupViews prepares the list and registers a broadcast
 * receiver, then loadTrendingData resolves the country code, from a cached choice or the device,
 * and fetches discovery data. A good response fills trendingList through showTrendingSearch; any
 * other outcome shows a retry button. Tapping retry, or a broadcast whose action is
 * CountrySearchActivity2.TAG, runs the load again. currentCountryCode is static, so it is shared
 * by all instances and read by reportCountry.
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
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.TrendingCountryInfo;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.activity.CountrySearchActivity2;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.adapter.TrendingSearchAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrendingSearchFragment extends BaseInitialFragment {
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ifkn)
    View ly_search;

    @BindView(R.id.ibsu)
    TextView tv_s_title;
    @BindView(R.id.iiou)
    TextView tv_search_text;

    @BindView(R.id.ikeg)
    TextView tv_hot;

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    private TrendingSearchAdapter adapter;

    private CountryReceiver countryReceiver;

    /**
     * The adapter holds this same list instance, so it must be changed in place, never reassigned,
     * for updates to show.
     */
    private List<DiscoveryResponse.TrendingSearchBean> trendingList;

    /**
     * Static and shared by all instances; empty until the first load sets it.
     */
    public static String currentCountryCode = "";

    private void setupViews() {
        // Uses the bound recyclerView, so this must run after onCreateView has bound the views.
        trendingList = new ArrayList<>();

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new TrendingSearchAdapter(activity, trendingList);
        recyclerView.setAdapter(adapter);

        // The null check keeps a repeated setupViews call from registering a second receiver.
        if (countryReceiver == null) {
            countryReceiver = new CountryReceiver();
            // Only broadcasts whose action equals CountrySearchActivity2.TAG reach the receiver.
            IntentFilter filter = new IntentFilter(CountrySearchActivity2.TAG);
            getActivity().registerReceiver(countryReceiver, filter);
        }

        ly_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defaultSearchText = StringResources.getInstance().getString(179);
                Intent intent = new Intent(getActivity(), SearchActivity2.class);
                intent.putExtra(SearchActivity2.DEFAULT_SEARCH_TEXT_KEY, defaultSearchText);
                intent.putExtra("source", 4);
                getActivity().startActivity(intent);
                PointReporter.reportWordKid(1, "");
            }
        });
    }

    private void loadTrendingData() {
        // Progress stays visible and retry hidden until the callback picks an outcome.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // The cached value is a JSON string that defaults to empty; when parsing yields null, the
        // code falls back to the device country and leaves the toolbar title unchanged.
        String cinfo = (String) CacheUtils.getCache(getActivity(), "RADIO_COUNTRY_INFO", "");
        TrendingCountryInfo.RadioCountryBean1 info = JsonUtils.fromJson2(cinfo, TrendingCountryInfo.RadioCountryBean1.class);

        if (info != null) {
            // The cast assumes the host activity is MainActivity; any other host throws
            // ClassCastException.
            currentCountryCode = info.country_code;
            ((MainActivity) getActivity()).toolbar_title2.setText(info.country_name);
        } else {
            currentCountryCode = ScreenUtils.getCountryCode(AppContext.getContext());
        }

        DataSource.getDiscovery(new ICallback<DiscoveryResponse>() {
            @Override
            public void onResponse(Call<DiscoveryResponse> call, Response<DiscoveryResponse> response) {
                super.onResponse(call, response);
                // Only an HTTP success whose body is non-null with status 200 shows the list. A
                // null body, another status, an HTTP error or a failure all show retry, and the
                // previous entries stay on screen.
                if (response.isSuccessful()) {
                    DiscoveryResponse data = response.body();
                    if (data != null && data.status == 200) {
                        ly_progress.setVisibility(View.GONE);
                        showTrendingSearch(data);
                    } else {
                        ly_progress.setVisibility(View.GONE);
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ly_progress.setVisibility(View.GONE);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DiscoveryResponse> call, Throwable t) {
                super.onFailure(call, t);
                ly_progress.setVisibility(View.GONE);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores param in the arguments Bundle under the key "param".
     */
    public static TrendingSearchFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        TrendingSearchFragment fragment = new TrendingSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Shows at most 10 entries, and only when at least 3 are available
    private void showTrendingSearch(DiscoveryResponse bean) {
        // Clearing first means a null response or a short list leaves the display empty. Example:
        // 2 entries show nothing, 7 show all 7, and 15 show the first 10.
        trendingList.clear();
        if (bean != null) {
            List<DiscoveryResponse.TrendingSearchBean> list = bean.getTrending_search();
            if (list != null && list.size() >= 3) {
                if (list.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        DiscoveryResponse.TrendingSearchBean bean1 = list.get(i);
                        trendingList.add(bean1);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        DiscoveryResponse.TrendingSearchBean bean1 = list.get(i);
                        trendingList.add(bean1);
                    }
                }
            }
        }
        // Needed because the adapter reads trendingList directly and is not told about the changes
        // otherwise.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        tv_s_title.setText(StringResources.getInstance().getString(179));
        tv_hot.setText(StringResources.getInstance().getString(330));
        tv_search_text.setText(StringResources.getInstance().getString(651));
    }

    /**
     * Reports the code set by the most recent load, or an empty string before any load.
     */
    public void reportCountry() {
        PointReporter.reportCountry(currentCountryCode);
    }

    public void reportPageView() {
        PointReporter.reportPageView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must come first, because the load's callback uses the adapter and
        // trendingList that it creates.
        setupViews();
        loadTrendingData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i14query_cross, container, false);
        // Assigns the @BindView fields and wires retryClick through the generated binding class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if setupViews registered a receiver, since unregistering an unknown
        // receiver throws.
        if (countryReceiver != null) {
            getActivity().unregisterReceiver(countryReceiver);
        }
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        loadTrendingData();
    }

    /**
     * An inner class, so it can call the fragment's loadTrendingData; every matching broadcast
     * reloads and ignores the intent's contents.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTrendingData();
        }
    }
}
