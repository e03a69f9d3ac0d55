/*
 * Binds genre playlist beans into rows that show the name, an optional tag, the play count and a
 * cover image. The tag view appears only when the tag is non-empty. Tapping it reports a genre tag
 * click with the item id and opens the playlist page for that tag name and tag id. Taps on the
 * view with id ikiz go to the listener registered through setItemClickListener, together with the
 * position and the item.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.GenresPlaylistResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

/**
 * 所有歌单
 */
public class GenresPlaylistAdapter extends BaseAdapter<GenresPlaylistResponse.GenresPlaylistBean> {

    /**
     * Stays null until setItemClickListener is called; taps on the ikiz view are ignored while it
     * is null.
     */
    private ItemCallback<GenresPlaylistResponse.GenresPlaylistBean> itemClickListener;

    public GenresPlaylistAdapter(Context context, List<GenresPlaylistResponse.GenresPlaylistBean> datas) {
        super(context, R.layout.h7completed_relation, datas);
    }

    @Override
    public void convert(final ViewHolder helper, final GenresPlaylistResponse.GenresPlaylistBean item, final int position) {
        helper.setText(R.id.iior, item.getName());
        // A recycled row may still hold an earlier item's tag, so the empty-tag branch must set
        // GONE explicitly instead of leaving the old visibility.
        if (!TextUtils.isEmpty(item.getTag())) {
            helper.setText(R.id.icju, item.getTag());
            helper.getView(R.id.icju).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.icju).setVisibility(View.GONE);
        }
        // Concatenating with an empty string hands the play count to setText as text, whatever its
        // declared type.
        helper.setText(R.id.iocq, "" + item.getPlay_cnts());
        ImageView ivCover = helper.getView(R.id.iqhc);
        ImageLoader.displayImage(context, ivCover, item.getCover());
        // A new listener is attached on every bind, so a recycled row always reports and opens the
        // tag of the item it currently shows.
        helper.getView(R.id.icju).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportGenreTagClick(4, 4, item.getId() + "");
                UIHelper.openPlaylistTag(GenresPlaylistAdapter.this.context, item.getTag(), item.getTag_id() + "");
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

    public void setItemClickListener(ItemCallback<GenresPlaylistResponse.GenresPlaylistBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
