/*
 * Shows banner entries as clickable images and, on a tap, reports which playlist was chosen and
 * opens it. bindView loads each image and routes the click to handleItemAction. That method finds
 * the item's index in the adapter data for the optional listener, then navigates.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.BannerBean;
import com.galbefen.movcy.ui.widget.sivin.BaseListAdapter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class PlaylistImageAdapter extends BaseListAdapter<BannerBean> {

    public interface PlaylistSelectListener {
        void onPlaylistSelected(int position, String playlistId);
    }

    private final Context context;
    /**
     * Read at tap time, so it may be set after the views are bound; when it is null the callback
     * is skipped.
     */
    private PlaylistSelectListener listener;

    public PlaylistImageAdapter(Context context, List<BannerBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    protected void bindTitle(TextView holder, BannerBean item) {

    }

    @Override
    public void bindView(View view, BannerBean item) {
        ImageView image = (ImageView) view.findViewById(R.id.ipjq);
        ImageLoader.loadImage(context, image, item.getNew_img(),false);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemAction(v.getContext(),item);
            }
        });
    }

    private void handleItemAction(Context context, BannerBean item) {
        if(listener != null) {
            List<BannerBean> list = getData();
            for(int i=0;i<list.size();i++) {
                // The comparison is by reference, so the index is that of this exact object in
                // getData(); if the object is absent, no callback fires.
                if(list.get(i) == item) {
                    listener.onPlaylistSelected(i, item.getPlaylist_id());
                    break;
                }
            }
        }
        // Navigation runs whether or not a listener is set or matched. It passes getImg, not the
        // getNew_img image shown in the view.
        UIHelper.openPlaylistWithCover(context,null,item.getPlaylist_id(),3,
                item.getImg(),1);
    }

    public void setListener(PlaylistSelectListener listener) {
        this.listener = listener;
    }
}
