/*
 * Arguments written by newInstance are read in onActivityCreated, which builds the list and starts
 * the first request. Every later request comes from the refresh layout's load-more and refresh
 * callbacks or from the retry button, and each of these sets page before calling requestData. The
 * shared page field decides which page is fetched and how its reply is merged: page 1 clears
 * dataList and rebuilds the sections, while later pages extend them. Each reply also sends a
 * search-detail event, and the second page can raise a dismissible report banner whose send button
 * opens a feedback page.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.activity.PageActivity;
import com.galbefen.movcy.ui.activity.PageType;
import com.galbefen.movcy.ui.adapter.SearchMovieAdapter;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for one word, loaded page by page into a sectioned list with an ad slot after the
 * first nine results. It implements the refresh-layout callbacks onLoadMore and onRefresh below.
 */
public class SearchMovieFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Every view field below is assigned by the binding in onCreateView and set back to null when
     * onDestroyView unbinds, so the request callbacks, which may arrive after that, check
     * ly_progress for null first.
     */
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ikca)
    RecyclerView rcyv;
    @BindView(R.id.ifnu)
    View ly_progress;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.iasu)
    View ly_no_data;
    @BindView(R.id.ilur)
    LinearLayout ll_adcontainer;
    @BindView(R.id.igly)
    LinearLayout ly_report;
    @BindView(R.id.ifxj)
    TextView tv_report_text;
    @BindView(R.id.ioby)
    TextView tv_send_report;
    @BindView(R.id.icrg)
    TextView tv_progress;
    @BindView(R.id.iqqi)
    ImageView iv_close;

    /**
     * Held from onCreateView until onDestroyView, which unbinds it and then clears it so unbind is
     * not called a second time.
     */
    Unbinder unbinder;
    private Animation inAnim;
    private Animation outAnim;

    /**
     * 1-based page of the current request. Load-more raises it, refresh and retry reset it to 1,
     * and a failed later page can lower it again.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Left null unless the cache holds a non-empty value. The analytics calls send "6" only when
     * it equals "6", and "5" otherwise, including when it is null.
     */
    private String source;
    /**
     * Word type from the arguments, sent with the analytics event only when
     * SearchHomeFragment.searchType is 0.
     */
    private int wordType;

    private SearchMovieAdapter adapter;
    /**
     * Set by either banner button; once it is true, the report banner is not shown again by this
     * fragment instance.
     */
    private boolean reported = false;


    private String searchWord;
    /**
     * Sections handed to the adapter: result blocks of type 0 and the searchAd entry of type 2. It
     * is created in initViews, so nothing may touch it before that runs.
     */
    private List<HomeSection> dataList;

    /**
     * Returns without effect after onDestroyView, once the binding has set the layout field to
     * null.
     */
    private void stopLoading(boolean isRefresh) {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.N();
            if (!isRefresh) {
                smartRefreshLayout.a(true);
            }
        }
    }

    private void endRefresh() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.p();
        }
    }

    /**
     * Uses dataList's size to decide where a page goes. Page 1 with 25 items gives [9 items, ad,
     * 16 items], size 3; with 5 items it gives [5 items, ad], size 2; with exactly 9 it gives [9,
     * ad, empty], size 3. A later page is appended into the third section when the size is 3, and
     * otherwise added as a new section. After [5, ad], page 2 makes [5, ad, page 2] and page 3
     * appends into that section. A null list adds nothing.
     */
    private void addSearchResults(List<SearchMovieResponse.SearchMovieDetailBean2> mtt_list) {

        if (mtt_list != null) {
            if (page == 1) {
                if (mtt_list.size() >= 9) {

                    HomeSection searchSection = new HomeSection();
                    searchSection.type = 0;
                    searchSection.SearchData = new ArrayList();
                    searchSection.SearchData.addAll(mtt_list.subList(0, 9));
                    dataList.add(searchSection);

                    HomeSection searchAd = new HomeSection();
                    searchAd.type = 2;
                    dataList.add(searchAd);

                    HomeSection searchSection2 = new HomeSection();
                    searchSection2.type = 0;
                    searchSection2.SearchData = new ArrayList();
                    searchSection2.SearchData.addAll(mtt_list.subList(9, mtt_list.size()));
                    dataList.add(searchSection2);
                } else {
                    HomeSection searchSection = new HomeSection();
                    searchSection.type = 0;
                    searchSection.SearchData = new ArrayList();
                    searchSection.SearchData.addAll(mtt_list);
                    dataList.add(searchSection);

                    HomeSection searchAd = new HomeSection();
                    searchAd.type = 2;
                    dataList.add(searchAd);
                }

            } else {
                if (dataList.size() == 3) {
                    dataList.get(2).SearchData.addAll(mtt_list);
                } else {
                    HomeSection searchSection = new HomeSection();
                    searchSection.type = 0;
                    searchSection.SearchData = new ArrayList();
                    searchSection.SearchData.addAll(mtt_list);
                    dataList.add(searchSection);
                }
            }
        }
    }

    /**
     * Starts PageActivity with the page type's value and the banner's current text, which by then
     * holds the search word formatted in onSuccess.
     */
    private void openFeedback(PageType pageType) {
        final Intent i = new Intent(getActivity(), PageActivity.class);
        i.putExtra("BUNDLE_KEY_PAGE", pageType.getValue());
        i.putExtra("text", tv_report_text.getText().toString());
        i.putExtra("fb_type", 17);
        getActivity().startActivity(i);
    }

    /**
     * Called at the end of initViews, before the first request, so inAnim is loaded by the time a
     * reply can show the banner.
     */
    private void loadAnimations() {
        inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.n20between_inactive);
        outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.h9progress_entitle);
    }

    /**
     * Needs searchWord to be read already, because the adapter is given it as its source tag;
     * onActivityCreated reads the arguments before calling this method.
     */
    private void initViews() {

        dataList = new ArrayList();
        smartRefreshLayout.i0(this);
        smartRefreshLayout.e0(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);

        // Keeps up to 300 off-screen item views for reuse before they go to the pool, and this
        // list gets a new pool of its own.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcyv.setLayoutManager(manager);

        adapter = new SearchMovieAdapter(activity);
        adapter.setSourceTag(searchWord);
        rcyv.setAdapter(adapter);

        tv_send_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedback(PageType.FEEDBACK);
                reported = true;
                // The out animation starts first, then the banner is hidden; it is drawn until the animation ends.
                ly_report.startAnimation(outAnim);
                ly_report.setVisibility(View.GONE);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without sending still sets reported, so the banner stays hidden for the
                // rest of this fragment's life.
                reported = true;
                ly_report.startAnimation(outAnim);
                ly_report.setVisibility(View.GONE);
            }
        });
        loadAnimations();

    }

    /**
     * A successful response is dropped when page has changed since the request was made, so an
     * older load-more is not applied as a fresh first page.
     */
    private void requestData() {
        // The progress view is shown for every request, including load-more and refresh, and the
        // retry button stays hidden until a failure.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Value of page when the request starts, compared in both callbacks to detect that a newer
        // refresh, retry or load-more has changed page.
        final int requestPage = page;
        MovieDataManager.searchMtt(searchWord, page, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                // Views are null after onDestroyView, so a reply that arrives later returns
                // without touching the UI.
                if (ly_progress == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                endRefresh();
                stopLoading(true);
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // A failed first page shows the empty state as well as retry. A later page is
                // rolled back only if no newer request has moved page, so a failed page 3 after a
                // refresh to page 1 leaves page at 1.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                } else if (requestPage == page) {
                    // The failed page is requested again on the next load-more.
                    page--;
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                if (ly_progress == null || requestPage != page) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                endRefresh();
                stopLoading(true);
                // Page 1 replaces the sections. The list is cleared before parsing so that
                // addSearchResults rebuilds from size 0, which its size-3 check depends on.
                if (page == 1) {
                    dataList.clear();
                }
                // A null result falls through to the no-results path below.
                SearchMovieResponse rs = JsonUtils.fromJson2(response, SearchMovieResponse.class);
                if (null != rs) {
                    List<SearchMovieResponse.SearchMovieDetailBean2> list =
                            rs.data.mtt_list;
                    if (null != list && list.size() > 0) {
                        addSearchResults(rs.data.mtt_list);
                        refreshAdapter();
                        // The banner appears once the second page has loaded, and only if neither
                        // banner button has been pressed. The string looked up by that number is
                        // used as a format string with searchWord as its argument.
                        if (page == 2 && !reported) {
                            ly_report.setVisibility(View.VISIBLE);
                            ly_report.startAnimation(inAnim);
                            tv_report_text.setText(String.format(StringResources.getInstance().getString(453), searchWord));
                        }
                        // A non-zero static SearchHomeFragment.searchType takes priority over this
                        // fragment's wordType as the last argument. The fourth argument is 1 on
                        // this results path and 2 in the no-results report below.
                        if (SearchHomeFragment.searchType != 0) {
                            PointReporter.reportSearchDetail(TextUtils.equals(source, "6") ? "6" : "5",
                                    8, "0", 1,
                                    searchWord, "null",
                                    2, SearchHomeFragment.searchType);
                        } else {
                            PointReporter.reportSearchDetail(TextUtils.equals(source, "6") ? "6" : "5",
                                    8, "0", 1,
                                    searchWord, "null",
                                    2, wordType);
                        }
                        // Returning here skips the no-results handling below.
                        return;
                    }
                }


                // Reached when parsing gave null or an empty list. Only the first page shows the
                // empty state; an empty later page keeps the earlier results and leaves page
                // advanced.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
                if (SearchHomeFragment.searchType != 0) {
                    PointReporter.reportSearchDetail(TextUtils.equals(source, "6") ? "6" : "5",
                            8, "0", 2,
                            searchWord, "null",
                            2, SearchHomeFragment.searchType);
                } else {
                    PointReporter.reportSearchDetail(TextUtils.equals(source, "6") ? "6" : "5",
                            8, "0", 2,
                            searchWord, "null",
                            2, wordType);
                }

            }


        });
    }

    /**
     * The keys written here are the ones onActivityCreated reads, and type becomes wordType.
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
        tv_send_report.setText(StringResources.getInstance().getString(447));
        tv_progress.setText(AppContext.getString(R.string.text_loading));
        btnRetry.setText(AppContext.getString(R.string.retry));
    }

    // Load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so that requestPage captures the new value; a failure can roll
        // it back.
        page++;
        requestData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, searchWord stays null and wordType stays 0, and the request is still
        // made.
        if (getArguments() != null) {
            searchWord = getArguments().getString("SEARCH_WORD");
            wordType = getArguments().getInt("ARG_WORD_TYPE");
        }
        String temp = (String) CacheUtils.getCache(getContext(), "source", "");
        if (!TextUtils.isEmpty(temp)) {
            source = temp;
        }
        // initViews must run before requestData, because it creates dataList and the adapter that
        // the callbacks write to.
        initViews();
        requestData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u10cloister_idiom, container, false);
        // ButterKnife.bind uses SearchMovieFragment_ViewBinding, which assigns every bound field
        // and wires the retry click.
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeHook();
    }

    public void resumeHook() {

    }

    @OnClick(R.id.igke)
    public void retryClick() {
        // Restarts from page 1, as a refresh does, so the next successful reply clears dataList.
        page = 1;
        requestData();
    }

    // Reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestData();
    }

    /**
     * Passes the whole section list and redraws every row, because sections can grow in place and
     * not only be added.
     */
    private void refreshAdapter() {
        adapter.setData(dataList);

        adapter.notifyDataSetChanged();
    }
}
