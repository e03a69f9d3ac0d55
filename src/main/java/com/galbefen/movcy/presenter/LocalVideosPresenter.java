/*
 * Loads the list of local video files from the repository on an IO thread and delivers it to the
 * file view on the main thread. The two load methods run the same query and differ only in which
 * view method receives the list: showDeletedFiles or showFiles. Errors go to showPath with the
 * exception message. The Context is held weakly, so once it has been collected each load returns
 * without doing anything.
 */
package com.galbefen.movcy.presenter;

import android.content.Context;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.mvp.view.FileView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalVideosPresenter extends BasePresenter<FileView> {
    /**
     * A weak reference, so the presenter does not keep the Context alive; it is read again at the
     * start of each load.
     */
    private WeakReference<Context> contextRef;

    public LocalVideosPresenter(Context context, FileView fileView) {
        super(fileView);
        contextRef = new WeakReference<>(context);
    }

    public void loadLocalVideos() {
        Context context = contextRef.get();
        if (null == context) return;
        // Each call adds a new subscription, so repeated calls run the query again instead of
        // reusing an earlier result.
        addSubscription(AppRepository.getInstance().getLocalVideos(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text goes to showPath; a null message is passed through as
                        // null.
                        if (null != view) view.showPath(e.getMessage());
                    }

                    @Override
                    public void onNext(List<File> videoFiles) {
                        if (null != view) view.showDeletedFiles(videoFiles);
                    }
                }));
    }

    public void loadLocalVideoFiles() {
        Context context = contextRef.get();
        if (null == context) return;
        addSubscription(AppRepository.getInstance().getLocalVideos(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) view.showPath(e.getMessage());
                    }

                    @Override
                    public void onNext(List<File> videoFiles) {
                        if (null != view) view.showFiles(videoFiles);
                    }
                }));
    }
}
