/*
 * Loads the download records on an IO thread, sorts them into three named groups on the main
 * thread and hands them to the album view. Deleting goes through a confirmation dialog. After
 * confirmation, each record is removed asynchronously and the folder holding each file is deleted.
 * The list is reloaded once, after every removal has reported back. Each public method returns at
 * once when the activity is null, and the view is checked for null before a callback touches it.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.mvp.view.AlbumView;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadsPresenter extends BasePresenter<AlbumView> {
    /**
     * Serves as the context for repository calls, the dialog and the toasts; a null activity makes
     * each public method return without doing anything.
     */
    private Activity activity;

    public DownloadsPresenter(Activity activity, AlbumView view) {
        super(view);
        this.activity = activity;
    }

    // Keeps finished downloads (status 8) and splits them into videos, audios and audios from source 2
    private void groupDownloads(@Nullable List<DownloadItem> downloadVideos, boolean notify) {
        // The list stays empty when the input is null or empty, so the view then gets an empty
        // list rather than three empty groups.
        List<DownloadGroup> items = new ArrayList<>();
        List<DownloadItem> videos = new ArrayList<>();
        List<DownloadItem> audios = new ArrayList<>();
        List<DownloadItem> otherAudios = new ArrayList<>();

        if (downloadVideos != null && downloadVideos.size() > 0) {
            for (int i = 0; i < downloadVideos.size(); i++) {
                // Null entries are skipped without notice.
                if (downloadVideos.get(i) != null
                        && downloadVideos.get(i).getDownStatus() == 8) {
                    if (downloadVideos.get(i).isAudio()) {
                        if (downloadVideos.get(i).getVideofrom() != 2) {
                            audios.add(downloadVideos.get(i));
                        } else otherAudios.add(downloadVideos.get(i));
                    } else videos.add(downloadVideos.get(i));
                }
            }

            DownloadGroup downloadGroup = new DownloadGroup();
            downloadGroup.setName(StringResources.getInstance().getString(138));
            // Reversing flips the repository order, so finished videos A, B, C are shown as C, B,
            // A; each group below is flipped the same way.
            Collections.reverse(videos);
            downloadGroup.setDvbList(videos);
            // Each group is added even when its list is empty, so a non-empty input always yields
            // exactly three groups in this order.
            items.add(downloadGroup);

            DownloadGroup downloadGroup1 = new DownloadGroup();
            downloadGroup1.setName(StringResources.getInstance().getString(461));
            Collections.reverse(audios);
            downloadGroup1.setDvbList(audios);
            items.add(downloadGroup1);

            DownloadGroup downloadGroup3 = new DownloadGroup();
            downloadGroup3.setName(StringResources.getInstance().getString(607));
            Collections.reverse(otherAudios);
            downloadGroup3.setDvbList(otherAudios);
            items.add(downloadGroup3);

        }
        if (null != view) {
            view.showAlbums(items);
            // deleteDownloads reloads with notify false, so onDataLoaded is not called after
            // deletions.
            if (notify) view.onDataLoaded();
        }
    }

    public void loadDownloads(boolean notify) {
        if (null == activity) return;
        addSubscription(AppRepository.getInstance().getDownloads(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is shown the same way as an empty one: the view receives
                        // an empty group list.
                        groupDownloads(null, notify);
                    }

                    @Override
                    public void onNext(List<DownloadItem> downloads) {
                        groupDownloads(downloads, notify);
                    }
                }));
    }

    public void deleteDownloads(List<DownloadItem> videos) {
        if (null == activity) return;
        if (null != videos && videos.size() > 0) {
            // A one-element array lets the anonymous subscribers share one counter. With three
            // items it goes 3, 2, 1, 0, and only reaching zero triggers the reload. Every
            // decrement runs on the main thread through observeOn, so the decrements never
            // overlap.
            final int[] remaining = {videos.size()};
            for (int i = 0; i < videos.size(); i++) {
                DownloadItem video = videos.get(i);
                // The address is treated as a file path, and only its parent directory is used,
                // for the folder deletion below.
                File file = new File(video.getAddress());
                // The record removal runs asynchronously; the list is reloaded once, after the
                // last removal has finished, not once per item.
                AppRepository.getInstance().removeDownVideo(video).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                onRemoved();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed removal still counts toward the total, so one error
                                // cannot stop the reload.
                                onRemoved();
                            }

                            @Override
                            public void onNext(Object o) {
                            }

                            private void onRemoved() {
                                if (--remaining[0] == 0) loadDownloads(false);
                            }
                        });
                // The folder delete runs at once on the calling thread without waiting for the
                // record removal above, and it removes the whole parent directory, not just the
                // file.
                FileUtil.deleteDirectory(file.getParent());
            }
        } else {
            // A null or empty selection only shows a toast.
            ToastUtil.showToast(activity, StringResources.getInstance().getString(372));
        }
    }

    public void confirmDelete(final List<DownloadItem> downloads) {
        if (null == activity) return;
        if (null != downloads && downloads.size() > 0) {
            // Deletion happens only when the positive button is tapped; the negative button has no
            // listener and just closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(StringResources.getInstance().getString(664))
                    .setMessage(StringResources.getInstance().getString(644))
                    .setPositiveButton(StringResources.getInstance().getString(598), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteDownloads(downloads);

                        }
                    })
                    .setNegativeButton(StringResources.getInstance().getString(589), null).show();
            // The buttons are read after show(), because an AlertDialog creates its buttons only
            // once it is shown.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        } else {
            ToastUtil.showToast(activity, StringResources.getInstance().getString(372));
        }
    }
}
