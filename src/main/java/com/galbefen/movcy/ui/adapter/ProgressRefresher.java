/*
 * Runnable that asks the subscriber's DownloadAdapter to reload progress for the subscriber's row
 * holder and item, using its context.
 */
package com.galbefen.movcy.ui.adapter;

class ProgressRefresher implements Runnable {
    final ChildProgressSubscriber subscriber;

    ProgressRefresher(ChildProgressSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.adapter.loadProgress(subscriber.context, subscriber.holder, subscriber.item);
    }
}
