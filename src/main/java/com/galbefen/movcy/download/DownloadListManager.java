/*
 * Turns DownloadItem records into grouped pages, sorts download and local music lists in place,
 * and carries out user actions on a single download: deleting it, renaming it, removing its record
 * and showing option menus. The held Activity is the context for every dialog and service intent
 * built here. The menu dialogs send their delete and rename callbacks back into deleteDownload and
 * renameDownload. Those methods change the file on disk and the LiteOrmHelper record, then post
 * the string event "onDownLoadListBack" on EventBus for subscribers. Database deletes are handed
 * to ThreadUtils.runInPool, while the rename update runs inside the dialog's confirm callback.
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
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.LocalMusicItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.mvc.model.DownloadGroup;
import com.galbefen.movcy.mvc.model.DownloadPageItem;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 负责下载列表的数据交互及相关逻辑处理，数据库操作交给线程池处理
 */
public class DownloadListManager {

    /**
     * Context passed to every dialog constructor and to the intents that start
     * DownloadFileService.
     */
    private Activity activity;
    /**
     * Part of the file name up to and including "=ytb", cut from the text shown in the rename
     * dialog and put back on confirm. renameDownload resets it on each call and onConfirm reads it
     * later, so it holds the value from the most recent renameDownload call.
     */
    private String ytbPrefix;

    public DownloadListManager(Activity activity) {
        this.activity = activity;
    }


    /**
     * Wraps each item in its own DownloadPageItem, keeping the input order, and labels the group
     * with the given text. The group type is always TYPE_DOWNFILE, whatever the label.
     */
    private DownloadGroup createDownloadPage(List<DownloadItem> downVideoList, String viewType) {
        ArrayList<DownloadPageItem> pageItems = new ArrayList<>();
        for (DownloadItem item : downVideoList) {
            DownloadPageItem pageItem = new DownloadPageItem();
            pageItem.downVideoBean = item;
            pageItems.add(pageItem);
        }
        DownloadGroup group = new DownloadGroup();
        group.viewType = DownloadGroup.TYPE_DOWNFILE;
        group.name = viewType;
        group.downPageItemList = pageItems;
        return group;
    }


    /**
     * Reorders the list in place: items whose file has no modification time come first, in reverse
     * of their original order, followed by the rest newest first. Example: [A(missing), B(t=100),
     * C(missing), D(t=300)] becomes [C, A, D, B].
     */
    private void sortByModifiedTime(List<DownloadItem> downVideoList) {
        List<DownloadItem> exists = new ArrayList<>();
        List<DownloadItem> noExists = new ArrayList<>();
        for (int i = 0; i < downVideoList.size(); i++) {
            DownloadItem downVideoBean = downVideoList.get(i);
            String address = downVideoBean.getAddress();
            // A null or empty address becomes "" so File gets a non-null path. File.lastModified
            // returns 0 for a file that does not exist, and that 0 is what sends the item to
            // noExists.
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            File file = new File(address);
            long time = file.lastModified();
            if (time == 0) {
                noExists.add(downVideoBean);
            } else {
                exists.add(downVideoBean);
            }
        }

        // Descending by modification time, so the most recently modified file sorts first. Times
        // are read from disk again on every comparison.
        Collections.sort(exists, new Comparator<DownloadItem>() {
            @Override
            public int compare(DownloadItem o1, DownloadItem o2) {
                File f1 = new File(o1.getAddress());
                File f2 = new File(o2.getAddress());
                long t1 = f1.lastModified();
                long t2 = f2.lastModified();
                if (t1 > t2) {
                    return -1;
                } else if (t1 < t2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Reversing is the only ordering applied to items without a file, so the last of them in
        // the input ends up first.
        Collections.reverse(noExists);
        downVideoList.clear();
        downVideoList.addAll(noExists);
        downVideoList.addAll(exists);
    }

    /**
     * Same layout as sortByModifiedTime, but split on whether the file name is empty. Named items
     * are sorted A to Z and come after the nameless ones, which are reversed.
     */
    private void sortByFileName(List<DownloadItem> downVideoList) {
        List<DownloadItem> exists = new ArrayList<>();
        List<DownloadItem> noExists = new ArrayList<>();
        for (DownloadItem downVideoBean : downVideoList) {
            String fileName = downVideoBean.getFileName();
            if (TextUtils.isEmpty(fileName)) {
                noExists.add(downVideoBean);
            } else {
                exists.add(downVideoBean);
            }
        }

        Collections.sort(exists, new Comparator<DownloadItem>() {
            @Override
            public int compare(DownloadItem o1, DownloadItem o2) {
                String t1 = o1.getFileName();
                String t2 = o2.getFileName();

                // Compares the lowercased names, so case does not matter: "beta" and "Alpha" sort
                // as "Alpha", "beta". Names that differ only in case count as equal and keep their
                // relative order, because Collections.sort is stable.
                int compare = t1.toLowerCase().compareTo(t2.toLowerCase());

                if (compare > 0) {
                    return 1;
                } else if (compare < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        Collections.reverse(noExists);
        downVideoList.clear();
        downVideoList.addAll(noExists);
        downVideoList.addAll(exists);
    }


    /**
     * Deletes the record and then the whole folder that holds the downloaded file, working in the
     * pool. It reports the result in a toast and posts the refresh event through runOnMain.
     */
    public void deleteDownload(final DownloadItem downVideoBean) {
        // 删除视频
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                //删除数据库的条目
                LiteOrmHelper.getInstance().delete(downVideoBean);
                //按id删除db记录
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{downVideoBean.getId() + ""}));
                final boolean isDel;
                String address = downVideoBean.getAddress();
                File file = new File(address);
                // The entire parent directory is removed, not just the file, so anything else
                // stored in that folder goes with it.
                String addressDir = file.getParent();
                isDel = FileUtil.deleteDir(addressDir);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The toast depends only on whether the folder was deleted; the database
                        // rows are already gone either way, and the event below is posted in both
                        // cases.
                        if (isDel) {
                            ToastUtils.showShort(StringResources.getInstance().getString(579));
                        } else {
                            //可能删除了数据库条目
                            ToastUtils.showShort(StringResources.getInstance().getString(543));
                        }
                        EventBus.getDefault().post("onDownLoadListBack");
                    }
                });
            }
        });

    }

    public List<LocalMusicItem> convertToMusicItems(List<DownloadItem> playList) {
        List<LocalMusicItem> musicItems = new ArrayList<>();
        for (DownloadItem downVideoBean : playList) {
            LocalMusicItem item = new LocalMusicItem();
            item.setFileName(downVideoBean.getFileName());
            item.setAbsPath(downVideoBean.getAddress());
            item.setMusicId(downVideoBean.getYoutubeId());
            item.setnId(downVideoBean.getId());
            musicItems.add(item);
        }
        return musicItems;
    }


    /**
     * Clears the temporary download folder on the calling thread, then deletes the database record
     * in the pool. Unlike deleteDownload, it shows no toast and posts no event.
     */
    public void removeDownloadRecord(final DownloadItem downVideoBean) {
        // 删除视频 文件
        try {
            // An unfinished download is marked by the address plus ".octmp". The folder is deleted
            // only when that temporary file exists, and any exception here is swallowed so the
            // record delete still runs.
            File file = new File(downVideoBean.getAddress() + ".octmp");
            if (file.exists()) {
                // 删除缓存文件所在的文件夹
                FileUtil.deleteDir(file.getParent());
            }
        } catch (Exception e) {

        }

        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                //删除数据库的条目
                LiteOrmHelper.getInstance().delete(downVideoBean);
                //按id删除db记录
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadItem.class, " id =? ", new String[]{downVideoBean.getId() + ""}));
            }
        });
    }

    /**
     * Opens an edit dialog that holds the file name without its extension or "=ytb" prefix, then
     * renames the file to prefix + input + extension. On success it updates the record's address,
     * file name and title.
     */
    public void renameDownload(final DownloadItem downVideoBean) {
        String path = downVideoBean.getAddress();
        final File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showShort(StringResources.getInstance().getString(552));
            return;
        }
        String name = file.getName();
        String showName = name;

        //可能含有=ytb -- 点开要移除前缀字符串
        int index = showName.lastIndexOf(".");
        // With no dot the whole name is shown and the extension is "": "song" gives showName
        // "song" and ext "". The name "clip.mp4" gives "clip" and ".mp4".
        if (index < 0) {
            index = showName.length();
        }
        showName = showName.substring(0, index);
        final String ext = name.substring(index);

        final File parentFile = file.getParentFile();

        ytbPrefix = "";
        // Example: "abc=ytbSong" has "=ytb" at index 3, so prefixLen is 7 and the length of 11
        // exceeds it. That gives ytbPrefix "abc=ytb" and a shown name of "Song". A name that ends
        // exactly in "=ytb" is not split.
        if (showName != null && !TextUtils.isEmpty(showName) && showName.contains("=ytb")) {
            int idx = showName.indexOf("=ytb");
            int prefixLen = idx + 4;//=ytb的长度是4
            if (showName.length() > prefixLen) {
                ytbPrefix = showName.substring(0, prefixLen);
                //取后面名字
                showName = showName.substring(prefixLen, showName.length());
            }
        }
        DialogHelper.showEditDialog(activity, StringResources.getInstance().getString(535), showName, StringResources.getInstance().getString(598), StringResources.getInstance().getString(589), new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm(String userInput) {
                //点确定按钮回调这个方法
                if (!file.exists()) {
                    ToastUtils.showShort(StringResources.getInstance().getString(552));
                    return;
                }

                // Example: prefix "abc=ytb", input "New" and ext ".mp4" give "abc=ytbNew.mp4", in
                // the same folder as the old file.
                String newFileName = ytbPrefix + userInput + ext;
                File newFile = new File(parentFile, newFileName);

                boolean b = file.renameTo(newFile);
                if (b) {
                    downVideoBean.setAddress(newFile.getPath());
                    downVideoBean.setFileName(newFile.getName());
                    // The title is the new file name followed by StoragePaths.getTempPlayPath().
                    downVideoBean.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
                    // The update uses ConflictAlgorithm.Replace and returns a count, where any
                    // value above 0 counts as success. Since the file is already renamed, the
                    // refresh event is posted even if this update fails.
                    long success = LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                    if (success > 0) {
                        ToastUtils.showShort(StringResources.getInstance().getString(431));
                    } else {
                        ToastUtils.showShort(StringResources.getInstance().getString(552));
                    }
                    EventBus.getDefault().post("onDownLoadListBack");
                } else {
                    ToastUtils.showShort(StringResources.getInstance().getString(552));
                }
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //点取消按钮回调这个方法
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }

        });
    }

    /**
     * Asks DownloadFileService to start every download, using action "ALL_START2" and extra
     * downloadType "ALL_START". From Android O on it must use startForegroundService, which
     * obliges the service to call startForeground soon after it starts.
     */
    public void startAllDownloads() {
        Intent intent = new Intent(activity, DownloadFileService.class);
        intent.setAction("ALL_START2");
        intent.putExtra("downloadType", "ALL_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Same path as startAllDownloads, but with "ALL_STOP" as both the action and the downloadType
     * extra.
     */
    public void stopAllDownloads() {
        Intent intent = new Intent(activity, DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Shows TrackOptionsDialog for one download. Rename is forwarded only when the file at the
     * given address exists, and delete always goes to deleteDownload.
     */
    public void showDownloadDialog(CardInfo cardInfo, final DownloadItem downVideoBean, int from, int page) {
        TrackOptionsDialog dialog = new TrackOptionsDialog(cardInfo, activity, downVideoBean, true, from, page);
        dialog.setListener(new TrackOptionsDialog.TrackOptionsListener() {
            @Override
            public void onRename(String address) {
                if (new File(address).exists()) {
                    renameDownload(downVideoBean);
                }
            }

            @Override
            public void onDelete(String address) {
                deleteDownload(downVideoBean);
            }

            @Override
            public void onShare(String address) {
            }

        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showItemInfo(ListParams listParams) {
        // Builds a new TaskMenuDialog on each call and fills it from listParams before showing it.
        TaskMenuDialog dialog = new TaskMenuDialog(activity);
        dialog.setTaskInfo(listParams);
        dialog.show();
    }


    /**
     * Shows SongActionDialog for the file at the item's address and forwards its delete and rename
     * actions to deleteDownload and renameDownload. The File and fromType passed back by the
     * dialog are ignored.
     */
    public void showPopupMenu(CardInfo cardInfo, final DownloadItem downVideoBean, int fromType, int page) {

        SongActionDialog dialog = new SongActionDialog(cardInfo, activity, new File(downVideoBean.getAddress()), fromType, 1, page);

        dialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onDelete(File file, int fromType) {
                deleteDownload(downVideoBean);
            }

            @Override
            public void onRename(File file, int fromType) {
                renameDownload(downVideoBean);
            }
        });
        dialog.show();
    }

    /**
     * Order type 101 sorts by file modification time and 102 by file name. Any other value leaves
     * the list unchanged.
     */
    public void sortList(int orderType, List<DownloadItem> downchannel) {
        if (orderType == 101) {
            // 时间
            sortByModifiedTime(downchannel);
        } else if (orderType == 102) {
            // 文件名
            sortByFileName(downchannel);
        }
    }

    /**
     * Applies the same two orderings as sortList to LocalMusicItem, using getAbsPath for the time
     * and getFileName for the name. Any other order type leaves the list as it is.
     */
    public void sortMusicItems(int orderType, List<LocalMusicItem> list) {
        if (orderType == 101) {
            // 时间
            List<LocalMusicItem> exists = new ArrayList<>();
            List<LocalMusicItem> noExists = new ArrayList<>();
            for (LocalMusicItem downVideoBean : list) {
                final String address = downVideoBean.getAbsPath();
                String tempPath = address;
                if (TextUtils.isEmpty(tempPath)) {
                    tempPath = "";
                }
                File file = new File(tempPath);
                long time = file.lastModified();
                if (time == 0) {
                    noExists.add(downVideoBean);
                } else {
                    exists.add(downVideoBean);
                }
            }

            Collections.sort(exists, new Comparator<LocalMusicItem>() {
                @Override
                public int compare(LocalMusicItem o1, LocalMusicItem o2) {
                    File f1 = new File(o1.getAbsPath());
                    File f2 = new File(o2.getAbsPath());
                    long t1 = f1.lastModified();
                    long t2 = f2.lastModified();
                    if (t1 > t2) {
                        return -1;
                    } else if (t1 < t2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // Items without a file are reversed and placed before the time-sorted ones, just as in
            // sortByModifiedTime.
            Collections.reverse(noExists);
            list.clear();
            list.addAll(noExists);
            list.addAll(exists);

        } else if (orderType == 102) {
            // 文件名
            List<LocalMusicItem> exists = new ArrayList<>();
            List<LocalMusicItem> noExists = new ArrayList<>();

            for (LocalMusicItem item : list) {
                if (TextUtils.isEmpty(item.getFileName())) {
                    noExists.add(item);
                } else {
                    exists.add(item);
                }
            }
            Collections.sort(exists, new Comparator<LocalMusicItem>() {
                @Override
                public int compare(LocalMusicItem o1, LocalMusicItem o2) {
                    String t1 = o1.getFileName();
                    String t2 = o2.getFileName();

                    int compare = t1.toLowerCase().compareTo(t2.toLowerCase());
                    if (compare > 0) {
                        return 1;
                    } else if (compare < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }


            });
            // Items with no name are reversed and placed ahead of the A-to-Z list.
            Collections.reverse(noExists);
            list.clear();
            list.addAll(noExists);
            list.addAll(exists);
        }
    }


    /**
     * Splits the items into video, audio with videofrom 2, and other audio, keeping input order
     * within each list. It returns two groups: the videos first, then the other audio.
     */
    public List<DownloadGroup> buildPageList(List<DownloadItem> downVideoBeanList) {
        List<DownloadGroup> pageList = new ArrayList<>();

        List<DownloadItem> downVideoList = new ArrayList<>();
        List<DownloadItem> downMusicList = new ArrayList<>();
        List<DownloadItem> youtubeMusicList = new ArrayList<>();
        for (DownloadItem downVideoBean : downVideoBeanList) {
            if (downVideoBean.isAudio) {
                // Audio items with videofrom equal to 2 go to youtubeMusicList instead of
                // downMusicList, so they are not part of either returned group.
                if (downVideoBean.videofrom == 2) {
                    youtubeMusicList.add(downVideoBean);
                } else {
                    downMusicList.add(downVideoBean);
                }
            } else {
                downVideoList.add(downVideoBean);
            }
        }

        DownloadGroup downPageItem1 = createDownloadPage(downVideoList, StringResources.getInstance().getString(138));
        DownloadGroup downPageItem2 = createDownloadPage(downMusicList, StringResources.getInstance().getString(461));

        pageList.add(downPageItem1);
        pageList.add(downPageItem2);
        return pageList;
    }
}
