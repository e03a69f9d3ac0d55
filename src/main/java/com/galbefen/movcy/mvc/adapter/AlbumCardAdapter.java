/*
 * Shows recommended playlists as tappable cards, each with a title, a cover image and a play
 * count, two square covers to a row. The adapter fills each card from the list and category given
 * at construction; a tap reports the item under its category and then opens the playlist screen
 * with that item's cover. onCreateViewHolder fills in the context when it was passed as null, and
 * it must do so before the inner holder is built, because the holder sizes its cover from that
 * context.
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
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class AlbumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecommendPlaylist> items;
    private RecommendPlaylist category;

    private LayoutInflater inflater;

    public AlbumCardAdapter(Context context, List<RecommendPlaylist> items, RecommendPlaylist category) {
        this.context = context;
        this.items = items;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecommendPlaylist item = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        cardViewHolder.title.setText(item.name);
        ImageLoader.loadImage(context, cardViewHolder.cover, item.cover);
        cardViewHolder.playCount.setText(item.play_cnts);
        cardViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with an empty or null id ignore taps, so no report is sent and no screen
                // opens; category must be non-null by the time a tap gets here.
                if (!TextUtils.isEmpty(item.id)) {
                    PointReporter.reportSectionItem("", category.name, "2", "5", item.id, category.module_key, item.name);
                    UIHelper.openPlaylistWithCover(context, item.name, item.id, 0, item.cover, 4);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null context from the constructor is replaced with the parent's, so the inflater and
        // the inner holder's size calculation both have a context to use.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.o0current_start, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Inner rather than static so it can read the adapter's context when it sizes the cover.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;

        ImageView cover;

        TextView title;

        LinearLayout footer;

        TextView playCount;

        public CardViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ikiz);
            cover = (ImageView) itemView.findViewById(R.id.ijfq);
            title = (TextView) itemView.findViewById(R.id.iqaz);
            footer = (LinearLayout) itemView.findViewById(R.id.iefb);
            playCount = (TextView) itemView.findViewById(R.id.iocq);
            // Two square covers per row
            int size = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16)) / 2;
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            params.width = size;
            params.height = size;
            // Setting width and height together keeps the cover square whatever the layout file
            // declares.
            cover.setLayoutParams(params);
        }
    }
}
