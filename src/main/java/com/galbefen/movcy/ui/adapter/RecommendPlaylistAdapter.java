/*
 * Binds each recommended playlist's name, tag, play count and cover image into a row through the
 * BaseAdapter convert hook. Each row has two separate tap targets: the tag text reports the tap
 * and then opens that tag's detail screen, and the row's main view forwards to an optional item
 * callback.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RecommendPlaylistResult;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class RecommendPlaylistAdapter extends BaseAdapter<RecommendPlaylistResult.RecommendPlaylistBean> {

    private ItemCallback<RecommendPlaylistResult.RecommendPlaylistBean> itemClickListener;


    public RecommendPlaylistAdapter(Context context, List<RecommendPlaylistResult.RecommendPlaylistBean> datas) {
        super(context, R.layout.h7completed_relation, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final RecommendPlaylistResult.RecommendPlaylistBean item, int position) {
        // setText returns the holder, which lets the three text bindings chain.
        viewHolder.setText(R.id.iior, item.getName())
                .setText(R.id.icju, item.getTag())
                .setText(R.id.iocq, item.getPlay_cnts());

        ImageView cover = viewHolder.getView(R.id.iqhc);
        ImageLoader.loadImage(context, cover, item.getCover());

        // The tag view has its own listener, which reports the playlist id before opening the tag
        // by its name and id; it does not go through the item callback.
        viewHolder.getView(R.id.icju).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportPlaylistSource(1, 4, item.getId() + "");
                UIHelper.openTagDetail(context, item.getTag(), item.getTag_id());
            }
        });

        viewHolder.setOnClickListener(R.id.ikiz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set the tap does nothing. The field is read at tap time, so a
                // callback set after binding still works.
                if(itemClickListener!=null){
                    itemClickListener.onItemAction(position,item,v);
                }
            }
        });
    }

    public void setItemClickListener(ItemCallback<RecommendPlaylistResult.RecommendPlaylistBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
