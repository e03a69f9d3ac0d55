/*
 * Binds podcast subscription entries into rows with a title, an author, a cover image and a
 * subscribe icon chosen by isSubscribe. Both the icon and the view with id ikiz forward taps to
 * one ItemCallback with the same position and item. The listener therefore tells the two apart
 * only by the view it receives.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.data.bean.PodcastSub;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PodcastListResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class PodcastListAdapter extends BaseAdapter<PodcastSub> {

    /**
     * Set through setItemClickListener and shared by both tap targets; null means taps do nothing.
     */
    private ItemCallback<PodcastSub> itemClickListener;

    public PodcastListAdapter(Context context, List<PodcastSub> datas) {
        super(context, R.layout.y22click_settings, datas);
    }

    @Override
    public void convert(final ViewHolder helper, final PodcastSub item, final int position) {
        helper.setText(R.id.ihwp, item.getTitle())
                .setText(R.id.ijgf, item.getAuthor());
        ImageView ivCover = helper.getView(R.id.igwn);
        ImageView ivSubscribe = helper.getView(R.id.ipaj);
        ImageLoader.displayImage(context, ivCover, item.getLogo300x300());
        // Both branches set an image, so a recycled row never keeps the previous item's subscribe
        // icon.
        if(item.isSubscribe()){
            ivSubscribe.setImageResource(R.drawable.m9request_available);
        }else{
            ivSubscribe.setImageResource(R.drawable.q21first_custom);
        }

        // The clicked view is passed on so the callback can distinguish a subscribe tap from a tap
        // on the ikiz view.
        helper.setOnClickListener(R.id.ipaj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(position, item, v);
                }
            }
        });
        helper.setOnClickListener(R.id.ikiz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(position, item, v);
                }
            }
        });

    }

    public void setItemClickListener(ItemCallback<PodcastSub> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
