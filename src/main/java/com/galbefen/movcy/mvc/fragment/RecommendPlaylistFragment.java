/*
 * Shows a paged, pull-to-refresh list of recommended playlists, filling a shared list that backs
 * the RecyclerView adapter. Views are found in onCreateView and wired in initViews from
 * onActivityCreated, and then the first page is loaded. Refresh and retry reset page to 1 and
 * load-more advances it. Every path goes through loadPlaylists, which shows any cached first-page
 * response at once and then requests the page from MovieDataManager. The callback parses the
 * reply, rolls the page back when nothing arrives, caches a successful first page, and reports
 * each outcome through PointReporter.
 */
package com.galbefen.movcy.mvc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.SharedPrefs;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.mvc.adapter.FavoriteListAdapter;
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.mvc.model.RecommendPlaylistResponse;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendPlaylistFragment extends BaseInitialFragment implements
        OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {


    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private Button retryButton;


    /**
     * Page to request next, counted from 1; decrementPage keeps it at 1 or above after a failed or
     * empty load.
     */
    private int page = 1;
    private int pageSize = 20;

    private FavoriteListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so it is only cleared and
     * refilled in place, each time followed by notifyDataSetChanged.
     */
    private List<RecommendPlaylist> playlists = new ArrayList<>();
    private View loadingView;
    /**
     * False while a request is running; both callbacks set it back to true, and onLoadMore and
     * loadPlaylists send no new request until then.
     */
    private boolean isIdle = true;


    /**
     * Replaces the shown rows with the playlists in a cached response. Any exception while
     * parsing, including a missing data object, counts as an empty result. An empty result leaves
     * current rows untouched and only swaps in the retry button when no rows are shown.
     */
    private void showPlaylistsFromCache(String response) {
        List<RecommendPlaylist> itemList = new ArrayList<>();
        try {
            RecommendPlaylistResponse homeBeanResp = JsonUtils.fromJson2(response, RecommendPlaylistResponse.class);
            List<RecommendPlaylist> hotRecommendPlaylist =
                    homeBeanResp.data.recommend_playlist;
            if (hotRecommendPlaylist != null && hotRecommendPlaylist.size() != 0) {
                itemList.addAll(hotRecommendPlaylist);
            }
        } catch (Exception e) {
            itemList.clear();
        }
        if (itemList.size() == 0) {
            if (playlists.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        playlists.clear();
        playlists.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rolls back a page advance. Example: a load-more from page 1 sets page to 2; if that request
     * fails, page returns to 1, so the next load-more asks for page 2 again. A failed first page
     * goes from 1 to 0 and is clamped back to 1.
     */
    private void decrementPage() {
        page--;
        if (page < 1) {
            page = 1;
        }
    }

    private void finishRefresh(boolean isSuccess) {
        refreshLayout.N();
        if (!isSuccess) refreshLayout.a(true);
    }

    public void reportPageView() {
        PointReporter.reportChartMusic(10, "", "", false, "");
    }


    private void finishRefreshDelayed() {
        refreshLayout.T(1000);
    }


    private void initViews() {
        retryButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FavoriteListAdapter(activity, playlists);
        recyclerView.setAdapter(adapter);
    }

    /**
     * isIdle stops overlapping requests. A call made while a request is running still has its page
     * change kept, for example page = 1 from refresh or retry, and the callback of the running request
     * later acts on that changed page.
     */
    private synchronized void loadPlaylists() {
        // The cache is read and shown before the idle check, so even a call that sends no request
        // can repaint page one from the last cached response.
        String respInCache = SharedPrefs.getString2("home_artists", "");
        if (page == 1 && !TextUtils.isEmpty(respInCache)) {
            showPlaylistsFromCache(respInCache);
        }

        if (!isIdle) {
            return;
        }
        // Cleared before the request is sent, so a second call arriving before the callback runs
        // is turned away.
        isIdle = false;
        retryButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        MovieDataManager.fetchRecommandShowDetail(page, pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int code, String error) {
                // The failed page is given up, so the next load-more asks for it again.
                decrementPage();
                isIdle = true;
                loadingView.setVisibility(View.GONE);
                finishRefreshDelayed();
                finishRefresh(true);

                if (playlists.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
                // A code of -2 is reported as outcome 2, and every other failure code as outcome
                // 4.
                if (code == -2) {
                    PointReporter.reportLoadPage(2, error, StringResources.getStrings().getString(491));
                } else {
                    PointReporter.reportLoadPage(4, error, StringResources.getStrings().getString(491));
                }
            }

            @Override
            public void onSuccess(int code, String response) {
                isIdle = true;
                loadingView.setVisibility(View.GONE);
                finishRefreshDelayed();
                finishRefresh(true);
                parsePlaylists(response);

            }
        });
    }

    /**
     * Handles a server reply. An empty or unparsable list rolls the page back and reports outcome
     * 3, while a non-empty list reports outcome 1 and is shown.
     */
    private void parsePlaylists(String response) {
        List<RecommendPlaylist> itemList = new ArrayList<>();
        try {
            RecommendPlaylistResponse homeBeanResp = JsonUtils.fromJson2(response, RecommendPlaylistResponse.class);
            List<RecommendPlaylist> hotRecommendPlaylist =
                    homeBeanResp.data.recommend_playlist;

            if (hotRecommendPlaylist != null && hotRecommendPlaylist.size() != 0) {
                itemList.addAll(hotRecommendPlaylist);
            } else {
                decrementPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            decrementPage();
            itemList.clear();
        }
        if (itemList.size() == 0) {
            if (playlists.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            }
            PointReporter.reportLoadPage(3, "", StringResources.getStrings().getString(491));
            return;
        }
        PointReporter.reportLoadPage(1, "", StringResources.getStrings().getString(491));
        this.recyclerView.setVisibility(View.VISIBLE);
        // A first page replaces the rows and is saved as the cache that loadPlaylists shows on the
        // next page-one load; later pages are appended.
        if (this.page == 1) {
            playlists.clear();
            SharedPrefs.putString2("home_artists", response);
        }
        playlists.addAll(itemList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onLoadMore");
        // The check comes before page++, so a load-more while a request runs does not skip a page.
        if (!isIdle) {
            return;
        }
        page++;
        loadPlaylists();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadPlaylists();
    }

    @Override
    public void onClick(View v) {
        // Of the views here, only the retry button gets this fragment as its click listener, in
        // initViews.
        if (v.getId() == R.id.igke) {
            LogUtils.infoWithTag(tag, "retryClick");
            page = 1;
            loadingView.setVisibility(View.VISIBLE);
            loadPlaylists();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v23linear_expand, container, false);
        // These fields must be set here before onActivityCreated calls initViews and
        // loadPlaylists, which use them.
        refreshLayout = view.findViewById(R.id.ifpe);
        recyclerView = view.findViewById(R.id.ikca);
        retryButton = view.findViewById(R.id.igke);
        loadingView = view.findViewById(R.id.ifnu);
        return view;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onRefresh");
        page = 1;
        loadPlaylists();
    }
}
