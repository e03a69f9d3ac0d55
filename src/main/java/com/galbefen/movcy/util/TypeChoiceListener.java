/*
 * Reacts to a tap in the stream chooser by taking the StreamItem at the tapped index and asking
 * StreamFetcher to resolve its link, which LinkSubscriber then receives.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.DialogInterface;

import com.galbefen.movcy.util.core.StreamFetcher;
import com.galbefen.movcy.util.core.entity.StreamItem;

import java.util.List;

class TypeChoiceListener implements DialogInterface.OnClickListener {
    final DownloadHelper downloadHelper;
    final List items;
    final Context context;

    TypeChoiceListener(DownloadHelper downloadHelper, List items, Context context) {
        this.downloadHelper = downloadHelper;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw list is cast back to StreamItem, as chooseDownloadType fills it only with those.
        StreamItem streamItem = (StreamItem) items.get(which);
        StreamFetcher.fetchLink(streamItem, new LinkSubscriber(this, streamItem));
    }
}
