/*
 * Manages the downloaded audio records whose videofrom is 2 for a DownloadFilesView: listing,
 * renaming and single or bulk deletion. It keeps no list of its own; every change ends by calling
 * loadAudioDownloads, which refetches all records from AppRepository and filters them again.
 * Deletions remove the directory containing each file. The single-delete path also removes the
 * repository record, while the bulk path only deletes files before reloading. The dialog methods
 * build option or confirmation dialogs whose callbacks lead into these paths.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.mvp.view.DownloadFilesView;
import com.galbefen.movcy.ui.dialogs.LocalMusicOptionsDialog;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.MusicConverter;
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

public class LocalDownloadPresenter extends BasePresenter<DownloadFilesView> {

    public static final String TAG = "DownloadFragPresenter";
    private Activity activity;

    public LocalDownloadPresenter(Activity activity,DownloadFilesView view) {
        super(view);
        this.activity=activity;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    public void deleteFile(DownloadItem item) {
        if(activity==null){
            return;
        }
        //先删除，然后刷新
        // The database entry is removed even when the file is missing, but the toast and reload
        // happen only when the file existed.
        File delfile=new File(item.getAddress());
        // When the file exists, removeDownload handles both the record removal and the reload,
        // which starts after the repository reports back, success or error.
        if(delfile.exists()) {
            boolean ret = FileUtil.deleteDir(delfile.getParent());
            if (ret) {
                ToastUtil.showToast(activity, StringResources.getInstance().getString(579));
            } else {
                ToastUtil.showToast(activity, StringResources.getInstance().getString(543));
            }
            removeDownload(item);
        } else {
            // This removal's subscription is not kept and no reload follows, so the view changes
            // only on a later load.
            AppRepository.getInstance().removeDownVideo(item).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * Keeps only records that are audio with videofrom 2, skipping null entries, then reverses
     * them, so matches [X, Y, Z] in the repository show as [Z, Y, X]. Each call starts a new
     * subscription registered with addSubscription.
     */
    public void loadAudioDownloads() {
        if(activity==null){
            return;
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
                                        // On error the view receives null rather than an empty
                                        // list.
                                        if (view != null) {
                                            view.showDownloads(null);
                                        }
                                    }

                                    @Override
                                    public void onNext(List<DownloadItem> downloadItems) {
                                        List<DownloadItem> audios = new ArrayList<>();
                                        if (null != downloadItems&&downloadItems.size()>0) {
                                            for (int i = 0; i < downloadItems.size(); i++) {
                                                if(downloadItems.get(i)==null){
                                                    continue;
                                                }
                                                if (downloadItems.get(i).isAudio()&&downloadItems.get(i).getVideofrom()==  2) {
                                                    audios.add(downloadItems.get(i));
                                                }
                                            }
                                        }
                                        Collections.reverse(audios);
                                        if(view!=null) {
                                            view.showDownloads(audios);
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Deletes the parent directory of each item's file when it exists, then reloads once after the
     * loop. Repository records are not removed here, so the reload decides whether the items still
     * appear. A null or empty list shows a toast instead and reloads nothing.
     */
    public void deleteFiles(  List<DownloadItem> deleteitems){
        if(activity==null){
            return;
        }
        if (deleteitems!=null&&deleteitems.size()>0) {
            for(int i=0;i<deleteitems.size();i++) {
                DownloadItem item=deleteitems.get(i);
                File delfile=new File(item.getAddress());
                if(delfile.exists()){
                    FileUtil.deleteDir(delfile.getParent());
                }
            }
             loadAudioDownloads();
        }else {
            ToastUtil.showToast(activity, StringResources.getInstance().getString(372));
        }
    }
    /**
     * 刷新列表
     * */
    public void removeDownload(DownloadItem downloadItem) {
        // Reloads the list whether the removal succeeds or fails, so the view reflects the
        // repository after every attempt.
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
                                        loadAudioDownloads();
                                    }

                                    @Override
                                    public void onNext(Boolean flag) {
                                        loadAudioDownloads();
                                   }
                                }
                        )
        );
    }

    /**
     * Renames the file in its directory, keeping the extension after the last dot; "clip.mp3"
     * shows "clip" for editing, and typing "new" produces "new.mp3". No "=ytb" part is kept apart
     * here.
     */
    public void renameDownload(DownloadItem downloadItem ) {
        if(activity==null){
            return;
        }
        File mFile = new File(downloadItem.getAddress());
        if (mFile.exists()) {
            String mMusicName = mFile.getName();
            int mDotPosition = mMusicName.lastIndexOf(".");
            String musicName = mMusicName.substring(0, mDotPosition);
            String mHZ = mMusicName.substring(mDotPosition);
            final File dir = mFile.getParentFile();
            DialogHelper.showInputDialog(
                    activity,
                    StringResources.getInstance().getString(535),
                    "" + musicName,
                    StringResources.getInstance().getString(598),
                    StringResources.getInstance().getString(589),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm(String content) {
                            // The file's existence is not checked again at confirm time;
                            // renameTo's result alone picks the toast.
                            File newFile = new File(dir, content + mHZ);
                            if (mFile.renameTo(newFile)) {
                                downloadItem.setAddress(newFile.getPath());
                                downloadItem.setFileName(newFile.getName());
                                downloadItem.setTitle(newFile.getName() + StoragePaths.getTempPlayPath());
                                // The update's subscription is not kept, and the reload below
                                // starts without waiting for it.
                                AppRepository.getInstance().updateDownVideo(downloadItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(431));
                            } else {
                                ToastUtil.showToast(activity, StringResources.getInstance().getString(552));
                            }
                            // Reloads after both success and failure, so the list is refreshed
                            // even when the rename did not happen.
                            loadAudioDownloads();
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
     * Opens the options dialog only when the item's file exists, converting it to a LocalMusic
     * first; pos and the constant 6 go to the dialog's constructor as given. Rename leads to
     * renameDownload and delete to deleteFile.
     */
    public void showMusicDialog(final DownloadItem item, int pos) {
        if(activity==null){
            return;
        }
        File delfile=new File(item.getAddress());
        if(delfile.exists()) {
            LocalMusic localbg = MusicConverter.toLocalMusic(delfile);
            LocalMusicOptionsDialog trackOptionsDialog = new LocalMusicOptionsDialog(activity, localbg, true, pos, 6);
            trackOptionsDialog.setListener(new LocalMusicOptionsDialog.LocalItemActionListener() {
                @Override
                public void onRename(String path) {
                    renameDownload(item);
                }
                @Override
                public void onDelete(String path) {
                    deleteFile(item);
                }
            });
            if (!trackOptionsDialog.isShowing()) {
                trackOptionsDialog.show();
            }
        }
    }

    public void confirmDelete( List<DownloadItem> selectItems ) {
        if(activity==null){
            return;
        }
        if (selectItems!=null&&selectItems.size()>0) {
            // Asks for confirmation before deleteFiles; the negative button has no listener, so
            // pressing it only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(StringResources.getInstance().getString(664))
                    .setMessage(StringResources.getInstance().getString(644))
                    .setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFiles(selectItems);
                        }
                    })
                    .setNegativeButton(StringResources.getInstance().getString(589), null)
                    .show();
       }else {
            // Same toast as deleteFiles shows for a null or empty list.
            ToastUtil.showToast(activity, StringResources.getInstance().getString(372));
        }
    }
}
