/*
 * Lists recommended playlists as rows with a cover, a title, a favorite-state subtitle and a
 * favorite button. Each bind builds a PlayList from the row's fields and a new AlbumFavoriteHelper
 * tied to the subtitle view, then loads its favorite state. The button reports an event whose code
 * depends on the state before the tap, flips the helper's flag, applies the toggle, then reports
 * push registration. Row taps go through the holder's own listener to openItem, which uses the
 * row's layout position at click time.
 */
package com.galbefen.movcy.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.mvc.model.RecommendPlaylist;
import com.galbefen.movcy.util.AlbumFavoriteHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<RecommendPlaylist> items;

    public FavoriteListAdapter(Context context, List<RecommendPlaylist> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Falls back to the parent's context when none was given. That context must still be an
       // Activity, because onBindViewHolder casts it.
       if(context == null){
           this.context = parent.getContext();
       }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.j3pompous_maggot,
                parent, false);
        return new FavoriteHolder(view);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecommendPlaylist item = items.get(position);

        ((FavoriteHolder)holder).title.setText(item.name);
        ImageLoader.loadImage(context, ((FavoriteHolder)holder).cover, item.cover);

        PlayList playList = createTrack(item.name, item.id, item.cover);
        // This throws ClassCastException unless the context is an Activity. A new helper is made
        // on every bind and is reached only through the button listener set below, so a recycled
        // row drops the old one.
        AlbumFavoriteHelper helper = new AlbumFavoriteHelper((Activity) context,((FavoriteHolder)holder).subtitle, playList);
        helper.loadFavoriteState();

        ((FavoriteHolder)holder).favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is chosen from the state before the flip: 60 when the playlist was a
                // favorite, 59 when it was not.
                if (helper.isFavorite) {
                    PointReporter.reportChartMusic(60, playList.albumId, "", false, "");
                } else {
                    PointReporter.reportChartMusic(59, playList.albumId, "", false, "");
                }
                // The flag is flipped first, so toggleFavorite and reportPushRegistration run with
                // isFavorite already holding the new value.
                helper.isFavorite = !helper.isFavorite;
                helper.toggleFavorite();
                helper.reportPushRegistration();
            }
        });
    }



    /**
     * The holder listens only to the row root. The favorite button gets its listener in
     * onBindViewHolder instead.
     */
    private class FavoriteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout root;
        ImageView cover;
        TextView title;
        TextView subtitle;
        LinearLayout favoriteButton;

        public FavoriteHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.iqky);
            title = itemView.findViewById(R.id.inwj);
            cover = itemView.findViewById(R.id.ihoj);
            subtitle = itemView.findViewById(R.id.ihnb);
            favoriteButton = itemView.findViewById(R.id.igey);

            // The listener is attached once per holder. It stays correct after recycling because
            // onClick reads getLayoutPosition when the tap happens, not when the holder is built.
            setupClickListener();
        }

        private void setupClickListener() {
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Taps from any other view id are ignored here.
            if (id == R.id.iqky) {
                openItem(getLayoutPosition());
            }
        }
    }

    /**
     * An item with an empty id still reports event 11, but with an empty id, and no screen is
     * opened.
     */
    private void openItem(int position) {
        final RecommendPlaylist item = items.get(position);

        if (!TextUtils.isEmpty(item.id)) {
            UIHelper.openPlaylistWithCover(context, item.name, item.id, 0,item.cover,4);
            PointReporter.reportChartMusic(11, item.id, "", false, "");
        }else{
            PointReporter.reportChartMusic(11, "", "", false, "");
        }
    }

    /**
     * Builds a PlayList from the three fields and calls prepare() before returning it. It runs on
     * every bind, so each bind works with a fresh PlayList.
     */
    private PlayList createTrack(String name,String albumId, String cover){
        PlayList playList = new PlayList();
        playList.name = name;
        playList.albumId = albumId;
        playList.cover = cover;
        playList.prepare();
        return playList;
    }
}
