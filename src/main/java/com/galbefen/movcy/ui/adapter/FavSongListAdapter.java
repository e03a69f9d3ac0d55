/*
 * Shows Song rows in a numbered list with a play or download icon and a checkbox for multi-select.
 * The mutators checkMode, download statuses, data and select-all each trigger a full rebind.
 * Checkbox state is kept in two shared structures: checkedStates, keyed by row index without
 * headers, and selectedSongs, the chosen items. convert restores each recycled checkbox from
 * checkedStates, and the checkbox listener keeps both structures in step. bindPlaylistHeader fills
 * the header view and then replaces the rows with the playlist's songs.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlaylistDetailBean;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.util.CacheUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavSongListAdapter extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {

    public static final int ITEM_TYPE_SONG = 0;
    public static final int ITEM_TYPE_PLAYLIST = 1;
    public static final int ITEM_TYPE_HEADER = 2;
    public static final int ITEM_TYPE_FOOTER = 3;


    private boolean editMode;
    private boolean checkMode = false;
    /**
     * Keys are row indexes with header rows subtracted, so the first song is key 0 whatever the
     * header count. A missing key and a false value both render unchecked.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Keyed by the song's youtube id. Only whether an entry exists matters here; it chooses which
     * icon the row shows.
     */
    private Map<String, DownloadItem> downloadStatuses = new HashMap<>();
    /**
     * Holds the Song objects themselves, so contains and remove depend on Song's equality rather
     * than on position. getSelectedSongs returns this same list, not a copy.
     */
    private List<Song> selectedSongs = new ArrayList<>();

    public FavSongListAdapter(List<Song> data) {
        super(data);
        addItemType(ITEM_TYPE_SONG, R.layout.t12windings_scoundrel);
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        // The adapter position includes header rows, so the displayed number subtracts them. For
        // example, with one header the first song sits at position 1 and shows 1 + 1 - 1 = 1.
        int position = helper.getAdapterPosition();
        //序号
        helper.setText(R.id.ijhn, "" + (position + 1 - getHeaderLayoutCount()));
        //歌名
        helper.setText(R.id.iivh, item.getSong_name());
        //歌手名
        helper.setText(R.id.iiai, item.getArtist_name());


        helper.getView(R.id.iinq).setVisibility(!checkMode?View.VISIBLE:View.GONE);
        helper.getView(R.id.ipxx).setVisibility(checkMode?View.VISIBLE:View.GONE);

        helper.getView(R.id.ijhn).setVisibility(checkMode?View.GONE:View.VISIBLE);

        AppCompatImageView play = null;

        // The download icon shows when either the DOWNLOAD_MODE preference or the cached
        // PRIORITY_SWITCH_STATUS flag is true. Its badge view iozx shares that visibility until
        // the red-point check below.
        boolean showDownIcon = PrefsUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean priority = (boolean) CacheUtil.getCache(mContext, "PRIORITY_SWITCH_STATUS", false);
        if (priority){
            showDownIcon =true;
        }
        helper.getView(R.id.iroy).setVisibility(showDownIcon?View.VISIBLE:View.GONE);
        helper.getView(R.id.iozx).setVisibility(showDownIcon?View.VISIBLE:View.GONE);
        play = helper.getView(R.id.iroy);

        // The icon variant depends only on whether downloadStatuses holds an entry for this song's
        // youtube id. A song with no youtube id always gets the other drawable.
        if (downloadStatuses != null && item.getYoutube_id() != null && downloadStatuses.get(item.getYoutube_id()) != null){
            play.setImageResource(R.drawable.e12label_host);
        }else {
            play.setImageResource(R.drawable.j7cudgel_page);
        }

        // The badge is hidden once DOWN_Establish_RED is set. This check only runs while the icon
        // is shown; otherwise the badge stays GONE from the lines above.
        boolean point = PrefsUtil.getBoolean(mContext, "DOWN_Establish_RED", false);
        if (showDownIcon) {
            if (point) {
                helper.getView(R.id.iozx).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iozx).setVisibility(View.VISIBLE);
            }
        }

        CheckBox radio = helper.getView(R.id.ipxx);
        // The index is stored on the view because the listener reads it back from the tag when it
        // fires, rather than relying on the captured holder.
        radio.setTag(helper.getLayoutPosition() - getHeaderLayoutCount());

        radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking records the index and adds the item only if it is absent, so a repeated
                // check does not add a duplicate. Unchecking removes both.
                int rowPosition = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    LogUtil.debug("radiaoId==>" + rowPosition);
                    checkedStates.put(rowPosition, isChecked);
                    if (!selectedSongs.contains(item)) {
                        selectedSongs.add(item);
                    }

                } else {
                    checkedStates.remove(rowPosition);
                    if (selectedSongs.contains(item)) {
                        selectedSongs.remove(item);
                    }

                }
            }
        });
        helper.addOnClickListener(R.id.ieyh);
        helper.addOnClickListener(R.id.iroy);
        helper.addOnClickListener(R.id.ipxx);
        // The listener is attached before this restore, so any setChecked call that changes the
        // box runs it for the current item. That keeps selectedSongs in line with checkedStates
        // for the rebound row.
        if (checkedStates != null) {
            if (checkedStates.containsKey(helper.getLayoutPosition() - getHeaderLayoutCount())) {
                if (checkedStates.get(helper.getLayoutPosition() - getHeaderLayoutCount())) {
                    radio.setChecked(true);
                } else {
                    radio.setChecked(false);
                }
            } else {
                radio.setChecked(false);
            }


        } else {
            radio.setChecked(false);
        }
    }

    /** Shows these songs in place of the current ones (null shows none). */
    public void setData(List<Song> songs) {
        mData = songs == null ? new ArrayList<Song>() : songs;
        notifyDataSetChanged();
    }

    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    /**
     * Returns without touching anything when context is null. Both data and data.getData() are
     * dereferenced, so they must be non-null.
     */
    public void bindPlaylistHeader(Context context, PlaylistDetailBean data, int type) {
        if (context == null) {
            return;
        }
        View header = getHeaderLayout();
        ImageView img = header.findViewById(R.id.iajo);
        TextView desView = header.findViewById(R.id.ichg);
        desView.setText(data.getData().getPlaylist_desc());
        // Types 1 and 2 show bundled drawables, while 0 and 3 load the playlist cover. Any other
        // type leaves the header image as it was.
        switch (type) {
            case 1:
                ImageLoader.loadResource(context, img, R.drawable.p19active_article);
                break;
            case 2:
                ImageLoader.loadResource(context, img, R.drawable.w18known_load);
                break;
            case 3:
                ImageLoader.load(context, img, data.getData().getPlaylist_cover());
                break;
            case 0:
                ImageLoader.load(context, img, data.getData().getPlaylist_cover());
                break;
        }

        setData(data.getData().getSongs_info());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Marks indexes 0 to size-1 in checkedStates, true or false, and rebuilds selectedSongs to
     * hold every item or none. The rebind then applies these marks to every visible checkbox.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            selectedSongs.clear();
            selectedSongs.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                checkedStates.put(i, true);
            }
        } else {
            selectedSongs.clear();
            for (int i = 0; i < getData().size(); i++) {
                checkedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the map reference as given. A null map is tolerated by convert, which then shows
     * the not-downloaded icon.
     */
    public void setDownloadStatuses(Map<String, DownloadItem> downloadStatuses) {
        this.downloadStatuses = downloadStatuses;
        notifyDataSetChanged();
    }

    /**
     * Toggles between showing row numbers with the iinq view and showing checkboxes. It does not
     * clear existing selections.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }
}
