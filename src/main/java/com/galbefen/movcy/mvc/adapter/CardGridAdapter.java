/*
 * Shows a playlist's simple entries as a grid of square cover tiles, each with a title and a play
 * count. The list and the owning playlist are fixed at construction. A tap on a tile with a
 * non-empty id records a section-item event with an empty section name and the owning playlist's
 * name, then opens the tapped playlist's cover screen. Tile size is computed once per holder, so
 * the grid holds two squares per row across the screen width less 16 dp.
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
import com.galbefen.movcy.mvc.model.PlaylistItem;
import com.galbefen.movcy.mvc.model.PlaylistSimple;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class CardGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PlaylistSimple> items;
    private PlaylistItem pageInfo;

    /**
     * Neither the list nor pageInfo is copied or checked. items must be non-null for getItemCount,
     * and pageInfo must be non-null before any tap.
     */
    public CardGridAdapter(Context context, List<PlaylistSimple> items, PlaylistItem pageInfo) {
        this.context = context;
        this.items = items;
        this.pageInfo = pageInfo;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was supplied, which inflation and holder
        // sizing both need.
        if (context == null) {
            this.context = parent.getContext();
        }

        // The inflater is created lazily on the first holder and then reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.n13control_ring,
                parent, false);
        return new CardHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is final so the listener can capture it. Rebinding replaces the listener, so
        // recycled tiles open their current item.
        final PlaylistSimple item = items.get(position);

        ((CardHolder) holder).title.setText(item.name);
        ImageLoader.loadImage(context, ((CardHolder) holder).cover, item.cover);
        ((CardHolder) holder).playCount.setText(item.play_cnts);


        ((CardHolder) holder).root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a tile with an empty or null id is ignored: nothing is reported and
                // nothing is opened.
                if (!TextUtils.isEmpty(item.id)) {
                    // The section name is passed as an empty string because this adapter has only
                    // a PlaylistItem, not a section model.
                    PointReporter.reportSectionItem("",
                            pageInfo.name, "2", "5", item.id, "", "");
                    UIHelper.openPlaylistWithCover(context, item.name, item.id, 0, item.cover, 4);
                }
            }
        });
    }

    private class CardHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView cover;
        TextView title;
        LinearLayout infoLayout;
        TextView playCount;

        public CardHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ikiz);
            cover = itemView.findViewById(R.id.ijfq);
            title = itemView.findViewById(R.id.inwj);
            infoLayout = itemView.findViewById(R.id.iefb);
            playCount = itemView.findViewById(R.id.iocq);

            // Example: a 720 px screen at density 2 turns 16 dp into 32 px, giving (720 − 32) / 2
            // = 344 px for both the width and height of each cover.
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
