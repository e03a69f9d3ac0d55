/*
 * Acts on downloaded items from an Activity. It deletes a record with its folder, deletes a record
 * plus its temp file's folder, and renames the file on disk and in the record. It also starts or
 * stops all downloads through intents to DownloadFileService and opens option dialogs whose
 * callbacks lead back to delete and rename. Database and file work for deletion runs on a pool
 * thread through ThreadUtils, and toasts and host refreshes return to the main thread. The static
 * scanLocalMusic scans the device for tracks, stores folders and tracks through greenDAO DAOs and,
 * the first time, creates a named playlist linked to the stored tracks, then posts refresh events.
 */
package com.galbefen.movcy.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.dialog.TaskMenuDialog;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;
import com.galbefen.movcy.localplayer.db.greendao.FolderDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;
import com.galbefen.movcy.localplayer.db.greendao.MusicJoinPlayListDao;
import com.galbefen.movcy.localplayer.database.LocalPlayerManager;
import com.galbefen.movcy.localplayer.utils.MusicScanner;
import com.galbefen.movcy.mvc.activity.BaseInitialActivity;
import com.galbefen.movcy.mvc.activity.DownloadActivity;
import com.galbefen.movcy.mvc.activity.LocalMusicScanActivity;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.dialogs.TrackOptionsDialog;
import com.galbefen.movcy.ui.popwindow.SongActionDialog;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.shapps.mintubeapp.event.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadItemActions {
	/**
	 * Used to build dialogs and to start the service.
	 */
	private Activity activity;
	/**
	 * Null unless the two-argument constructor is used; every host-specific step checks its type
	 * first.
	 */
	private BaseInitialActivity hostActivity;
	/**
	 * Holds the prefix split off by the latest renameDownload call; the confirm callback of that
	 * dialog reads it back.
	 */
	private String ytbPrefix;

	public DownloadItemActions(Activity act) {
		this.activity = act;
	}

	public DownloadItemActions(Activity act, BaseInitialActivity baseHost) {
		this.activity = act;
		hostActivity = baseHost;
	}

	/**
	 * 删除
	 * @param item
	 */
	public void deleteDownload(final DownloadItem item) {
		// A DownloadActivity host drops the item on the calling thread, before the background
		// deletion runs.
		if (hostActivity != null && hostActivity instanceof DownloadActivity) {
			((DownloadActivity) hostActivity).deleteItem(item);
		}
		ThreadUtils.runInPool(new Runnable() {
			@Override
			public void run() {
				LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{"" + item.getId()}));
				String path = item.getAddress();
				// deleteDir's boolean result picks which of the two toasts is shown on the main
				// thread.
				final boolean folderDeleted = FileUtil.deleteDir(new File(path).getParent());
				ThreadUtils.runOnMain(new Runnable() {
					@Override
					public void run() {
						if (folderDeleted) {
							ToastUtils.showShort(StringResources.getInstance().getString(579));
						} else {
							ToastUtils.showShort(StringResources.getInstance().getString(543));
						}
						// A LocalMusicScanActivity host rescans so its list drops the deleted
						// track.
						if (hostActivity != null && hostActivity instanceof LocalMusicScanActivity) {
							((LocalMusicScanActivity) hostActivity).checkPermissionAndScan();
						}
					}
				});
			}
		});
	}


	/**
	 * nId carries the download record's database id; the music id comes from the record's external
	 * id.
	 */
	public LocalMusicItem toMusicBean(DownloadItem downloadRecord) {
		LocalMusicItem item = new LocalMusicItem();
		item.setFileName(downloadRecord.getFileName());
		item.setAbsPath(downloadRecord.getAddress());
		item.setMusicId(downloadRecord.getYoutubeId());
		item.setnId(downloadRecord.getId());
		return item;
	}

	public List<LocalMusicItem> toMusicBeanList(List<DownloadItem> items) {
		List<LocalMusicItem> list = new ArrayList<>();
		for (DownloadItem item : items) {
			LocalMusicItem value = new LocalMusicItem();
			value.setFileName(item.getFileName());
			value.setAbsPath(item.getAddress());
			value.setMusicId(item.getYoutubeId());
			value.setnId(item.getId());
			list.add(value);
		}
		return list;
	}

	/**
	 * Linear search that stops at the first match. id must be non-null because equals is called on
	 * it; items with a null music id never match.
	 */
	public boolean containsMusicId(List<LocalMusicItem> list, String id){
		boolean contains = false;
		for(LocalMusicItem item : list){
			if(id.equals(item.getMusicId())){
				contains = true;
				break;
			}
		}
		return contains;
	}

	public static void scanLocalMusic(int fromLocation, Context context){
		// Locking on the class makes concurrent scans run one after another, so they do not
		// interleave their DAO writes.
		synchronized (DownloadItemActions.class) {

			AbstractDao folderSession = LocalPlayerManager.getInstance().getFolderDao();
			long startTime = System.currentTimeMillis();
			List<LocalMusic> tracks = MusicScanner.scanMusic(context);
			long endTime = System.currentTimeMillis();
			// Milliseconds become seconds: 1500 ms gives 1.5, reported as "1.5000000000" in the
			// default locale's format, with 0 tracks when the scan returns null.
			double costTime = (endTime - startTime) / 1000.0 ;
			PointReporter.reportTypeSongs(fromLocation
					, String.format("%.10f", costTime), tracks == null ? 0 : tracks.size());
			AbstractDao musicSession = LocalPlayerManager.getInstance().getLocalMusicDao();
			// With no music DAO nothing is written, and the scan size and REFRESH_SCAN event are
			// skipped as well.
			if (musicSession != null) {
				LocalMusic track;
				Folder folder;
				// tracks is null-checked here as for the report above, so a null scan result
				// writes no tracks.
				for (int i = 0; tracks != null && i < tracks.size(); i++) {
					track = tracks.get(i);
					File file = new File(track.getLocalPath());
					// Stays -1 when the file is missing or the folder row cannot be read back.
					long leaderId = -1L;
					if (file.exists()) {
						String folderPath = file.getParent();
						LogUtil.d("xyz==parentPath", folderPath);
						folder = new Folder();
						folder.setPath(folderPath);
						folder.setName(file.getParentFile().getName());
						folderSession.insertOrReplace(folder);
						// The folder is upserted, then read back by path to learn its id; unique()
						// expects at most one row with that path.
						Folder savedFolder = (Folder) folderSession.queryBuilder().where(FolderDao.Properties.Path.eq(folderPath)).unique();
						if (savedFolder != null) {
							leaderId = savedFolder.getId();
						}
					}

					// Only tracks with a non-empty path are written, each tagged with the folder
					// id found above.
					if (track != null && !TextUtils.isEmpty(track.getLocalPath())) {
						long count = musicSession.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(track.getLocalPath())).count();
						if(count > 0){
							track.setLeaderId(leaderId);
							musicSession.insertOrReplace(track);
						} else {
							track.setLeaderId(leaderId);
							musicSession.insertOrReplace(track);
						}
					}
				}

				// Every stored track, not only those found in this scan.
				List<LocalMusic> list = musicSession.queryBuilder().build().list();

				AbstractDao playListmanager = LocalPlayerManager.getInstance().getLocalPlayListDao();
				AbstractDao musicManager = LocalPlayerManager.getInstance().getLocalMusicDao();
				String download_item = StringResources.getInstance().getString(385);
				if(playListmanager != null && download_item != null) {
					LocalPlayList playList;
					List<LocalPlayList> playListList;
					long playListnameCount = playListmanager.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(download_item)).count();
					// The playlist is created, and tracks linked, only when no playlist with this
					// name exists yet.
					if(playListnameCount <= 0) {
						playList = new LocalPlayList();
						playList.setName(download_item);
						playList.setType(1);
						long row = playListmanager.insert(playList);
						if(row > 0) {
							if(list != null && list.size() > 0){
								playListList = playListmanager.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(download_item)).list();
								if(playListList != null && playListList.size() > 0) {
									List<MusicJoinPlayList> joins = new ArrayList<>();
									AbstractDao joinManager = LocalPlayerManager.getInstance().getMusicJoinPlayListDao();
									// The id of the first playlist with the name is used for every
									// join.
									long id = playListList.get(0).getId();
									for (int j = 0; j < list.size(); j ++ ) {
										long joinCount;
										// Tracks with an id are checked for an existing join.
										// Tracks without one are looked up by path; on a hit the
										// stored id is copied onto the list entry, otherwise the
										// count is -1.
										if (list.get(j).getId() != null) {
											//搜索播放列表中是否存在此song
											joinCount = joinManager.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListList.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(list.get(j).getId())).count();
										} else {
											//信息不完整仅仅有 path
											String path = list.get(j).getLocalPath();
											//查询本地歌曲是否存在
											LocalMusic item = (LocalMusic) musicManager.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(path)).unique();
											if (item != null && item.getId() != null) {
												//已经存在， 判断播放列表
												joinCount = joinManager.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playListList.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(item.getId())).count();
												list.get(j).setId(item.getId());
											} else {
												joinCount = -1L;
											}
										}
										// A count of 0, or the -1 from the path branch, adds a
										// join; a positive count means the pair already exists.
										if (joinCount <= 0) {
											joins.add(new MusicJoinPlayList(null, id, list.get(j).getId()));
										}
									}
									// All new joins are written in one transaction.
									joinManager.insertInTx(joins);
								}

							}
							// Posted whenever the playlist insert succeeded, even if no tracks
							// were linked.
							RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
						}
					}
				}

				int scanSize = tracks == null ? 0 : tracks.size();
				// Stores the number of tracks found by this scan, 0 for a null result.
				PrefUtils.putInt(App.getInstance(), "SCAN_SIZE", scanSize);

				RxBus.getInstance().post("REFRESH_SCAN");
			}
		}
	}

	/**
	 * 带temp文件的删除
	 *
	 * @param item
	 */
	public void deleteWithTempFiles(final DownloadItem item) {
		ThreadUtils.runInPool(new Runnable() {
			@Override
			public void run() {
				LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{"" + item.getId()}));
				try {
					// For "/a/b/song.mp3" this checks "/a/b/song.mp3.octmp" and, if it exists,
					// deletes the folder "/a/b". The broadcast is sent whether or not the temp
					// file existed.
					String tempPath = item.getAddress() + ".octmp";
					File file = new File(tempPath);
					if (file.exists()) {
						FileUtil.deleteDir(file.getParent());
					}
					LocalBroadcastUtil.sendAction("REMOVEMUDATA");
				} catch (Exception ignore) {
				}
			}
		});
	}

	public void renameDownload(final DownloadItem item) {

		final File file = new File(item.getAddress());
		// A missing file ends the rename with a toast before any dialog opens.
		if (!file.exists()) {
			ToastUtils.showShort(StringResources.getInstance().getString(552));
			return;
		}
		String fileName = file.getName();
		// The extension is kept and re-added after the user edits the name; a name without a '.'
		// has none.
		int dotIndex = fileName.lastIndexOf(".");
		// Splits at the last dot: "clip.v2.mp4" gives end ".mp4" and name "clip.v2". Without a dot
		// the end is empty.
		final String end = dotIndex < 0 ? "" : fileName.substring(dotIndex);
		final String name = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
		final File parent = file.getParentFile();


		// Reset on each call. If the name has text after "=ytb", everything through the marker is
		// kept hidden: "abc=ytbSong" gives prefix "abc=ytb" and shows "Song". "abc=ytb" alone
		// shows the full name.
		ytbPrefix = "";
		String newName = name;
		if (name != null && !TextUtils.isEmpty(name)) {
			if (name.contains("=ytb")) {
				int pre = name.indexOf("=ytb") + 4;
				if (name.length() > pre) {
					ytbPrefix = name.substring(0, pre);
					newName = name.substring(pre, name.length());
				}
			}
		}

		DialogHelper.showInputDialog(activity,
				StringResources.getInstance().getString(535)
				, newName,
				StringResources.getInstance().getString(598),
				StringResources.getInstance().getString(589),
				new DialogHelper.DialogCallback() {

					@Override
					public void onConfirm(String value) {
						// Checked again because the file may be removed while the dialog is open.
						if (!file.exists()) {
							ToastUtils.showShort(StringResources.getInstance().getString(552));
							return;
						}

						// The new name is prefix + input + extension in the same folder: "abc=ytb"
						// + "New" + ".mp3" gives "abc=ytbNew.mp3".
						File newFile = new File(parent, ytbPrefix + value + end);
						if (file.renameTo(newFile)) {
							item.setAddress(newFile.getPath());
							item.setFileName(newFile.getName());
							item.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
							// The record is saved with Replace on conflict; the returned count
							// picks the success or failure toast.
							long count = LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
							if (count > 0) {
								ToastUtils.showShort(StringResources.getInstance().getString(431));
							} else {
								ToastUtils.showShort(StringResources.getInstance().getString(552));
							}
							if (hostActivity != null && hostActivity instanceof LocalMusicScanActivity) {
								((LocalMusicScanActivity) hostActivity).checkPermissionAndScan();
							}
							// Posted after every successful file rename, whatever the database
							// update returned.
							EventBus.getDefault().post("onDownLoadListBack");
						} else {
							ToastUtils.showShort(StringResources.getInstance().getString(552));
						}
					}

					@Override
					public void onCancel(DialogInterface dialog) {
						if(dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	public void startAllDownloads() {
		Intent intent = new Intent(activity,
				DownloadFileService.class);
		// The action and the downloadType extra tell the service which bulk operation to run.
		intent.setAction("ALL_START2");
		intent.putExtra("downloadType", "ALL_START");
		// 26 is Android O, the same split as in the delete intents.
		if (Build.VERSION.SDK_INT < 26) {
			activity.startService(intent);
		} else {
			activity.startForegroundService(intent);
		}
	}

	public void stopAllDownloads(){
		Intent intent = new Intent(activity,
				DownloadFileService.class);
		intent.setAction("ALL_STOP");
		intent.putExtra("downloadType", "ALL_STOP");
		if (Build.VERSION.SDK_INT < 26) {
			activity.startService(intent);
		} else {
			activity.startForegroundService(intent);
		}
	}


	/**
	 * 显示下载任务的对话框
	 */
	public void showItemDialog(CardInfo cardInfo, final DownloadItem item, int fromType, int songPosition){
		final TrackOptionsDialog dialog = new TrackOptionsDialog(cardInfo, activity
				, item, true, fromType, songPosition);
		dialog.setListener(new TrackOptionsDialog.TrackOptionsListener() {
			@Override
			public void onRename(String localPath) {
				final File file = new File(localPath);
				if(file.exists()){
					renameDownload(item);
				}
			}

			@Override
			public void onDelete(String localPath) {
				deleteDownload(item);
			}

			@Override
			public void onShare(String localPath) {
			}
		});
		// The show call is guarded so an already visible dialog is not shown twice.
		if(!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 显示下载任务的详细信息
	 * @param item
	 */
	public void showInfoDialog(ListParams item){
		TaskMenuDialog dialog = new TaskMenuDialog(activity);
		dialog.setTaskInfo(item);
		dialog.show();
	}

	/**
	 * 显示下载页面的弹窗
	 * @param item
	 */
	public void showPopupMenu (CardInfo cardInfo, final DownloadItem item, int fromType, int songPosition) {
		SongActionDialog popup = new SongActionDialog(cardInfo, activity, new File(item.getAddress()), fromType, 1, songPosition);
		// Both callbacks ignore their file and operation arguments and act on the captured item.
		popup.setListener(new SongActionDialog.ActionListener() {
			@Override
			public void onDelete(File file, int operation) {
				deleteDownload(item);
			}

			@Override
			public void onRename(File file, int operation) {
				renameDownload(item);
			}
		});
		popup.show();
	}
}
