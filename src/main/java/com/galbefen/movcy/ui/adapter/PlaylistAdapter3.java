/*
 * Shows favorited playlists from a server response as rows of cover, name and song count. The
 * constructor keeps the given list object, so later changes to that list appear after
 * notifyDataSetChanged.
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
import com.galbefen.movcy.data.bean.FavPlaylistResponse;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class PlaylistAdapter3 extends BaseAdapter {
    private Context context;
    private List<FavPlaylistResponse.DataBean.PlaylistsBean> playlists;
    public PlaylistAdapter3(Context context,List<FavPlaylistResponse.DataBean.PlaylistsBean> playlists){
        this.context=context;
        this.playlists=playlists;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return playlists==null?0:playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistViewHolder holder;
        if (convertView==null){
            holder = new PlaylistViewHolder();
            // Inflated with no parent, so the layout root's XML layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.g22added_ease,null,false);

            holder.coverView =convertView.findViewById(R.id.iafk);
            holder.nameView =convertView.findViewById(R.id.ikpc);
            holder.countView =convertView.findViewById(R.id.ieoc);
            convertView.setTag(holder);
        }else {
            holder = (PlaylistViewHolder) convertView.getTag();
        }
        // Prefixing "" converts the value to text, and a null becomes the string "null".
        holder.nameView.setText(""+playlists.get(position).getName());
        // The song count is passed to the format as a string.
        holder.countView.setText(String.format(StringResources.getInstance().getString(574),""+playlists.get(position).getSongs_cnts()));
        //加载图片
        ImageLoader.loadImageWithPlaceholder(context,holder.coverView,""+playlists.get(position).getCover(),R.mipmap.h18quick_backward);
        return convertView;
    }

    /**
     * Kept as the row's tag so a recycled row skips the findViewById calls.
     */
    static class PlaylistViewHolder{
        ImageView coverView;
        TextView nameView;
        TextView countView;
    }
}
