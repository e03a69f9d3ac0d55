/*
 * Updates one DownloadAdapter row from each DownloadItem an RxJava stream emits: the size text
 * shows downloaded and total bytes, the status text follows the held item's download status, and
 * the progress bar is set only when its tag matches the emitted item. While that status is 2, it
 * schedules a ProgressRefresher built from this subscriber on the main thread after 1000 ms.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;

import rx.Subscriber;

class ChildProgressSubscriber extends Subscriber<DownloadItem> {
    final DownloadAdapter adapter;
    final Context context;
    final DownloadAdapter.DownloadChildHolder holder;
    /**
     * The row's own item: its status, not the emitted item's, picks the status text and decides
     * whether another refresh is scheduled.
     */
    final DownloadItem item;

    ChildProgressSubscriber(DownloadAdapter adapter, Context context, DownloadAdapter.DownloadChildHolder holder, DownloadItem item) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped, so the row keeps its last texts and no further refresh is scheduled.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(DownloadItem items) {
        long bytes_download = items.getByte_downed();
        long bytes_sum = items.getBytes_total();
        String str_download = FileUtil.formatFileSize(context, bytes_download);
        String total_download = FileUtil.formatFileSize(context, bytes_sum);

        // The size text is set before the status branch, even in the cases that then hide it.
        holder.tvSize.setText(String.format(StringResources.getInstance().getString(277),
                str_download, total_download));
        // 下载状态判断
        if (item.getDownStatus() == 2) {
            holder.tvProgress.setText(StringResources.getInstance().getString(263));
            holder.tvSize.setVisibility(View.VISIBLE);
        } else if (item.getDownStatus() == 8) {
            holder.tvProgress.setText(StringResources.getInstance().getString(155));
            holder.tvSize.setVisibility(View.GONE);
        } else if (item.getDownStatus() == 1) {
            holder.tvProgress.setText(StringResources.getInstance().getString(481));
            holder.tvSize.setVisibility(View.GONE);
        } else {
            holder.tvProgress.setText(StringResources.getInstance().getString(39));
            holder.tvSize.setVisibility(View.GONE);
        }

        // Throws if the bar's tag is null or not a number; when the tag names another download,
        // both the bar and the polling are left alone.
        if (Integer.parseInt(holder.progressBar.getTag().toString()) == items.getDownTagId()) {
            holder.progressBar.setProgress(items.getProgress());
            // keep polling while the download is still running
            if (item.getDownStatus() == 2) {
                ThreadUtils.runOnMainDelayed(new ProgressRefresher(this), 1000);
            }
        }
    }
}
