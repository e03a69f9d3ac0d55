/*
 * Receives progress results from the chain started in DownloadListAdapter3.loadProgress and writes
 * byte counts, status text and progress into the bound holder on the main thread. It keeps the
 * adapter, context, holder and bind-time item, so that it can post ProgressRefreshRunnable to poll
 * again 4 seconds later. Completion and errors are ignored, so a failed fetch posts no further
 * refresh.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.FileUtil;

import rx.Subscriber;

class ProgressSubscriber extends Subscriber<DownloadItem> {
    final DownloadListAdapter3 adapter;
    final Context context;
    final ViewHolder holder;
    final DownloadItem item;

    ProgressSubscriber(DownloadListAdapter3 adapter, Context context, ViewHolder holder,  DownloadItem item) {
        this.adapter = adapter;
        this.context = context;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(DownloadItem updated) {
        // 设置已下大小及总大小
        long byte_downed = updated.getByte_downed();
        long bytes_total = updated.getBytes_total();
        String byte_downedS = FileUtil.formatFileSize(context, byte_downed);
        String bytes_totalS = FileUtil.formatFileSize(context, bytes_total);

        holder.setText(R.id.iaeo, String.format(StringResources.getInstance().getString(277), byte_downedS, bytes_totalS));
        // Status text follows the status captured at bind time (item), while sizes and progress
        // come from the fresh result (updated).
        if (item.getDownStatus() == 2) {
            //正在下载
            holder.setText(R.id.iohv, StringResources.getInstance().getString(263));
            holder.getView(R.id.iaeo).setVisibility(View.VISIBLE);
        } else if (item.getDownStatus() == 8) {
            holder.setText(R.id.iohv, StringResources.getInstance().getString(155));
            holder.getView(R.id.iaeo).setVisibility(View.GONE);
        } else if (item.getDownStatus() == 1) {
            // 等待中
            holder.setText(R.id.iohv, StringResources.getInstance().getString(481));
            holder.getView(R.id.iaeo).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.iohv, StringResources.getInstance().getString(39));
            holder.getView(R.id.iaeo).setVisibility(View.GONE);
        }

        ProgressBar pb_progress = holder.getView(R.id.ihax);
        long tagId = Integer.parseInt(pb_progress.getTag().toString());
        // Only while the bar's tag still equals the fetched download's id is the bar updated and
        // the next poll scheduled. A holder rebound to another download ends this chain here.
        if (tagId == updated.getDownTagId()) {
            pb_progress.setProgress(updated.getProgress());

            // Re-polling depends on the bind-time status, so a row bound as waiting (1) is not
            // re-polled from here.
            if (item.getDownStatus() == 2) {//正在下载
                //4s后重新请求进度
                ThreadUtils.runOnMainDelayed(new ProgressRefreshRunnable(this), 4000L);
            }
        }
    }
}
