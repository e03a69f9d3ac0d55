/*
 * Shows a two-column grid of playlists for one module, described by a PlaylistItem JSON passed
 * under EXTRA_JSON_DATA. onCreate parses that item, binds the views and loads page 1 through
 * MovieDataManager. parsePlaylists turns the response array, named by playlist_key, into
 * PlaylistSimple objects in the playlists list, which the adapter shares. The page field is the
 * next page to request: refresh and retry reset it to 1 so the next result replaces the list,
 * while load-more appends.
 */
package com.galbefen.movcy.mvc.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.mvc.adapter.CardGridAdapter;
import com.galbefen.movcy.mvc.model.PlaylistItem;
import com.galbefen.movcy.mvc.model.PlaylistSimple;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistListActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Callers store the playlist JSON under this key, and initPlaylistInfo reads it back.
     */
    public static String EXTRA_JSON_DATA = "Key_JsonData";
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.iixp)
    ImageView imvRight;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    /**
     * Shared by reference with CardGridAdapter, so it is only changed in place before
     * notifyDataSetChanged.
     */
    private List<PlaylistSimple> playlists = new ArrayList();
    private CardGridAdapter playlistAdapter;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty parse, so with
     * pageSize 20 the first full load sets it to 2 and load-more then asks for page 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Value of page when the last refresh started, put back if that refresh fails.
     */
    private int pageBeforeRefresh = 1;
    private PlaylistItem playlistInfo;
    /**
     * Ensures the section report is sent once per activity instance, on the first non-empty page.
     */
    private boolean hasReported = false;

    private void finishRefreshing(boolean success) {
        smartRefreshLayout.N();
        if (!success) {
            smartRefreshLayout.a(true);
        }

    }

    private void stopRefreshDelayed() {
        smartRefreshLayout.T(1000);
    }

    /**
     * If the JSON cannot be parsed, a toast is shown and finish is called. The toolbar title comes
     * from the item's name. The right icon runs an animation while the BackgroundPlayer service is
     * running; the cast relies on that drawable being an AnimationDrawable.
     */
    private void initPlaylistInfo() {
        String jsonData = this.getIntent().getStringExtra(EXTRA_JSON_DATA);

        try {
            playlistInfo = JsonUtils.fromJson2(jsonData, PlaylistItem.class);
            if (playlistInfo == null) {
                throw new IllegalArgumentException("empty playlist data");
            }
        } catch (Exception e) {
            playlistInfo = null;
            ToastUtils.showLong("param error");
            this.finish();
            return;
        }

        initToolBar(playlistInfo.name);
        imvRight.setVisibility(View.VISIBLE);
        if (ServiceUtils.isServiceRunning(this, "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
            imvRight.setImageResource(R.drawable.e17message_body);
            ((AnimationDrawable) imvRight.getDrawable()).start();
        } else {
            imvRight.setImageResource(R.drawable.o24directed_inlaid);
        }

    }

    /**
     * Requests the current page, with pageSize items, for the item's api_value and module_key.
     * Both callbacks dismiss the progress dialog and settle the refresh layout before handling the
     * result.
     */
    private void loadPlaylists() {
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        PlaylistItem info = this.playlistInfo;
        MovieDataManager.fetchModuleLevelDetail(info.api_value, info.module_key, this.page, this.pageSize, new ApiCallback3() {
            public void onFailed(int code, String message) {
                PlaylistListActivity.this.dismissProgressDialog();
                PlaylistListActivity.this.stopRefreshDelayed();
                PlaylistListActivity.this.finishRefreshing(true);
                if (PlaylistListActivity.this.page == 1 && PlaylistListActivity.this.playlists.size() > 0) {
                    PlaylistListActivity.this.page = PlaylistListActivity.this.pageBeforeRefresh;
                }
                // The retry button replaces the grid only when nothing has loaded yet, so a failed
                // load-more keeps the rows already shown.
                if (PlaylistListActivity.this.playlists.size() == 0) {
                    PlaylistListActivity.this.recyclerView.setVisibility(View.GONE);
                    PlaylistListActivity.this.btnRetry.setVisibility(View.VISIBLE);
                }

            }

            public void onSuccess(int code, String response) {
                PlaylistListActivity.this.dismissProgressDialog();
                PlaylistListActivity.this.stopRefreshDelayed();
                PlaylistListActivity.this.finishRefreshing(true);
                PlaylistListActivity.this.parsePlaylists(response);
            }
        });
    }

    /**
     * Any JSONException, such as a missing "data" object or playlist_key array, clears everything
     * parsed so far. A failure at the fifth element therefore drops the first four too, and the
     * response is handled as empty. Missing fields default to "".
     */
    private void parsePlaylists(String response) {
        ArrayList parsed = new ArrayList();

        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.getJSONObject("data");
            JSONArray array = data.getJSONArray(this.playlistInfo.playlist_key);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    PlaylistSimple playlist = new PlaylistSimple();
                    playlist.cover = object.optString("cover", "");
                    playlist.create_time = object.optString("create_time", "");
                    playlist.creator_id = object.optString("creator_id", "");
                    playlist.desc = object.optString("desc", "");
                    playlist.id = object.optString("id", "");
                    playlist.name = object.optString("name", "");
                    playlist.play_cnts = object.optString("play_cnts", "");
                    playlist.status = object.optString("status", "");
                    playlist.tag = object.optString("tag", "");
                    playlist.tag_id = object.optString("tag_id", "");
                    playlist.type = object.optString("type", "");
                    playlist.newsongflag = object.optString("newsongflag", "");
                    parsed.add(playlist);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.errorWithTag(this.tag, "JSON解析异常：" + e.toString());
            parsed.clear();
        }

        // An empty result does not advance page, so the next load asks for the same page again.
        if (parsed.size() == 0) {
            if (this.playlists.size() == 0) {
                this.recyclerView.setVisibility(View.GONE);
                this.btnRetry.setVisibility(View.VISIBLE);
            }

        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            // A page-1 result replaces the list, which is how refresh and retry discard old rows.
            if (this.page == 1) {
                this.playlists.clear();
            }

            ++this.page;
            this.playlists.addAll(parsed);
            this.playlistAdapter.notifyDataSetChanged();
            if (!this.hasReported) {
                this.hasReported = true;
                PointReporter.reportSectionBase("", this.playlistInfo.name, "2");
            }

        }
    }

    /**
     * Registers this activity for both refresh-layout listener interfaces it implements. The
     * adapter receives playlistInfo, so initPlaylistInfo must run before this method.
     */
    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.playlistAdapter = new CardGridAdapter(this.context, this.playlists, this.playlistInfo);
        recyclerView.setAdapter(this.playlistAdapter);
    }

    /**
     * Logs "onLoadMore", then loads the page currently stored without resetting it, so the results
     * are appended.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(this.tag, "onLoadMore");
        this.loadPlaylists();
    }

    /**
     * ButterKnife.bind must run before initPlaylistInfo, which uses imvRight. initView needs
     * playlistInfo, and loading needs the adapter.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.s9insecure_file);
        ButterKnife.bind(this);
        this.initPlaylistInfo();
        if (this.playlistInfo == null) {
            return;
        }
        this.initView();
        this.loadPlaylists();
    }

    /**
     * Sends a section-item report with the playlist name before the activity is torn down.
     */
    protected void onDestroy() {
        if (this.playlistInfo != null) {
            PointReporter.reportSectionItem("", this.playlistInfo.name, "2", "1", "", "", "");
        }
        super.onDestroy();
    }

    /**
     * Reports the tap, then asks UIHelper to resume the last playback.
     */
    @OnClick(2131297381)
    public void onViewClicked() {
        PointReporter.reportSectionItem("", this.playlistInfo.name, "2", "2", "", "", "");
        UIHelper.resumeLastPlayback(this, 102, 1);
    }

    /**
     * Resetting page to 1 makes the next successful result replace the list.
     */
    @OnClick(2131297141)
    public void retryClick() {
        LogUtils.infoWithTag(this.tag, "retryClick");
        this.page = 1;
        this.loadPlaylists();
    }

    /**
     * Logs "onRefresh", resets page to 1 and reloads, so the grid is rebuilt from the first page.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(this.tag, "onRefresh");
        this.pageBeforeRefresh = this.page;
        this.page = 1;
        this.loadPlaylists();
    }

    protected void setViewText() {
    }
}
