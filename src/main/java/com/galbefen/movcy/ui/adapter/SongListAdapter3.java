/*
 * Lists playlist songs with a running number, name and artist, plus an optional checkbox for batch
 * selection. convert fills each row, and its checkbox listener records checks in checkedStates
 * (keyed by position after the headers) and in songList. selectAll and setSelectionMode change
 * that state and rebind every row. bindPlaylistHeader fills an existing header view and then
 * replaces the data with the playlist's songs.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListAdapter3 extends BaseMultiItemQuickAdapter<Song, BaseViewHolder> {

    /**
     * Only ITEM_TYPE_NORMAL is registered with a layout in the constructor.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_ALT = 1;
    public static final int ITEM_TYPE_EXTRA = 2;
    public static final int ITEM_TYPE_LAST = 3;

    /**
     * When true, the checkbox replaces the iinq view in each row.
     */
    private boolean selectionMode=false;
    private boolean checkableMode;

    /**
     * Checkbox state keyed by row index after headers, so index 0 is the first song.
     */
    Map<Integer,Boolean> checkedStates = new HashMap<>();
    /**
     * Songs currently checked; read through getSongList.
     */
    private List<Song> songList = new ArrayList<>();
    public SongListAdapter3(List<Song> data) {
        super(data);
        addItemType(ITEM_TYPE_NORMAL, R.layout.a12sensitive_generous); // :normal
    }
    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        // Shows a 1-based number that skips headers: with one header, the row at adapter position
        // 1 shows "1".
        helper.setText(R.id.ijhn, (helper.getAdapterPosition() + 1 - getHeaderLayoutCount()) + "");
        helper.setText(R.id.iivh, item.getSong_name());
        helper.setText(R.id.iiai, item.getArtist_name());

        // The two views swap: iinq is shown outside selection mode and the checkbox inside it.
        helper.getView(R.id.iinq).setVisibility(!selectionMode ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ipxx).setVisibility(selectionMode ? View.VISIBLE : View.GONE);

        boolean boolValue1 = PrefUtils.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean boolValue2 = (boolean) CacheUtils.get(mContext, "PRIORITY_SWITCH_STATUS", false);
        // The iroy view is shown if either the cached priority switch or the DOWNLOAD_MODE
        // preference is true.
        boolValue2=boolValue2?true:boolValue1;

        helper.getView(R.id.iroy).setVisibility(boolValue2?View.VISIBLE:View.GONE);

        CheckBox checkBox = helper.getView(R.id.ipxx);
        // The tag holds the header-adjusted index that the listener uses as the map key.
        checkBox.setTag(helper.getLayoutPosition()-getHeaderLayoutCount());
        // The listener is attached before setChecked below, so the restore call also runs it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition =Integer.parseInt(buttonView.getTag().toString());
                if (isChecked){
                    LogUtil3.log("radiaoId==>"+rowPosition);
                    checkedStates.put(rowPosition,isChecked);
                    if (!songList.contains(item)) {
                        songList.add(item);
                    }
                }else {
                    checkedStates.remove(rowPosition);
                    if (songList.contains(item)) {
                        songList.remove(item);
                    }
                }
            }
        });

        // These ids go through the base adapter's child-click mechanism rather than direct
        // listeners.
        helper.addOnClickListener(R.id.ieyh);
        helper.addOnClickListener(R.id.iroy);
        helper.addOnClickListener(R.id.ipxx);

        // Restores the saved state or unchecks, so recycled rows don't keep another row's tick.
        if (checkedStates!=null&&checkedStates.containsKey(helper.getLayoutPosition()-getHeaderLayoutCount())) {
            checkBox.setChecked(checkedStates.get(helper.getLayoutPosition()-getHeaderLayoutCount()));
        } else {
            checkBox.setChecked(false);
        }



    }

    public List<Song> getSongList() {
        return songList;
    }

    /**
     * Returns early on a null context without touching the header or the data. getHeaderLayout
     * must already return a view containing these ids.
     */
    public void bindPlaylistHeader(Context context, PlaylistResponse playlistDetailResp, int type) {
        if (context == null)
            return;
        View headerView = getHeaderLayout();
        ImageView avatarImageView =(ImageView)headerView.findViewById(R.id.iajo);

        TextView info = (TextView)headerView.findViewById(R.id.ichg);
        info.setText(playlistDetailResp.getData().getPlaylist_desc());

        // Types 0 and 3 load the playlist cover, types 1 and 2 load fixed drawables, and other
        // values leave the image unchanged.
        if (type == 0) {
            ImageLoader.load(context,avatarImageView,playlistDetailResp.getData().getPlaylist_cover());
        } else if (type == 1) {
            ImageLoader.loadResource(context,avatarImageView,R.drawable.p19active_article);
        } else if (type == 2) {
            ImageLoader.loadResource(context,avatarImageView,R.drawable.w18known_load);
        } else if (type == 3) {
            ImageLoader.load(context,avatarImageView,playlistDetailResp.getData().getPlaylist_cover());
        }
        // Replaces the adapter's songs with those from the response.
        checkedStates.clear();
        songList.clear();
        setData(playlistDetailResp.getData().getSongs_info());
    }

    /** Replaces the songs shown with the given ones (none when null). */
    public void setData(List<Song> songs) {
        getData().clear();
        if (songs != null) {
            getData().addAll(songs);
        }
        notifyDataSetChanged();
    }

    public void setCheckableMode(boolean checkableMode) {
        this.checkableMode = checkableMode;
        notifyDataSetChanged();
    }
    /**
     * Fills or clears songList and writes true or false for keys 0 to size-1, then rebinds so each
     * checkbox reads its key.
     */
    public void selectAll(boolean select) {
        if (select) {
            songList.clear();
            songList.addAll(getData());
            for (int i=0;i<getData().size();i++) {
                checkedStates.put(i,true);
            }
        }else{
            songList.clear();
            for (int i=0;i<getData().size();i++) {
                checkedStates.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so numbers and checkboxes swap visibility.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

}
