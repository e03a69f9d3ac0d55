/*
 * Shows episode numbers as square cells, eight across, with at most one episode selected; its
 * isPlaying flag picks the highlighted background and text color. A tap clears every flag, tells
 * the listener, marks the tapped episode and rebinds all cells, so the old highlight disappears.
 * The flags live on the bean objects passed to setItems, so the selection is visible to anyone
 * else holding those objects.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TvSeriesDetailResponse.MovieTVSeriesDetailBean2> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private final int itemWidth;
    private OnEpisodeSelectedListener listener;

    public EpisodeAdapter(Context context){
        this.context = context;
        itemWidth = ScreenUtils.getScreenWidth(context);
    }
    private void bindItem(EpisodeViewHolder holder, int position){
        TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode = items.get(position);
        holder.numberText.setText(episode.order);
        if(episode.isPlaying){
            holder.itemView.setBackgroundResource(R.drawable.r1platform_masks);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.cbb));
        }else{
            holder.itemView.setBackgroundResource(R.drawable.e21item_setting);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.ckz));
        }
        // The listener captures the episode and position at bind time. notifyDataSetChanged after
        // each tap rebinds every row, so the captured values stay in step with the list.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                for(int i = 0; i < items.size(); i++){
                    items.get(i).isPlaying = false;
                }
                // The listener runs after all flags are cleared but before the tapped one is set,
                // so during the callback no episode is marked playing.
                if(listener!=null){
                    listener.onEpisodeSelected(episode, position);
                }
                episode.isPlaying = true;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }


    /**
     * Null is ignored; otherwise the contents are replaced. No redraw is triggered here.
     */
    public void setItems(List<TvSeriesDetailResponse.MovieTVSeriesDetailBean2> episodes){
        if(episodes!=null){
            items.clear();
            items.addAll(episodes);
        }
    }

    public void setOnEpisodeSelectedListener(OnEpisodeSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        if(holder instanceof EpisodeViewHolder){
            EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
            bindItem(episodeHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.t8placement_referer, parent, false);
        return new EpisodeViewHolder(v);
    }

    private class EpisodeViewHolder extends RecyclerView.ViewHolder{
        /**
         * Shadows the base class's itemView field but is set to the same root view, so the whole
         * cell receives the size and the click handler.
         */
        View itemView;

        public EpisodeViewHolder(View v){
            super(v);
            itemView = v;
            numberText = v.findViewById(R.id.ifrp);

            // Square cells, eight per row.
            int width = (itemWidth - 144)/8;
            // Example: a 1080 px wide screen gives (1080-144)/8 = 117 px for both sides of each
            // cell.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = width;
            lp.height = width;
            itemView.setLayoutParams(lp);
        }

        TextView numberText;
    }

    public interface OnEpisodeSelectedListener{
        void onEpisodeSelected(TvSeriesDetailResponse.MovieTVSeriesDetailBean2 episode, int position);
    }
}
