/*
 * Handles the ok button of the not-on-wifi warning by enqueuing the already resolved link for the
 * chosen stream through the helper's system DownloadManager path, using the chooser's context.
 */
package com.galbefen.movcy.util;

import android.content.DialogInterface;

class DownloadAnywayListener implements DialogInterface.OnClickListener {
    final LinkSubscriber linkSubscriber;
    final String link;

    DownloadAnywayListener(LinkSubscriber linkSubscriber, String link) {
        this.linkSubscriber = linkSubscriber;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TypeChoiceListener typeChoiceListener = this.linkSubscriber.typeChoiceListener;
        typeChoiceListener.downloadHelper.enqueueDownload(typeChoiceListener.context, this.linkSubscriber.streamItem, this.link);
    }
}
