/*
 * Binds download rows in one of two layouts. Items with status 8 and the renamed flag get a
 * finished layout, built from the file on disk. All other items get an in-progress layout with
 * byte counts, a progress bar and status text. Row clicks go to an optional
 * OnDownloadActionListener. For some statuses, loadProgress starts an Rx chain from AppRepository
 * that delivers results to ProgressSubscriber, which can re-queue loadProgress through
 * ProgressRefreshRunnable. The progress bar's tag holds the shown download's tag id, and
 * progressSubscriptions holds one chain per holder; both keep stale chains off a recycled row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadListAdapter3 extends BaseAdapter<DownloadItem> {
    public static final String TAG = "Ajwi";

    private OnDownloadActionListener listener;
    private Context context;
    /**
     * One active progress chain per view holder; loadProgress unsubscribes the stored one before
     * storing its replacement.
     */
    private final Map<ViewHolder, Subscription> progressSubscriptions = new HashMap<>();

    public DownloadListAdapter3(Context context, List<DownloadItem> files) {
        super(context, R.layout.s16trousseau_cosmetics, files);
        this.context = context;
    }

    public void setOnDownloadActionListener(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final DownloadItem item, final int position) {
        // A null context from the constructor falls back to the application context, which the
        // formatters and ImageLoader then use.
        if (context == null) {
            context = App.getContext();
        }
        // Only status 8 with the renamed flag gets the finished layout; status 8 without it falls
        // through to the in-progress layout and its status-8 branch.
        if (item.getDownStatus() == 8 && item.isHasRenamed()) {
            holder.getView(R.id.iauy).setVisibility(View.VISIBLE);
            holder.getView(R.id.igji).setVisibility(View.GONE);
            // 下载完成的部分
            File file = new File(item.getAddress());
            // If the finished file is missing, the row shows the item's name with no size and no
            // open or play action.
            if (file.exists()) {
                long currentSize = file.length();
                long lasetModified = file.lastModified();
                // The thumbnail is read from hqdefault.jpg in the same folder as the downloaded
                // file; the missing-file branch loads the same path.
                File imgFile = new File(file.getParent() + "/hqdefault.jpg");
                holder.setViewVisibility(R.id.ieao, View.GONE);
                ImageView imageview = holder.getView(R.id.ihko);
                ImageLoader.loadImage(context, imageview, imgFile, R.mipmap.h18quick_backward);
                imageview.setVisibility(View.VISIBLE);

                // The title is the file name without its last extension, e.g. "clip.final.mp4"
                // gives "clip.final".
                String name = file.getName();
                int i = name.lastIndexOf(".");
                String substring = name.substring(0, i);
                holder.setText(R.id.ihwp, substring + "");

                holder.setViewVisibility(R.id.ibjv, View.GONE);
                holder.setViewVisibility(R.id.ifub, View.VISIBLE);
                // The hidden check box still carries the File as its tag.
                CheckBox checkBox = holder.getView(R.id.ibjv);
                checkBox.setTag(file);
                // Clicks hand back the position captured at this bind and do nothing while no
                // listener is set.
                holder.setOnClickListener(R.id.ifub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onOpenClick(item, position, v);
                    }
                });
                // 组合文字信息
                String currentSizeS = FileUtil.formatFileSize(context, currentSize);
                int dotIndex = file.getName().lastIndexOf(".");
                // The type is the text after the last dot, upper-cased, e.g. "clip.mp4" gives
                // "MP4". It is formatted together with the size and modification date.
                String type = file.getName().substring(dotIndex + 1, file.getName().length()).toUpperCase();
                String currentTimeS = DateFormatter.formatDate(lasetModified);
                holder.setText(R.id.iabo, String.format(StringResources.getInstance().getString(320), currentSizeS, type, currentTimeS));

                holder.setOnClickListener(R.id.iauy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onPlayClick(position, item, v);
                    }
                });

            } else {
                holder.setText(R.id.ihwp, item.getFileName());
                holder.setText(R.id.iabo, "");
                ImageView imageview = holder.getView(R.id.ihko);
                ImageLoader.loadImage(context, imageview, new File(file.getParent() + "/hqdefault.jpg"), R.mipmap.h18quick_backward);
                ((CheckBox) holder.getView(R.id.ibjv)).setTag(file);
                // Clearing both listeners stops a recycled holder from keeping open and play
                // actions bound to the item it showed before.
                holder.getView(R.id.ifub).setOnClickListener(null);
                holder.getView(R.id.iauy).setOnClickListener(null);
            }
        } else {
            holder.getView(R.id.iauy).setVisibility(View.GONE);
            // 下载中的部分
            holder.getView(R.id.igji).setVisibility(View.VISIBLE);
            // 获取文件显示名称
            holder.setText(R.id.ikwp, item.getFileName());
            // 取消下载监听
            holder.getView(R.id.iqnu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCancelClick(item, position, v);
                }
            });
            File file = new File(item.getAddress());
            File imgFile = new File(file.getParent() + "/hqdefault.jpg");
            //加载预览图
            holder.setViewVisibility(R.id.iojb, View.GONE);
            ImageView imageview = holder.getView(R.id.ijbo);

            ImageLoader.loadImage(context, imageview, imgFile, R.mipmap.h18quick_backward);

            imageview.setVisibility(View.VISIBLE);
            // 获取进度条
            ProgressBar pb_progress = holder.getView(R.id.ihax);
            // The tag id is stored on the progress bar before any polling starts, because
            // loadProgress and ProgressSubscriber compare against it to tell whether the holder
            // still shows this download.
            pb_progress.setTag(item.getDownTagId());
            long tagId = Integer.parseInt(pb_progress.getTag().toString());
            if (tagId == item.getDownTagId()) pb_progress.setProgress(item.getProgress());
            // 设置已下大小及总大小
            long byte_downed = item.getByte_downed();
            long bytes_total = item.getBytes_total();
            String byte_downedS = FileUtil.formatFileSize(context, byte_downed);
            String bytes_totalS = FileUtil.formatFileSize(context, bytes_total);

            holder.setText(R.id.iaeo, String.format(StringResources.getInstance().getString(277), byte_downedS, bytes_totalS));
            // Statuses 2 and 1 start polling; 2 shows the byte counts and 1 hides them. Status 8
            // shows them and 16 hides them, and neither polls. Any other status polls without
            // touching the status text or byte-count visibility.
            if (item.getDownStatus() == 2) {
                //正在下载
                holder.setText(R.id.iohv, StringResources.getInstance().getString(263));
                holder.getView(R.id.iaeo).setVisibility(View.VISIBLE);
                loadProgress(context, holder, item);
            } else if (item.getDownStatus() == 8) {
                holder.setText(R.id.iohv, StringResources.getInstance().getString(245));
                holder.getView(R.id.iaeo).setVisibility(View.VISIBLE);
            } else if (item.getDownStatus() == 1) {
                // 等待中
                holder.setText(R.id.iohv, StringResources.getInstance().getString(481));
                holder.getView(R.id.iaeo).setVisibility(View.GONE);
                loadProgress(context, holder, item);
            } else if (item.getDownStatus() == 16) {
                holder.setText(R.id.iohv, StringResources.getInstance().getString(39));
                holder.getView(R.id.iaeo).setVisibility(View.GONE);

            } else {
                loadProgress(context, holder, item);
            }
        }
    }

    public void loadProgress(final Context context, final ViewHolder holder, final DownloadItem item) {
        // A queued call for a download the row no longer shows must not cancel the row's new chain.
        if (Integer.parseInt(holder.getView(R.id.ihax).getTag().toString()) != item.getDownTagId()) {
            return;
        }
        // Each holder keeps one polling chain: a new request cancels the one it replaces.
        Subscription old = progressSubscriptions.get(holder);
        if (old != null) {
            old.unsubscribe();
        }
        // getCurrentProgress runs on the io scheduler, and each result is held back 2 seconds,
        // then delivered on the main thread where ProgressSubscriber touches views. With its
        // 4-second re-post, a downloading row refreshes about every 6 seconds plus fetch time.
        progressSubscriptions.put(holder, AppRepository.getInstance().getCurrentProgress(context, item)
                .delay(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, context, holder, item)));
    }

    /**
     * Callbacks for the three row actions; onPlayClick takes the position before the item, unlike
     * the other two.
     */
    public interface OnDownloadActionListener {

        public void onOpenClick(DownloadItem item, int position, View v);

        public void onCancelClick(DownloadItem item, int position, View v);

        public void onPlayClick(int position, DownloadItem item, View v);
    }

}
