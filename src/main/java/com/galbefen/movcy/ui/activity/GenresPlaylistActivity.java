/*
 * Shows genre playlists in a two-column grid, one page at a time. onCreate sets up the window and
 * views, then sends the first request for page 1 with 20 items through the inherited `view`
 * reference. Results come back in showSongDetail, which replaces the list for page 1 and appends
 * for later pages. Pull-to-refresh resets `page` to 1, load-more advances it, and retry re-sends
 * it unchanged. Tapping a grid item or the playing icon reports a source code through
 * PointReporter and then hands off to UIHelper.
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
import com.galbefen.movcy.data.bean.GenresPlaylistResponse;
import com.galbefen.movcy.presenter.GenrePresenter;
import com.galbefen.movcy.mvp.view.DetailView;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.ui.adapter.GenresPlaylistAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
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

public class GenresPlaylistActivity extends MvpActivity<GenrePresenter> implements DetailView, LoadMoreFooterView.OnRetryListener,
        OnRefreshListener, OnLoadMoreListener, ItemCallback<GenresPlaylistResponse.GenresPlaylistBean> {
    @BindView(R.id.ifia)
    Toolbar toolbar;
    @BindView(R.id.iixp)
    ImageView ivPlaying;
    @BindView(R.id.ihzp)
    IRecyclerView listView;
    /**
     * Comes from listView in initViews, so it is null until then; every footer status change in
     * this class goes through it.
     */
    LoadMoreFooterView loadMoreFooter;

    /**
     * `page` is 1-based and always holds the page being requested, because onLoadMore increments
     * it before sending. pageSize stays fixed at 20.
     */
    private int page = 1, pageSize = 20;
    private GenresPlaylistAdapter adapter;
    /**
     * The same list object is given to the adapter in initViews. Page 1 results are written into
     * it directly and the adapter is then notified.
     */
    private List<GenresPlaylistResponse.GenresPlaylistBean> genres;

    @Override
    protected int getLayoutId() {
        return R.layout.n6dotage_date;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * The icon is always made visible. It animates while the BackgroundPlayer service is running
     * and shows a static image otherwise. The cast requires e17message_body to be an animation
     * drawable, or it throws ClassCastException.
     */
    private void showPlayingIcon() {
        ivPlaying.setVisibility(View.VISIBLE);
        if (ServiceUtils.isServiceRunning(this,
                "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
            ivPlaying.setImageResource(R.drawable.e17message_body);
            AnimationDrawable anim = (AnimationDrawable) ivPlaying.getDrawable();
            anim.start();
        } else {
            ivPlaying.setImageResource(R.drawable.o24directed_inlaid);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // On Lollipop and later, content is laid out behind a transparent status bar instead of a
        // translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏透明
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        PointReporter.reportSource(4);
        // Order matters: the views and adapter must exist before showPlayingIcon and the first
        // load touch them.
        initViews();
        showPlayingIcon();
        loadGenres();
    }


    private void initViews() {
        initToolBar(StringResources.getInstance().getString(669));
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        loadMoreFooter = (LoadMoreFooterView) listView.getLoadMoreFooterView();
        loadMoreFooter.setOnRetryListener(this);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        genres = new ArrayList<>();
        // The cast holds because `genres` was created as an ArrayList on the line above.
        adapter = new GenresPlaylistAdapter(this, (ArrayList<GenresPlaylistResponse.GenresPlaylistBean>) genres);
        adapter.setItemClickListener(this);

        listView.setIAdapter(adapter);
        initExtras();
    }

    /**
     * Only this entry point null-checks `presenter`. onRefresh, onLoadMore and onRetry call it
     * directly.
     */
    private void loadGenres() {
        if (presenter != null) {
            presenter.loadGenres(page, pageSize);
        }
    }

    @Override
    public void showSongDetail(GenresPlaylistResponse response) {
        listView.setRefreshing(false);
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        if (page == 1) {
            genres.clear();
            genres.addAll(response.getGenres_playlist());
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(response.getGenres_playlist());
        }
        if (page == response.getTotal()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        }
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
    public void showUrl(String url) {
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.THE_END);
        ToastUtil.showToast(this, "" + url);
    }

    @Override
    protected GenrePresenter createPresenter() {
        return new GenrePresenter(this);
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        presenter.loadGenres(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        if (loadMoreFooter.canLoadMore()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            page++;
            presenter.loadGenres(page, pageSize);
        }
    }

    @Override
    public void onRetry(LoadMoreFooterView loadMoreFooterView) {
        presenter.loadGenres(page, pageSize);
    }

    @OnClick(R.id.iixp)
    public void onViewClicked() {
        getIntent().getIntExtra("MAIN_COME_FROM", 1);
        PointReporter.reportPlaylistSource(4, 2, "0");
        UIHelper.resumeLastPlayback(this, 102, 1);
    }


    @Override
    public void onItemAction(int position, GenresPlaylistResponse.GenresPlaylistBean genesBean, View itemView) {
        if (genesBean != null) {
            PointReporter.reportPlaylistSource(4, 3, genesBean.getId() + "");
            UIHelper.openPlaylistWithCover(this, genesBean.getName(), genesBean.getId() + "", 0, genesBean.getCover(), 4);
        }
    }


    private void initExtras() {
    }
}
