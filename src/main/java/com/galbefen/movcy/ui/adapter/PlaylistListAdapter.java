/*
 * Backs a list of playlists, showing each one's cover, name and song count. getView inflates a row
 * only when no recycled view is given. It caches the three child views in a PlaylistViewHolder
 * stored as the row's tag, so recycled rows are rebound without repeated findViewById lookups.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class PlaylistListAdapter extends BaseAdapter {

    private Context context;
    private List<PlayList> playlists;

    public PlaylistListAdapter(Context context, List<PlayList> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the position rather than the playlist when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlaylistViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PlaylistViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.g22added_ease, null, false);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.iafk);
            viewHolder.name = (TextView) convertView.findViewById(R.id.ikpc);
            viewHolder.count = (TextView) convertView.findViewById(R.id.ieoc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlaylistViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        viewHolder.name.setText("" + playlists.get(position).name);
        // The count is passed as a String, so the format pattern at index 574 needs a
        // string-compatible specifier such as %s.
        viewHolder.count.setText(String.format(StringResources.getInstance().getString(574),"" + playlists.get(position).numOfSongs));
        ImageLoader.loadImageWithPlaceholder(context, viewHolder.cover, playlists.get(position).cover, R.mipmap.h18quick_backward);

        return convertView;
    }

    static class PlaylistViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
