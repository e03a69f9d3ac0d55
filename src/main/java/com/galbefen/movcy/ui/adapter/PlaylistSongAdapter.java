/*
 * Shows a playlist's songs with a running number, name and artist, plus a checkbox in select mode
 * and download icons, on top of BaseMultiItemQuickAdapter. The constructor loads finished
 * downloads once from the database into downloadedSongs, and convert uses that map to pick each
 * row's state icon. Check state is kept twice: checkedStates maps a row index (layout position
 * minus headers) to a flag and drives the checkbox on rebind, while selectedSongs holds the chosen
 * Song objects for getSelectedSongs. setData, checkAll and setSelectMode change that state and
 * then redraw every row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.DownloadSong;
import com.galbefen.movcy.data.bean.PlaylistDetail;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistSongAdapter extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {

    public static final int ITEM_TYPE_SONG = 0;
    public static final int ITEM_TYPE_ALBUM = 1;
    public static final int ITEM_TYPE_ARTIST = 2;
    public static final int ITEM_TYPE_PLAYLIST = 3;

    private boolean selectMode = false;//true 选择模式, false 列表模式
    /**
     * Keys are data indices, not adapter positions; an index with value false, as left by
     * checkAll(false), still counts as present and shows unchecked.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Filled only in the constructor, so downloads that finish later are not reflected until a new
     * adapter is created.
     */
    private Map<String, DownloadSong> downloadedSongs = new HashMap<>();
    /**
     * Live list returned by getSelectedSongs; the checkbox listener adds each song at most once.
     */
    private List<Song> selectedSongs  = new ArrayList<>();
    private boolean editMode;

    public PlaylistSongAdapter(List<Song> data) {
        super(data);

        addItemType(ITEM_TYPE_SONG, R.layout.t12windings_scoundrel);

        // Queries only rows with downStatus 8; the status check inside the loop repeats that
        // filter.
        List<DownloadSong> songs = (List<DownloadSong>) LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownloadSong.class).whereEquals("downStatus", 8));
        if (songs != null) {
            // 以去掉末尾三位的 youtubeId 为键记录下载状态为 8 的歌曲
            for (DownloadSong song : songs) {
                String songId = song.getYoutubeId();
                int status = song.getDownStatus();
                if(status == 8 && !TextUtils.isEmpty(songId)){
                    // Example: an 11-character id gives len 8 and a key made of its first 8
                    // characters; ids of 3 characters or fewer give len 0 or less and are skipped.
                    int len = songId.length() -3 ;
                    if(len > 0 && songId.length() > len){
                        songId = songId.substring(0, len);
                        downloadedSongs.put(songId,song);
                    }
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        final int adapterPosition = holder.getAdapterPosition();
        // Numbers start at 1 below any headers: with one header, the first song sits at adapter
        // position 1 and shows 1 + 1 - 1 = 1.
        holder.setText(R.id.ijhn, (adapterPosition + 1-getHeaderLayoutCount()) + "");

        holder.setText(R.id.iivh, item.getSong_name());
        holder.setText(R.id.iiai, item.getArtist_name());

        // 处理选择模式下各视图的显示逻辑
        holder.getView(R.id.iinq).setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.getView(R.id.ipxx).setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.getView(R.id.ijhn).setVisibility(selectMode ? View.GONE : View.VISIBLE);

        // The download icons show when download mode is on or the priority switch is cached as on,
        // but never for a song without a youtube_id.
        boolean isDownload = PrefUtils.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean HavePrioityDownload = (boolean) CacheUtils.getCache(mContext, "PRIORITY_SWITCH_STATUS", false);
        if (HavePrioityDownload) {
            isDownload = true;
        }
        if (TextUtils.isEmpty(item.youtube_id)) {
            isDownload = false;
        }
        ImageView stateIconView = holder.getView(R.id.iroy);
        holder.getView(R.id.iozx);
        holder.getView(R.id.iroy).setVisibility(isDownload ? View.VISIBLE : View.GONE);

        if (item.getType() == PlaylistSongAdapter.ITEM_TYPE_PLAYLIST) {
            stateIconView.setImageResource(R.drawable.e12label_host);
            holder.getView(R.id.iozx).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iozx).setVisibility(isDownload ? View.VISIBLE : View.GONE);
            // Looks up the song's full youtube_id, while the map keys are download ids with their
            // last three characters removed.
            if (downloadedSongs.get(item.youtube_id) != null) {
                stateIconView.setImageResource(R.drawable.e12label_host);
            } else {
                stateIconView.setImageResource(R.drawable.j7cudgel_page);
            }
            // Net effect: iozx stays visible only when downloads apply and the
            // DOWN_PlayListNew_RED preference is false.
            boolean isDownLoadListRed = PrefUtils.getBoolean(mContext, "DOWN_PlayListNew_RED", false);
            if (holder.getView(R.id.iozx).getVisibility() == View.VISIBLE) {
                if (isDownLoadListRed) {
                    holder.getView(R.id.iozx).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iozx).setVisibility(View.VISIBLE);
                }
            }
        }

        CheckBox chk = holder.getView(R.id.ipxx);
        // The tag carries the row's data index so the listener reads the index of the row this
        // view was last bound to.
        chk.setTag(holder.getLayoutPosition() - getHeaderLayoutCount());
        // The new listener is attached before setChecked below, so restoring the state fires this
        // listener for this row's item and never the one from an earlier binding of the recycled
        // view.
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int id = Integer.parseInt(compoundButton.getTag().toString());
                if (isChecked) {
                    LogUtil3.log("radiaoId==>" + id);
                    PlaylistSongAdapter.this.checkedStates.put(id, isChecked);
                    if (!selectedSongs.contains(item)) {
                        selectedSongs.add(item);
                    }
                } else {
                    PlaylistSongAdapter.this.checkedStates.remove(id);
                    if (selectedSongs.contains(item)) {
                        selectedSongs.remove(item);
                    }
                }
            }
        });
        holder.addOnClickListener(R.id.ieyh);
        holder.addOnClickListener(R.id.iroy);
        holder.addOnClickListener(R.id.ipxx);
        // Restores the check from checkedStates, with rows lacking an entry unchecked; setChecked
        // fires the listener only when the state changes, for example when a recycled checked box
        // is bound to an unchecked row.
        if (checkedStates != null && checkedStates.containsKey(holder.getLayoutPosition() - getHeaderLayoutCount())) {
            boolean checksd = holder.getLayoutPosition() - getHeaderLayoutCount() == 0 ? checkedStates.get(holder.getLayoutPosition() - getHeaderLayoutCount()) : checkedStates.get(holder.getLayoutPosition() - getHeaderLayoutCount());
            chk.setChecked(checksd);
        } else {
            chk.setChecked(false);
        }
    }

    public List<Song> getSelectedSongs(){
        return selectedSongs;
    }

    /**
     * Needs a header view already added to the adapter, since getHeaderLayout is used without a
     * null check. id 0 and 3 load the playlist cover URL, 1 and 2 load fixed drawables, and any
     * other id leaves the image as it was; the songs are then loaded through setData, which clears
     * any selection.
     */
    public void setPlaylistHeader(Context activity, PlaylistDetail resultBean, int id) {
        if (activity == null) {
            return;
        }
        View headerView = getHeaderLayout();
        ImageView headImage = headerView.findViewById(R.id.iajo);
        TextView tags = headerView.findViewById(R.id.ichg);
        tags.setText(resultBean.getData().getPlaylist_desc());
        switch (id) {
            case 0:
                ImageLoader.loadUrl(activity, headImage, resultBean.getData().getPlaylist_cover());
                break;
            case 1:
                ImageLoader.loadResource(activity, headImage, R.drawable.p19active_article);
                break;
            case 2:
                ImageLoader.loadResource(activity, headImage, R.drawable.w18known_load);
                break;
            case 3:
                ImageLoader.loadUrl(activity, headImage, resultBean.getData().getPlaylist_cover());
                break;
        }
        setData(resultBean.getData().getSongs_info());
    }


    /** Replaces the songs shown with the given ones (none when null). */
    public void setData(List<Song> songs) {
        getData().clear();
        // Selections are cleared together with the data because the checkedStates keys are indices
        // into the old list.
        checkedStates.clear();
        selectedSongs.clear();
        if (songs != null) {
            getData().addAll(songs);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * Example with 5 songs: true fills selectedSongs with all 5 and sets keys 0 to 4 to true;
     * false empties selectedSongs and sets the same keys to false rather than removing them.
     */
    public void checkAll(boolean isSelectedAll){
        if(isSelectedAll){
            selectedSongs.clear();
            selectedSongs.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                checkedStates.put(i, true);
            }
        }else{
            selectedSongs.clear();
            for (int i = 0; i < getData().size(); i++) {
                checkedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rows redraw to swap the number and iinq view for the checkbox, or back; the check state is
     * kept across the switch.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
