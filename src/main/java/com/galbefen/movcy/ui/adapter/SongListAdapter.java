/*
 * Lists songs with an index, title, artist text and a per-row download status, and adds a trailing
 * "more" row that opens search when listMode is 1 or 2. The status is shown only when fast
 * download or the priority switch is on. It comes first from the downloadTasks map, and otherwise
 * from a database lookup by youtube id with an "mp3" and then an "mp4" suffix. In select mode each
 * row shows a checkbox; checks are kept by row position in checkedStates and as songs in
 * selectedSongs. Every change tells the hosting activity, when it is one of three known types,
 * whether anything is selected, and taps go to SongClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity3;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.ui.activity.SongListActivity;
import com.galbefen.movcy.ui.activity.PlaylistSongsActivity;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {
    /**
     * An owned list: the constructor and setData copy the given list into it.
     */
    private List<Song> songs = new ArrayList<>();
    private boolean selectMode = false;
    private Context context;
    private boolean editable;//是否可编辑状态
    private SongClickListener listener;
    private String keyword;

    //判断选择框状态
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private List<Song> selectedSongs = new ArrayList<>();

    /**
     * Keyed by youtube id; any entry for a song shows the same finished icon as status 8, without
     * a database query.
     */
    private Map<String, DownloadItem> downloadTasks = new HashMap<>();
    /**
     * 0 shows only songs; 1 or 2 add a footer row that opens search, 1 by type and 2 by playlist
     * with the keyword.
     */
    private int listMode = 0;


    public SongListAdapter(Context context, List<Song> list) {
        this.context = context;
        this.songs.addAll(list);
    }


    private DownloadItem findDownloadTask(String youtubeId) {
        // whereIn with a single value acts as an equality match on youtube_id, and the mp3 record
        // wins over mp4 when both exist. This query runs on each bind of a row in download mode.
        ArrayList<DownloadItem> result = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp3"));

        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        final ArrayList<DownloadItem> mp4Records = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp4"));
        if (mp4Records != null && mp4Records.size() > 0) {
            return mp4Records.get(0);
        }
        return null;
    }

    public List<Song> getData() {
        if (songs != null) {
            return songs;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (listMode == 1 || listMode == 2) {
            // One extra row holds the footer; with no songs, the footer is the only row.
            return songs == null ? 1 : songs.size() + 1;
        } else {
            return songs == null ? 0 : songs.size();
        }
    }

    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reset first, because a recycled holder may have been the footer.
        holder.content.setVisibility(View.VISIBLE);
        holder.loadMoreButton.setVisibility(View.GONE);
        // 判断是否需要显示 footer
        if (listMode == 1 || listMode == 2) {
            // The footer sits at position songs.size(), one past the last song; for example, 10
            // songs put it at 10.
            if (songs == null || songs.size() == position) {
                holder.loadMoreButton.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);

                holder.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点击埋点
                        PointReporter.reportPoint(listMode == 2 ? 9 + "" : 8 + "", "18", "", "", "");

                        // Mode 1 searches by type; mode 2 searches playlists with the keyword from
                        // setKeyword.
                        if (listMode == 1) {
                            SearchActivity.startWithType(context, 1, 2);
                        } else {
                            SearchActivity.startWithPlaylist(context, 1, 1, keyword);
                        }

                    }
                });
                holder.footer.setVisibility(View.VISIBLE);
                // Returns before reading songs, because no song exists at this position.
                return;
            } else {
                holder.footer.setVisibility(View.GONE);
            }
        } else {

            // Without a footer row, the footer view is shown under the last song instead.
            if (position == songs.size() - 1) {
                holder.footer.setVisibility(View.VISIBLE);
            } else {
                holder.footer.setVisibility(View.GONE);
            }
        }


        final Song song = songs.get(position);

        int indexNumberPosition = holder.getAdapterPosition();    //歌曲序号位置
        // Shows a 1-based number; for example, adapter position 0 shows "1".
        indexNumberPosition = indexNumberPosition + 1;

        holder.index.setText(indexNumberPosition + "");
        holder.title.setText(song.getSong_name().trim().toString());

        //判断专辑名是否为空，然后设置显示
        if (song.getAlbum_name().trim().toString() != null && song.getAlbum_name().trim().toString().length() > 0) {
            // The artist text is blanked for type 3 songs and for album values that hold a local
            // storage path or a thumbnail URL. Otherwise album and artist are joined with a space,
            // or the artist is shown alone when the album is blank.
            if (song.type == 3 || song.album_name.contains("/storage/emulated/0/") || song.album_name.contains("https://i.ytimg.com/")) {
                holder.artist.setText("");
            } else {
                holder.artist.setText(song.getAlbum_name().trim().toString() + " " + song.getArtist_name().trim().toString());
            }

        } else {
            if (song.type == 3 || song.album_name.contains("/storage/emulated/0/") || song.album_name.contains("https://i.ytimg.com/")) {
                holder.artist.setText("");
            } else {
                holder.artist.setText(song.getArtist_name().trim().toString());
            }

        }


        holder.index.setVisibility(selectMode ? View.GONE : View.VISIBLE);


        // The download status is shown only when the DOWNLOAD_MODE preference or the
        // PRIORITY_SWITCH_STATUS cache flag is true; otherwise a fixed icon is shown.
        boolean fastDownload = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean prioritySwitch = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        boolean downloadMode = fastDownload || prioritySwitch;
        if (selectMode) {
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(downloadMode ? View.VISIBLE : View.GONE);

        }

        //如果是快速下载模式 才隐藏
        if (downloadMode) {
            // DOWN_SEARCH_RED is set by the download button below; after that the badge stays
            // hidden on every row.
            boolean isRed = PrefUtils.getBoolean(context, "DOWN_SEARCH_RED", false);
            if (selectMode) {
                holder.statusBadge.setVisibility(View.GONE);
            } else {
                if (isRed) {
                    holder.statusBadge.setVisibility(View.GONE);
                } else {
                    holder.statusBadge.setVisibility(View.VISIBLE);
                }
            }

            // An entry in downloadTasks wins; only songs missing from it cause the database
            // lookup.
            if (downloadTasks == null || song.getYoutube_id() == null || downloadTasks.get(song.getYoutube_id()) == null) {//等待页是否已经下载
                //如果是快速下载，查询数据库，快速下载状态流程如下，否则不处理
                long countSize = song.getTotalSize();
                DownloadItem downloadTask = findDownloadTask(song.getYoutube_id());

                if (downloadTask != null) {

                    // The record's status is checked first (8, 1, 300, then type 7); only after
                    // these does the song's own status decide, and the progress comes from the
                    // song, not from the record.
                    if (downloadTask.getDownStatus() == 8) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.e12label_host);
                    } else if (downloadTask.getDownStatus() == 1) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.loadingBar.setVisibility(View.VISIBLE);
                    } else if (downloadTask.getDownStatus() == 300) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadTask.type == 7) {
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.progressView.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);

                    } else if (song.getDownStatus() == 8) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.e12label_host);
                    } else {
                        if (song.getDownType() == 3) {
                            if (song.getDownStatus() == 2 && countSize > 0) {
                                holder.statusIcon.setVisibility(View.GONE);
                                holder.loadingBar.setVisibility(View.GONE);
                                holder.progressView.setVisibility(View.VISIBLE);
                                // Scales a 0–100 percentage to 0–360; for example, 25 gives 90.
                                holder.progressView.setProgress(song.getProgress() * 360 / 100);
                            } else if (song.getDownStatus() == 8) {
                                holder.progressView.setVisibility(View.GONE);
                                holder.statusIcon.setVisibility(View.VISIBLE);
                                holder.loadingBar.setVisibility(View.GONE);
                                holder.statusIcon.setImageResource(R.drawable.e12label_host);
                            } else {
                                holder.loadingBar.setVisibility(View.VISIBLE);
                                holder.progressView.setVisibility(View.GONE);
                                holder.statusIcon.setVisibility(View.GONE);
                            }
                        } else {
                            holder.progressView.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.GONE);
                            holder.loadingBar.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    //查询不到下载记录
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.j7cudgel_page);
                }
            } else {
                holder.statusIcon.setImageResource(R.drawable.e12label_host);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
            }
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
        }

        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // This step only hides the icon again in select mode; it never shows an icon the branches
        // above hid.
        if (holder.statusIcon.getVisibility() == View.VISIBLE) {
            holder.statusIcon.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        }

        // youtube_id为空时隐藏下载相关图标
        if (song.getYoutube_id() == null || song.getYoutube_id().isEmpty()) {
            holder.statusBadge.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        }

        holder.coverImage.setVisibility(selectMode ? View.GONE : View.VISIBLE);

        // The row position is stored on the box so the listener can key checkedStates; the song
        // itself is captured from this bind.
        holder.checkBox.setTag(holder.getLayoutPosition());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    LogUtil3.debug("radiaoId==>" + rowPosition);
                    checkedStates.put(rowPosition, isChecked);
                    // The contains checks keep each song in selectedSongs at most once.
                    if (!selectedSongs.contains(song)) {
                        selectedSongs.add(song);
                    }
                } else {
                    checkedStates.remove(rowPosition);
                    if (selectedSongs.contains(song)) {
                        selectedSongs.remove(song);
                    }
                }

                // The known hosts are told whether anything is selected; any other context gets no
                // notice.
                if (context instanceof PlaylistDetailActivity3) {
                    PlaylistDetailActivity3 activity = (PlaylistDetailActivity3) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }

                if (context instanceof PlaylistSongsActivity) {
                    PlaylistSongsActivity activity = (PlaylistSongsActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }

                if (context instanceof SongListActivity) {
                    SongListActivity activity = (SongListActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectMode(true);
                    } else {
                        activity.setSelectMode(false);
                    }
                }

            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Toggling the box runs the checkbox listener first, so the selection changes
                    // before onActionClick.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    listener.onActionClick(v, song, position);
                }
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Marks the badge as seen and binds every row again so the badge disappears.
                    PrefUtils.putBoolean(context, "DOWN_SEARCH_RED", true);
                    listener.onActionClick(v, song, position);
                    notifyDataSetChanged();
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While checkboxes are showing, this button toggles selection instead of calling
                // the listener.
                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else {
                    if (listener != null) {
                        listener.onActionClick(v, song, position);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, song, position);
                }
            }
        });

        //恢复选择状态
        if (checkedStates != null && checkedStates.containsKey(holder.getLayoutPosition())) {
            // The checkbox listener is already attached, so a restore that changes the box also
            // runs it for this row's song.
            holder.checkBox.setChecked(checkedStates.get(holder.getLayoutPosition()));
        } else {
            holder.checkBox.setChecked(false);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.t12windings_scoundrel, parent, false);
        return new ViewHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // 设置是否可编辑
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setData(List<Song> list) {
        if (list != null) {
            this.songs.clear();
            this.songs.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void selectAll(boolean checkedAll) {
        // Select-all copies every song; clearing writes false entries instead of removing keys, so
        // rows come back unchecked either way.
        if (checkedAll) {
            selectedSongs.clear();
            selectedSongs.addAll(songs);
            for (int i = 0; i < songs.size(); i++) {
                checkedStates.put(i, true);
            }
        } else {
            selectedSongs.clear();
            for (int i = 0; i < songs.size(); i++) {
                checkedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setDownloadTasks(Map<String, DownloadItem> downloadTasks) {
        // The map is kept by reference and no notify is sent, so callers refresh the list.
        this.downloadTasks = downloadTasks;
    }

    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        notifyDataSetChanged();
    }

    public void setOnSongClickListener(SongClickListener listener) {
        this.listener = listener;
    }

    public void setListMode(int listMode) {
        // Changes the item count without notifying, so callers must refresh the list themselves.
        this.listMode = listMode;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView index;
        TextView title;
        TextView artist;
        RelativeLayout downloadButton;
        View moreButton;
        CheckBox checkBox;
        View content;
        View loadMoreButton;
        View footer;
        AppCompatImageView statusIcon;
        TextView label;
        ProgressBar loadingBar;
        SectorProgressView progressView;
        View statusBadge;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.ijhn);
            title = (TextView) itemView.findViewById(R.id.iivh);
            label = (TextView) itemView.findViewById(R.id.ijhr);
            // The label text is set once per holder, from string resource 630.
            label.setText(StringResources.getInstance().getString(630));
            artist = (TextView) itemView.findViewById(R.id.iiai);
            divider = itemView.findViewById(R.id.iinq);
            downloadButton = (RelativeLayout) itemView.findViewById(R.id.igvg);
            checkBox = (CheckBox) itemView.findViewById(R.id.ipxx);
            coverImage = (ImageView) itemView.findViewById(R.id.ieyh);
            statusIcon = (AppCompatImageView) itemView.findViewById(R.id.iroy);
            statusBadge = itemView.findViewById(R.id.iozx);
            footer = itemView.findViewById(R.id.ihsz);
            moreButton = itemView.findViewById(R.id.ingr);
            content = itemView.findViewById(R.id.irbn);
            loadMoreButton = itemView.findViewById(R.id.igob);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.ilsh);
            progressView = itemView.findViewById(R.id.iach);
        }
    }

    public interface SongClickListener {
        /**
         * Receives taps on the cover, the download button, and the more button when checkboxes are
         * hidden; onItemClick receives taps on the rest of the row.
         */
        void onActionClick(View view, Song song, int position);

        void onItemClick(View view, Song song, int position);
    }

}
