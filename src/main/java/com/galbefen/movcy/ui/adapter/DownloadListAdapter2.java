/*
 * Shows each download record as a row, either finished (file size) or in progress (percentage,
 * progress bar, speed or an action label), and turns taps into pause, resume, restart, delete or
 * detail actions. Click listeners are attached once per holder and look up the record by its
 * current layout position, then route through handleItemClick, showDeleteDialog or openDetail.
 * Pause, resume and restart change the shared TvDownloadBean in the list so the row redraws, and
 * send a FileMovieInfo copy to DownloadMovieFileService. Promoting a found file to finished also
 * writes to the database. setItems must be called before the list is shown.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownListInfo;
import com.galbefen.movcy.data.bean.TvDownloadBean;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadMovieFileService;
import com.galbefen.movcy.downservice.movieservice.FileMovieInfo;
import com.galbefen.movcy.downservice.movieservice.MovieSourceResolver;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.dialogs.DeleteDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.DownloadHelper;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.io.File;
import java.util.List;

public class DownloadListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so it is shared with the caller. Deletion removes from
     * it by position, and updateItem changes its elements in place.
     */
    private List<TvDownloadBean> items;
    private LayoutInflater inflater;
    /**
     * May be null from the constructor, in which case onCreateViewHolder fills it from the parent
     * view. Service intents and the delete dialog use it.
     */
    private Context context;

    public DownloadListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Chooses an action from the record's type and status. A type-3 record whose status is none of
     * 16, 1 or 500 is checked on disk. If the file at its address exists, it becomes type 6 with
     * status 8 and is saved, so later taps open the detail screen; otherwise it is paused or
     * resumed. Other records are tested in order: type 5 goes to resumeTask, status 16 goes to
     * restartDownload, status 1 goes to pauseDownload, status 500 goes to restartDownload, and
     * type 6 gets status 8 in memory only. Any other record does nothing.
     */
    private void handleItemClick(TvDownloadBean download, int position) {
        if (download.type == 3 && download.getDownStatus() != 16 && download.getDownStatus() != 1 && download.getDownStatus() != 500) {
            File file = new File(download.getAddress());
            if (file.exists()) {
                download.type = 6;
                download.setDownStatus(8);
                LiteOrmHelper.getInstance().update(download, ConflictAlgorithm.Replace);
                // The payload 0 asks for a partial rebind, but this adapter does not override the
                // payload variant, so the row is rebound in full.
                notifyItemChanged(position, 0);
            } else {
                pauseOrResume(download, position);
            }
        } else {
            // Type is set to 1 before resuming so the row redraws through the type 1-3 branch of
            // bindDownloading.
            if (download.type == 5) {
                download.type = 1;
                notifyItemChanged(position, 0);
                TvDownloadManager.getInstance().resumeTask(context, download);
            } else if (download.getDownStatus() == 16) {
                restartDownload(download, position);
            } else if (download.getDownStatus() == 1) {
                pauseDownload(download, position);
            } else if (download.getDownStatus() == 500) {
                restartDownload(download, position);
            } else if (download.type == 6) {
                download.setDownStatus(8);
                notifyItemChanged(position, 0);
            }
        }
    }

    /**
     * Only status, name, URL, movie id and path are copied. Later changes to `download` do not reach the
     * service intent.
     */
    private FileMovieInfo toFileMovieInfo(TvDownloadBean download) {
        FileMovieInfo fileMovieInfo = new FileMovieInfo();
        fileMovieInfo.status = download.downStatus;
        fileMovieInfo.name = download.fileName;
        fileMovieInfo.url = download.downUrl;
        fileMovieInfo.movieId = download.getTvId();
        fileMovieInfo.path = download.path;
        return fileMovieInfo;
    }

    /**
     * Picks B below 1024, KB below 1024*1024 and MB otherwise, and formats the amount with string
     * resource 350. For example, 2048 gives 2 before the KB suffix, and 1572864 gives 1.5 before
     * the MB suffix.
     */
    private String formatSize(long size) {
        String resultSize;
        if (size < 1024) {
            float amount = size;
            resultSize = String.format(StringResources.getInstance().getString(350), amount) + "B";
        } else if (1024 <= size && size < 1024 * 1024) {
            float amount = size / 1024;
            resultSize = String.format(StringResources.getInstance().getString(350), amount) + "KB";
        } else {
            float amount = size / 1024f / 1024f;
            resultSize = String.format(StringResources.getInstance().getString(350), amount) + "MB";
        }
        return resultSize;
    }

    /**
     * Each call builds a fresh intent carrying the copy under the "FileMovieInfo" extra, with the
     * action string telling the service what to do. API 26 and later use startForegroundService.
     */
    private void sendServiceAction(String action, FileMovieInfo fileMovieInfo) {
        Intent deleteIntent = new Intent(context, DownloadMovieFileService.class);
        deleteIntent.putExtra("FileMovieInfo", fileMovieInfo);
        deleteIntent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(deleteIntent);
        } else {
            context.startService(deleteIntent);
        }
    }

    /**
     * Database and file removal run on a pool thread, while the DELETE intent is sent at once, so
     * the service may act before the files are gone. Any exception during file removal is
     * logged.
     */
    private void deleteDownload(TvDownloadBean download) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // The database row is removed first, by id, so the record is gone even if file
                // removal later throws.
                LiteOrmHelper.getInstance().delete(new WhereBuilder(TvDownloadBean.class, " id =? ", new String[]{"" + download.id}));
                try {
                    // For the temporary file and the main file alike, an existing file takes its
                    // whole parent directory with it, not only the file.
                    File addressTemp = new File(download.getAddress() + ".octmp");
                    if (addressTemp.exists()) {
                        FileUtil.deleteDirectory(addressTemp.getParent());
                    }
                    File address = new File(download.getAddress());
                    if (address.exists()) {
                        FileUtil.deleteDirectory(address.getParent());
                    }
                    // Separate directories ending in _TS and _MP4 are built under the public
                    // Downloads/MyMovies/<listTitle> folder from the list and item titles, and
                    // each is removed if present.
                    String tsPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMovies" + "/" + download.listTitle + "/" + download.getTitle() + "_TS";
                    File file = new File(tsPath);
                    if (file != null && file.exists()) {
                        FileUtil.deleteAll(file.getPath());
                    }

                    String mp4Path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMovies" + "/" + download.listTitle + "/" + download.getTitle() + "_MP4";
                    File mp4File = new File(mp4Path);
                    if (mp4File != null && mp4File.exists()) {
                        FileUtil.deleteAll(mp4File.getPath());
                    }
                } catch (Exception e) {
                    Log.e("DownloadListAdapter2", "Download cleanup failed for id " + download.id, e);
                }
            }
        });
        FileMovieInfo fileMovieInfo = toFileMovieInfo(download);
        Intent deleteIntent = new Intent(context, DownloadMovieFileService.class);
        deleteIntent.setAction("DELETE");
        deleteIntent.putExtra("FileMovieInfo", fileMovieInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(deleteIntent);
        } else {
            context.startService(deleteIntent);
        }
    }

    /**
     * The copy is taken before the status changes, so it still holds the old status (16 or 500
     * from handleItemClick) while the row shows status 1 at once. tryPlayUrl is then asked to
     * resolve a source. Resolved or not, the copy's status is set to 300 and STOP_OR_START is
     * sent, so the service receives the same request either way.
     */
    private void restartDownload(TvDownloadBean download, int position) {
        FileMovieInfo fileMovieInfo = toFileMovieInfo(download);
        download.downStatus = 1;
        notifyItemChanged(position, 0);
        MovieSourceResolver.getInstance().tryPlayUrl(fileMovieInfo, true, new MovieSourceResolver.ResolveCallback() {
            @Override
            public void onResolved(FileMovieInfo fi) {
                fileMovieInfo.status = 300;
                sendServiceAction("STOP_OR_START", fileMovieInfo);
                notifyItemChanged(position, 0);
            }

            @Override
            public void onUnresolved(FileMovieInfo fi) {
                fileMovieInfo.status = 300;
                sendServiceAction("STOP_OR_START", fileMovieInfo);
                notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Reached only from handleItemClick, for type-3 records whose file is missing. A record not at
     * 300 is shown as 300 and reported with action 5, and a record at 300 is shown as 1 and
     * reported with action 6. Either way exactly one STOP_OR_START request is sent.
     */
    private void pauseOrResume(TvDownloadBean download, int position) {
        FileMovieInfo fileMovieInfo = toFileMovieInfo(download);
        // The status is read from the copy taken before `download` changes. The service gets the old
        // status, while the row shows the new one.
        if (fileMovieInfo.status != 300) {
            PointReporter.reportDownloadAction(5, 1);
            download.downStatus = 300;
        } else {
            download.downStatus = 1;
            PointReporter.reportDownloadAction(6, 1);
        }
        sendServiceAction("STOP_OR_START", fileMovieInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * Reached for records at status 1. The row switches to 300 at once, while the copy sent to the
     * service still carries 1.
     */
    private void pauseDownload(TvDownloadBean download, int position) {
        FileMovieInfo fileMovieInfo = toFileMovieInfo(download);
        download.downStatus = 300;
        sendServiceAction("STOP_OR_START", fileMovieInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * On confirm, the row is removed from the shared list at the position captured when the delete
     * button was tapped. Every row is then rebound, and deleteDownload cleans up the database, the
     * files and the service.
     */
    private void showDeleteDialog(TvDownloadBean download, int position) {
        DeleteDialog deleteDialog = new DeleteDialog(context, download.getTvId(), download.title, 0, 0);
        deleteDialog.setCallback(new DeleteDialog.DeleteCallback() {
            public void onResult(DownListInfo downListInfo) {

            }

            @Override
            public void onDelete() {
                items.remove(position);
                notifyDataSetChanged();
                deleteDownload(download);
            }
        });
        deleteDialog.show();
    }

    /**
     * Used for status 8. It hides the progress views and shows the size of the file at the
     * record's address, as text from MediaHelper.
     */
    private void bindFinished(TvDownloadBean item, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        File file = new File(item.getAddress());
        String fileSizeText = MediaHelper.getFileSizeText(file);
        holder.statusText.setText(fileSizeText);
    }

    /**
     * Percent is loaded length over total times 100; for example, 512 of 2048 gives "25.0%".
     * String resource 277 takes the percent and "100%". A total of zero or below shows "0%"
     * instead of the quotient, which would be NaN or infinite. A result of 100 or more with a
     * positive total shows "100%". The bar itself uses getProgress, not this percent.
     */
    private void bindDownloading(TvDownloadBean item, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        long progress = item.getLoadingLength();
        long total = item.getTotalSize();
        double percent = (double) progress / total * 100;
        // Makes a negative quotient, such as one from a negative loaded length, positive before
        // the checks below.
        percent = Math.abs(percent);
        if (percent >= 100 && total > 0) {
            holder.sizeText.setText(String.format(StringResources.getInstance().getString(277), "100%", "100%"));
        } else {
            if (total == 0 || total < 0) {
                holder.sizeText.setText(String.format(StringResources.getInstance().getString(277), "0%", "100%"));
            } else {
                String relProgress = String.format(StringResources.getInstance().getString(277), String.format("%.1f", percent) + "%", "100%");
                holder.sizeText.setText(relProgress);
            }
        }
        holder.progressBar.setProgress(item.getProgress());
        // Types 1 to 3 pick extra views by status. Statuses 0, 1 and 2 show the speed once some
        // bytes are loaded, and string 18 before that. Statuses 300 and 500 show the icon with
        // string 313, and statuses 16 and 700 show string 557. Types 4 and 5 always show string
        // 557. Any view a branch does not touch keeps the GONE state set earlier in this method or
        // in bindItem.
        if (item.type == 1 || item.type == 2 || item.type == 3) {
            if (item.getDownStatus() == 2 || item.getDownStatus() == 0) {
                holder.speedText.setVisibility(View.VISIBLE);
                if (progress > 0) {
                    // sizeText was hidden above, so the percentage reappears only in these
                    // statuses and only after some bytes have loaded.
                    holder.sizeText.setVisibility(View.VISIBLE);
                    long speed = item.getSpeed();
                    String speedStr = formatSize(speed) + "/s";
                    holder.speedText.setText(speedStr);
                } else {
                    holder.speedText.setText(StringResources.getInstance().getString(18));
                }
            } else if (item.getDownStatus() == 1) {
                holder.speedText.setVisibility(View.VISIBLE);
                if (progress > 0) {
                    holder.sizeText.setVisibility(View.VISIBLE);
                    long speed = item.getSpeed();
                    String speedStr = formatSize(speed) + "/s";
                    holder.speedText.setText(speedStr);
                } else {
                    holder.speedText.setText(StringResources.getInstance().getString(18));
                }
            } else if (item.getDownStatus() == 300 || item.getDownStatus() == 500) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(StringResources.getInstance().getString(313));
            } else if (item.getDownStatus() == 16 || item.getDownStatus() == 700) {
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(StringResources.getInstance().getString(557));
            }
        } else if (item.type == 4 || item.type == 5) {
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText(StringResources.getInstance().getString(557));
        }
    }

    /**
     * Opens the series screen for a finished record. List, tv and season ids are converted through
     * TvDownloadManager, with the season id derived from the list id.
     */
    private void openDetail(TvDownloadBean downListInfo) {
        UIHelper.showTvSeriesAd(context, downListInfo.listTitle, downListInfo.title, downListInfo.downPosterUrl, downListInfo.getStringSpare1(), TvDownloadManager.getInstance().getListId(downListInfo.getList_id()), TvDownloadManager.getInstance().getTvId(downListInfo.getTvId()),
                TvDownloadManager.getInstance().getSeasonId(downListInfo.getList_id()), 0, null, "");
    }

    /**
     * If the title splits into exactly four parts, the fourth replaces the title in the bean
     * itself, so later binds split the shortened title instead. The icon, action and speed views
     * are hidden first because holders are reused and bindDownloading only turns on the ones a
     * status needs.
     */
    private void bindItem(DownloadViewHolder holder, int position) {
        TvDownloadBean download = items.get(position);
        List<String> movieParams = TvDownloadManager.getInstance().splitSources(download.title);
        if (movieParams.size() == 4) {
            download.title = movieParams.get(3);
        }
        holder.titleView.setText(download.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, download.downPosterUrl,R.mipmap.h18quick_backward);
        holder.statusIcon.setVisibility(View.GONE);
        holder.actionText.setVisibility(View.GONE);
        holder.speedText.setVisibility(View.GONE);
        if (download.getDownStatus() == 8) {
            bindFinished(download, holder);
        } else {
            bindDownloading(download, holder);
        }
    }

    /**
     * Copies the new data into every row whose tv id equals the given one, so duplicate rows are
     * all updated, and rebinds each match. If nothing matches, nothing changes.
     */
    public void updateItem(TvDownloadBean download) {
        for (int i = 0; i < items.size(); i++) {
            TvDownloadBean item = items.get(i);
            if (item.getTvId().equals(download.getTvId())) {
                item.setData(download);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // items must already be non-null through setItems, since it is read directly here.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            bindItem((DownloadViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when the adapter was built with null. Later service
        // intents and dialogs use this context.
        if (context == null)
            context = viewGroup.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.v20declined_number, viewGroup, false);
        return new DownloadViewHolder(view);
    }

    /**
     * Finds the row's views once and attaches both listeners in the constructor. Each listener
     * reads the position when tapped, rather than being bound to a fixed position.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        DownloadHelper helper;
        TextView actionText, statusText, speedText, sizeText, titleView;
        ImageView poster, statusIcon;
        ProgressBar progressBar;
        RelativeLayout deleteButton;
        LinearLayout progressLayout;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iojb);
            titleView = itemView.findViewById(R.id.ikwp);
            statusIcon = itemView.findViewById(R.id.ikrg);
            actionText = itemView.findViewById(R.id.ibgu);
            speedText = itemView.findViewById(R.id.iohv);
            sizeText = itemView.findViewById(R.id.iaeo);
            progressBar = itemView.findViewById(R.id.ihax);
            statusText = itemView.findViewById(R.id.igan);
            deleteButton = itemView.findViewById(R.id.ipay);
            progressLayout = itemView.findViewById(R.id.iqpy);
            this.itemView = itemView;
            bindClickListeners();
        }

        private void bindClickListeners() {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped. NO_POSITION means the holder is not
                    // currently tied to an item, so the tap is dropped.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TvDownloadBean download = items.get(position);
                    showDeleteDialog(download, position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TvDownloadBean download = items.get(position);
                    // Finished rows (status 8) open the detail screen, and every other row goes to
                    // handleItemClick.
                    if (download.getDownStatus() == 8) {
                        openDetail(download);
                    } else {
                        handleItemClick(download, position);
                    }
                }
            });
        }
    }

    /**
     * Stores the reference without notifying, so after replacing the list on a live adapter the
     * caller must call a notify method.
     */
    public void setItems(List<TvDownloadBean> items) {
        this.items = items;
    }
}
