/*
 * Searches the user's local songs by title and can pass the query on to the online search screen.
 * onCreate builds the list and adapter first, then loadUserList reads the cached media list on a
 * pool thread and hands it to showResults on the main thread. showResults fills both allSongs, the
 * unfiltered source, and searchResults, the list the adapter draws. Each text change calls
 * filterSongs, which rebuilds searchResults in place from allSongs. loadYoutubeIds then gathers
 * the ids of download tasks so the adapter can mark downloaded rows.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.adapter.AudioListAdapter;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.ui.widget.SimpleTextWatcher;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class LocalSongSearchActivity extends BaseActivity implements AudioListAdapter.OnSongClickListener, View.OnClickListener {
    private AudioListAdapter adapter;
    /**
     * The adapter holds this same list object, so it is always changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<LocalVideo> searchResults = new ArrayList();
    private List<LocalVideo> allSongs = new ArrayList();
    private CallbackManager callbackManager;
    @BindView(R.id.ikwi)
    ClearEditText et_search;
    @BindView(R.id.ifar)
    LinearLayout ly_go_link;
    @BindView(R.id.ikca)
    RecyclerView recyclerview;//搜索结果列表
    @BindView(R.id.iqhq)
    TextView tv_cancel;//取消
    @BindView(R.id.injl)
    TextView tv_search_context;
    @BindView(R.id.iajb)
    TextView tv_nodata;//未找到下载的歌曲
    /**
     * Filled on a pool thread, then passed to the adapter; cleared before each reload so ids do
     * not pile up.
     */
    private List<String> youtubeIds = new ArrayList<>();

    /**
     * Null or empty text restores the full list and hides the go-to-search row. Otherwise a title
     * matches if its lower-case form contains the trimmed, lower-cased query: for example " Love"
     * matches "Lovely Day". The length check runs before trimming, so a single space counts as a
     * query, trims to an empty string and matches every title, while the row still shows.
     */
    private void filterSongs(String str) {//筛选歌曲
        this.searchResults.clear();
        if (str != null && str.length() >= 1) {
            for (int i = 0; i < this.allSongs.size(); i++) {
                LocalVideo localVideo = this.allSongs.get(i);
                if (localVideo.title.toLowerCase().contains(str.trim().toLowerCase())) {
                    this.searchResults.add(localVideo);
                }
            }
            ly_go_link.setVisibility(View.VISIBLE);
            this.adapter.notifyDataSetChanged();
            // The row's text is built from the query as typed, including any spaces that the match
            // ignored.
            tv_search_context.setText(String.format(StringResources.getInstance().getString(571),str.toString()));
            return;
        }
        this.searchResults.addAll(this.allSongs);
        this.adapter.notifyDataSetChanged();
        ly_go_link.setVisibility(View.GONE);
    }

    //加载已下载的歌曲 ID
    private void loadYoutubeIds() {
        // The download task query runs off the main thread; only the adapter refresh is posted
        // back.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                List<DownloadItem> allDownloadTask = DownloadListHelper.queryDownloadTasks();
                youtubeIds.clear();
                for (DownloadItem task: allDownloadTask) {
                    String youtubeId = task.getYoutubeId();
                    if (!TextUtils.isEmpty(youtubeId)) {
                        // Drops the last three characters of each id: a 14-character id keeps its
                        // first 11. Empty ids are skipped.
                        youtubeIds.add(youtubeId.substring(0, youtubeId.length() - 3));
                    }
                }
                adapter.setDownloadedIds(youtubeIds);
                // RecyclerView adapters must be notified on the main thread, hence the hop back.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Shows a progress dialog, reads the cached list for the stored user id (an empty string if
     * none is saved) on a pool thread, and dismisses the dialog on the main thread whether or not
     * a list came back. Download ids are loaded only after the list is shown.
     */
    private void loadUserList() {
        showProgressDialog(0);
        String personal_uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                final List<LocalVideo> cachedVideos = UserDataCache.getCachedMediaFiles(personal_uid);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (cachedVideos != null) {
                            showResults(cachedVideos);
                            loadYoutubeIds();
                        }
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void initViews() {
        // Keeps the list from taking focus, so the search field keeps focus and the keyboard.
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.setFocusable(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioListAdapter(this, searchResults, this);
        recyclerview.setAdapter(adapter);
        ly_go_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        String format = String.format(StringResources.getInstance().getString(122), StringResources.getInstance().getString(24));
        et_search.setHint(format);
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                et_search.setText("");
            }
        });
        et_search.setListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                filterSongs(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        et_search.requestFocus();
        // The keyboard request is delayed 500 ms; the field has just asked for focus and may not
        // be ready to take input yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) LocalSongSearchActivity.this.getSystemService("input_method")).showSoftInput(LocalSongSearchActivity.this.et_search,0);
            }
        },500);
    }

    /**
     * An empty list shows the no-data text and hides the list. A non-empty one is appended to both
     * searchResults and allSongs, so each call adds to what an earlier call added.
     */
    private void showResults(List<LocalVideo> results) {
        if (results.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            searchResults.clear();
            this.adapter.notifyDataSetChanged();
            return;
        }
        tv_nodata.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        this.searchResults.addAll(results);
        this.allSongs.addAll(results);
        this.adapter.notifyDataSetChanged();

    }

    private void showSongMenu(Song songInfo) {
        // Created on first use and reused by every later dialog from this screen.
        if (this.callbackManager == null) {
            this.callbackManager = CallbackManager.Factory.create();
        }
        final SongOptionsDialog dialog = new SongOptionsDialog(this, this.callbackManager, songInfo, 103, 3);
        ListParams listParams = new ListParams();
        listParams.isFromHome = true;
        listParams.youtubeId = songInfo.youtube_id;
        dialog.setModel(listParams);
        dialog.setListener(new SongOptionsDialog.OptionListener() {
            @Override
            public void onShare() {
            }

            @Override
            public void onPlayNext() {
            }

            // Only completion closes the dialog; share, add to playlist and delete do nothing
            // here.
            @Override
            public void onPlaylistResult(boolean z10) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDelete() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on this child view open the menu. The position indexes searchResults, the
        // filtered list the adapter shows, not allSongs.
        if (view.getId() == R.id.ieyh) {
            LocalVideo localVideo = this.searchResults.get(position);
            showSongMenu(new Song(localVideo.title, "", "", localVideo.artist, localVideo.ytbid));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iqhq://取消按钮点击
                finish();
                break;
            case R.id.ifar://去搜索
                // Acts only if the trimmed text is non-empty, but passes the untrimmed text to
                // SearchResultActivity, with "0" as the playlist id.
                if (this.et_search != null && (!TextUtils.isEmpty(this.et_search.getText().toString().trim()))) {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    CacheUtils.putCache(this, "source", "2");
                    intent.putExtra("search_string", this.et_search.getText().toString());
                    intent.putExtra("playlist_id", "0");
                    startActivity(intent);
                    break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run first: loadUserList's callbacks call showResults and loadYoutubeIds,
        // which use the adapter created there.
        initViews();

        loadUserList();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        this.et_search.setHint(StringResources.getInstance().getString(105));
        this.tv_cancel.setText(StringResources.getInstance().getString(589));
        this.tv_nodata.setText(AppContext.getString(R.string.text_empty));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v4collection_host;
    }
}
