/*
 * Lists radio stations that match a search word, page by page, in a RecyclerView with
 * pull-to-refresh and load-more. The word comes from the fragment arguments and is re-read from
 * the host activity's edit text before each request; the country code comes from a cached country
 * JSON or else from the device. Refresh sets page to 1 and load-more raises it, and loadRadios
 * sends the current page to MovieDataManager.searchRadio, whose reply either replaces the list
 * (page 1, with a search report) or is appended. The loading layout, the list and the error view
 * are switched by showLoading, showContent and showError.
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
import androidx.appcompat.widget.AppCompatEditText;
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
import com.galbefen.movcy.data.bean.ShareBean;
import com.galbefen.movcy.data.bean.RadioSearchResponse;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.ui.adapter.RadioSearchAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;

public class RadioSearchFragment extends SubscriptionBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key under which newInstance stores the search word.
     */
    public static final String SEARCH_WORD_KEY = "SEARCH_WORD";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.inzx)
    View error;
    @BindView(R.id.ihfc)
    RelativeLayout mLayoutLoading;
    RadioSearchAdapter adapter;
    ArrayList<ShareBean.ItemsBean> items;
    public String searchWord;
    /**
     * One-based page sent with each request; onSuccess compares its captured copy against this
     * value.
     */
    private int page = 1;
    private int pageSize = 20;
    private View emptyView;
    private int wordType;

    /**
     * Stays "-1" unless a non-empty "source" is cached; passed as the first value of every search
     * report.
     */
    private String source = "-1";
    @Override
    protected int getLayoutId() {
        return R.layout.y5selected_atlanta;
    }


    protected void initData() {

    }

    /**
     * Does nothing while the adapter is null.
     */
    private void addHeaderView() {
        if (adapter != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.h8onerous_colour, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ioej);
            adapter.addHeaderView(view);
        }
    }

    private void loadRadios() {
        // When this view is found, its text overrides the word from the arguments, so each page is
        // requested with what is currently typed.
        AppCompatEditText editText = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        if(editText != null) {
            searchWord = editText.getText().toString();
        }
        // The cached country JSON, default empty, wins when it parses; otherwise the device's
        // country code is used.
        String re = (String) CacheUtils.getCache(getActivity(), "RADIO_COUNTRY_INFO", "");
        RadioBean.RadioCountryBean1 radioCountryBean = JsonUtils.fromJson2(re, RadioBean.RadioCountryBean1.class);
        String countryCode = "";
        if (radioCountryBean != null) {
            countryCode = radioCountryBean.country_code;
        } else {
            countryCode = ScreenUtils.getCountryCode(AppContext.getContext());
        }
        // Captured so a reply can be matched to the page that was current when the request was
        // sent.
        final int requestPage = page;
        MovieDataManager.searchRadio(searchWord, page, pageSize, countryCode, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // A detached fragment has no views left to update.
                if (isDetached()) {
                    return;
                }
                showError();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (adapter != null) {
                    // Completing and then ending load-more stops the footer from asking for
                    // further pages after a failure.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onSuccess(int resultCode, String data) {
                // A reply for a page other than the current one, such as a load-more answered
                // after a refresh, is dropped.
                if (requestPage != page) {
                    return;
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if(adapter != null){
                    adapter.loadMoreComplete();
                }
                RadioSearchResponse get = JsonUtils.fromJson2(data, RadioSearchResponse.class);
                // A reply without data or radiolist only stops the refresh and load-more
                // indicators.
                if (get != null && get.data != null && get.data.radiolist != null) {
                    showContent();
                    bindRadioList(get);
                }
            }
        });
    }


    private void initRecycler() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and receives the search word known at this point.
        adapter = new RadioSearchAdapter(getContext(), new ArrayList<>(), searchWord);
        // Keeps header and footer visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true,true);

        adapter.setOnItemClickListener(this);
        adapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(adapter);
        // The RecyclerView is passed so the adapter can trigger onLoadMoreRequested from
        // scrolling.
        adapter.setOnLoadMoreListener(this, mRecyclerview);
        adapter.setEmptyView(R.layout.l18collins_class);

        mSwipeLayout.setOnRefreshListener(this);
        // The first page is requested as soon as the list is set up.
        showLoading();
        loadRadios();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public RadioSearchFragment() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil3.log("============playList============" + isVisibleToUser);
    }

    /**
     * Without this overload's wordType, onCreate reads 0 from the missing argument.
     */
    public static RadioSearchFragment newInstance(String searchWord) {
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, searchWord);

        RadioSearchFragment fragment = new RadioSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RadioSearchFragment newInstance(String searchWord, int wordType) {
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, searchWord);
        args.putInt("ARG_WORD_TYPE", wordType);
        RadioSearchFragment fragment = new RadioSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page 1 replaces the list and sends one report whose fourth value is 1 for a non-empty result
     * and 2 for an empty one; later pages are appended without a report.
     */
    private void bindRadioList(RadioSearchResponse response) {
        if (page == 1) {
            adapter.setData(response.data.radiolist);
            if (response != null && response.data != null && response.data.radiolist.size() > 0) {
                PointReporter.reportSearchDetail(
                        source,
                        5,
                        "0",
                        1,
                        searchWord,
                        "null",
                        2,
                        1);
            } else {
                PointReporter.reportSearchDetail(
                        source,
                        5,
                        "0",
                        2,
                        searchWord,
                        "null",
                        2,
                        1);
            }
        } else {
            adapter.addData(response.data.radiolist);
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
            // An empty page ends load-more: for example, if page 3 returns 0 stations, loadMoreEnd
            // is called and no page 4 is requested.
            if (response != null && response.data != null && response.data.radiolist.size() != 0) {
                return;
            }
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so a recreated view starts again from the first page.
        page = 1;
        initRecycler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchWord = getArguments().getString(SEARCH_WORD_KEY);
            wordType = getArguments().getInt("ARG_WORD_TYPE");
        }
        if (getContext() != null) {
            // Read here, before any request, so every report in this fragment uses the same
            // source.
            String cachedSource = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(cachedSource)) {
                source = cachedSource;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root returned by the superclass.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so loadRadios asks for the next page.
        page++;
        loadRadios();
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // Reset so the reply replaces the list in bindRadioList.
        page = 1;
        loadRadios();
    }

    protected void showContent() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.VISIBLE);
        }
        if (null != error) {
            error.setVisibility(View.GONE);
        }
    }

    protected void showError() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        // The list is hidden only when it has no rows, so a failed load-more keeps earlier results
        // on screen; the error view appears only for an existing but empty adapter.
        if (mRecyclerview != null && (adapter == null || adapter.getItemCount() <= 0)) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (null != error && adapter != null && adapter.getItemCount() <= 0) {
            error.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Used for the first load only; refreshes rely on the swipe indicator instead.
     */
    protected void showLoading() {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        if (mRecyclerview != null) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (null != error) {
            error.setVisibility(View.GONE);
        }
    }
}
