/*
 * Searches radio stations for the text in the host's search field and shows them in a paged list
 * with pull-to-refresh and load-more. onActivityCreated resets the page to 1 and setupList builds
 * the adapter, then calls loadRadios. Refresh and load-more change the shared page counter before
 * calling loadRadios again. A reply is used only if the counter still matches the page it asked
 * for. bindRadios inserts an ad placeholder and either replaces or appends the data, and it
 * records in emptyState whether the first page was empty, which trackPage reports. showContent,
 * showError and showLoading switch between the loading layout, the list and the error view.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.R;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.data.bean.RadioCountryInfo;
import com.galbefen.movcy.data.bean.RadioSearchResponse;
import com.galbefen.movcy.data.bean.ShareBean;
import com.galbefen.movcy.ui.adapter.RadioSearchAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRadioFragment extends SubscriptionBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;

    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.ihfc)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.inzx)
    View error;
    private View placeholderView;

    RadioSearchAdapter adapter;

    public static final String KEY_SEARCH_WORD = "SEARCH_WORD";

    /**
     * One-based page counter shared by every request; onRefresh resets it to 1 and
     * onLoadMoreRequested increments it.
     */
    private int page = 1;
    /**
     * Number of radios asked for in each request.
     */
    private int pageSize = 20;
    public String searchWord;
    private int argWordType;

    /**
     * Replaced in onCreate by the cached "source" value when that value is non-empty; trackPage
     * reports it.
     */
    private String source = "-1";
    ArrayList<ShareBean.ItemsBean> items;

    private int emptyState; // 0: not loaded yet, 1: first page has radios, 2: first page is empty
    public static SearchRadioFragment newInstance(String searchWord) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        SearchRadioFragment SearchRadioFragment = new SearchRadioFragment();
        SearchRadioFragment.setArguments(bundle);
        return SearchRadioFragment;
    }

    public static SearchRadioFragment newInstanceWithType(String searchWord, int wordType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        // This literal matches SearchPagerFragment.KEY_WORD_TYPE.
        bundle.putInt("ARG_WORD_TYPE", wordType);
        SearchRadioFragment SearchRadioFragment = new SearchRadioFragment();
        SearchRadioFragment.setArguments(bundle);
        return SearchRadioFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k9checked_operations;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWord = getArguments().getString(KEY_SEARCH_WORD);
            argWordType = getArguments().getInt("ARG_WORD_TYPE");
        }
        if (getContext() != null) {
            // An empty cached value leaves source at its default.
            String sourceStr = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(sourceStr)) {
                source = sourceStr;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder returned here is kept in the unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting the page makes a recreated view start again from the first page.
        page = 1;
        setupList();
    }

    /**
     * 列表
     */
    private void setupList() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<RadioBean> radios = new ArrayList<>();
        adapter = new RadioSearchAdapter(getContext(), radios, searchWord);
        // Header and footer stay visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setOnItemClickListener(this);
        adapter.setItemClickListener(new RadioSearchAdapter.RadioItemListener() {
            @Override
            public void onRadioClick(View view, int position, RadioBean radio) {
                UIHelper.playRadioAd(getActivity(),radio,"",0,0, 116,4);
                PointReporter.reportRadioCountry(18, radio.radio_name, searchWord, HomeFragment.countryCode);
                PointReporter.reportRadioClick(1,radio.id);
            }
        });
        adapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerview);

        // Shown by the adapter whenever it holds no items.
        adapter.setEmptyView(R.layout.l18collins_class);

        mSwipeLayout.setOnRefreshListener(this);
        //show loading
        showLoading();
        // showLoading hides the list until the first reply calls showContent or showError.
        loadRadios();
    }

    /**
     * header彩色电台
     */
    private void addColourHeader() {
        if (adapter != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.h8onerous_colour, null);
            LinearLayout llColour = (LinearLayout) headerView.findViewById(R.id.ioej);
            adapter.addHeaderView(headerView);
        }
    }

    /*
    加载电台列表
     */
    private void loadRadios() {
        // Each load re-reads the word from the host's search field; if that field is missing, the
        // previous word is kept.
        ClearEditText searchEditText = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        if(searchEditText!=null){
            searchWord = searchEditText.getText().toString();
        }
        // The country comes from the cached country JSON when it parses, and otherwise from the
        // device locale.
        RadioCountryInfo.RadioCountryBean1 countryResponse = JsonUtils.fromJson2(((String) CacheUtils.getCache(getActivity(), "RADIO_COUNTRY_INFO", "")),RadioCountryInfo.RadioCountryBean1.class);
        String countryCode;
        if(countryResponse!=null){
            countryCode = countryResponse.country_code;
        }else{
            countryCode = ScreenUtils.getLocaleCountry(AppContext.getInstance());
        }
        // Captured when the request is sent. Example: a load-more for page 3 is pending, the user
        // refreshes, and page becomes 1; the page-3 reply then compares 3 with 1 and is dropped.
        final int requestPage = page;
        MovieDataManager.searchRadio(searchWord, page, pageSize, countryCode, new ApiCallback3() {

            /**
             * 若请求错误，则显示错误，隐藏加载进度条
             *
             * @param invokeResult 错误代码
             */
            @Override
            public void onFailed(int invokeResult, String errString) {
                // Failure handling stops once the fragment is detached.
                if (isDetached()) {
                    return;
                }
                showError();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (adapter != null) {
                    adapter.loadMoreComplete();
                    // After a failure the adapter stops offering load-more.
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                // A reply for a page other than the current one, such as a load-more answered
                // after a refresh, is dropped.
                if (requestPage != page) {
                    return;
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }

                // A response without data or radiolist is handled like a failed request.
                RadioSearchResponse responsePlay = JsonUtils.fromJson2(response,RadioSearchResponse.class);
                if (responsePlay != null &&
                        responsePlay.data != null &&
                        responsePlay.data.radiolist != null) {
                    showContent();
                    bindRadios(responsePlay);
                } else {
                    showError();
                }


            }
        });
    }

    /**
     * The caller guarantees data and radiolist are non-null. The response's own list is changed in
     * place: with 8 radios the ad item goes in at index 5, making 9; with 3 radios it is appended
     * as the fourth; with none, nothing is added.
     */
    private void bindRadios(RadioSearchResponse responsePlay) {
        List<RadioBean> radiolist = responsePlay.data.radiolist;
        if(radiolist.size()>0){
            RadioBean radioBean = new RadioBean();
            radioBean.description = "AD";
            if(radiolist.size()>5){
                radiolist.add(5,radioBean);
            }else{
                radiolist.add(radioBean);
            }
        }
        // Page 1 replaces the adapter data and sets emptyState; later pages append.
        if (page == 1) {
            adapter.setData(radiolist);
            if (radiolist.size() > 0) {
                emptyState = 1;
            }else {
                emptyState = 2;
            }
        } else {
            adapter.addData(radiolist);
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
            // The size is checked after the ad insertion, so only a page with no radios ends
            // load-more.
            if (radiolist.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Called by SearchPagerFragment when this tab is selected. emptyState is 0 until the first
     * page has answered.
     */
    public void trackPage() {
        PointReporter.reportSearchDetail(source, 5, "0", emptyState, searchWord, "null", 2, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves forward before the request and stays there even if the request fails.
        page++;
        loadRadios();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes bindRadios replace the list instead of appending to it.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        loadRadios();
    }

    /**
     * Shows the list and hides the loading and error views.
     */
    protected void showContent() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误
     */
    protected void showError() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        // The error view appears, and the list is hidden, only when the adapter holds no items.
        boolean hasItems = adapter != null && adapter.getData().size() > 0;
        if (mRecyclerview != null && !hasItems) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null && !hasItems) {
            error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载进度条
     */
    protected void showLoading() {
        // Unlike showError, this hides the list even when it already holds items.
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

}
