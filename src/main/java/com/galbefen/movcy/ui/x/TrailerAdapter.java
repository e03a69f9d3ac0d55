/*
 * Shows movies as a grid of poster cards and opens MoviePlayActivity for the card that is tapped.
 * setData replaces the item list and stores one regex shared by every item. bindItem fills the
 * title and cover, and its click handler sends the item's video_link as the page to fetch, along
 * with that regex. Each holder sizes its poster from the screen width at a fixed aspect ratio.
 */
package com.galbefen.movcy.ui.x;

import android.app.Activity;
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
import com.galbefen.movcy.data.bean.MovieListData;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TrailerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null; setData copies incoming models into this list instead of keeping the caller's
     * list.
     */
    private List<MovieListData.MovieItem> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Screen width is read once, in the constructor, and later size changes are not picked up.
     */
    private final int itemWidth;


    public TrailerAdapter(Activity activity) {
        this.activity = activity;
        itemWidth = ScreenUtils.getScreenWidth(activity);
    }

    private void bindItem(final ItemHolder holder, int position) {
        final MovieListData.MovieItem item=items.get(position);
        holder.titleText.setText(item.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, item.cover, R.mipmap.h18quick_backward);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // videoUrlRegex is read from the field at click time, so rows bound earlier still use the
                // value from the latest setData.
                MoviePlayActivity.launch(activity,item.video_link,item.title,item.genres,item.release,item.description,videoUrlRegex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Every position reports the same default type, so only one kind of holder is ever created.
       return super.getItemViewType(position);
    }
    private String videoUrlRegex;
    /**
     * 设置数据，该方法可能被多次调用
     */
    public void setData(List<? extends MovieListData.MovieItem> models,String videoUrlRegex) {

        if (models != null) {
            items.clear();
            items.addAll(models);
        }
        this.videoUrlRegex = videoUrlRegex;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ItemHolder, so this check always passes.
        if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for every later holder.
        if(inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View v = inflater.inflate(R.layout.d2label_image, parent, false);
        return new ItemHolder(v);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        View root;
        RelativeLayout posterContainer;
        ImageView poster;
        TextView tagText;
        TextView ratingText;
        TextView subtitleText;
        TextView titleText;
        LinearLayout infoLayout,extraLayout;
        public ItemHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ifkn);
            posterContainer = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            tagText = itemView.findViewById(R.id.ikcn);

            ratingText = itemView.findViewById(R.id.iqii);
            subtitleText = itemView.findViewById(R.id.icso);
            titleText = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            extraLayout = itemView.findViewById(R.id.ijcv);
            // Every card hides the extra row and the subtitle.
            extraLayout.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);

            // four columns across the screen width
            int itemWidth = (TrailerAdapter.this.itemWidth - 64) / 4;
            // For a screen width of 1080, the poster is (1080 − 64) / 4 = 254 wide and 254 × 268 /
            // 182 = 374 tall, using integer division.
            int itemHeight = itemWidth * 268 / 182;
            ViewGroup.LayoutParams layoutParams = posterContainer.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            posterContainer.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams info = infoLayout.getLayoutParams();
            info.width = itemWidth;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the info block grows to fit its text.
            info.height = -2;
            infoLayout.setLayoutParams(info);
        }
    }
}
