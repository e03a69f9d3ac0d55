/*
 * Shows mood playlists in a two-column grid that loads twenty items per page, with pull-to-refresh
 * and load-more. onCreate sets up the window, the list and its footer, then asks the inherited
 * view field to load page 1. Results come back through showSearchResult, which either replaces the
 * list or appends to it and then sets the footer state. The page field is shared by the refresh,
 * load-more and retry callbacks, and each of them requests whatever page it holds when it runs.
 * Tapping a playlist opens its detail screen, and the toolbar icon shows whether background
 * playback is running and resumes it.
 */
package com.galbefen.movcy.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.presenter.MoodsPresenter;
import com.galbefen.movcy.mvp.view.SearchResultView;
import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.MoodsPlaylistAdapter;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.irecyclerview.OnLoadMoreListener;
import com.galbefen.movcy.ui.irecyclerview.OnRefreshListener;
import com.galbefen.movcy.ui.irecyclerview.footer.LoadMoreFooterView;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MoodsPlaylistActivity extends MvpActivity<MoodsPresenter> implements SearchResultView, LoadMoreFooterView.OnRetryListener, OnRefreshListener, OnLoadMoreListener, ItemCallback<MoodsPlaylistData.MoodsPlaylistBean> {

    @BindView(R.id.ifia)
    Toolbar toolbar;
    @BindView(R.id.iixp)
    ImageView ivPlaying;
    @BindView(R.id.ihzp)
    IRecyclerView listView;
    /**
     * Taken from the list in setupViews rather than bound; its status both shows the footer state
     * and gates onLoadMore through canLoadMore.
     */
    LoadMoreFooterView loadMoreFooter;

    /**
     * The page last requested, starting at 1; onLoadMore raises it before each request and
     * onRefresh sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<MoodsPlaylistData.MoodsPlaylistBean> moods;
    private MoodsPlaylistAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.n6dotage_date;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected MoodsPresenter createPresenter() {
        return new MoodsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        // On API 21 and up, the layout flags and a transparent status bar let the screen draw
        // beneath the status bar; setStatusBarColor exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 AND ABOVE ALTER STATUSBAR COLOR
            Window window = getWindow();
            //CLEAR FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //ADD FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to THE WindowManager.LayoutParams
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //MODIFY statusBarColor
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        PointReporter.reportPageShow(3);
        setupViews();
        updatePlayingIcon();
        loadMoods();
    }

    private void updatePlayingIcon() {
        ivPlaying.setVisibility(View.VISIBLE);
        // The check matches the player service by its fully qualified class name given as a
        // string, so this string must name that class exactly.
        boolean isServiceRunning = ServiceUtils.isServiceRunning(this, "com.galbefen.movcy.newplayer.player.BackgroundPlayer");
        if (isServiceRunning) {
            ivPlaying.setImageResource(R.drawable.e17message_body);
            // The cast holds only while this drawable resource is an animation list; any other
            // drawable type would throw ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlaying.getDrawable();
            animationDrawable.start();
        } else {
            ivPlaying.setImageResource(R.drawable.o24directed_inlaid);
        }
    }

    private void setupViews() {
        initToolBar(StringResources.getInstance().getString(257));
        // Two columns per row.
        listView.setLayoutManager(new GridLayoutManager(this,2));
        loadMoreFooter = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooter.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // This list is handed to the adapter; a page-1 result refills it in place before
        // notifyDataSetChanged.
        moods = new ArrayList<>();
        adapter = new MoodsPlaylistAdapter(this, moods);
        adapter.setOnItemClickListener(this);
        listView.setIAdapter(adapter);
        initData();
    }

    private void initData() {

    }

    private void loadMoods(){
        // Skips the request when the inherited view field is null.
        if(presenter != null)
            presenter.loadMoods(page,pageSize);
    }

    @Override
    public void onItemAction(int position, MoodsPlaylistData.MoodsPlaylistBean item, View view) {
        // Null items are ignored; the numeric id is turned into a string by concatenation for both
        // the report and the detail screen.
        if(item != null){
            PointReporter.reportPlaylistSource(3, 3, "" + item.getId());
            UIHelper.openPlaylistDetail(this, item.getName(), "" + item.getId(), 0, item.getCover(), 4);
        }
    }

    @Override
    public void showSearchResult(MoodsPlaylistData moodsPlaylist) {
        // Whatever page arrived, the refresh spinner stops and the footer is hidden before the end
        // state is decided.
        listView.setRefreshing(false);
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        // Page 1 means a first load or a refresh, so old items are dropped and the list is
        // refilled; any later page is appended through the adapter.
        if(page == 1){
            moods.clear();
            moods.addAll(moodsPlaylist.getMoods_playlist());
            adapter.notifyDataSetChanged();
        }else {
            adapter.addData(moodsPlaylist.getMoods_playlist());
        }
        // getTotal is compared with the page number, so it is treated as a page count: with a
        // total of 3, the result for page 3 sets the footer to THE_END.
        if(page == moodsPlaylist.getTotal()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void showUrl(String url) {
        // Sets the footer to its end state and shows the received text in a toast.
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        ToastUtil.showToast(this,""+url);
    }

    @OnClick(R.id.iixp)
    public void onViewClicked() {
        getIntent().getIntExtra("MAIN_COME_FROM", 1);
        PointReporter.reportPlaylistSource(3, 2, "0");
        UIHelper.resumeLastPlayback(this, 102, 1);
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {
        // Requests the current page again; onLoadMore has already advanced it, so the failed page
        // is retried rather than skipped.
        this.presenter.loadMoods(page,pageSize);
    }

    @Override
    public void onRefresh() {
        // A refresh clears any end or error footer and restarts from page 1, so showSearchResult
        // will replace the list.
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        presenter.loadMoods(page,pageSize);
    }

    @Override
    public void hideLoading() {
        showProgressDialog(0);
    }

    @Override
    public void showLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onLoadMore() {
        // Runs only when the footer allows it; the page is advanced before the call, so
        // showSearchResult sees the new number.
        if(loadMoreFooter.canLoadMore()){
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            page++;
            presenter.loadMoods(page,pageSize);
        }
    }
}
