/*
 * Fills mood playlist rows with a name, tag, play count and cover. Tapping the tag reports the
 * click and opens the tag's playlist screen directly. Tapping the row delegates to an ItemCallback
 * set through setOnItemClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MoodsPlaylistData;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class MoodsPlaylistAdapter extends BaseAdapter<MoodsPlaylistData.MoodsPlaylistBean> {
    private ItemCallback<MoodsPlaylistData.MoodsPlaylistBean> itemClickListener;

    public MoodsPlaylistAdapter(Context context, List<MoodsPlaylistData.MoodsPlaylistBean> datas) {
        super(context, R.layout.h7completed_relation, datas);
    }
    @Override
    public void convert(ViewHolder holder, MoodsPlaylistData.MoodsPlaylistBean item, int position) {
        holder.setText(R.id.iior, item.getName());
        holder.setText(R.id.icju, item.getTag());
        // Appending an empty string turns the count into text, so setText gets a String.
        holder.setText(R.id.iocq, item.getPlay_cnts()+"");
        ImageView coverView = holder.getView(R.id.iqhc);
        ImageLoader.load(context,coverView,item.getCover());
        // The tag tap is handled here without the callback: the playlist id is reported, then the
        // tag screen is opened with the tag name and the tag id as a string.
        holder.getView(R.id.icju).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointReporter.reportPlaylistClick(2,4,""+item.getId());
                UIHelper.openTagPlaylist(context,item.getTag(),item.getTag_id()+"");
            }
        });
        // Row taps pass position, item and the tapped view; nothing happens if no callback is set.
        holder.setOnClickListener(R.id.ikiz, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(position, item, view);
                }

            }
        });
    }
    public void setOnItemClickListener(ItemCallback<MoodsPlaylistData.MoodsPlaylistBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
