/*
 * Cast row of MovieInfoPopup: one cover and star name per MovieDetailBean.Cast, in the star item
 * layout. setItems replaces the list; a tap hands the cast to the OnStarClickListener.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieDetailBean;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastHolder> {
    private final Activity activity;
    private List<MovieDetailBean.Cast> casts = new ArrayList<>();
    private OnStarClickListener listener;

    public CastAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself and does not notify, so rows change only after the caller
     * notifies the adapter; a null list becomes empty, so getItemCount never sees null.
     */
    public void setItems(List<MovieDetailBean.Cast> items) {
        casts = items == null ? new ArrayList<MovieDetailBean.Cast>() : items;
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }

    @NonNull
    @Override
    public CastHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and not attached, because RecyclerView adds the
        // row to the parent itself.
        return new CastHolder(LayoutInflater.from(activity).inflate(R.layout.v11name_bounces, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CastHolder holder, int position) {
        // Final so that the click handler below keeps the cast of this bind; a rebind replaces the
        // handler.
        final MovieDetailBean.Cast cast = casts.get(position);
        holder.name.setText(cast.star_name);
        // Hands ImageLoader the cast's cover URL together with a drawable resource from this app.
        ImageLoader.displayImage(activity, holder.cover, cast.cover, R.mipmap.h18quick_backward);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // later also reaches rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStarClick(cast);
            }
        });
    }

    /**
     * Looks up the cover and name views once per inflated row, so binds do not search the view
     * tree again.
     */
    static class CastHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        CastHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iroo);
            name = itemView.findViewById(R.id.ihwp);
        }
    }

    public interface OnStarClickListener {
        void onStarClick(MovieDetailBean.Cast cast);
    }
}
