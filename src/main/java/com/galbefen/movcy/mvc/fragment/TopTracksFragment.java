/*
 * Shows a chart playlist and keeps each track's download state current. loadTopTracks first draws
 * any cached JSON, then fetches a response that names a playlist id, and loadPlaylist fetches that
 * playlist for renderSongs. Once renderSongs has tracks, it starts loadYoutubeIds so the adapter
 * can mark tracks already downloaded. EventBus messages change individual rows as downloads move
 * on. The retry button, refresh and load-more all restart loadTopTracks from the beginning. The
 * fragment registers on EventBus in onActivityCreated and unregisters in onDestroy.
 */
package com.galbefen.movcy.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.LogUtils;
import com.galbefen.movcy.common.SharedPrefs;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.adapter.TopTracksAdapter;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongListResponse;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.NotificationUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopTracksFragment extends BaseInitialFragment
  implements TopTracksAdapter.OnItemButtonClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener
{
  private TopTracksAdapter adapter;
  private CallbackManager callbackManager;
  private View loadingView;
  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;
  private Button retryButton;
  /**
   * Both lists are given to the adapter by reference and are changed only in place, so the adapter
   * always reads the current contents.
   */
  private List<SongInfo2> songs = new ArrayList();
  private List<String> youtubeIds = new ArrayList();
  /**
   * Set from the network response before loadPlaylist runs, and also passed to the adapter as its
   * source.
   */
  private String playlistId;

  private void renderSongs(String json, boolean fromCache)
  {
    // Input that fails to parse at the top level is treated as a payload without data.
    SongListResponse parsed = JsonUtils.fromJson2(json, SongListResponse.class);
    // Without data, the songs already shown are kept. If the cache drew 20 tracks and the network
    // returns no data, the list stays at 20, is reported as non-empty and is not written back to
    // the cache.
    PlaylistDetail playlistData = (parsed == null) ? null : parsed.data;
    if (playlistData != null)
    {
      this.songs.clear();
      // A null track array still clears the list, which then takes the empty branch below.
      if (playlistData.songs_info != null)
        this.songs.addAll(playlistData.songs_info);
      this.adapter.setPlaylist(playlistData);
    }
    boolean notificationEnabled = NotificationUtil.isNotificationEnabled(AppContext.get());
    if (this.songs.size() == 0)
    {
      if (!fromCache)
        PointReporter.reportNotifyLoad(3, "", StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
      this.recyclerView.setVisibility(View.GONE);
      this.retryButton.setVisibility(View.VISIBLE);
    }
    else
    {
      if (!fromCache)
        PointReporter.reportNotifyLoad(1, "", StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
      this.recyclerView.setVisibility(View.VISIBLE);
      this.retryButton.setVisibility(View.GONE);
      loadYoutubeIds();
      // Only a network payload that carried data and produced tracks replaces the cached copy.
      if (!fromCache && playlistData != null)
        SharedPrefs.putString2("home_topTracks", json);
    }
  }

  private void stopRefresh(boolean finished)
  {
    this.refreshLayout.N();
    if (!finished)
      this.refreshLayout.a(true);
  }

  private void stopLoadMore()
  {
    this.refreshLayout.T(1000);
  }

  /**
   * Rebuilds the set of downloaded ids on a pool thread, then redraws on the main thread. The list
   * the adapter holds is cleared and refilled on the main thread.
   */
  private void loadYoutubeIds()
  {
    ThreadUtils.runInPool(new Runnable()
    {
      @Override
      public void run()
      {
        // Runs on the pool thread. Only the final ids list crosses to the main thread.
        final List files = DownloadListHelper.queryDownloadedFiles();
        final List<String> ids = new ArrayList();
        Iterator iterator = files.iterator();
        while (iterator.hasNext())
        {
          String youtubeId = ((DownloadItem)iterator.next()).getYoutubeId();
          if (!TextUtils.isEmpty(youtubeId))
            ids.add(youtubeId.substring(0, youtubeId.length() - 3));
        }
        ThreadUtils.runOnMain(new Runnable()
  {
      @Override
      public void run()
      {
        TopTracksFragment.this.youtubeIds.clear();
        TopTracksFragment.this.youtubeIds.addAll(ids);
        TopTracksFragment.this.adapter.setSelectedIds(TopTracksFragment.this.youtubeIds);
        TopTracksFragment.this.adapter.notifyDataSetChanged();
      }
    });
      }
   });
  }

  private void loadPlaylist(String playlistId)
  {
    MovieDataManager.fetchShowPlaylist(playlistId, new ApiCallback3()
    {
      @Override
      public void onFailed(int code, String message)
      {
        // On failure the retry button appears only when nothing is listed, so tracks drawn from
        // the cache stay visible.
        TopTracksFragment.this.loadingView.setVisibility(View.GONE);
        TopTracksFragment.this.stopLoadMore();
        TopTracksFragment.this.stopRefresh(true);
        if (TopTracksFragment.this.songs.size() == 0)
        {
          TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
          TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
        }
        boolean notificationEnabled = NotificationUtil.isNotificationEnabled(AppContext.get());
        // The failure code -2 is reported as 2 and every other code as 4, each with the server
        // message.
        if (code == -2)
          PointReporter.reportNotifyLoad(2, message, StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
        else
          PointReporter.reportNotifyLoad(4, message, StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
      }
      @Override
      public void onSuccess(int code, String response)
  {
    TopTracksFragment.this.loadingView.setVisibility(View.GONE);
    TopTracksFragment.this.stopLoadMore();
    TopTracksFragment.this.stopRefresh(true);
    // Handled as a network result, so a good payload is both reported and cached.
    TopTracksFragment.this.renderSongs(response, false);
  }
    });
  }

  private void loadTopTracks()
  {
    // The cached copy is drawn before the network call so the list appears at once. An empty
    // string means nothing is cached.
    String cached = SharedPrefs.getString2("home_topTracks", "");
    if (!TextUtils.isEmpty(cached))
      renderSongs(cached, true);
    // Hidden even when the cache was empty. The failure paths show it again if no tracks are
    // listed.
    this.retryButton.setVisibility(View.GONE);
  MovieDataManager.fetchMaininfoNewpageGenres(new ApiCallback3()
  {
    @Override
    public void onFailed(int code, String message)
  {
    TopTracksFragment.this.loadingView.setVisibility(View.GONE);
    TopTracksFragment.this.stopLoadMore();
    TopTracksFragment.this.stopRefresh(true);
    if (TopTracksFragment.this.songs.size() == 0)
    {
      TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
      TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
    }
    boolean notificationEnabled = NotificationUtil.isNotificationEnabled(AppContext.get());
    if (code == -2)
      PointReporter.reportNotifyLoad(2, message, StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
    else
      PointReporter.reportNotifyLoad(4, message, StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
  }
    @Override
    public void onSuccess(int code, String response)
  {
    // When data is found, stopRefresh and stopLoadMore run once loadPlaylist finishes; the
    // no-data branch below runs them directly.
    TopTracksFragment.this.loadingView.setVisibility(View.GONE);
    BannerResponse bannerResponse = JsonUtils.fromJson2(response, BannerResponse.class);
    if ((bannerResponse != null) && (bannerResponse.getData() != null))
    {
      TopTracksFragment fragment = TopTracksFragment.this;
      // The id from the response is turned into a string by appending it to an empty string.
      fragment.playlistId = (bannerResponse.getData().getToptrack_plid() + "");
      TopTracksFragment.this.adapter.setSource(TopTracksFragment.this.playlistId);
      TopTracksFragment.this.loadPlaylist(TopTracksFragment.this.playlistId);
    }
    else
    {
      TopTracksFragment.this.stopLoadMore();
      TopTracksFragment.this.stopRefresh(true);
      if (TopTracksFragment.this.songs.size() == 0)
      {
        TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
        TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
      }
      boolean notificationEnabled = NotificationUtil.isNotificationEnabled(AppContext.get());
      // A response without data is reported as 3, the same code renderSongs uses for an empty
      // list.
      PointReporter.reportNotifyLoad(3, "", StringResources.getInstance().getString(455), new int[] { 2, 1 }[(notificationEnabled ? 1 : 0)]);
    }
  }
  });
  }

  private void initRecyclerView()
  {
    this.retryButton.setOnClickListener(this);
    // Only the refresh listener is set here.
    this.refreshLayout.setOnRefreshListener(this);
    this.refreshLayout.I(false);
    this.recyclerView.setFocusableInTouchMode(false);
    this.recyclerView.setFocusable(false);
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setNestedScrollingEnabled(false);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    // The adapter is built before loadTopTracks runs, so early callbacks and the cached render
    // find it ready.
    this.adapter = new TopTracksAdapter(this.activity, this.songs, this);
    this.adapter.setSelectedIds(this.youtubeIds);
    this.recyclerView.setAdapter(this.adapter);
  }

  private void showSongMenu(Song song)
  {
    // Created once on first use and kept, so onActivityResult can pass results to the same
    // instance.
    if (this.callbackManager == null)
      this.callbackManager = CallbackManager.Factory.create();
    final PlayOptionsDialog popup = new PlayOptionsDialog(this.activity, this.callbackManager, song, 103, 3);
    ListParams searchInfo = new ListParams();
    // Tells the dialog the request came from the home screen and which track it is for.
    searchInfo.isFromHome = true;
    searchInfo.youtubeId = song.youtube_id;
    popup.setSearchInfo(searchInfo);
    popup.setCallback(new PlayOptionsDialog.PlayOptionsCallback()
    {
      @Override
      public void onPlaylistDismissed(boolean dismissed)
      {
        // Closes the menu when the dialog reports the playlist view dismissed. The other three
        // callbacks do nothing here.
        if (popup.isShowing())
          popup.dismiss();
      }

      @Override
      public void onAddedToPlaylist()
      {
      }

      @Override
      public void onDownload()
      {
      }

      @Override
      public void onPlayNext()
      {
      }
    });
    // Guards against showing a dialog that is already on screen.
    if (!popup.isShowing())
      popup.show();
  }

  private void updateDownloadStatus(FileInfo fileInfo)
  {
    if ((fileInfo != null) && (this.songs.size() > 0))
      for (int i = 0; i < this.songs.size(); i++)
      {
        SongInfo2 track = this.songs.get(i);
        // Compares against the converted form of the event's id, because tracks hold ids in that
        // form.
        if (TextUtils.equals(track.yid, DownloadManager2.getInstance().toYid(fileInfo.youtubeId)))
        {
          track.setDownType(3);
          track.setDownStatus(fileInfo.status);
          // Only the matching row is redrawn, with the "tag" payload, and the loop stops at the
          // first match.
          this.adapter.notifyItemChanged(i, "tag");
          break;
        }
      }
  }

  private void updateDownloadProgress(FileInfo fileInfo)
  {
    if ((fileInfo != null) && (this.songs.size() > 0))
      for (int i = 0; i < this.songs.size(); i++)
      {
        SongInfo2 track = this.songs.get(i);
        // A track whose status is 300 is passed over, and the search goes on to later tracks with
        // the same id.
        if ((TextUtils.equals(track.yid, DownloadManager2.getInstance().toYid(fileInfo.youtubeId))) && (track.getDownStatus() != 300))
        {
          track.setDownType(3);
          track.setTotalSize(fileInfo.totalSize);
          track.setProgress(fileInfo.progress);
          // Each progress event sets the status to 2 along with the new size and progress.
          track.setDownStatus(2);
          this.adapter.notifyItemChanged(i, "tag");
          break;
        }
      }
  }

  @Override
  public void initData()
  {
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Checks first because EventBus refuses to register the same subscriber twice.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    initRecyclerView();
    loadTopTracks();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The callback manager exists only after a song menu has been opened; before that the result
    // is not forwarded.
    if (this.callbackManager != null)
      this.callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.igke)
    {
      // The loading view is shown again on retry and hidden by whichever network callback
      // finishes.
      this.loadingView.setVisibility(View.VISIBLE);
      loadTopTracks();
    }
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // Only finds the views here. Listeners and the adapter are set up later from
    // onActivityCreated.
    View view = inflater.inflate(R.layout.j20data_period, container, false);
    this.refreshLayout = ((SmartRefreshLayout)view.findViewById(R.id.ifpe));
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.ikca));
    this.retryButton = ((Button)view.findViewById(R.id.igke));
    this.loadingView = view.findViewById(R.id.ifnu);
    return view;
  }

  @Override
  public void onDestroy()
  {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void onEvent(Message message)
  {
    Log.d(this.tag, "onEvent: ------------");
    // Events are ignored while the fragment is not marked visible to the user, or when the message
    // is null.
    if ((getUserVisibleHint()) && (message != null))
    {
      Log.d(this.tag, "onEvent: " + message.obj);
      // Only messages with arg1 1001 are handled. what 5, 6 or 7 updates status, 16 updates
      // progress, and any other value is ignored. obj is cast to FileInfo in both cases.
      if (message.arg1 == 1001)
        switch (message.what)
        {
        default:
          break;
        case 5:
        case 6:
        case 7:
          updateDownloadStatus((FileInfo)message.obj);
          break;
        case 16:
          updateDownloadProgress((FileInfo)message.obj);
          break;
        }
    }
  }

  @Override
  public void onItemButtonClick(View view, int position)
  {
    if (view.getId() == R.id.ieyh)
    {
      // Only that button in a row opens the menu. The database id is copied onto the Song after it
      // is built.
      SongInfo2 track = this.songs.get(position);
      // The track's order is passed as a string in the third field of Song.
      Song song = new Song(track.song_name, track.album_name, track.order + "", track.artist_name, track.yid);
      song.id = track.id;
      showSongMenu(song);
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout layout)
  {
    LogUtils.infoWithTag(this.tag, "onLoadMore");
    // Load-more restarts the same full load as refresh; no further page is requested.
    loadTopTracks();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout layout)
  {
    LogUtils.infoWithTag(this.tag, "onRefresh");
    loadTopTracks();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The adapter is null if resume comes before onActivityCreated. Otherwise rows are redrawn to
    // pick up any state changed while away.
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public void showMessageDialog()
  {
    // Only sends a report with code 7; no dialog is shown here.
    PointReporter.reportChartMusic(7, "", "", false, "");
  }
}
