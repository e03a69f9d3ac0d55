/*
 * Searches playlists page by page and shows them in a list with pull-to-refresh and the adapter's
 * load-more. onCreate reads the word and the cached source, and onActivityCreated builds the
 * adapter and starts page 1. Swipe refresh and load-more change page and then call loadPlayList,
 * which rereads the word from the host activity's search box when that box exists. Replies for an
 * outdated page are dropped; the rest go through bindPlayLists, which inserts one ad placeholder
 * per non-empty page and replaces or extends the adapter's data. The first page's outcome is kept
 * in loadState for trackExposure, and three show methods switch between the loading, content and
 * error views.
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
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.SearchPlaylistResponse;
import com.galbefen.movcy.data.bean.ShareBean;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.SearchPlayListAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索歌单
 *
 */
public class SearchPlayListFragment extends SubscriptionBaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Same key as the literal used by both newInstance methods and by onCreate.
     */
    public static final String SEARCH_WORD_KEY = "SEARCH_WORD";


    Unbinder unbinder;

    @BindView(R.id.ilhc)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.icyb)
    RecyclerView mRecyclerview;
    @BindView(R.id.ihfc)
    RelativeLayout mLayoutLoading;

    @BindView(R.id.inzx)
    View error;


    private int wordType;


    /**
     * 0 until a first page is bound, then 1 when that page had items and 2 when it was empty;
     * trackExposure sends it.
     */
    private int loadState;
    /**
     * Keeps "-1" when the cache has no value or an empty one.
     */
    private String source = "-1";
    private int page = 1;//第几页
    private int pageSize = 20;//每页的个数

    /**
     * Public, and overwritten on each load by the text of the activity's search box, so it can
     * differ from the word passed to newInstance.
     */
    public String searchWord;

    SearchPlayListAdapter adapter;
    ArrayList<ShareBean.ItemsBean> items;

    /**
     * Adds the inflated header only when the adapter exists, that is, after initList has run.
     */
    private void addAdHeader() {

        if (adapter != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.h8onerous_colour, null);
            LinearLayout ly_ad_container = headerView.findViewById(R.id.ioej);
            adapter.addHeaderView(headerView);
        }

    }


    private void loadPlayList() {
        // Looked up in the host activity, not in this fragment's view; when the box is absent, the
        // argument word is used.
        ClearEditText clearEditText = (ClearEditText) getActivity().findViewById(R.id.ikwi);
        if (clearEditText != null) {
            searchWord = clearEditText.getText().toString();
        }

        // Value of page when the call is made; onResponse compares it so that a reply is applied
        // only while its page is still current.
        final int requestPage = page;
        DataSource.searchPlayList(page, searchWord, new ICallback<SearchPlaylistResponse>() {
            @Override
            public void onFailure(Call<SearchPlaylistResponse> call, Throwable t) {

                super.onFailure(call, t);
                // Returns once the fragment is detached; the null checks below still guard against
                // views that are no longer bound.
                if (isDetached()) return;
                showError();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (adapter != null) {
                    // Ending load-more after a failure stops the adapter from asking for more
                    // pages by itself.
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onResponse(Call<SearchPlaylistResponse> call, Response<SearchPlaylistResponse> response) {

                super.onResponse(call, response);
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
                // A failed HTTP status or an empty body goes to showError, which keeps the list
                // visible if it already has items.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            response.body().getData().getPlay_list();
                        }
                        showContent();
                        bindPlayLists(response.body());
                        return;
                    }
                }
                showError();
            }
        });


    }

    private void initList() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list. searchWord here is still the argument value, because
        // loadPlayList has not yet read the search box.
        adapter = new SearchPlayListAdapter(getContext(), new ArrayList<SearchPlaylistResponse.DataBean.PlayListBean>(), searchWord);
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setOnItemClickListener(this);
        adapter.setOnFavoriteClickListener(new SearchPlayListAdapter.OnFavoriteClickListener() {
            @Override
            public void onFavoriteClick(View view, int position, SearchPlaylistResponse.DataBean.PlayListBean playlist) {
                // A playlist is saved only when it has a non-zero id, a name and a cover, and only
                // while the fragment is attached.
                if (isAdded() && playlist != null && playlist.getId() != 0 && playlist.getName() != null && playlist.getCover() != null) {
                    AppUtils.addFavPlaylist(getActivity(), true, "" + playlist.getId(), playlist.getCover(), "" + playlist.getName());
                }
            }
        });
        adapter.setEnableLoadMore(true);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerview);
        adapter.setEmptyView(R.layout.l18collins_class);

        mSwipeLayout.setOnRefreshListener(this);

        // The loading view covers the list until the first reply calls showContent or showError.
        showLoading();
        loadPlayList();
    }

    /**
     * Without a type, wordType stays 0.
     */
    public static SearchPlayListFragment newInstance(String word) {

        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        SearchPlayListFragment fragment = new SearchPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchPlayListFragment newInstance(String word, int type) {

        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        args.putInt("ARG_WORD_TYPE", type);
        SearchPlayListFragment fragment = new SearchPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void bindPlayLists(SearchPlaylistResponse dataBean) {

        // The ad insert below changes the response's list in place; a missing data block gives a
        // new empty list instead.
        List<SearchPlaylistResponse.DataBean.PlayListBean> playLists = dataBean.getData() != null ? dataBean.getData().getPlay_list() : new ArrayList<SearchPlaylistResponse.DataBean.PlayListBean>();
        // One placeholder whose cover is "AD" is added to each non-empty page. With 20 items it
        // goes to index 5 and becomes the sixth row of that page; with 3 items it is appended at
        // index 3; an empty page gets none.
        if (playLists.size() > 0) {
            SearchPlaylistResponse.DataBean.PlayListBean ad = new SearchPlaylistResponse.DataBean.PlayListBean();
            ad.setCover("AD");
            if (playLists.size() > 5){
                playLists.add(5, ad);
            }else {
                playLists.add(ad);
            }
        }
        // Page 1 replaces the adapter's data and sets loadState; later pages append and leave
        // loadState unchanged.
        if (page == 1) {
            adapter.setData(playLists);
            if (dataBean.getData()!= null && playLists.size() > 0) {
                loadState = 1;
            } else {
                loadState = 2;
            }
        } else {
            adapter.addData(playLists);
        }

        if (adapter != null) {

            adapter.loadMoreComplete();

            // A page with no items marks load-more as ended, so the adapter stops asking for
            // further pages.
            if (dataBean.getData() == null || playLists.size() == 0) {

                adapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // Reset before loading so that the reply is bound with setData instead of addData.
        page = 1;
        loadPlayList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before loading so that requestPage captures the new value.
        page += 1;
        loadPlayList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list; the ad placeholder is also a PlayListBean and
        // passes this check.
        Object obj = adapter.getData().get(position);
        if (obj instanceof SearchPlaylistResponse.DataBean.PlayListBean) {
            SearchPlaylistResponse.DataBean.PlayListBean playlist = (SearchPlaylistResponse.DataBean.PlayListBean) obj;
            if (getActivity() != null) {
                if (getActivity() != null) {
                    UIHelper.openPlayList(getActivity(), "" + playlist.getName(), playlist.getId() + "", -1, playlist.getCover() + "", 17);
                }
                PointReporter.reportPlaylistClick(4, playlist.getId() + "", searchWord);
            }
        }
    }

    /**
     * Sends the cached source and loadState, so the state reported before the first page is bound
     * is 0.
     */
    public void trackExposure() {
        PointReporter.reportSearchDetail(source, 2,
                "0", loadState,
                searchWord, "null",
                2, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n0rating_overlay;
    }

    protected void setupExtras() {
    }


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

    protected void showError() {

        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        // The list is hidden and the error view shown only when the adapter has no items, so a
        // failed load-more leaves the loaded playlists on screen.
        if (mRecyclerview != null && (adapter == null || adapter.getItemCount() <= 0)) {
            mRecyclerview.setVisibility(View.GONE);
        }
        if (error != null) {
            if (adapter != null && adapter.getItemCount() <= 0) {
                error.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showLoading() {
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


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        page = 1;
        // initList needs the views bound in onCreateView, which runs before this method, and it
        // loads page 1.
        initList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            searchWord = getArguments().getString("SEARCH_WORD");
            wordType = getArguments().getInt("ARG_WORD_TYPE");
        }
        if (getContext() != null) {
            String cachedSource = (String) CacheUtils.getCache(getContext(), "source", "-1");
            if (!TextUtils.isEmpty(cachedSource)) {
                source = cachedSource;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; binding it assigns the four view fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}
