/*
 * Posted by ProgressSubscriber, it restarts polling by calling the adapter's loadProgress with the
 * subscriber's captured context, holder and item.
 */
package com.galbefen.movcy.ui.adapter;

class ProgressRefreshRunnable implements Runnable {
    final ProgressSubscriber subscriber;

    ProgressRefreshRunnable(ProgressSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.adapter.loadProgress(subscriber.context, subscriber.holder, subscriber.item);
    }
}
