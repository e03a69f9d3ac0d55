/*
 * Binds comment data items into one fixed row layout through the shared BaseAdapter. Each row
 * shows the item's name in two text views and loads its image. Taps on one view are forwarded to
 * an optional ItemCallback with the position and item captured at bind time.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CommentBean;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class ImageCardAdapter extends BaseAdapter<CommentBean.DataBean> {
    ItemCallback<CommentBean.DataBean> clickListener;

    public ImageCardAdapter(Context context, List<CommentBean.DataBean> mDatas) {
        super(context, R.layout.v24inviolate_boundary, mDatas);

    }

    public void setOnItemClickListener(ItemCallback<CommentBean.DataBean> callback) {
        clickListener = callback;
    }


    @Override
    public void convert(ViewHolder holder, final CommentBean.DataBean item, final int position) {
        // Appending "" turns a null name into the text "null" instead of passing null to the view.
        holder.setText(R.id.ifuj, item.getName()+"")
                .setText(R.id.iior, item.getName()+"");

        ImageView coverView = holder.getView(R.id.iqhc);
        ImageLoader.loadImage(context, coverView, item.getImg() + "");

        // Taps are ignored until setOnItemClickListener has set a callback.
        holder.setOnClickListener(R.id.ikiz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(position, item, v);
                }
            }
        });
    }
}
