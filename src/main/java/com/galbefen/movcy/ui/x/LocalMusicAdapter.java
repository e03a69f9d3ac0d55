/*
 * Binds each LocalMusic item to a grid cell with its title and cover, and opens
 * VideoPlayerActivity with the item's local path and name when the cell is tapped. Covers come
 * from an optional bitmap map keyed by local path, with a placeholder otherwise. Cover and title
 * widths are a third of the screen width minus spacing.
 */
package com.galbefen.movcy.ui.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;
import java.util.Map;

public class LocalMusicAdapter extends BaseAdapter<LocalMusic> {

    private Map<String, Bitmap> bitmapCache;

    private ItemCallback<LocalMusic> itemListener;

    private int itemWidth;

    public LocalMusicAdapter(Context context, List<LocalMusic> data) {
        super(context, R.layout.n0officers_gentlest, data);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // three columns, 44dp of horizontal spacing in total
        itemWidth = (screenWidth - DensityUtils.dp2px(context, 44.0F))/3;
    }

    @Override
    public void convert(ViewHolder holder, final LocalMusic music, int position) {
        if(music != null){
            TextView tv_title = (TextView) holder.getView(R.id.ihwp);
            // Concatenating with "" turns a null name into the text "null" rather than passing
            // null.
            holder.setText(R.id.ihwp, music.getName()+"");
            ImageView iv_cover = (ImageView) holder.getView(R.id.ihko);

            // A null map and a missing or null entry both fall through to the placeholder, which
            // also clears any cover left on a recycled view.
            if(bitmapCache != null && bitmapCache.get(music.getLocalPath()) != null){
                iv_cover.setImageBitmap(bitmapCache.get(music.getLocalPath()));
            }else{
                iv_cover.setImageResource(R.mipmap.h18quick_backward);
            }
            ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
            // The cover is made square at the computed cell width.
            layoutParams.width = layoutParams.height = itemWidth;
            iv_cover.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = tv_title.getLayoutParams();
            layoutParams2.width = itemWidth;
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv_title.setLayoutParams(layoutParams2);

            // The listener is set on every bind so a recycled view always opens the item it
            // currently shows.
            holder.setOnClickListener(R.id.icxq, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pathToFile = music.getLocalPath();
                    String name = music.getName();
                    VideoPlayerActivity.startMyActivity(context, pathToFile, name);
                }
            });
        }
    }

    public void setItemListener(ItemCallback<LocalMusic> listener){
        this.itemListener = listener;
    }

    /**
     * Only stores the map; cells pick up new covers when they are next bound.
     */
    public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
    }
}
