/*
 * Shows recommended playlists as a grid of square cover tiles, each with a title and a play count.
 * Unlike the sibling adapters, the list and page info arrive through setData rather than the
 * constructor, so setData must run before RecyclerView asks for the item count. Tapping a tile
 * whose id is non-empty records a section-item event tagged with the page's section name and name,
 * then opens that playlist's cover screen. Tile size is computed once per holder from the screen
 * width.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<RecommendPlaylist> items;
    private DataModel pageInfo;

    public AlbumGridAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // The constructor may have been given null. Falling back to the parent's context keeps
       // inflation and the holder's width calculation working.
       if(context == null){
           this.context = parent.getContext();
       }

        // The inflater is built once and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.a19attributed_finished,
                parent, false);
        return new AlbumHolder(view);
    }

    /**
     * Only swaps the references and does not notify. The caller must call notifyDataSetChanged
     * afterwards, as AlbumSectionAdapter does after each bind.
     */
    public void setData(List<RecommendPlaylist> items, DataModel pageInfo) {
        this.items = items;
        this.pageInfo = pageInfo;
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called yet, because items is still null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is final so the click listener below can capture it. The listener is replaced
        // on every bind, so a recycled tile always opens the item it currently shows.
        final RecommendPlaylist item = items.get(position);

        ((AlbumHolder)holder).title.setText(item.name);
        ImageLoader.loadImage(context, ((AlbumHolder)holder).cover, item.cover);
        ((AlbumHolder)holder).playCount.setText(item.play_cnts);


        ((AlbumHolder)holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tiles without an id do nothing on tap: nothing is reported and nothing is
                // opened.
                if (!TextUtils.isEmpty(item.id)) {
                    // Reads pageInfo here, so setData must have been given a non-null page.
                    PointReporter.reportSectionItem(pageInfo.secname,
                            pageInfo.name, "2", "5", item.id, "", "");
                    UIHelper.openPlaylistWithCover(context, item.name, item.id, 0,item.cover,4);
                }
            }
        });
    }

    private class AlbumHolder extends RecyclerView.ViewHolder{

        RelativeLayout root;
        ImageView cover;
        TextView title;
        LinearLayout infoLayout;
        TextView playCount;

        public AlbumHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ikiz);
            cover = itemView.findViewById(R.id.ijfq);
            title = itemView.findViewById(R.id.inwj);
            infoLayout = itemView.findViewById(R.id.iefb);
            playCount = itemView.findViewById(R.id.iocq);

            // The size is set at holder creation, not on each bind, so every tile in this adapter
            // gets the same size. Example: a 1080 px screen at density 3 turns 16 dp into 48 px,
            // giving (1080 − 48) / 2 = 516 px square.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int horizontalMargins = DensityUtils.dp2px(context, 16);

            // two square covers per row
            int h = (screenWidth - horizontalMargins) / 2;

            ViewGroup.LayoutParams p = cover.getLayoutParams();
            p.width = h;
            p.height = h;
            cover.setLayoutParams(p);
        }
    }
}
