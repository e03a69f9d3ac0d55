/*
 * Keeps the in-memory list of download records for a DownloadSectionView and turns it into three
 * display groups, refreshing the view after every load, delete and rename. loadDownloads fetches
 * records from AppRepository on an IO thread and stores them in downloads in reverse of the
 * repository order. It then hands them to buildGroups, which splits them by status and kind and
 * pushes both the section lists and the named groups to the view. The delete, remove and rename
 * paths change the file on disk and the repository record, then patch downloads by id and call
 * buildGroups again instead of reloading. The menu methods only build option dialogs whose
 * callbacks lead back into those paths.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.CardInfo;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.mvp.view.DownloadSectionView;
import com.galbefen.movcy.ui.dialogs.TrackOptionsDialog;
import com.galbefen.movcy.ui.popwindow.SongActionDialog;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadPresenter extends BasePresenter<DownloadSectionView> {

    public static final String TAG = "DownloadFragPresenter";
    /**
     * Shared by every path below: filled by loadDownloads, edited by id in the delete, remove and
     * rename callbacks, and regrouped by buildGroups. It is public, so outside code can also read
     * or replace it.
     */
    public List<DownloadItem> downloads;
    private Activity activity;
    /**
     * Part of the old file name up to and including "=ytb", captured by renameDownload before the
     * dialog opens and put back in front of the typed name on confirm; it is reset to empty on
     * each call.
     */
    private String ytbPrefix;

    public DownloadPresenter(Activity activity,DownloadSectionView view) {
        super(view);
        this.activity=activity;
        this.downloads=new ArrayList<>();
    }

    /**
     * Splits items into video, audio and audio with videofrom 2, each further split by whether
     * getDownStatus() is 8. Within each kind the non-8 items are reversed and put ahead of the 8
     * items, so the merged section lists and the three DownloadGroup objects share the same list
     * instances. Example: videos A(status 8), B(status 3), C(status 5) give videoItems [A] and
     * videos [B, C], reversed to [C, B], so the video group becomes [C, B, A]. Null entries are
     * skipped; a null or empty input sends three empty lists and no groups.
     */
    private void buildGroups(@Nullable List<DownloadItem> downloads,boolean isShowUi) {
        List<DownloadGroup> albums = new ArrayList<>();
        List<DownloadItem> videoItems = new ArrayList<>();
        List<DownloadItem> audioItems = new ArrayList<>();
        List<DownloadItem> ytbAudioItems = new ArrayList<>();
        List<DownloadItem> videos = new ArrayList<>();
        List<DownloadItem> audios = new ArrayList<>();
        List<DownloadItem> ytbaudios = new ArrayList<>();
        if (null != downloads&&downloads.size()>0) {
            for (int i=0;i<downloads.size();i++) {
                if(downloads.get(i)==null){
                    continue;
                }
                if (downloads.get(i).getDownStatus()==8) {
                    if (downloads.get(i).isAudio()) {
                        // Audio is split by source: videofrom 2 goes to the separate third group,
                        // any other value to the plain audio group.
                        if(downloads.get(i).getVideofrom()!=2) {
                            audioItems.add(downloads.get(i));
                        }else {
                            ytbAudioItems.add(downloads.get(i));
                        }
                    } else {
                        videoItems.add(downloads.get(i));
                    }
                } else {
                    if (downloads.get(i).isAudio()) {
                        if(downloads.get(i).getVideofrom()!=2)
                            audios.add(downloads.get(i));
                        else
                            ytbaudios.add(downloads.get(i));
                    } else {
                        videos.add(downloads.get(i));
                    }
                }
            }
            // Whenever the input has entries, all three groups are added in the order video,
            // audio, videofrom-2 audio, even if a group's list is empty.
            DownloadGroup group = new DownloadGroup();
            String videoGroupName= StringResources.getInstance().getString(138);
            group.setName(videoGroupName);
            if(videos.size()>0) {
                Collections.reverse(videos);
                videoItems.addAll(0, videos);
            }
            group.setDvbList(videoItems);
            albums.add(group);

            DownloadGroup audioGroup = new DownloadGroup();
            String audioGroupName= StringResources.getInstance().getString(461);
            audioGroup.setName(audioGroupName);
            if(audios.size()>0) {
                Collections.reverse(audios);
                audioItems.addAll(0, audios);
            }
            audioGroup.setDvbList(audioItems);
            albums.add(audioGroup);

            DownloadGroup ytbAudioGroup = new DownloadGroup();
            String ytbAudioGroupName= StringResources.getInstance().getString(607);
            ytbAudioGroup.setName(ytbAudioGroupName);
            if(ytbaudios.size()>0) {
                Collections.reverse(ytbaudios);
                ytbAudioItems.addAll(0, ytbaudios);
            }
            ytbAudioGroup.setDvbList(ytbAudioItems);
            albums.add(ytbAudioGroup);
        }
        // The view gets the merged lists first and the groups second; onDataLoaded fires only when
        // isShowUi is true, which loadDownloads passes through from isManual while every edit path
        // passes false.
        if(view!=null) {
            ((DownloadSectionView) view).showDownloadSections(videoItems, audioItems,ytbAudioItems);
        }
        if(view!=null) {
            ((DownloadSectionView) view).showAlbums(albums);
            if(isShowUi) {
                view.onDataLoaded();
            }
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    /**
     * Deletes on three levels: the repository record, whose subscription is not kept, the
     * directory holding the file, and the matching entries in downloads. The directory delete runs
     * on the calling thread and its result alone picks the toast; the list is updated and
     * regrouped whatever that result.
     */
    public void deleteDownloadAndFile(DownloadItem item) {
        if(activity==null){
            return;
        }
        AppRepository.getInstance().removeDownVideo(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();

        // The whole parent directory of the file is removed, not just the file, so anything else
        // stored beside it goes too.
        boolean deleted = FileUtil.deleteDir(new File(item.getAddress()).getParent());
        if(deleted) {
            ToastUtil.showToast(activity, StringResources.getInstance().getString(579));
        }else {
            ToastUtil.showToast(activity,  StringResources.getInstance().getString(543));
        }
        // Iterating a copy lets entries be removed from downloads without a
        // ConcurrentModificationException; every entry with the same id is removed, duplicates
        // included.
        List<DownloadItem> downloadsCopy = new ArrayList<>();
        downloadsCopy.addAll(downloads);
        for (DownloadItem download : downloadsCopy) {
            if (download.id == item.id) {
                downloads.remove(download);
            }
        }
        buildGroups(downloads,false);
    }

    /**
     * When isManual is true hideLoading is called before the request, and the same flag later
     * decides in buildGroups whether onDataLoaded fires. The subscription is handed to
     * addSubscription.
     */
    public void loadDownloads(boolean isManual) {
        if(activity==null){
            return;
        }
        if(isManual) {
            if (this.view != null) {
                this.view.hideLoading();
            }
        }
        addSubscription(
                AppRepository.getInstance().getDownloads(activity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Subscriber<List<DownloadItem>>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        // On error showLoading is called, but downloads and the
                                        // shown groups are left as they were.
                                        if (view != null) {
                                            view.showLoading();
                                        }
                                    }
                                    @Override
                                    public void onNext(List<DownloadItem> downloadItems) {
                                        if (view != null) {
                                            view.showLoading();
                                        }
                                        // Recreated if null, since the field is public and
                                        // assignable from outside.
                                        if (null == downloads) {
                                            downloads = new ArrayList<>();
                                        }
                                        // The list object is cleared and refilled rather than
                                        // replaced, so any holder of the same reference sees the
                                        // new contents.
                                        downloads.clear();
                                        downloads.addAll(downloadItems);
                                        // Reversed before grouping: a repository order of [X, Y,
                                        // Z] is kept as [Z, Y, X].
                                        Collections.reverse(downloads);
                                        buildGroups(downloads,isManual);
                                    }
                                }
                        )
        );
    }

    /**
     * 刷新列表
     * */
    public void removeDownload(DownloadItem downloadItem) {
        // Deletes the directory of a leftover temporary file, named as the item's address plus
        // ".octmp", if one exists; any exception there is swallowed so the repository removal
        // below still runs.
        try {
            File mTempFile = new File(downloadItem.getAddress() + ".octmp");
            if (mTempFile.exists())
                FileUtil.deleteDir(mTempFile.getParent());
        }catch (Exception ignored){

        }
        addSubscription(
                AppRepository.getInstance().removeDownVideo(downloadItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                    // Only a successful emission updates the in-memory list;
                                    // onError does nothing, so after a failure the item stays
                                    // listed.
                                    @Override
                                    public void onNext(Boolean flag) {
                                        List<DownloadItem> downloadsCopy = new ArrayList<>();
                                        downloadsCopy.addAll(downloads);
                                        for(DownloadItem download:downloadsCopy){
                                            if(download.id==downloadItem.id) {
                                                downloads.remove(download);
                                            }
                                        }
                                        buildGroups(downloads,false);
                                    }
                                }
                        )
        );
    }

    /**
     * Asks for a new name and renames the file in place, keeping its extension and any "=ytb"
     * prefix. Does nothing unless activity is set and the file exists.
     */
    public void renameDownload(DownloadItem downloadItem ) {
        if(activity==null){
            return;
        }
        File mFile = new File(downloadItem.getAddress());
        if (mFile.exists()) {
            String mMusicName = mFile.getName();
            // Splits the name at the last dot: "clip.v2.mp4" gives the editable base "clip.v2" and
            // the kept suffix ".mp4".
            int mDotPosition = mMusicName.lastIndexOf(".");
            String musicName = mMusicName.substring(0, mDotPosition);
            String mHZ = mMusicName.substring(mDotPosition);
            File dir = mFile.getParentFile();
            ytbPrefix="";
            if(musicName!=null&&!TextUtils.isEmpty(musicName)){
                if(musicName.contains("=ytb")){
                    // off points just past the 4-character marker. For "song=ytbabc" indexOf gives
                    // 4 and off 8, so ytbPrefix is "song=ytb" and the dialog shows "abc". If the
                    // name ends right at the marker, length equals off and the whole name is shown
                    // with no prefix kept.
                    int off=musicName.indexOf("=ytb")+4;
                    if(musicName.length()>off){
                        ytbPrefix=musicName.substring(0,off);
                        musicName=musicName.substring(off,musicName.length());
                    }
                }
            }
            DialogHelper.showInputDialog(
                    activity,
                    StringResources.getInstance().getString(535),
                    "" + musicName,
                    StringResources.getInstance().getString(598),
                    StringResources.getInstance().getString(589),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm(String content) {
                            // The file is checked again because it can be removed while the dialog
                            // is open; if it is gone, confirm does nothing and shows no toast.
                            if (mFile.exists()) {
                                // New name is prefix plus typed text plus old extension in the
                                // same directory; prefix "song=ytb", text "new" and suffix ".mp3"
                                // give "song=ytbnew.mp3".
                                File newFile = new File(dir, ytbPrefix+content + mHZ);
                                if (mFile.renameTo(newFile)) {
                                    downloadItem.setAddress(newFile.getPath());
                                    downloadItem.setFileName(newFile.getName());
                                    // The stored title is the new file name followed by
                                    // StoragePaths.getTempPlayPath().
                                    downloadItem.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
                                    // The repository update's subscription is not kept, and the
                                    // in-memory list is changed right away without waiting for it.
                                    AppRepository.getInstance().updateDownVideo(downloadItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                                    List<DownloadItem> litem = new ArrayList<>();
                                    litem.addAll(downloads);
                                    // Matching entries by id get the same three new values, which
                                    // matters when downloadItem is a separate object from the one
                                    // held in downloads.
                                    for(DownloadItem item:litem){
                                        if(item.id==downloadItem.id){
                                            item.setAddress(newFile.getPath());
                                            item.setFileName(newFile.getName());
                                            item.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
                                        }
                                    }
                                    buildGroups(downloads,false);
                                    ToastUtil.showToast(activity, StringResources.getInstance().getString(431));
                                } else {
                                    ToastUtil.showToast(activity, StringResources.getInstance().getString(552));
                                }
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
    }

    /**
     * 删除或重命名
     */
    public void showFileMenu(final DownloadItem item, int deletePosition , int adapterPos) {
        if(activity==null){
            return;
        }
        // Wires the dialog so rename calls renameDownload only when the file at the address the
        // dialog passes still exists, delete calls deleteDownloadAndFile, and share does nothing.
        TrackOptionsDialog trackOptionsDialog = new TrackOptionsDialog(activity,  item, true,deletePosition,adapterPos);
        trackOptionsDialog.setListener(new TrackOptionsDialog.TrackOptionsListener() {
            @Override
            public void onRename(String address) {
                File file = new File(address);
                if (file.exists()) {
                    renameDownload(item);
                }
            }

            @Override
            public void onDelete(String path) {
                deleteDownloadAndFile(item);
            }

            @Override
            public void onShare(String path) {
            }
        });
        if (!trackOptionsDialog.isShowing()) {
            trackOptionsDialog.show();
        }
    }

    public void showFileMenuWithSource(CardInfo c,final DownloadItem item, int deletePosition , int adapterPos) {
        if(activity==null){
            return;
        }
        // Same as showFileMenu but hands the CardInfo to the dialog's constructor; the callbacks
        // are identical.
        TrackOptionsDialog trackOptionsDialog = new TrackOptionsDialog(c,activity,  item, true,deletePosition,adapterPos);
        trackOptionsDialog.setListener(new TrackOptionsDialog.TrackOptionsListener() {
            @Override
            public void onRename(String address) {
                File file = new File(address);
                if (file.exists()) {
                    renameDownload(item);
                }
            }

            @Override
            public void onDelete(String path) {
                deleteDownloadAndFile(item);
            }

            @Override
            public void onShare(String path) {
            }
        });
        if (!trackOptionsDialog.isShowing()) {
            trackOptionsDialog.show();
        }
    }

    public void showPopupMenu(DownloadItem downloadItem, int deletePosition , int adapterPos) {
        if(activity==null){
            return;
        }
        // Opens SongActionDialog on the item's file with 0 as the fourth argument;
        // showAudioPopupMenu differs only by passing 1. Both route delete and rename to this
        // presenter's methods and ignore the File and position the dialog hands back.
        SongActionDialog mSongActionDialog = new SongActionDialog(activity, new File( downloadItem.getAddress()), deletePosition , 0,adapterPos );
        mSongActionDialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onDelete(File file, int deletePosition ) {
                deleteDownloadAndFile(downloadItem);
            }

            @Override
            public void onRename(File oldFile, int deletePosition ) {
                renameDownload(downloadItem);
            }
        });
        mSongActionDialog.show();
    }

    public void showAudioPopupMenu(DownloadItem downloadItem, int deletePosition , int adapterPos) {
        if(activity==null){
            return;
        }
        SongActionDialog mSongActionDialog = new SongActionDialog(activity, new File( downloadItem.getAddress()), deletePosition , 1,adapterPos );
        mSongActionDialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onDelete(File file, int deletePosition ) {
                deleteDownloadAndFile(downloadItem);
            }
            @Override
            public void onRename(File oldFile, int deletePosition ) {
                renameDownload(downloadItem);
            }
        });
        mSongActionDialog.show();
    }

    public void showAudioPopupMenuWithSource(CardInfo c,DownloadItem downloadItem, int deletePosition , int adapterPos) {
        if(activity==null){
            return;
        }
        // Audio variant that also passes the CardInfo to SongActionDialog; its callbacks match
        // showAudioPopupMenu.
        SongActionDialog mSongActionDialog = new SongActionDialog(c,activity, new File( downloadItem.getAddress()), deletePosition , 1,adapterPos );
        mSongActionDialog.setListener(new SongActionDialog.ActionListener() {
            @Override
            public void onDelete(File file, int deletePosition ) {
                deleteDownloadAndFile(downloadItem);
            }
            @Override
            public void onRename(File oldFile, int deletePosition ) {
                renameDownload(downloadItem);
            }
        });
        mSongActionDialog.show();
    }
}
