/*
 * Receives the resolved link for a chosen stream from StreamFetcher.fetchLink and decides how to
 * start it. Each callback first closes the helper's loading dialog. When ScreenUtils reports
 * network type 1 the download is enqueued at once; otherwise a dialog asks first, where ok
 * enqueues through DownloadAnywayListener, cancel drops the link and the neutral button opens
 * wireless settings through WifiSettingsListener.
 */
package com.galbefen.movcy.util;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galbefen.movcy.util.core.entity.StreamItem;

import rx.Subscriber;

class LinkSubscriber extends Subscriber<String> {
    final TypeChoiceListener typeChoiceListener;
    final StreamItem streamItem;

    LinkSubscriber(TypeChoiceListener typeChoiceListener, StreamItem streamItem) {
        this.typeChoiceListener = typeChoiceListener;
        this.streamItem = streamItem;
    }

    @Override
    public void onNext(String link) {
        typeChoiceListener.downloadHelper.dismissProgress();
        //is wifi check
        if (ScreenUtils.getNetworkType(typeChoiceListener.context) != 1) {
            new AlertDialog.Builder(typeChoiceListener.context).setTitle(StringResources.getInstance().getString(555))
                    .setMessage("current network is not wifi ,are you sure to download?")
                    .setPositiveButton("ok", new DownloadAnywayListener(this, link))
                    .setNegativeButton("cancel", null)
                    .setNeutralButton("go setting", new WifiSettingsListener(this)).create().show();
        } else {
            TypeChoiceListener typeChoiceListener = this.typeChoiceListener;
            typeChoiceListener.downloadHelper.enqueueDownload(typeChoiceListener.context, this.streamItem, link);
        }
    }

    @Override
    public void onCompleted() {
        typeChoiceListener.downloadHelper.dismissProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors close the loader, print the trace and tell the user.
        typeChoiceListener.downloadHelper.dismissProgress();
        throwable.printStackTrace();
        // Shows string resource 2 as a short toast on the chooser's context.
        Toast.makeText(typeChoiceListener.context, StringResources.getInstance().getString(2), Toast.LENGTH_SHORT).show();
    }
}
