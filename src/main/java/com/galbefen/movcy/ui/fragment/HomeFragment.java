/*
 * Shows the radio home screen as a vertical list of sections. The sections come from a
 * country-specific home request, a follow-up district request and the local play history.
 * loadHomeData picks the country code, fetches the home payload and rebuilds the shared sections
 * list with the recent section first. It then chains into loadDistrictRadios, which inserts one
 * more section and is the step that hands the list to the adapter. The refresh listener, the retry
 * button and a broadcast from the country search screen all rerun loadHomeData, while onResume
 * only refreshes the recent section from history.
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
import com.galbefen.movcy.data.bean.DistrictRadiosBean;
import com.galbefen.movcy.data.bean.RadioCountryListBean;
import com.galbefen.movcy.data.bean.RadioHomeResponse;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.activity.CountrySearchActivity2;
import com.galbefen.movcy.ui.activity.CountryListActivity;
import com.galbefen.movcy.ui.adapter.HomeSectionAdapter;
import com.galbefen.movcy.ui.dialogs.RadioMoreDialog;
import com.galbefen.movcy.util.CountryUtils;
import com.galbefen.movcy.util.DeviceUtils;
import com.galbefen.movcy.util.LanguageUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.RadioHistoryUtils;
import com.galbefen.movcy.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseInitialFragment
        implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    @BindView(R.id.ifnu)
    View ly_progress;

    @BindView(R.id.igke)
    Button btnRetry;


    Unbinder unbinder;

    private HomeSectionAdapter adapter;
    private List<HomeSection> sections;


    /**
     * Static, so its value is shared by every instance and read by reportPageView and
     * showMoreDialog; loadHomeData overwrites it on each load.
     */
    public static String countryCode = "";
    /**
     * Copied from the home response's by_location_flag on each successful load.
     */
    public static int byLocationFlag = 0;


    /**
     * Created and registered at most once, in initViews, and unregistered in onDestroy.
     */
    private CountryReceiver countryReceiver;

    /**
     * Builds the recent section from the first three history entries, skipping null entries and
     * those with a null or empty id, so a history of [A, null, B, C] yields [A, B]. If nothing
     * qualifies, sections is left untouched. An existing recent section at index 0 is updated in
     * place; otherwise a new one is inserted at index 0, which keeps repeated calls from onResume
     * from stacking duplicates.
     */
    private void insertRecentSection() {
        List<RadioBean> data = RadioHistoryUtils.getHistory();
        if (data != null) {
            ArrayList<RadioBean> recentRadios = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                RadioBean radio = data.get(i);
                if (i < 3)
                    if (radio != null && radio.id != null && radio.id.length() > 0) {
                        recentRadios.add(radio);
                    }
            }
            if (recentRadios.size() > 0) {
                if (sections.size() == 0) {
                    HomeSection sectionBean = new HomeSection();
                    sectionBean.info = recentRadios;
                    sectionBean.title = LanguageUtils.getInstance().getString(101);
                    sectionBean.type = 1;
                    sections.add(sectionBean);
                } else if (sections.size() >= 1) {
                    HomeSection sectionBean = sections.get(0);
                    // The title text is the only thing that identifies an existing recent section,
                    // so this relies on string 101 resolving to the same text on each call.
                    if (sectionBean.title.equals(LanguageUtils.getInstance().getString(101))) {
                        sectionBean.info = recentRadios;
                        sectionBean.title = LanguageUtils.getInstance().getString(101);
                        sectionBean.type = 1;
                    } else {
                        HomeSection sectionBean2 = new HomeSection();
                        sectionBean2.info = recentRadios;
                        sectionBean2.title = LanguageUtils.getInstance().getString(101);
                        sectionBean2.type = 1;
                        sections.add(0, sectionBean2);
                    }
                }
            }
        }
    }

    /**
     * The second layout call runs only when delay is false, and every caller in this file passes
     * true. Nothing happens while the layout field is null.
     */
    private void finishRefresh(boolean delay) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!delay) {
                smartRefreshLayout.a(true);
            }
        }
    }

    /**
     * Calls the layout's finishRefresh(), guarded against a null layout in the same way as
     * finishRefresh(boolean).
     */
    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Must run before loadHomeData or onResume, because it creates the sections list and the
     * adapter that both of them use.
     */
    private void initViews() {
        sections = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A 300-view cache and a pool of its own keep up to that many offscreen rows attached to
        // this list rather than rebinding them.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeSectionAdapter(activity);
        recyclerView.setAdapter(adapter);

        // The null check keeps a second call from registering the receiver twice on the host
        // activity.
        if (countryReceiver == null) {
            countryReceiver = new CountryReceiver();
            IntentFilter filter = new IntentFilter(CountrySearchActivity2.TAG);
            getActivity().registerReceiver(countryReceiver, filter);
        }
    }

    private void loadHomeData() {

        // The progress view stays visible until either callback hides it, and retry stays hidden
        // meanwhile.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // The saved country JSON wins; when it doesn't parse to a bean, the device country is
        // mapped through CountryUtils instead.
        String countryInfo = (String) SpUtils.get(getActivity(), "RADIO_COUNTRY_INFO", "");
        RadioCountryListBean.RadioCountryBean1 countryBean = JsonUtils.fromJson2(countryInfo, RadioCountryListBean.RadioCountryBean1.class);
        if (countryBean != null) {
            countryCode = countryBean.country_code;
        } else {
            countryCode = CountryUtils.getCountryCode(DeviceUtils.getCountry());
        }

        // Both callbacks end the refresh state first, so the layout is released whether or not the
        // payload is usable.
        MovieDataManager.fetchRadioIconMainpage(countryCode, new ApiCallback3() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int rspCode, String value) {
                ly_progress.setVisibility(View.GONE);
                finishLoadMore();
                finishRefresh(true);
                RadioHomeResponse beanHomeBeanResponse = JsonUtils.fromJson2(value, RadioHomeResponse.class);
                // A payload without data leaves sections as they were but hides the list and
                // offers retry.
                if (beanHomeBeanResponse != null && beanHomeBeanResponse.data != null) {
                    byLocationFlag = beanHomeBeanResponse.data.by_location_flag;
                    // Cleared and refilled with the recent section first, so history, when
                    // present, sits at index 0. Each category block is then appended in this fixed
                    // order only when its info list is non-empty, with type 0 and a localized
                    // title.
                    sections.clear();
                    insertRecentSection();
                    if (beanHomeBeanResponse.data.top_data.info != null && beanHomeBeanResponse.data.top_data.info.size() > 0) {
                        beanHomeBeanResponse.data.top_data.title = LanguageUtils.getInstance().getString(367);
                        beanHomeBeanResponse.data.top_data.type = 0;
                        sections.add(beanHomeBeanResponse.data.top_data);
                    }
                    if (beanHomeBeanResponse.data.talk_data.info != null && beanHomeBeanResponse.data.talk_data.info.size() > 0) {
                        beanHomeBeanResponse.data.talk_data.title = LanguageUtils.getInstance().getString(646);
                        beanHomeBeanResponse.data.talk_data.type = 0;
                        sections.add(beanHomeBeanResponse.data.talk_data);
                    }
                    if (beanHomeBeanResponse.data.news_data.info != null && beanHomeBeanResponse.data.news_data.info.size() > 0) {
                        beanHomeBeanResponse.data.news_data.title = LanguageUtils.getInstance().getString(654);
                        beanHomeBeanResponse.data.news_data.type = 0;
                        sections.add(beanHomeBeanResponse.data.news_data);
                    }
                    if (beanHomeBeanResponse.data.comedy_data.info != null && beanHomeBeanResponse.data.comedy_data.info.size() > 0) {
                        beanHomeBeanResponse.data.comedy_data.title = LanguageUtils.getInstance().getString(499);
                        beanHomeBeanResponse.data.comedy_data.type = 0;
                        sections.add(beanHomeBeanResponse.data.comedy_data);
                    }
                    if (beanHomeBeanResponse.data.sports_data.info != null && beanHomeBeanResponse.data.sports_data.info.size() > 0) {
                        beanHomeBeanResponse.data.sports_data.title = LanguageUtils.getInstance().getString(429);
                        beanHomeBeanResponse.data.sports_data.type = 0;
                        sections.add(beanHomeBeanResponse.data.sports_data);
                    }
                    // Topic and genre lists go into genres_data of new sections with types 3 and
                    // 2, topics first.
                    if (beanHomeBeanResponse.data.topic_data != null && beanHomeBeanResponse.data.topic_data.size() > 0) {
                        HomeSection passionGenreHomeBean = new HomeSection();
                        passionGenreHomeBean.genres_data = beanHomeBeanResponse.data.topic_data;
                        passionGenreHomeBean.title = LanguageUtils.getInstance().getString(407);
                        passionGenreHomeBean.type = 3;
                        sections.add(passionGenreHomeBean);
                    }
                    if (beanHomeBeanResponse.data.genres_data != null && beanHomeBeanResponse.data.genres_data.size() > 0) {
                        HomeSection passionGenreHomeBean = new HomeSection();
                        passionGenreHomeBean.genres_data = beanHomeBeanResponse.data.genres_data;
                        passionGenreHomeBean.title = LanguageUtils.getInstance().getString(83);
                        passionGenreHomeBean.type = 2;
                        sections.add(passionGenreHomeBean);
                    }
                    recyclerView.setVisibility(View.VISIBLE);

                    // The adapter is not updated here; the rebuilt list reaches the screen only
                    // when loadDistrictRadios finishes, whichever way it ends.
                    loadDistrictRadios();

                } else {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * Requests page 1 with 20 items of the district_no_mainpage list for the current countryCode.
     * Both outcomes end in refreshAdapter, so the sections built by loadHomeData are shown even
     * when this request fails.
     */
    private void loadDistrictRadios() {
        MovieDataManager.fetchRadioPlaylist(1, 20, "", "district_no_mainpage", countryCode, new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
                refreshAdapter();
            }

            @Override
            public void onSuccess(int rspCode, String value) {
                DistrictRadiosBean districtRadiosBean = JsonUtils.fromJson2(value, DistrictRadiosBean.class);
                if (districtRadiosBean != null && districtRadiosBean.data.radiolist.size() > 0) {
                    HomeSection section2 = new HomeSection();
                    section2.info = districtRadiosBean.data.radiolist;
                    section2.title = LanguageUtils.getInstance().getString(370);
                    section2.type = 11;
                    // With [Recent, Top, Talk] the section at index 1 is Top, so the district
                    // section goes to index 1, giving [Recent, District, Top, Talk]. With no
                    // history and [Top, Talk] it also lands at index 1, after Top. With an empty
                    // list, Math.min gives index 0. Index 2 is used only when the section at index
                    // 1 carries the recent title.
                    if (sections.size() > 1 && sections.get(1).title.equals(LanguageUtils.getInstance().getString(101))) {
                        sections.add(2, section2);
                    } else {
                        sections.add(Math.min(1, sections.size()), section2);
                    }
                }
                refreshAdapter();
            }
        });
    }

    /**
     * Stores content in the arguments bundle under the key param.
     */
    public static HomeFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("param", content);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands the adapter the same list instance and redraws every row. Called after district
     * loading and on each resume.
     */
    private void refreshAdapter() {
        adapter.setItems(sections);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses whatever the static countryCode holds at call time, so before any load it reports the
     * field's initial value.
     */
    public void reportPageView() {
        PointReporter.reportHome(countryCode);
    }

    @Override
    public void initData() {

    }

    /**
     * Wired to the retry button by HomeFragment_ViewBinding, with debouncing; reruns the full
     * load.
     */
    @OnClick(R.id.igke)
    public void retryClick() {
        loadHomeData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Nothing is fetched here. Only onRefresh reloads data.
        finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadHomeData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews comes first because loadHomeData's callbacks use the sections list and adapter
        // it creates.
        initViews();
        loadHomeData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.r0admirer_original, container, false);
        // Views bound here are in place by onActivityCreated, where initViews starts using them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the host activity, matching the registration in initViews.
        if (countryReceiver != null) {
            getActivity().unregisterReceiver(countryReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so plays made elsewhere show in the recent section without a
        // network reload.
        insertRecentSection();
        refreshAdapter();
    }


    /**
     * Both choices open CountryListActivity with type 11. They differ only in title, page (11 or 10)
     * and the reported event (24 or 23).
     */
    public void showMoreDialog() {
        // Event 22 is reported when the dialog opens, before either choice is made.
        PointReporter.reportEvent(22, "", "", HomeFragment.countryCode);
        RadioMoreDialog dialog = new RadioMoreDialog(getActivity());
        dialog.setListener(new RadioMoreDialog.ChoiceListener() {
            @Override
            public void onYes2() {
                String title = LanguageUtils.getInstance().getString(356);
                Intent intent = new Intent(getActivity(), CountryListActivity.class);
                intent.putExtra("mordataType", 11);
                intent.putExtra("mordataTitle", title);
                intent.putExtra("morPage", 11);
                getActivity().startActivity(intent);
                PointReporter.reportEvent(24, "", "", HomeFragment.countryCode);
            }

            @Override
            public void onClose2() {
                String title = LanguageUtils.getInstance().getString(364);
                Intent intent = new Intent(getActivity(), CountryListActivity.class);
                intent.putExtra("mordataType", 11);
                intent.putExtra("mordataTitle", title);
                intent.putExtra("morPage", 10);
                getActivity().startActivity(intent);
                PointReporter.reportEvent(23, "", "", HomeFragment.countryCode);
            }
        });
        dialog.show();
    }

    /**
     * Any broadcast matching the filter set in initViews reloads the whole home screen with the
     * country then saved.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadHomeData();
        }
    }
}
