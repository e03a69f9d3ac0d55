/*
 * Binds local playlists into rows through BaseAdapter's convert hook. Each row shows the name, a
 * song count built from a string-resource template, and a cover image with a fallback drawable. A
 * tap on the row's clickable view goes to the ItemCallback set by setListener, along with the
 * bound position and the tapped view. With no listener set, the tap does nothing.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class PlaylistAdapter2 extends BaseAdapter<LocalPlayList> {

    ItemCallback<LocalPlayList> listener;

    public PlaylistAdapter2(Context context, List<LocalPlayList> data) {
        super(context, R.layout.c8normandy_called, data);
    }

    public void setListener(ItemCallback<LocalPlayList> listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final LocalPlayList item, final int position) {
        holder.setText(R.id.igzh, "" + (item.getName()));

        if (item != null) {
            holder.setText(R.id.iecj,
                    String.format(StringResources.getInstance().getString(574), "" + item.getSongNumber()));
        }

        ImageView avatar = holder.getView(R.id.iqns);
        ImageLoader.loadImage(context, avatar,
                item.cover, R.mipmap.h18quick_backward);
        // The position is the one captured at bind time, so it stays unchanged if the list changes
        // without a rebind.
        holder.setOnClickListener(R.id.ikiz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });
    }

}
