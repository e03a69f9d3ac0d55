/*
 * Shows video folders as a grid of square covers with titles only, three per row. A tap records a
 * section-item event of type "1" carrying the item's name rather than its id. It then serializes
 * the whole RecommendPlaylist to JSON and passes that string to MediaHelper.startFolderActivity.
 * Unlike the playlist grids, taps are not gated on an id, so every tile reports and opens.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<RecommendPlaylist> items;
    private DataModel pageInfo;

    public VideoGridAdapter(Context context, List<RecommendPlaylist> items, DataModel pageInfo){
        this.context = context;
        this.items = items;
        this.pageInfo = pageInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Holder sizing and image loading both use this context, so it must be set before the first
       // holder is built.
       if(context == null){
           this.context = parent.getContext();
       }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.j18state_inhale,
                parent, false);
        return new VideoHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is final so the listener can serialize it on tap. The listener is reset on
        // every bind to follow recycled rows.
        final RecommendPlaylist item = items.get(position);

        ((VideoHolder)holder).title.setText(item.name);
        ImageLoader.loadImage(context, ((VideoHolder)holder).cover, item.cover);

        ((VideoHolder)holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageInfo must be non-null here, because every tap reads its section name and
                // name with no check.
                PointReporter.reportSectionItem(pageInfo.secname,
                        pageInfo.name, "1", "5", "", item.name, "");
                MediaHelper.startFolderActivity(context,
                        JsonUtils.toJson2(item));
            }
        });
    }

    private class VideoHolder extends RecyclerView.ViewHolder{

        LinearLayout root;
        ImageView cover;
        TextView title;

        public VideoHolder(View itemView) {
            super(itemView);

            // This layout uses different ids for the root and title than the playlist tiles do,
            // but the same cover id.
            root = itemView.findViewById(R.id.ijnh);
            cover = itemView.findViewById(R.id.ijfq);
            title = itemView.findViewById(R.id.iqaz);

            // Example: a 1080 px screen at density 3 turns 62 dp into 186 px, giving (1080 − 186)
            // / 3 = 298 px square covers.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int horizontalMargins = DensityUtils.dp2px(context, 62);

            // three square covers per row
            int h = (screenWidth - horizontalMargins) / 3;

            ViewGroup.LayoutParams p = cover.getLayoutParams();
            p.width = h;
            p.height = h;
            cover.setLayoutParams(p);
        }
    }
}
