/*
 * Polls a download item's progress and relays the system download-complete broadcast. pollProgress
 * asks AppRepository for the current progress on an io thread and handles the answer on the main
 * thread. While the item's status is running, it queues a message on a private Handler four
 * seconds later, and the Handler's case 2 calls pollProgress again, so polling repeats until the
 * status changes or the Context is gone. A successful item is removed from the map taken from
 * DataHolder. onReceive only forwards completion as a local broadcast.
 */
package com.galbefen.movcy.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataHolder;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.manager.LocalBroadcastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Held weakly so a queued poll does not keep the Context alive; each pollProgress call
     * replaces it, and the handler stops polling once it has been cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Read only by handler case 1, which uses its last element as the key into downloadBeanMap.
     */
    private List<Long> downloadIds = new ArrayList<>();
    /**
     * Taken from the DataHolder singleton when the receiver is created; a successful download's
     * entry is removed from it by tag id.
     */
    private Map<Long, DownloadItem> downloadBeanMap = DataHolder.getInstance().getDownVideoBeanMap();
    private DownloadHandler handler;

    public void pollProgress(final Context context,final  DownloadItem item) {
        // kept so the delayed handler can poll again with the same context
        contextRef = new WeakReference<>(context);
        // A query that takes longer than 2 seconds fails with a timeout and goes to onError, so a
        // stalled repository call still gets retried.
        AppRepository.getInstance().getCurrentProgress(context, item)
                .timeout(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadItem>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed or timed-out query while running is polled again after 4000 ms.
                        if(item.getDownStatus() == DownloadManager.STATUS_RUNNING){
                            Message msg = new Message();
                            msg.what  = 2;
                            msg.obj  = item;
                            if(handler == null){
                                // Created on first use; the callbacks run on the main thread, so
                                // the no-argument Handler binds to the main looper.
                                handler = new DownloadHandler();
                            }
                            handler.sendMessageDelayed(msg, 4000);
                        }
                    }

                    @Override
                    public void onNext(DownloadItem info) {
                        // Branches on the status of the DownloadItem passed in, not on the emitted info;
                        // the next poll is given info.
                        if(item.getDownStatus() == DownloadManager.STATUS_RUNNING){
                            Message msg = new Message();
                            msg.what  = 2;
                            msg.obj  = info;
                            if(handler == null){
                                handler = new DownloadHandler();
                            }
                            handler.sendMessageDelayed(msg, 4000);
                        }else if(item.getDownStatus() == DownloadManager.STATUS_SUCCESSFUL ){
                            // A successful item is removed and no further poll is queued, which
                            // ends the loop for it.
                            downloadBeanMap.remove(item.getDownTagId());
                        }
                    }
                });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the system completion action is relayed; this receiver keeps no state of its own on
        // completion.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            LocalBroadcastUtil.sendAction("DownloadCloud_Refresh");
        }
    }

    private class DownloadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Case 1 polls the item keyed by the last id in downloadIds rather than an
                    // item carried in the message.
                    Context   context = contextRef.get();
                    // The Context has been garbage collected, so polling stops here without
                    // queuing another message.
                    if(context == null){
                        return;
                    }
                    if(downloadBeanMap.size() > 0){
                        pollProgress(context,downloadBeanMap.get(downloadIds.get(downloadIds.size()-1)));
                    }
                    break;
                case 2:
                    Context   context2 = contextRef.get();
                    if(context2 == null){
                        return;
                    }
                    // msg.obj is the DownloadItem queued by pollProgress: the original item after
                    // an error, or the repository's emitted item after onNext.
                    DownloadItem item = (DownloadItem) msg.obj;
                    pollProgress(context2,item);
                    break;
            }
        }
    }

}
