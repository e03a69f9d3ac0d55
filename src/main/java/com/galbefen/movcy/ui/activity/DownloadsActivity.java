/*
 * Shows the user's video download tasks in a list, loading them through AppRepository on an IO
 * thread and delivering the results on the main thread. On creation it asks for write-storage
 * permission. Only when permission is granted does it obtain the system DownloadManager and run
 * the first load. Every load replaces the contents of the shared downloads list that
 * DownloadingAdapter also holds, then refreshes the adapter and switches between the list and the
 * error view. Deleting one task or clearing all tasks goes through the repository and reloads
 * afterwards, and RefreshEvent posts on RxBus also trigger a reload.
 */
package com.galbefen.movcy.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.callback.PermissionCallback;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.RefreshEvent;
import com.galbefen.movcy.ui.adapter.DownloadingAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.VideoFileAdapter;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadsActivity extends BaseActivity implements ItemCallback<DownloadItem> {

    @BindView(R.id.igyj)
    RecyclerView mListView;
    @BindView(R.id.ibev)
    View ll_sus;
    @BindView(R.id.iiow)
    View ll_emptied;
    @BindView(R.id.inzx)
    View error;
    @BindView(R.id.igfo)
    TextView tvError;
    @BindView(R.id.iboq)
    TextView mTvSus;
    @BindView(R.id.igzh)
    TextView title;
    @BindView(R.id.ievu)
    TextView tv_emptied;
    @BindView(R.id.ioeb)
    ImageView ivSus;

    /**
     * Toggled by clicks on ll_sus. It only decides which label and icon updateSuspendState shows.
     */
    private boolean suspended = false;
    VideoFileAdapter videoAdapter;
    private DownloadingAdapter downloadAdapter;

    List<File> downloadedFiles;

    /**
     * The same instance is handed to DownloadingAdapter in onCreate, so it is changed in place with
     * clear and addAll; reassigning it would leave the adapter showing the old list.
     */
    private List<DownloadItem> downloads = new ArrayList<>();

    /**
     * RefreshEvents posted by loadDownloads itself; subscribeEvents skips these so a load does not
     * trigger another load.
     */
    private final Set<Object> ownRefreshEvents = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    /**
     * Stays null until storage permission is granted; onItemAction skips deletion while it is
     * null.
     */
    DownloadManager downloadManager;

    /**
     * Fetches the tasks off the main thread; the subscriber's callbacks run on the main thread, so
     * they may touch the views and the adapter.
     */
    private void loadDownloads() {
        AppRepository.getInstance().getDownloads(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        updateVisibility(true);
                    }

                    @Override
                    public void onNext(List<DownloadItem> videoDownTaskList) {
                        // Clearing first means a null result leaves an empty list, which
                        // refreshList then shows as the error state.
                        downloads.clear();
                        if (videoDownTaskList != null) {
                            downloads.addAll(videoDownTaskList);
                        }
                        LogUtil3.log("==============获取结果=====" + (videoDownTaskList == null ? 0 : videoDownTaskList.size()));
                        refreshList();
                        // Broadcasts a RefreshEvent on RxBus after each load result.
                        RefreshEvent event = new RefreshEvent();
                        ownRefreshEvents.add(event);
                        RxBus.getInstance().post(event);
                    }
                });
    }

    /**
     * The list and the error view always end up with opposite visibility.
     */
    private void updateVisibility(boolean showError) {
        if (showError) {
            mListView.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
            tvError.setText(StringResources.getInstance().getString(64));
        } else {
            mListView.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            tvError.setText(StringResources.getInstance().getString(64));
        }
    }

    /**
     * The adapter is notified before the visibility check, so rows are redrawn even when the list
     * turns empty, for example after the last task is deleted.
     */
    private void refreshList() {
        downloadAdapter.notifyDataSetChanged();
        if (downloads == null || downloads.size() == 0) {
            updateVisibility(true);
        } else {
            updateVisibility(false);
        }
    }

    /**
     * requestWriteStorage comes from BaseActivity, and only its success callback is handled here.
     * Without permission, the list stays empty and downloadManager stays null.
     */
    private void requestStoragePermission() {
        requestWriteStorage(new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode) {
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                loadDownloads();
            }
        });
    }

    /**
     * Passing false restores the same label that setViewText sets initially.
     */
    private void updateSuspendState(boolean isSuspended) {
        if (isSuspended) {
            mTvSus.setText(StringResources.getInstance().getString(658));
            ivSus.setImageResource(R.drawable.h10hubbub_link);
        } else {
            mTvSus.setText(StringResources.getInstance().getString(221));
            ivSus.setImageResource(R.drawable.a20surety_cosmetics);
        }
    }

    /**
     * Dispatches on the clicked view's id rather than on action; only the inix view triggers a
     * delete.
     */
    @Override
    public void onItemAction(int action, DownloadItem videoDownTask, View view) {
        switch (view.getId()) {
            case R.id.inix:

                if (downloadManager != null) {

                    // The entry is removed from the system DownloadManager by its tag id before
                    // the task is removed from the repository.
                    downloadManager.remove(videoDownTask.getDownTagId());

                    AppRepository.getInstance().removeDownVideo(videoDownTask)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(DownloadsActivity.this, StringResources.getInstance().getString(51));
                                    loadDownloads();
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    LogUtil3.log("========delete-one" + aBoolean);
                                    // Reloads whatever the Boolean result is, so the list reflects
                                    // the repository's current contents.
                                    loadDownloads();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Wired through DownloadsActivity_ViewBinding, which wraps each of these clicks in a
     * debouncing listener.
     */
    @OnClick({R.id.ifsg, R.id.ibev, R.id.iiow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.ibev:
                // The flag is flipped before the views are updated, so if updating throws, the
                // catch can restore the previous value and show a toast.
                if (!suspended) {
                    try {
                        suspended = true;
                        updateSuspendState(true);
                    } catch (Exception e) {
                        suspended = false;
                        ToastUtil.showToast(this, StringResources.getInstance().getString(51));
                    }
                } else {
                    try {
                        suspended = false;
                        updateSuspendState(false);
                    } catch (Exception e) {
                        suspended = true;
                        ToastUtil.showToast(this, StringResources.getInstance().getString(51));
                    }
                }
                break;
            case R.id.iiow:
                try {
                    // clearVideo runs on the IO scheduler; afterwards the list is reloaded, which
                    // shows the error view when no tasks remain.
                    AppRepository.getInstance().clearVideo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtil.showToast(DownloadsActivity.this, StringResources.getInstance().getString(51));
                            loadDownloads();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            LogUtil3.log("========delete-all" + aBoolean);
                            loadDownloads();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p19trace_moon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestStoragePermission();

        // The adapter wraps the same downloads list that loadDownloads fills, and sends item
        // actions back through onItemAction.
        downloadAdapter = new DownloadingAdapter(this, downloads);
        downloadAdapter.setOnDownloadActionListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(downloadAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setViewText() {
        // All texts are looked up by index in StringResources rather than taken from the layout.
        title.setText(StringResources.getInstance().getString(183));
        mTvSus.setText(StringResources.getInstance().getString(221));
        tv_emptied.setText(StringResources.getInstance().getString(255));
    }

    /**
     * Returns the RxBus subscription to the base class. Each RefreshEvent received on the main
     * thread triggers loadDownloads, and other event types are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {

        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof RefreshEvent && !ownRefreshEvents.remove(o)) {
                    loadDownloads();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected String pageName() {
        return null;
    }
}
