/*
 * Binds Song rows that show an index, a title, album and artist, and a download status icon,
 * and keeps a multi-select state. Each bind picks the status icon in order: first from an optional
 * map of downloaded tracks, then from a database lookup of DownloadedTrack rows, then from the
 * song's own download fields. Whether download mode is on comes from a preference and a cache
 * flag. Checkbox changes update checkedStates, which is keyed by row position, and selectedSongs
 * together, then tell a hosting PlaylistDetailActivity or PlaylistDetailActivity2 whether anything
 * is selected. Taps go to the OnSongItemActionListener set through setItemListener; without one,
 * taps do nothing.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadedTrack;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListAdapter2 extends RecyclerView.Adapter<SongListAdapter2.ViewHolder> {
    private Context context;
    private List<Song> songs = new ArrayList<>();
    private boolean selectionMode = false;
    /**
     * Holds the checked state per row position, not per song, so it refers to rows in the current
     * list order. selectAll fills it for every index, and unchecking a box removes its key.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Songs currently checked. The contains checks in the checkbox listener keep duplicates out,
     * and getSelectedSongs hands out this same list.
     */
    private List<Song> selectedSongs = new ArrayList<>();
    /**
     * Downloaded tracks keyed by YouTube id; a hit here skips the database lookup during bind.
     */
    private Map<String, DownloadedTrack> downloadedTracks = new HashMap<>();

    /**
     * Copies the given list, so later changes to the caller's list are not seen here. data must
     * not be null, because addAll rejects null.
     */
    public SongListAdapter2(Context ctx, List<Song> data) {
        this.context = ctx;
        this.songs.addAll(data);
    }

    /**
     * Looks up a DownloadedTrack whose youtube_id is the video id with "mp3" appended, then with
     * "mp4", and returns the first row found or null. For id "abc" it queries "abcmp3" and then
     * "abcmp4". Both queries run on the calling thread, and onBindViewHolder calls this for every
     * bound row that has no entry in downloadedTracks.
     */
    private DownloadedTrack findDownloadedTrack(String videoId) {
        ArrayList<DownloadedTrack> list = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownloadedTrack.class).whereIn("youtube_id", videoId + "mp3"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        list = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownloadedTrack.class).whereIn("youtube_id", videoId + "mp4"));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the adapter's live list, so changes the caller makes to it show up after the next
     * refresh.
     */
    public List<Song> getData() {
        return songs != null ? songs : null;
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    public interface OnSongItemActionListener {
        void onDownloadClick(View anchor, Song item, int position);

        void onItemClick(View anchor, Song item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView titleText;
        TextView subtitleText;
        View overlayView;
        CheckBox selectBox;
        RelativeLayout downloadLayout;
        AppCompatImageView statusIcon;
        ImageView thumbImage;
        View newBadge;
        View bottomDivider;
        View actionButton;
        ProgressBar progressSpinner;
        SectorProgressView sectorProgress;

        public ViewHolder(View v) {
            super(v);
            indexText = (TextView) v.findViewById(R.id.ijhn);
            titleText = (TextView) v.findViewById(R.id.iivh);
            subtitleText = (TextView) v.findViewById(R.id.iiai);
            overlayView = v.findViewById(R.id.iinq);
            downloadLayout = (RelativeLayout) v.findViewById(R.id.igvg);
            selectBox = (CheckBox) v.findViewById(R.id.ipxx);
            thumbImage = (ImageView) v.findViewById(R.id.ieyh);
            statusIcon = (AppCompatImageView) v.findViewById(R.id.iroy);
            newBadge = v.findViewById(R.id.iozx);
            bottomDivider = v.findViewById(R.id.ihsz);
            actionButton = v.findViewById(R.id.ingr);
            progressSpinner = (ProgressBar) v.findViewById(R.id.ilsh);
            sectorProgress = (SectorProgressView) v.findViewById(R.id.iach);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Song song = songs.get(position);
        // The visible index is the holder's adapter position plus one, so the first row shows "1".
        final int currentPos = holder.getAdapterPosition() + 1;

        holder.indexText.setText(currentPos + "");
        holder.titleText.setText(song.getSong_name().trim().toString());
        // With an album, the subtitle is album and artist joined by one space, each trimmed;
        // otherwise it is the trimmed artist alone.
        if (!TextUtils.isEmpty(song.getAlbum_name())) {
            holder.subtitleText.setText(song.getAlbum_name().trim().toString() + " " + song.getArtist_name().trim().toString());
        } else {
            holder.subtitleText.setText(song.getArtist_name().trim().toString());
        }

        // In selection mode the index label hides and the checkbox further down becomes visible.
        holder.indexText.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        // Only the last row shows the bottom divider.
        if (position == songs.size() - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // Download mode is on when either the DOWNLOAD_MODE preference is set or the cached
        // PRIORITY_SWITCH_STATUS flag is true.
        boolean modeOn = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        Boolean priorityMode = (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", false);
        if (priorityMode) {
            modeOn = true;
        }

        holder.newBadge.setVisibility(modeOn ? View.VISIBLE : View.GONE);
        // In download mode the badge stays visible until DOWN_SEARCH_RED is set, which the
        // download area's click handler does. This overrides the visibility set just above.
        boolean clicked = PrefUtils.getBoolean(this.context, "DOWN_SEARCH_RED", false);

        if (modeOn) {
            if (clicked) {
                holder.newBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }

            // A song found in downloadedTracks shows the finished icon straight away, without
            // touching the database.
            if (downloadedTracks != null && song.getYoutube_id() != null && downloadedTracks.get(song.getYoutube_id()) != null) {
                holder.sectorProgress.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.e12label_host);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.progressSpinner.setVisibility(View.GONE);
            } else {
                long totalSize = song.getTotalSize();
                // Otherwise the database row decides. Status 8 gives the finished icon, status 1
                // the spinner, and status 300 or type 7 a second icon. Any other row defers to the
                // song's own download fields.
                DownloadedTrack dbItem = findDownloadedTrack(song.getYoutube_id());
                if (dbItem != null) {
                    if (dbItem.getDownStatus() == 8) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.e12label_host);
                    } else if (dbItem.getDownStatus() == 1) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                        holder.progressSpinner.setVisibility(View.VISIBLE);
                    } else if (dbItem.getDownStatus() == 300) {
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else if (dbItem.type == 7) {
                        holder.progressSpinner.setVisibility(View.GONE);
                        holder.sectorProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.l7crash_week);
                    } else {
                        // The song's own fields are read only when a database row exists but
                        // matched none of the cases above. With no row at all, the song gets the
                        // default icon in the outer else.
                        if (song.getDownStatus() == 8) {
                            holder.sectorProgress.setVisibility(View.GONE);
                            holder.progressSpinner.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            holder.statusIcon.setImageResource(R.drawable.e12label_host);
                        } else if (song.getDownType() == 3) {
                            // Sector progress appears only for download type 3 with status 2 and a
                            // positive total size; otherwise the spinner shows.
                            if (song.getDownStatus() == 2 && totalSize > 0) {
                                holder.statusIcon.setVisibility(View.GONE);
                                holder.progressSpinner.setVisibility(View.GONE);
                                holder.sectorProgress.setVisibility(View.VISIBLE);
                                // The sector view takes degrees, so the percentage is scaled by
                                // 360/100 in integer math: progress 25 gives 90, and progress 33
                                // gives 118.
                                int percent = song.getProgress() * 360 / 100;
                                holder.sectorProgress.setProgress(percent);
                            } else {
                                if (song.getDownStatus() == 8) {
                                    holder.sectorProgress.setVisibility(View.GONE);
                                    holder.statusIcon.setVisibility(View.VISIBLE);
                                    holder.progressSpinner.setVisibility(View.GONE);
                                    holder.statusIcon.setImageResource(R.drawable.e12label_host);
                                } else {
                                    holder.progressSpinner.setVisibility(View.VISIBLE);
                                    holder.sectorProgress.setVisibility(View.GONE);
                                    holder.statusIcon.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Any other download type with a database row shows only the spinner.
                            holder.sectorProgress.setVisibility(View.GONE);
                            holder.statusIcon.setVisibility(View.GONE);
                            holder.progressSpinner.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With no database row, the spinner and sector view hide and the default icon
                    // shows.
                    holder.progressSpinner.setVisibility(View.GONE);
                    holder.sectorProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            // Outside download mode, every row shows the same fixed icon and no spinner.
            holder.progressSpinner.setVisibility(View.GONE);
            holder.sectorProgress.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.o19comers_bourbons);
        }

        holder.selectBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The tag carries this row's position into the listener, which reads it back by parsing
        // the tag's text.
        holder.selectBox.setTag(holder.getLayoutPosition());
        // The listener is replaced on every bind before the checked state is restored at the end.
        // A recycled box therefore fires with this row's position and song, not the previous
        // row's.
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition = Integer.parseInt(buttonView.getTag().toString());
                // Checking stores true under the position and adds the song once. Unchecking
                // removes both the key and the song, so an empty selectedSongs means nothing is
                // checked.
                if (isChecked) {
                    LogUtil3.log("radiaoId==>" + rowPosition);
                    checkedStates.put(rowPosition, isChecked);
                    if (!selectedSongs.contains(song)) {
                        selectedSongs.add(song);
                    }
                } else {
                    checkedStates.remove(rowPosition);
                    if (selectedSongs.contains(song)) {
                        selectedSongs.remove(song);
                    }
                }

                // The hosting activity, either PlaylistDetailActivity2 or PlaylistDetailActivity,
                // is told whether at least one song is selected; any other context is not told.
                if (context instanceof PlaylistDetailActivity2) {
                    PlaylistDetailActivity2 activity = (PlaylistDetailActivity2) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }

                if (context instanceof PlaylistDetailActivity) {
                    PlaylistDetailActivity activity = (PlaylistDetailActivity) context;
                    if (selectedSongs.size() > 0) {
                        activity.setSelectionMode(true);
                    } else {
                        activity.setSelectionMode(false);
                    }
                }
            }
        });

        // Tapping the thumbnail toggles the checkbox, which runs the checked listener above, then
        // reports onDownloadClick. Without an item listener the tap does nothing.
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    holder.selectBox.setChecked(!holder.selectBox.isChecked());
                    itemListener.onDownloadClick(v, song, position);
                }
            }
        });

        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Setting DOWN_SEARCH_RED and rebinding all rows hides the new badge on every
                    // row after the first tap on any download area.
                    PrefUtils.putBoolean(context, "DOWN_SEARCH_RED", true);
                    itemListener.onDownloadClick(v, song, position);
                    notifyDataSetChanged();
                }
            }
        });

        // Reports onDownloadClick like the download area, but leaves the badge flag and the rows
        // untouched.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onDownloadClick(v, song, position);
                }
            }
        });

        // position is the index captured at bind time and is passed to both callbacks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, song, position);
                }
            }
        });

        // Restores the saved state for this layout position. Rows with no entry are unchecked, so
        // a recycled box does not show another row's check.
        if (checkedStates != null && checkedStates.containsKey(holder.getLayoutPosition())) {
            holder.selectBox.setChecked(checkedStates.get(holder.getLayoutPosition()));
        } else {
            holder.selectBox.setChecked(false);
        }
    }

    private OnSongItemActionListener itemListener;
    private boolean inSelectionEditMode;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.t12windings_scoundrel, parent, false);
        return new ViewHolder(root);
    }

    public void setEditMode(boolean on) {
        inSelectionEditMode = on;
        notifyDataSetChanged();
    }

    /**
     * Checking all copies every song into selectedSongs and marks every index true. Unchecking all
     * clears the selection and marks every index false rather than removing keys, which binds the
     * same as having no entry. The hosting activity hears of this only when a rebind changes a
     * visible checkbox and fires its listener.
     */
    public void selectAll(boolean checkAll) {
        if (checkAll) {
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

    /**
     * Stores the map itself without refreshing, so the caller notifies the adapter. A null map is
     * allowed, because the bind checks for null before reading it.
     */
    public void setDownloadedTracks(Map<String, DownloadedTrack> map) {
        this.downloadedTracks = map;
    }

    /**
     * Turning selection mode on shows checkboxes and hides index labels; the notify here rebinds
     * every row so the change shows.
     */
    public void setSelectionMode(boolean on) {
        this.selectionMode = on;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored and the current songs stay. Otherwise the list is replaced and all rows
     * rebound. checkedStates and selectedSongs are left as they are, so saved checks stay tied to
     * positions in the new list.
     */
    public void setData(List<Song> data) {
        if (data != null) {
            songs.clear();
            songs.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setItemListener(OnSongItemActionListener listener) {
        this.itemListener = listener;
    }
}
