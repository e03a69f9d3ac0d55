/*
 * Binds each download entry to a list row, showing the downloaded and total size, a progress bar,
 * and a button or icon that depends on the entry's status. Taps on one view of the row are
 * forwarded to a callback that the caller sets; convert fills one row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter<DownloadItem> {

    private static final String TAG = "Agar";

    /**
     * Stays null until setOnDownloadActionListener is called, and until then taps do nothing.
     */
    private ItemCallback<DownloadItem> listener;

    public DownloadingAdapter(Context context, List<DownloadItem> bytes) {
        super(context, R.layout.g5network_banish, bytes);
    }

    @Override
    public void convert(ViewHolder holder, DownloadItem bean, int position) {
        holder.setText(R.id.ifgy, bean.fileName);
        // Progress text is the two sizes joined as "downloaded/total", each formatted by
        // FileUtil.formatSize.
        holder.setText(R.id.ikyj, FileUtil.formatSize(bean.getByte_downed()) + "/" + FileUtil.formatSize(bean.getBytes_total()));
        ProgressBar progressBar = holder.getView(R.id.iakp);
        progressBar.setTag(position);
        if (position == (int) progressBar.getTag()) {
            progressBar.setProgress(bean.getProgress());
            LogUtil3.debug("=====progress===" + position + ":" + bean.getProgress());
        }

        TextView btn = holder.getView(R.id.ifpj);
        ImageView imageView = holder.getView(R.id.ircv);
        // Only one of three layouts is used: status 8 shows just the button, status 2 shows just
        // the progress bar, and any other status shows the icon and the button with a different
        // label.
        if (bean.getDownStatus() == 8) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            btn.setText(StringResources.getInstance().getString(155));
        } else if (bean.getDownStatus() == 2) {

            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            btn.setText(StringResources.getInstance().getString(2));
        }

        // The handler captures the position and bean from this bind, so it reports the row as it
        // was when last bound.
        holder.setOnClickListener(R.id.inix, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, bean, v);
                }
            }
        });
    }

    public void setOnDownloadActionListener(ItemCallback<DownloadItem> listener) {
        this.listener = listener;
    }

}
