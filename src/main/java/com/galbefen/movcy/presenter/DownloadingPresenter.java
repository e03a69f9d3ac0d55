/*
 * Feeds a downloads screen with the stored download records split into three groups, and handles
 * bulk and single removal. refresh asks AppRepository for the records on an io thread and, on the
 * main thread, hands them to updateLists, which refills the three lists this presenter owns and
 * passes them to the view. onAttached subscribes to RxBus so that the string "RX_RED_POINT" reruns
 * refresh. clearAll, clearRecords and removeVideo all finish in refresh(false), and
 * showClearDialog is the confirming entry point to clearAll.
 */
package com.galbefen.movcy.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.mvp.view.DownloadGroupView;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

import com.shapps.mintubeapp.event.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: 下载中
 */
public class DownloadingPresenter extends BasePresenter<DownloadGroupView> {

    /**
     * When null, refresh and showClearDialog return at once and clearAll skips cancelling system
     * downloads.
     */
    private Activity activity;

    /**
     * The group lists are created once and then cleared and refilled by updateLists, so the view
     * gets the same list objects on every refresh.
     */
    private List<DownloadItem> videoList;

    private List<DownloadItem> secondaryAudioList; //videofrom 为 2 的音频

    private List<DownloadItem> audioList;

    public static final String TAG = "DowningFragPresenter";

    /**
     * Kept so the dialog's own click listeners can dismiss it; each showClearDialog call replaces
     * it.
     */
    private Dialog clearDialog;

    public DownloadingPresenter(Activity activity, DownloadGroupView view) {
        super(view);
        this.activity = activity;

        audioList = new ArrayList<>();
        secondaryAudioList = new ArrayList<>();
        videoList = new ArrayList<>();

    }

    /**
     * Null entries and items with status 8 are skipped; audio with videofrom 2 goes to
     * secondaryAudioList, other audio to audioList, and everything else to videoList. For example,
     * a video, an audio item with videofrom 2 and an item with status 8 leave one video, no audio
     * and one secondary audio. A null or empty input empties all three groups. drop adds the
     * onDataLoaded call after the groups are shown.
     */
    private void updateLists(@Nullable List<DownloadItem> itemList, boolean drop) {
        videoList.clear();
        secondaryAudioList.clear();
        audioList.clear();
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i) == null || itemList.get(i).getDownStatus() == 8) {
                    continue;
                }
                if (itemList.get(i).isAudio()) {
                    if (itemList.get(i).getVideofrom() != 2) {
                        audioList.add(itemList.get(i));
                    } else {
                        secondaryAudioList.add(itemList.get(i));
                    }
                } else {
                    videoList.add(itemList.get(i));
                }
            }
        }

        if (view != null) {
            view.showDownloadGroups(videoList, audioList, secondaryAudioList);
            if (drop) {
                view.onDataLoaded();
            }
        }

    }


    @Override
    protected void onAttached() {
        // The check runs in doOnNext, so it only takes effect once subscribe2 subscribes the
        // stream; any other event is just logged, and the reload passes false so onDataLoaded is
        // not called.
        subscribe2(RxBus.getInstance()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                LogUtil3.log("DowningFragPresenter=======" + o.toString() + "");
                                if (o.equals("RX_RED_POINT")) {
                                    refresh(false);
                                }
                            }
                        }),
                RxBus.subscriptionKey());
    }

    /**
     * System downloads are cancelled first from the current listing; stored records are cleared
     * after that stream ends. The final refresh comes only from the record-clearing stream.
     */
    public void clearAll() {
        // Without an activity there is no DownloadManager to reach, so only the stored records are
        // cleared.
        if (activity != null) {
            addSubscription(AppRepository.getInstance().getDownloads(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DownloadItem>>() {
                        // Records are cleared after either completion or an error, so a failed
                        // listing still wipes them.
                        @Override
                        public void onCompleted() {
                            clearRecords();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            clearRecords();
                        }

                        @Override
                        public void onNext(List<DownloadItem> monitorList) {
                            if (monitorList != null && monitorList.size() > 0) {
                                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                for (int i = 0; i < monitorList.size(); i++) {
                                    // Items with status 2 are left alone; every other one is
                                    // passed to DownloadManager.remove by its getDownTagId value.
                                    if (monitorList.get(i).getDownStatus() != 2) {
                                        downloadManager.remove(monitorList.get(i).getDownTagId());
                                    }
                                }
                            }
                        }
                    }));

        } else {
            clearRecords();
        }
    }

    /**
     * Both a result and an error trigger refresh(false); onCompleted adds nothing because onNext
     * already reloaded.
     */
    private void clearRecords() {
        addSubscription(AppRepository.getInstance().clearVideo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LogUtil3.log("========delete-all" + aBoolean);
                        refresh(false);
                    }
                }));

    }

    /**
     * b is passed on as the drop flag of updateLists, so only true makes the view get
     * onDataLoaded. An error is treated as a null list and clears all groups rather than leaving
     * old ones on screen.
     */
    public void refresh(boolean b) {
        if (activity == null) {
            return;
        }
        addSubscription(AppRepository.getInstance().getDownloads(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        updateLists(null, b);
                    }

                    @Override
                    public void onNext(List<DownloadItem> itemList) {
                        updateLists(itemList, b);
                    }
                }));
    }

    /**
     * The list is reloaded whether removal reports true, reports false or fails, so the view
     * follows whatever state storage ended in.
     */
    public void removeVideo(DownloadItem videoItem) {

        addSubscription(AppRepository.getInstance().removeDownVideo(videoItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        refresh(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        refresh(false);
                    }
                }));

    }

    /**
     * The first button clears everything and then dismisses, and the second only dismisses; both
     * read clearDialog when clicked, by which time this assignment is done.
     */
    public void showClearDialog() {
        if (activity == null) {
            return;
        }
        clearDialog = DialogHelper.showConfirmDialog(activity, StringResources.getInstance().getString(153), StringResources.getInstance().getString(589)
                , StringResources.getInstance().getString(586), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAll();
                        clearDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
    }
}
