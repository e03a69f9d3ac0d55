/*
 * Shows download groups as an expandable list whose rows carry a cover, title, status text, byte
 * counts and a progress bar for each download. Each child bind fills the row from its DownloadItem
 * and then calls loadProgress, which asks AppRepository for fresh progress and hands the result to
 * ChildProgressSubscriber. ProgressRefresher can run loadProgress again for the same row. The
 * progress bar's tag holds the item's download tag id, and loadProgress compares it with the item
 * so a recycled row keeps only the request chain of the download it now shows. Taps on a row's
 * side icon go to OnDownloadClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadAdapter extends BaseExpandableListAdapter {
    public final static String TAG = "Aflo";
    /**
     * The list is held as given, so changes to it show only after notifyDataSetChanged.
     */
    private List<DownloadGroup> groups;
    private Context context;

    public DownloadAdapter(Context context, List<DownloadGroup> groups) {
        this.context = context;
        this.groups = groups;
    }


    /**
     * Assumes the group's item list is non-null; the list only asks for children that
     * getChildrenCount counted.
     */
    @Override
    public DownloadItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDvbList().get(childPosition);
    }

    @Override
    public DownloadGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Receives taps on a row's side icon; while it is null those taps do nothing.
     */
    private OnDownloadClickListener listener;

    public void setListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cached views of a group header row: label, checkbox and divider.
     */
    public static class DownloadGroupHolder {
        TextView textView;
        CheckBox checkBox;
        View line;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final DownloadGroupHolder downloadGroupHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.d0footer_reward, parent, false);
            downloadGroupHolder = new DownloadGroupHolder();
            downloadGroupHolder.textView = (TextView) convertView.findViewById(R.id.inpf);
            downloadGroupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ibes);
            downloadGroupHolder.line = convertView.findViewById(R.id.ihab);
            convertView.setTag(downloadGroupHolder);
        } else {
            downloadGroupHolder = (DownloadGroupHolder) convertView.getTag();
        }

        // The divider is hidden above the first group only, and the label is marked selected while
        // its group is open.
        if (groupPosition == 0) {
            downloadGroupHolder.line.setVisibility(View.GONE);
        } else {
            downloadGroupHolder.line.setVisibility(View.VISIBLE);
        }

        if (isExpanded) {
            downloadGroupHolder.textView.setSelected(true);
        } else {
            downloadGroupHolder.textView.setSelected(false);
        }
        // Every entry in groups must be non-null here; only a null item list is read as zero
        // children.
        DownloadGroup downloadGroup = groups.get(groupPosition);
        int size = downloadGroup.getDvbList() == null ? 0 : downloadGroup.getDvbList().size();

        downloadGroupHolder.textView.setText(String.format(StringResources.getInstance().getString(266), downloadGroup.getName(), (size + "")));
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).getDvbList() == null ? 0 : groups.get(groupPosition).getDvbList().size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Cached views of a download row. progressSubscription is the progress request running for
     * this row, kept so the next bind or refresh can cancel it.
     */
    public static class DownloadChildHolder {
        ImageView ivCircle;
        ImageView ivCover;
        TextView tvTitle, tvProgress;
        TextView tvSize;
        ProgressBar progressBar;
        ImageView ivlift;
        Subscription progressSubscription;
    }


    /**
     * Asks for the item's current progress with a 2-second limit. The work runs on the io
     * scheduler and the result is delivered on the main thread. ChildProgressSubscriber may queue this
     * call again while the download is running.
     */
    public void loadProgress(final Context context, final DownloadChildHolder holder, final DownloadItem item) {

        // A queued call for a download the row no longer shows must not cancel the row's new chain.
        if (Integer.parseInt(holder.progressBar.getTag().toString()) != item.getDownTagId()) {
            return;
        }
        // Cancelling the held chain first means only the newest request for a row stays live.
        if (holder.progressSubscription != null) {
            holder.progressSubscription.unsubscribe();
        }
        // The two-second delay also spaces out repeated refreshes when the subscriber runs this
        // call again.
        holder.progressSubscription = AppRepository.getInstance().getCurrentProgress(context, item)
                .delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChildProgressSubscriber(this, context, holder, item));
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {

        final DownloadChildHolder childViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z1logging_cloud, parent, false);
            childViewHolder = new DownloadChildHolder();
            childViewHolder.ivCircle = (ImageView) convertView.findViewById(R.id.ijbo);
            childViewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iojb);
            childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.ikwp);
            childViewHolder.tvProgress = (TextView) convertView.findViewById(R.id.iohv);
            childViewHolder.tvSize = (TextView) convertView.findViewById(R.id.iaeo);
            childViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.ihax);
            childViewHolder.ivlift = (ImageView) convertView.findViewById(R.id.iqnu);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (DownloadChildHolder) convertView.getTag();
        }
        final DownloadItem downloadItem = groups.get(groupPosition).getDvbList().get(childPosition);

        String str_title = downloadItem.getFileName();

        childViewHolder.tvTitle.setText("" + str_title);

        String url = downloadItem.getAddress();
        // The address is treated as a URI, and only its path is used for the file check. An
        // address with no path gives an empty path.
        Uri uri = Uri.parse(url + "");
        String finalPath = uri.getPath() == null ? "" : uri.getPath();
        String cover = "";
        // A cover path is built only when the address points at an existing file, and it names
        // hqdefault.jpg in that file's folder.
        File file = new File(finalPath);
        if (file.exists()) {
            cover = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
        }
        // Video rows show a rectangular cover; audio rows show a round one, with a bundled
        // drawable passed as the default resource.
        if (!downloadItem.isAudio()) {
            childViewHolder.ivCircle.setVisibility(View.GONE);
            childViewHolder.ivCover.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(context, childViewHolder.ivCover, new File(cover));
        } else {
            childViewHolder.ivCover.setVisibility(View.GONE);
            childViewHolder.ivCircle.setVisibility(View.VISIBLE);

            ImageLoader.loadCircleImage(context, childViewHolder.ivCircle,
                    new File(cover), R.mipmap.h18quick_backward);
        }

        // At tap time the click looks up the group and child through getGroup and getChild, using
        // the positions captured at bind time.
        childViewHolder.ivlift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, view);
                }
            }
        });

        // The tag marks which download the row now shows; loadProgress and later refreshes compare
        // it with their item's tag id.
        childViewHolder.progressBar.setTag(downloadItem.getDownTagId());
        if (Integer.parseInt(childViewHolder.progressBar.getTag().toString()) == downloadItem.getDownTagId()) {
            childViewHolder.progressBar.setProgress(downloadItem.getProgress());
        }
        // Downloaded and total bytes are both formatted and joined through a format string from
        // StringResources.
        long bytes_download = downloadItem.getByte_downed();
        long bytes_sum = downloadItem.getBytes_total();
        String str_download = FileUtil.formatFileSize(context, bytes_download);
        String total_download = FileUtil.formatFileSize(context, bytes_sum);

        childViewHolder.tvSize.setText(String.format(StringResources.getInstance().getString(277), str_download, total_download));
        // 下载状态判断
        if (downloadItem.getDownStatus() == 2) {
            childViewHolder.tvProgress.setText(StringResources.getInstance().getString(263));
            childViewHolder.tvSize.setVisibility(View.VISIBLE);
        } else if (downloadItem.getDownStatus() == 8) {
            childViewHolder.tvProgress.setText(StringResources.getInstance().getString(245));
            childViewHolder.tvSize.setVisibility(View.VISIBLE);
        } else if (downloadItem.getDownStatus() == 1) {
            childViewHolder.tvProgress.setText(StringResources.getInstance().getString(481));
            childViewHolder.tvSize.setVisibility(View.GONE);

        } else {
            childViewHolder.tvProgress.setText(StringResources.getInstance().getString(39));
            childViewHolder.tvSize.setVisibility(View.GONE);
        }

        // Each bind starts a new progress request and cancels the one held by this row's holder.
        loadProgress(context, childViewHolder, downloadItem);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public interface OnDownloadClickListener {
        void onItemClick(DownloadGroup dbGroup, DownloadItem dbEntry, int groupPosition, int child, View view);
    }
}
