/*
 * Shows topic pages in a RecyclerView with pull-to-refresh and load-more. pageNum is the shared
 * state: refresh and retry set it to 1, load-more increments it, and loadTopics requests that
 * page. A first-page result replaces items; later pages are appended. onActivityCreated reads
 * pageType, runs initRecyclerView, then loads the first page. The order matters, because the load
 * callback writes to items and adapter, which initRecyclerView creates.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.ui.adapter.HomeMovieAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of topics. Each page comes from MovieDataManager.fetchMfeatureSpecials and is turned
 * into feed items for one HomeMovieAdapter.
 */
public class TopicListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Number of topics requested per page.
     */
    private static final int pageSize = 30;

    @BindView(R.id.iale)
    RecyclerView recyclerView;

    @BindView(R.id.igke)
    Button btnRetry;

    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.icrg)
    TextView tvProgress;
    @BindView(R.id.ifnu)
    LinearLayout ly_progress;

    private HomeMovieAdapter adapter;
    /**
     * Read from the "pageType" argument that newInstance stores.
     */
    private int pageType;
    /**
     * 1-based index of the page to request next; only page 1 clears items.
     */
    private int pageNum = 1;
    /**
     * Holds every loaded page in order; the whole list is handed to the adapter after each
     * successful load.
     */
    private List<HomeSectionBean> items;

    /**
     * The null check covers callbacks that arrive after unbind has set the bound views to null.
     */
    private void finishRefreshing(boolean success) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.N();
            if (!success) smartRefreshLayout.a(true);
        }
    }

    private void finishLoadingMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * items must exist before the first load, because onSuccess clears and appends to it. This
     * fragment is set as the refresh listener and passed to e0.
     */
    private void initRecyclerView() {
        items = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new HomeMovieAdapter(getActivity(),0);
        recyclerView.setAdapter(adapter);

    }



    /**
     * Shows the progress row and hides retry before the request; both callbacks hide the progress
     * row again.
     */
    private void loadTopics() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.fetchMfeatureSpecials(pageNum, pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                // On failure the retry button is shown. pageNum is never lowered below 1, so a
                // first-page failure retries page 1.
                Log.d("xxxutils",msg);
                //show data error
                if (ly_progress != null) ly_progress.setVisibility(View.GONE);
                finishLoadingMore();
                finishRefreshing(true);

                if (btnRetry != null) btnRetry.setVisibility(View.VISIBLE);
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onSuccess(int code, String msg) {
                // Clearing only on page 1 makes refresh and retry replace the list, while
                // load-more appends to it.
                if (pageNum == 1) {
                    items.clear();
                }

                finishLoadingMore();
                finishRefreshing(true);
                if (ly_progress != null) ly_progress.setVisibility(View.GONE);

                // If the parsed bean or its data list is null, the loop below adds no items.
                HomeFeedBean homeFeedBeann = JsonUtils.fromJson2(msg, HomeFeedBean.class);
                // Each topic becomes its own type 10 item holding that single section. For
                // example, a first page of 5 topics gives T0, T1, T2, a type 2 item, T3, T4, which
                // is 6 items. A second page of 5 topics appends exactly 5.
                for (int i = 0; homeFeedBeann != null && homeFeedBeann.getData() != null
                        && i < homeFeedBeann.getData().size(); ++i) {
                    HomeFeedBean.SectionBean dataBeanX = homeFeedBeann.getData().get(i);
                    HomeSectionBean myRingBean = new HomeSectionBean();
                    // topic item
                    myRingBean.type = 10;
                    myRingBean.newTopicData = new ArrayList<>();
                    myRingBean.newTopicData.add(dataBeanX);

                    items.add(myRingBean);

                    // The extra item is added only on page 1 and only when that page has at least
                    // three topics; shorter first pages get none.
                    if (pageNum == 1 && (homeFeedBeann.getData().size() >= 3)) {
                        if (i == 2) {
                            // recommendation item after the third topic of the first page
                            HomeSectionBean bean = new HomeSectionBean();
                            bean.type = 2;
                            items.add(bean);
                        }
                    }
                }

                // The full accumulated list is passed again, and notifyDataSetChanged redraws
                // every row, not just the new page.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.s25service_rest;
    }

    @Override
    protected void initViews() {

    }

    /**
     * pageType travels in the arguments Bundle and is read back in onActivityCreated.
     */
    public static TopicListFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick({R.id.igke})
    public void retryClick() {
        // Starting over from page 1 means a successful retry replaces all earlier items.
        pageNum = 1;
        loadTopics();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more moves to the next page. A failure moves pageNum back, so the next load-more
        // asks for the failed page again.
        pageNum +=1;
        loadTopics();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always reloads from the first page, discarding the appended pages when the
        // result arrives.
        pageNum = 1;
        loadTopics();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, pageType keeps its default of 0.
        if (getArguments() != null) {
            pageType =  getArguments().getInt("pageType");
        }

        initRecyclerView();
        loadTopics();
    }
}
