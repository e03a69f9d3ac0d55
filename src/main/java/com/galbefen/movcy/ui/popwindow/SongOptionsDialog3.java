/*
 * Shows a bottom sheet of actions for one song and carries out the one chosen. Construction
 * inflates the layout, then selectSong may swap in the song at position from playlistResponse.
 * populateMenu sets the title and adds entries, and setupMenu attaches a click handler keyed on
 * list position. Position 0 plays the song as a one-song playlist, 2 opens an add-to-playlist
 * dialog, 3 queues an audio download and 4 a video download. populateMenu adds at most one entry,
 * at position 0, and only when the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS
 * flag is true. Callback, source info, mode and keyword are read when an entry is tapped, so they
 * take effect only if set before the tap.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.newplayer.SyncBeans;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.ui.fragment.PlayerFragment;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SongOptionsDialog3 extends Dialog {
  private static final int REQUEST_CODE = 67;
  private Activity activity;

  ListView listView;
  TextView titleView;
  Song song;
  /**
   * Passed as the source to the player call and to both click reports.
   */
  private final int sourceId;
  /**
   * A value of 1 reports the play-next click as a radio event; other values report a word-source
   * event.
   */
  private final int variant;
  List<Song> songs;
  Song nextSong;
  private PopupWindow popupWindow;

  ArrayList<MenuItem2> menuItems;
  private IconTextAdapter adapter;

  private ListParams sourceInfo;
  private PlaylistResponse playlistResponse;
  private int position;
  private SongMenuCallback callback;
  private int mode = 0;
  private String keyword = "";

  public interface  SongMenuCallback{
    void onToggled(boolean selected);
    void onPrimaryAction();
    void onSecondaryAction();
  }

  /**
   * searchMode becomes sourceId and systemMode becomes variant.
   */
  public SongOptionsDialog3(Activity activity, Song items, int searchMode,int systemMode) {
    super(activity, R.style.NoBackGroundDialog);
    this.activity = activity;
    song = items;
    sourceId = searchMode;
    variant = systemMode;
    initWindow();
  }

  private void setupMenu() {

    adapter = new IconTextAdapter(activity, menuItems);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // Positions 2 to 4 act only if the adapter lists that many entries.
        switch (index) {

          case 0:
            // The callback must be set before the tap; it is used without a null check.
            callback.onPrimaryAction();
            // Counts a play-next click under the current keyword.
            DataHolder.getInstance().getSearchPoint(keyword).setNext_music_numAdd();
            PlayList playList = DataSource.playList;
            String id = song.getYoutube_id();
            String name = song.getSong_name();
            // The song's name fills every text slot and its id the last one, so the new playlist
            // holds just this song.
            Song currentSong =
                new Song(name, name, "", name, id);
            playList = new PlayList(currentSong);
            // prepare runs before the playlist is handed to the player.
            playList.prepare();
            UIHelper.playPlaylistSetup(activity, playList,
                -2, sourceId, 1,null);
            //点击下一首上报属于专题还是电台还是搜索
            if (variant==1) {
              PointReporter.reportRadio(sourceId, 6, "", id, "");
            } else {
              PointReporter.reportWordSource(sourceId, 6, "", PlayerFragment.loadState);
            }
            SongOptionsDialog3.this.dismiss();
            break;
          case 2:
            // 点击播放清单时上报上榜歌曲点击后加入播放列表
            if (sourceInfo != null && sourceInfo.isFromHome) {
              // Only songs opened from the home chart send this report, using the id from
              // sourceInfo.
              PointReporter.reportChartMusic(45, "", "",
                  false, sourceInfo.youtubeId);
            }

            // Login state is reported as 2 when logged in and 1 otherwise, both with 11.
            if (UserDataCache.isLoggedIn()) {
              PointReporter.reportLoginStatus(2, 11);
            } else {
              PointReporter.reportLoginStatus(1, 11);
            }
            DataHolder.getInstance().getSearchPoint(keyword).setPlaylist_music_numAdd();
            showAddToPlaylist();
            // The options sheet closes right away; the add dialog it opened is a separate dialog
            // and stays shown.
            SongOptionsDialog3.this.dismiss();
            break;
          case 3:
            PermissionHelper2
                    .requestSinglePermission(activity, 2,
                            new PermissionHelper2.PermissionGrantedListener() {
                              @Override
                              public void onPermissionGranted(int requestCode) {
                                // Runs only on permission grant; mode and keyword go with the
                                // download request.
                                if (song != null) {
                                  PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                  UIHelper.queueAudioDownloadTyped(activity, song.getYoutube_id(), song.getSong_name(), null, mode, keyword);
                                }
                              }
                            });
            // Dismissed without waiting for the permission result.
            SongOptionsDialog3.this.dismiss();
            break;
          case 4:
            PermissionHelper2
                    .requestSinglePermission(activity, 2,
                            new PermissionHelper2.PermissionGrantedListener() {
                              @Override
                              public void onPermissionGranted(int requestCode) {
                                if (song != null) {
                                  PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                  // Format 3 makes createDownloadInfo build an mp4 video item.
                                  int videoFormat = 3;// mp4 video
                                  startDownload(videoFormat);
                                }
                              }
                            });
            SongOptionsDialog3.this.dismiss();
            break;
        }
      }
    });
  }

  // videoFormat 0: mp3 audio, 3: mp4 video
  private DownloadItem createDownloadInfo(int videoFormat) {
    // Requires a non-null song. Returns null when the song has no id; otherwise the id gets the
    // format suffix, e.g. id "abc" with format 0 becomes "abcmp3".
    DownloadItem downloadItem = new DownloadItem();
    String fileName = song.getSong_name();
    if (song.getYoutube_id() != null) {
      String suffix = "";
      if (videoFormat == 0) {
        downloadItem.setAudio(true);
        suffix = "mp3";
      } else if (videoFormat == 3) {
        downloadItem.setAudio(false);
        suffix = "mp4";
        // Every "mp3" in the name is replaced, not only an extension, e.g. "mp3 mix.mp3" becomes
        // "mp4 mix.mp4".
        if (fileName != null && fileName.contains("mp3")) {
          fileName = fileName.replace("mp3", "mp4");
        }
      }
      downloadItem.setYoutubeId(song.getYoutube_id() + suffix);
      if (fileName != null) {
        downloadItem.setFileName(fileName);
      } else {
        // A missing name is stored as an empty string.
        downloadItem.setFileName("");
      }
      downloadItem.setIsfree(false);
      downloadItem.setVideofrom(0);
      downloadItem.videoFormat = videoFormat;
      return downloadItem;
    }
    return null;
  }

  private void populateMenu() {
    if (song !=null){
      // String 587 takes the song name as its one placeholder.
      titleView.setText(String.format(StringResources.getInstance().getString(587),song.getSong_name()));
    }
    menuItems = new ArrayList<>(5);
    // The entry appears if either flag is set; the cached value is unboxed, so it must hold a
    // Boolean.
    boolean isAlertLimit = PrefUtils.getBoolean(activity,
            "DOWNLOAD_MODE", false);
    boolean switch_status =  (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
    if (isAlertLimit || switch_status) {
      MenuItem2 item2 = new MenuItem2();
      item2.setResId(R.drawable.g25display_more);
      item2.setText(StringResources.getInstance().getString(458));
      menuItems.add(item2);
    }
    boolean isAlertLimit2 = PrefUtils.getBoolean(activity,
            "DOWNLOAD_MODE", false);
    boolean switch_status2 =  (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
    setupMenu();
  }

  /**
   * Acts only when playlistResponse holds more songs than position. With 3 songs and position 1,
   * the second song is chosen and the third becomes nextSong; position 2 chooses the third and
   * leaves nextSong as it was. Otherwise the song from the constructor stays.
   */
  private void selectSong() {
    if (playlistResponse !=null && playlistResponse.getData()!=null && playlistResponse.getData().getSongs_info()!=null
        && playlistResponse.getData().getSongs_info().size() > position){
      songs = playlistResponse.getData().getSongs_info();
      song = songs.get(position);
      //下一首
      if (songs.size() > position+1){
        nextSong = songs.get(position+1);
      }
    }
    // populateMenu runs in both cases, so the title uses whichever song was picked.
    populateMenu();
  }

  private void findViews(View localView) {
    titleView = localView.findViewById(R.id.ipnq);
    listView = localView.findViewById(R.id.ijsg);
    // Views are found first because selectSong goes on to populateMenu, which writes to them.
    selectSong();
  }

  /**
   * Returns at once for a null song or an empty id, and does nothing unless the background player
   * service is running. Otherwise it wraps the song in a playlist, stores the queue under
   * "play_queue_youtube" and enqueues it in the background player.
   */
  private void playInBackground(Song song) {
    if (song == null
        || TextUtils.isEmpty(song.getYoutube_id())) {
      return;
    }
    if (ServiceUtils.isServiceRunning(activity,
        "com.galbefen.movcy.newplayer.player.BackgroundPlayer")) {
      PlayList list = new PlayList(song);
      PlayQueue mPlayQueue = SyncBeans.initPlayList(list);
      DataHolder.getInstance().save("play_queue_youtube",
          mPlayQueue);
      UIHelper.enqueueNextInBackground(activity, mPlayQueue);

    }
  }

  private void initWindow() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(localView);
    findViews(localView);
  }

  private void showAddToPlaylist() {
    // This check picks between two dialogs: one takes a one-song list with mode 2, the other takes
    // the song itself and reports back through a result listener.
    if (DownloadHelper
        .shouldUseDownloadManager(activity)) {
      ArrayList<Song> list = new ArrayList<>();
      list.add(song);

      PlaylistAddDialog dialog =
              new PlaylistAddDialog(activity, list,2);
      if (!dialog.isShowing()) {
        dialog.show();
      }
    } else {
      AddToPlaylistDialog dialog =
              new AddToPlaylistDialog(activity, song, null);
      dialog.setResultListener(new AddToPlaylistDialog.ResultListener() {

        // On a result this calls dismiss and passes the flag to onToggled when a callback is set.
        @Override
        public void onResult(boolean focused) {
          dismiss();
          if (callback !=null){
            callback.onToggled(focused);
          }
        }
      });
      if (!dialog.isShowing()) {
        dialog.show();
      }
    }
  }

  private void startDownload(int videoFormat) {
    // Reached only from position 4, after the song's null check.
    DownloadItem downloadItem = createDownloadInfo(videoFormat);
    DownloadManager2.getInstance().addDownload(downloadItem,activity);
  }

  public void setCallback(SongOptionsDialog3.SongMenuCallback callback) {
    this.callback = callback;
  }

  public void setSourceInfo(ListParams sourceInfo) {
    this.sourceInfo = sourceInfo;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public void show() {
    // Window settings follow super.show: full screen width, bottom-centred, popup animation.
    super.show();
    Window win = this.getWindow();
    win.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.width = ScreenUtils.getScreenWidth(activity);
    win.setAttributes(lp);
    win.setGravity(Gravity.BOTTOM | Gravity.CENTER);
  }

  /**
   * keyword picks the search counters bumped on play-next and add-to-playlist, and it goes with
   * audio downloads.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
