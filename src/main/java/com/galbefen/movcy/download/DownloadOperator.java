/*
 * Carries out user actions on download records: delete, discard, rename, conversion to
 * LocalMusicItem, starting or stopping all downloads through DownloadFileService, and item dialogs
 * that lead back to rename and delete. Delete and discard do their database and file work on the
 * ThreadUtils pool, and delete returns to the main thread for its message and reload. The optional
 * BaseInitialActivity is checked by type, so a DownloadPageActivity drops the item from its lists
 * and a DownloadSearchActivity reloads after a delete or rename. Rename keeps the split-off name
 * prefix in a field from the moment the dialog opens until the user confirms.
 */
package com.galbefen.movcy.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.dialog.TaskMenuDialog;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.mvc.activity.BaseInitialActivity;
import com.galbefen.movcy.mvc.activity.DownloadSearchActivity;
import com.galbefen.movcy.mvc.activity.DownloadPageActivity;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.dialogs.TrackOptionsDialog;
import com.galbefen.movcy.ui.popwindow.SongActionDialog;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadOperator {

    /**
     * Context for the dialogs, messages and service starts below.
     */
    private Activity activity;
    /**
     * Null when the one-argument constructor is used; each use below checks for null first.
     */
    private BaseInitialActivity baseActivity;
    /**
     * Holds the text up to and including "=ytb" that renameDownload removes from the editable name
     * and puts back on confirm; it is empty when the name has no such marker. Another
     * renameDownload call on this instance before the user confirms replaces it.
     */
    private String youtubePrefix;

    public DownloadOperator(Activity activity) {
        this.activity = activity;
    }

    public DownloadOperator(Activity activity, BaseInitialActivity baseActivity) {
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    public void deleteDownload(final DownloadItem bean) {
        // The item leaves the on-screen lists at once, before the background delete has finished.
        if (baseActivity != null && baseActivity instanceof DownloadPageActivity) {
            ((DownloadPageActivity) baseActivity).removeFromLists(bean);
        }
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // The row is deleted by entity and then again by id.
                LiteOrmHelper.getInstance()
                        .delete(bean);
                LiteOrmHelper.getInstance()
                        .delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{bean.getId() + ""}));
                String address = bean.getAddress();
                // Deletes the whole folder that holds the file, not only the file; b records
                // whether that worked and picks which of the two messages is shown.
                final boolean b = FileUtil.deleteDirectory(new File(address).getParent());
                // The message and the reload touch the UI, so they are posted back to the main
                // thread.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (b) {
                            ToastUtils.showShort(StringResources.getInstance().getString(579));
                        } else {
                            ToastUtils.showShort(StringResources.getInstance().getString(543));
                        }
                        if (baseActivity != null && baseActivity instanceof DownloadSearchActivity) {
                            ((DownloadSearchActivity) baseActivity).checkPermissionAndLoad();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the name, path, youtube id and database id into a new LocalMusicItem; the
     * DownloadItem is not changed.
     */
    public LocalMusicItem toDownloadEntry(DownloadItem entry) {
        LocalMusicItem data = new LocalMusicItem();
        data.setFileName(entry.getFileName());
        data.setAbsPath(entry.getAddress());
        data.setMusicId(entry.getYoutubeId());
        data.setnId(entry.getId());
        return data;
    }

    public List<LocalMusicItem> toDownloadEntries(List<DownloadItem> entries) {
        List<LocalMusicItem> data = new ArrayList<>();
        for (DownloadItem entry : entries) {
            LocalMusicItem item = new LocalMusicItem();
            item.setFileName(entry.getFileName());
            item.setAbsPath(entry.getAddress());
            item.setMusicId(entry.getYoutubeId());
            item.setnId(entry.getId());
            data.add(item);
        }
        return data;
    }

    /**
     * musicId must not be null, because equals is called on it; the scan stops at the first match.
     */
    public boolean containsMusicId(List<LocalMusicItem> entries, String musicId) {
        for (LocalMusicItem item : entries) {
            if (musicId.equals(item.getMusicId())) {
                return true;
            }
        }
        return false;
    }

    public void discardDownload(final DownloadItem bean) {
        // Unlike deleteDownload, this runs only in the background, leaves the on-screen lists
        // alone and shows no message.
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance()
                        .delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{bean.getId() + ""}));
                try {
                    // The folder is removed only while the in-progress file (the address plus
                    // ".octmp") still exists; once that file is gone the folder is kept.
                    String temp = bean.getAddress() + ".octmp";
                    File file = new File(temp);
                    if (file.exists()) {
                        FileUtil.deleteDirectory(file.getParent());
                    }
                    // The broadcast goes out whether or not a folder was deleted; if an exception
                    // is thrown in this block, it is ignored and the broadcast is skipped.
                    LocalBroadcastUtil.sendAction("REMOVEMUDATA");
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void renameDownload(final DownloadItem bean) {
        final File file = new File(bean.getAddress());
        // The file is checked before the dialog opens, so the user is never asked to rename a file
        // that is already gone.
        if (!file.exists()) {
            ToastUtils.showShort(StringResources.getInstance().getString(552));
            return;
        }
        final String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        // A name without a dot gives index -1; the whole name is then editable with no suffix.
        String content = dotIndex < 0 ? name : name.substring(0, dotIndex);
        final String suffix = dotIndex < 0 ? "" : name.substring(dotIndex);
        final File parent = file.getParentFile();
        youtubePrefix = "";
        // keep the "=ytb" prefix out of the editable name
        if (content != null && !TextUtils.isEmpty(content) && content.contains("=ytb")) {
            // For "abc=ytbSong.mp3" the content is "abc=ytbSong" and pos is 3 + 4 = 7, so the
            // prefix becomes "abc=ytb" and the dialog shows "Song".
            int pos = content.indexOf("=ytb") + 4;
            // When nothing follows the marker, the name stays whole and the prefix stays empty.
            if (content.length() > pos) {
                youtubePrefix = content.substring(0, pos);
                content = content.substring(pos, content.length());
            }
        }
        DialogHelper.showEditDialog(activity, StringResources.getInstance().getString(535), content, StringResources.getInstance().getString(598), StringResources.getInstance().getString(589), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm(String s) {
                // The file is checked again at confirm time, because it may have been removed
                // while the dialog was open.
                if (!file.exists()) {
                    ToastUtils.showShort(StringResources.getInstance().getString(552));
                    return;
                }
                // The new name is the prefix, the typed text and the original suffix, in the same
                // folder, so typing "New" gives "abc=ytbNew.mp3".
                File newFile = new File(parent, youtubePrefix + s + suffix);
                boolean success = file.renameTo(newFile);
                if (success) {
                    // The record is changed only after the rename on disk succeeds, and the result
                    // of the update decides which message is shown.
                    bean.setAddress(newFile.getPath());
                    bean.setFileName(newFile.getName());
                    bean.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
                    long result = LiteOrmHelper.getInstance()
                            .update(bean, ConflictAlgorithm.Replace);
                    if (result > 0) {
                        ToastUtils.showShort(StringResources.getInstance().getString(431));
                    } else {
                        ToastUtils.showShort(StringResources.getInstance().getString(552));
                    }
                    if (baseActivity != null && baseActivity instanceof DownloadSearchActivity) {
                        ((DownloadSearchActivity) baseActivity).checkPermissionAndLoad();
                    }
                    // Posts a plain string event that tells any subscribers the download list has
                    // changed.
                    EventBus.getDefault()
                            .post("onDownLoadListBack");
                } else {
                    ToastUtils.showShort(StringResources.getInstance().getString(552));
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void startAllDownloads() {
        Intent intent = new Intent(activity, DownloadFileService.class);
        intent.setAction("ALL_START2");
        intent.putExtra("downloadType", "ALL_START");
        // From API 26 on, the service is started with startForegroundService, while older versions
        // use startService; both paths pass the same action and extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    public void stopAllDownloads() {
        Intent intent = new Intent(activity, DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_STOP");
        // Uses the same version split as startAllDownloads, with ALL_STOP as both the action and
        // the downloadType extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    public void showDetailDialog(ListParams data) {
        TaskMenuDialog dialog = new TaskMenuDialog(activity);
        dialog.setTaskInfo(data);
        dialog.show();
    }

    public void showItemMenu(CardInfo cardInfo, final DownloadItem bean, int position, int params4) {
        // Rename and delete from this menu both act on bean; the File and position passed back to
        // the listener are not used.
        SongActionDialog dialog = new SongActionDialog(cardInfo, activity, new File(bean.getAddress()), position, 1, params4);
        dialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onRename(File file, int position) {
                renameDownload(bean);
            }

            @Override
            public void onDelete(File file, int position) {
                deleteDownload(bean);
            }
        });
        dialog.show();
    }

    public void showItemOptions(CardInfo cardInfo, final DownloadItem bean, int params1, int params2) {
        TrackOptionsDialog dialog = new TrackOptionsDialog(cardInfo, activity, bean, true, params1, params2);
        dialog.setListener(new TrackOptionsDialog.TrackOptionsListener() {
            @Override
            public void onRename(String path) {
                File file = new File(path);
                // Rename goes ahead only when a file exists at the given path; otherwise the click
                // does nothing.
                if (!file.exists()) {
                } else {
                    renameDownload(bean);
                }
            }

            @Override
            public void onShare(String path) {

            }

            @Override
            public void onDelete(String path) {
                deleteDownload(bean);
            }
        });
        // The dialog is shown only when it is not already showing.
        if (!dialog.isShowing()){
            dialog.show();
        }
    }
}
