/*
 * Shows a bottom sheet listing download choices for the item being played and starts the chosen
 * download. Construction inflates the layout; loadItems then builds the entries and bindListView
 * attaches an adapter and a click handler, so every field the menu depends on must be set before
 * initView runs. The audio entry is always at position 0, and a video entry at position 1 exists
 * only for local items with a youtubeId. Each click requests a permission and does the real work
 * in the grant callback. The click listener is told the position and the dialog is dismissed right
 * after the request is issued.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.ads.InterstitialAdHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.util.DownloadHelper2;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.DownloadRecordHelper;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;

public class PlayerOptionsDialog extends Dialog {
  private String savePath;
  ListView listView;
  String youtubeId;
  String fileName;
  private Activity activity;
  /**
   * Supplies the url and title for the non-local audio download path.
   */
  private final PlayQueueItem item;
  /**
   * Chooses which branch the audio entry takes and, together with youtubeId, whether the video
   * entry is offered.
   */
  private boolean isLocal;
  private String title = "";
  ArrayList<MenuItem2> menuItems;
  private IconTextAdapter adapter;
  private PlayerOptionsDialog.OnMenuItemClickListener clickListener;
  private int pendingCount;

  public PlayerOptionsDialog(Activity activity,String youtubeId , String fileName,
      PlayQueueItem  item, boolean isLocal, String sourceTitle) {
    super(activity, R.style.NoBackGroundDialog);
    this.activity = activity;
    this.youtubeId = youtubeId;
    this.fileName = fileName;
    this.isLocal = isLocal;
    this.item = item;
    // Runs last because loadItems reads youtubeId and isLocal to decide the entries.
    initView();
  }

  private void bindListView() {
    // A new adapter is built over menuItems on each load, so the clicked index equals the entry's
    // position in menuItems.
    adapter = new IconTextAdapter(activity, menuItems);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {


        // Positions follow the order loadItems adds entries: 0 is audio, 1 is video.
        switch (index){
          case 0:
            // The callback runs only once permission is granted; request code 2 is passed through
            // to it.
            PermissionHelper2
              .requestSinglePermission(activity, 2,
                  new PermissionHelper2.PermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                      if (!isLocal) {
                        // Non-local items are looked up by url and title, and an existing download
                        // stops here with a toast instead of starting a second copy.
                        InterstitialAdHelper.getInstance().showAdByEvent(activity,null);
                        // 已存在检查
                        if (DownloadHelper2.getInstance()
                            .isAlreadyDownloaded(item.getUrl(), item.getTitle(), item.getUrl())) {
                          ToastUtil.showToast(activity, StringResources.getInstance().getString(116));
                          return;
                        }
                        // The url is passed as the fourth argument as well, matching the check
                        // above, which also passes it twice.
                        DownloadHelper2.getInstance()
                                .downloadMp3Audio(item.getUrl(), item.getTitle(), savePath, item.getUrl());
                        return;
                      }
                      // Local items download by youtubeId instead, so nothing is queued when it is
                      // null, though the ad is still shown.
                      InterstitialAdHelper.getInstance().showAdByEvent(activity,null);
                      if (youtubeId != null) {
                        // Records that the download was started from the YouTube source before
                        // queueing it.
                        PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                          UIHelper.queueAudioDownloadAlt(activity, youtubeId, fileName,null);
                      }


                    }
                  });
            // The listener hears position 0 whether or not permission is later granted.
            if (clickListener!=null){
              clickListener.click(0);
            }
            PlayerOptionsDialog.this.dismiss();

            break;

          // Reached only when loadItems added the second entry, which requires isLocal and a
          // youtubeId.
          case 1:
            PermissionHelper2
              .requestSinglePermission(activity, 2,
                  new PermissionHelper2.PermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                      InterstitialAdHelper.getInstance().showAdByEvent(activity,null);
                      // startDownload relies on this check, since createDownloadInfo returns null
                      // without an id.
                      if (youtubeId != null) {
                        PrefUtils.putString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                        // Format 3 makes createDownloadInfo build a video item with an mp4 suffix.
                        int videoFormat = 3;// mp4 video
                        startDownload(videoFormat);
                      }
                    }
                  });
            if (clickListener!=null){
              clickListener.click(1);
            }
            PlayerOptionsDialog.this.dismiss();
            break;

        }
      }
    });
  }

  // videoFormat 0: mp3 audio, 3: mp4 video
  private DownloadItem createDownloadInfo(int videoFormat) {
    // Returns null when youtubeId is null; otherwise the id gets the format suffix, e.g. id "abc"
    // with format 3 becomes "abcmp4".
    DownloadItem downloadItem = new DownloadItem();
    String fileName = this.fileName;
    if (youtubeId != null) {
      String suffix = "";
      if (videoFormat == 0) {
        downloadItem.setAudio(true);
        suffix = "mp3";
      } else if (videoFormat == 3) {
        downloadItem.setAudio(false);
        suffix = "mp4";
        // Only a trailing "mp3" extension is replaced, e.g. "mp3 mix.mp3" becomes "mp3 mix.mp4".
        if (fileName != null && fileName.endsWith("mp3")) {
          fileName = fileName.substring(0, fileName.length() - 3) + "mp4";
        }
      }
      downloadItem.setYoutubeId(youtubeId + suffix);
      if (fileName != null) {
        downloadItem.setFileName(fileName);
      } else {
        downloadItem.setFileName(this.fileName);
      }
      downloadItem.setIsfree(false);
      downloadItem.setVideofrom(0);
      downloadItem.videoFormat = videoFormat;
      return downloadItem;
    }
    return null;
  }

  private void loadItems() {
    // Rebuilt from scratch on each load, so no entries from an earlier load survive.
    menuItems = new ArrayList<>();
    String mp3TypeText = "";
    String mp4TypeText = "";
    if (youtubeId != null) {
      // A prior audio or video record for the id adds bracketed status text (string 100) to that
      // entry; without an id both texts stay empty.
      boolean mp3downloaded = DownloadRecordHelper.hasAudioDownload(youtubeId);
      boolean mp4downloaded = DownloadRecordHelper.hasVideoDownload(youtubeId);
      if (mp3downloaded) {
        mp3TypeText = "("+ StringResources.getInstance().getString(100)+")";
      }
      if (mp4downloaded) {
        mp4TypeText = "("+ StringResources.getInstance().getString(100)+")";
      }
    }

    // Added unconditionally and first, which is why click position 0 always means audio.
    MenuItem2 item2 = new MenuItem2();
    item2.setResId(R.drawable.u3skip_layer);
    item2.setText(StringResources.getInstance().getString(142));
    item2.settype(mp3TypeText);
    menuItems.add(item2);

    // The video entry is added only for local items with an id, which its download needs, so
    // remote items and items without an id show the audio entry alone.
    if (isLocal && youtubeId != null) {
      MenuItem2 item3 = new MenuItem2();
      item3.setResId(R.drawable.t21size_expand);
      item3.setText(StringResources.getInstance().getString(106));
      item3.settype(mp4TypeText);
      menuItems.add(item3);
    }

    // Binding comes last so the adapter sees the finished list.
    bindListView();
  }

  private void reload() {
    loadItems();
  }

  private void findViews(View view) {
    // The list view must be found before reload, since loadItems binds the adapter to it.
    listView = view.findViewById(R.id.ijsg);
    reload();
  }

  private void initView() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(activity).inflate(R.layout.s9checked_noblemen, null, false);
    // The no-title feature is requested before setContentView, as Android requires features to be
    // set before content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(localView);
    findViews(localView);
  }

  private void startDownload(int videoFormat) {
    DownloadItem downloadItem = createDownloadInfo(videoFormat);
    // Reached only after youtubeId passed its null check, so createDownloadInfo returns an item
    // here.
    DownloadManager2.getInstance().addDownload(downloadItem,activity);
  }

  public void setClickListener(PlayerOptionsDialog.OnMenuItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setSourceTitle(String sourceTitle) {
    this.title = sourceTitle;
  }

  @Override public void show() {
    super.show();
    Window win = this.getWindow();
    // Applied after super.show; the dialog spans the screen width and sits at the bottom with the
    // popup animation.
    win.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.width = ScreenUtils.getScreenWidth(activity);
    win.setAttributes(lp);
    win.setGravity(Gravity.BOTTOM | Gravity.CENTER);
  }


  /**
   * Receives the menu position that was clicked, 0 or 1.
   */
  public interface OnMenuItemClickListener {
    void click(int position);
  }


}
