/*
 * Shows a grid of entries, each with a cover image and a star name, sized so three fit across the
 * screen width. setData replaces the list and stores the source tag, id and cover, but only when
 * the given list is non-null. Tapping an entry plays it through UIHelper.playMovie using its id,
 * name and cover, unless ClickUtils reports a double click. View types carry the entry's numeric
 * id, yet every type inflates the same layout and StarHolder.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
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
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so later changes to the screen width do not resize new rows.
     */
    private final int screenWidth;
    private Activity activity;
    private String sourceTag;
    private String sourceId;
    private String sourceCover;

    public StarAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    
    /**
     * A null list changes nothing, not even the source fields. No change notification is sent, so
     * the caller must refresh.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies20Bean,String sourceTag,String sourceId,String sourceCover) {
        if (movies20Bean != null) {
            this.sourceTag = sourceTag;
            this.sourceId = sourceId;
            this.sourceCover = sourceCover;
            this.movies.clear();
            this.movies.addAll(movies20Bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StarHolder) {
            bindMovie((StarHolder) holder, position);
        }
    }

    private void bindMovie(StarHolder holder, int position) {
        final HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.name.setText(movie.getStar_name());
        // Images load with the application-wide context from AppContext rather than the activity.
        ImageLoader.displayImage(AppContext.getContext(), holder.cover, movie.getCover(), R.mipmap.h18quick_backward);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils counts as a double click is dropped, so one quick double
                // tap starts playback only once.
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                UIHelper.playMovie(activity, movie.getId(), movie.getStar_name(), movie.getCover());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if(movies.size() > 0){
            // The id must be numeric or empty, because Integer.parseInt throws on anything else.
            // For example, "1234" gives view type 1234, and a null or empty id gives 0.
            return TextUtils.isEmpty(movies.get(position).getId())? 0: Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // viewType is not used here, so every id gets the same layout.
        View view = inflater.inflate(R.layout.v11name_bounces, parent, false);
        return new StarHolder(view);
    }

    private class StarHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        RelativeLayout container;
        LinearLayout infoLayout;

        public StarHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iojr);
            cover = itemView.findViewById(R.id.iroo);
            name = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            // Sixty-four pixels are taken off the screen width before dividing into three columns.
            // For example, a 1080 px screen gives (1080-64)/3 = 338 wide and 338*268/182 = 497
            // high after integer division.
            int itemWidth = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth * 268 / 182;
            container.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams infoLayoutLayoutParams = infoLayout.getLayoutParams();
            infoLayoutLayoutParams.width = itemWidth;
            // The value -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the info block keeps the
            // column width and sizes its own height.
            infoLayoutLayoutParams.height = -2;
            infoLayout.setLayoutParams(infoLayoutLayoutParams);
        }
    }
}
