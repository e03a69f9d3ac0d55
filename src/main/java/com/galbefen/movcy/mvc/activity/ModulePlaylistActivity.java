/*
 * Shows a two-column grid of playlists for one module, described by a RecommendPlaylist passed as
 * JSON in the intent. initPlaylist decodes that record into en_data, and every later step reads
 * it: api_value and module_key drive the request, playlist_key selects the array in the reply, and
 * name titles the screen and the reports. Paging state lives in page and list. loadPlaylists
 * fetches one page of pageSize items, and parsePlaylists adds it to the list the adapter also
 * holds. The refresh, load-more and retry paths differ only in whether page is reset to 1 first.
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
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.mvc.adapter.AlbumCardAdapter;
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ServiceUtils;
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

public class ModulePlaylistActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {
    public static String EXTRA_JSON_DATA = "Key_JsonData";

    @BindView(R.id.iixp)
    ImageView imvRight;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ifpe)
    SmartRefreshLayout smartRefreshLayout;

    private AlbumCardAdapter adapter;
    /**
     * The same list instance is given to AlbumCardAdapter, so parsePlaylists changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<RecommendPlaylist> list = new ArrayList<>();

    private RecommendPlaylist en_data;
    /**
     * Next page to request, starting at 1; it only advances after a page that held at least one
     * playlist.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Value of page when the last refresh started, put back if that refresh fails.
     */
    private int pageBeforeRefresh = 1;

    /**
     * Makes reportSectionBase run only once per activity instance, on the first page that returns
     * data.
     */
    private boolean flag_report = false;

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b10scotched_skipped);
        // Views must be bound before initPlaylist touches imvRight, and initPlaylist must fill
        // en_data before initView gives it to the adapter and loadPlaylists reads its keys.
        ButterKnife.bind(this);
        initPlaylist();
        if (en_data == null) return;
        initView();
        loadPlaylists();
    }

    private void finishRefreshing(boolean b) {
        smartRefreshLayout.N();
        if (!b) smartRefreshLayout.a(true);
    }

    private void finishLoadMoreDelayed() {
        smartRefreshLayout.T(1000);
    }

    private void initPlaylist() {
        String data = getIntent().getStringExtra(EXTRA_JSON_DATA);
        try {
            en_data = JsonUtils.fromJson2(data, RecommendPlaylist.class);
        } catch (Exception e) {
            ToastUtils.showShort("param error");
            finish();
            return;
        }
        if (en_data == null) {
            ToastUtils.showShort("param error");
            finish();
            return;
        }
        initToolBar(en_data.name);
        imvRight.setVisibility(View.VISIBLE);
        // The right icon shows an animation while the named background player service runs, and a
        // static image otherwise.
        if (ServiceUtils.isServiceRunning(this, "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
            imvRight.setImageResource(R.drawable.e17message_body);
            // The cast requires e17message_body to load as an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) imvRight.getDrawable();
            animationDrawable.start();
        } else {
            imvRight.setImageResource(R.drawable.o24directed_inlaid);
        }
    }

    private void loadPlaylists() {
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        MovieDataManager.fetchModuleLevelDetail(en_data.api_value, en_data.module_key, page, pageSize, new ApiCallback3() {
            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog();
                finishLoadMoreDelayed();
                finishRefreshing(true);
                if (page == 1 && list.size() > 0) page = pageBeforeRefresh;
                // A failed page keeps what is already shown; the retry button replaces the grid
                // only when nothing has loaded yet.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String result) {
                dismissProgressDialog();
                finishLoadMoreDelayed();
                finishRefreshing(true);
                parsePlaylists(result);
            }
        });
    }

    private void parsePlaylists(String data) {
        List<RecommendPlaylist> temp_list = new ArrayList<>();
        try {
            // The reply must be an object whose data object holds an array named by
            // en_data.playlist_key; a missing key throws JSONException.
            final JSONArray jsonArray = new JSONObject(data)
                    .getJSONObject("data")
                    .getJSONArray(en_data.playlist_key);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    RecommendPlaylist playlist = new RecommendPlaylist();
                    // Every field falls back to an empty string when absent, so items are built
                    // even from partial objects.
                    playlist.cover = jsonObject.optString("cover", "");
                    playlist.create_time = jsonObject.optString("create_time", "");
                    playlist.creator_id = jsonObject.optString("creator_id", "");
                    playlist.desc = jsonObject.optString("desc", "");
                    playlist.id = jsonObject.optString("id", "");
                    playlist.name = jsonObject.optString("name", "");
                    playlist.play_cnts = jsonObject.optString("play_cnts", "");
                    playlist.status = jsonObject.optString("status", "");
                    playlist.tag = jsonObject.optString("tag", "");
                    playlist.tag_id = jsonObject.optString("tag_id", "");
                    playlist.type = jsonObject.optString("type", "");
                    playlist.newsongflag = jsonObject.optString("newsongflag", "");
                    temp_list.add(playlist);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.errorWithTag(tag, "JSON解析异常：" + e.toString());
            // A parse error throws away the items read so far, so the reply is handled as an empty
            // page.
            temp_list.clear();
        }
        // An empty page leaves page and list untouched, so the next load-more asks for the same
        // page again.
        if (temp_list.size() == 0) {
            if (list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // Example: the first load returns 20 items, page goes from 1 to 2 and the list holds 20; a
        // load-more appends the next 20 and page becomes 3; a refresh sets page back to 1, so the
        // list is cleared before the new first page is added.
        if (page == 1) list.clear();
        page++;
        list.addAll(temp_list);
        adapter.notifyDataSetChanged();
        if (!flag_report){
            flag_report = true;
            PointReporter.reportSectionBase("",en_data.name,"2");
        }
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.e0(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new AlbumCardAdapter(context, list, en_data);
        recyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.iixp)
    public void onViewClicked() {
        PointReporter.reportSectionItem("", en_data.name, "2", "2", "", "", "");
        UIHelper.resumeLastPlayback(this, 102, 1);
    }

    @OnClick(R.id.igke)
    public void retryClick() {
        LogUtils.infoWithTag(tag, "retryClick");
        page = 1;
        loadPlaylists();
    }

    // Refresh callback
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onRefresh");
        // Resetting page to 1 makes parsePlaylists replace the list instead of appending, as long
        // as the reply is not empty.
        pageBeforeRefresh = page;
        page = 1;
        loadPlaylists();
    }

    // Load-more callback
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.infoWithTag(tag, "onLoadMore");
        // page keeps the value parsePlaylists advanced it to, so the following page is requested.
        loadPlaylists();
    }

    @Override
    protected void onDestroy() {
        if (en_data != null) PointReporter.reportSectionItem("", en_data.name, "2", "1", "", "", "");
        super.onDestroy();
    }
}
