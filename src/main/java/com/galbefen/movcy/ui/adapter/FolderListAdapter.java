/*
 * Binds each Folder's name and path into a row and forwards clicks on two of its views to one
 * ItemCallback. The callback receives the position, the folder and the clicked view, so it can
 * tell which view was tapped.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class FolderListAdapter extends BaseAdapter<Folder> {
    ItemCallback<Folder> clickListener;


    public FolderListAdapter(Context context, List<Folder> datas) {
        super(context, R.layout.k4rate_accurse, datas);
    }

    /**
     * Each click reads this field when it happens, so it can be set at any time; while it is null,
     * clicks do nothing.
     */
    public void setClickListener(ItemCallback<Folder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(ViewHolder holder, Folder data, final int position) {
        holder.setText(R.id.ihwp, "" + data.getName());
        holder.setOnClickListener(R.id.icxq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemAction(position, data, v);
            }
        });
        holder.setText(R.id.iabo, "" + data.getPath());
        holder.setOnClickListener(R.id.ifub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemAction(position, data, v);
            }
        });
    }

}
