package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.data.bean.Song;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SongListBean;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter
        .ViewHolder> {

    private Context context;

    private List<Song> songs;

    private boolean multiSelect = false;
    private boolean checkable = false;

    /**
     * Checked state is stored by position, not by song, so it no longer matches its song if the
     * list is reordered.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();

    private List<Song> selectedSongs = new ArrayList<>();

    public SongListAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public List<Song> getData() {
        if (null != songs) {
            return songs;
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return null != songs ? songs.size() : 0;
    }

    /** 已选择的歌曲  @return list*/
    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder == null) return;
        final Song song = songs.get(position);

        ImageLoader.load(context, holder.coverImage, "https://i.ytimg.com/vi/" + song.getYoutube_id() + "/mqdefault.jpg");

        holder.songName.setText("" + song.getSong_name());
        holder.artistName.setText("" + song.getArtist_name());

        // The position is stored in the tag so the listener records the row's current position.
        holder.checkBox.setTag(holder.getLayoutPosition());
        // The listener is replaced before setChecked below. Restoring the state therefore passes
        // through this listener and updates selectedSongs for this song.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int pos = Integer.parseInt(compoundButton.getTag().toString());
                if (isChecked) {
                    checkedMap.put(pos, isChecked);
                    if (!selectedSongs.contains(song)) {
                        selectedSongs.add(song);
                    }
                } else {
                    checkedMap.remove(pos);
                    if (selectedSongs.contains(song)) {
                        selectedSongs.remove(song);
                    }
                }
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(v, song, position);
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

        // Rows with no entry are shown unchecked, so a reused holder does not keep another row's
        // check.
        if (checkedMap != null && checkedMap.containsKey(holder.getLayoutPosition())) {
            holder.checkBox.setChecked(checkedMap.get(holder.getLayoutPosition()));
        } else {
            holder.checkBox.setChecked(false);
        }

    }

    @Override
    public SongListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.w20reacquire_moments,
                parent, false);
        return new SongListAdapter.ViewHolder(view);
    }

    //=======================多选、全选操作==============================
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Selecting all stores true for every index, and clearing stores false. Both rebind, so the
     * checkboxes follow the map.
     */
    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            selectedSongs.clear();
            selectedSongs.addAll(songs);
            for (int i = 0; i < songs.size(); i++) {
                checkedMap.put(i, true);
            }

        } else {
            selectedSongs.clear();
            for (int i = 0; i < songs.size(); i++) {
                checkedMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView songName, artistName;
        private ImageView moreButton;
        private CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.ican);
            songName = (TextView) itemView.findViewById(R.id.ihwp);
            artistName = (TextView) itemView.findViewById(R.id.ihsf);
            moreButton = (ImageView) itemView.findViewById(R.id.ieyh);
            checkBox = (CheckBox) itemView.findViewById(R.id.icfo);
        }
    }


    public interface SongItemListener {
        /** 点击事件 */
        void onItemClick(View view, Song item, int position);

        /** 更多事件 */
        void onMoreClick(View view, Song item, int position);
    }

    private SongItemListener listener;

    public void setListener(SongItemListener l) {
        this.listener = l;
    }
}
