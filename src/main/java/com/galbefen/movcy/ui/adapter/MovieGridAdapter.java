/*
 * Grid adapter for episode beans. Each cell inflates a fixed layout and sizes its poster and info
 * block so that three cells fit across the screen width read at construction. setItems copies a
 * list into the adapter and setOnMovieClickListener stores a listener; neither triggers a redraw,
 * so the caller must notify the adapter.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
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
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so cell sizes do not follow later width changes such as
     * rotation.
     */
    private final int itemWidth;
    private OnMovieClickListener itemClickListener;

    public MovieGridAdapter(Context context){
        this.context = context;
        itemWidth = ScreenUtils.getScreenWidth(context);
    }
    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    public void setItems(List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> movies){
        // A null list is ignored and the old contents are kept; otherwise the contents are
        // replaced, not merged.
        if(movies!=null){
            items.clear();
            items.addAll(movies);
        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        if(holder instanceof GridViewHolder){
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            bindItem(gridViewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Falls back to the parent's context when the adapter was built with null. The inflater is
        // then created once and reused for every cell.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.c15menu_gentlest, parent, false);
        return new GridViewHolder(v);
    }

    private void bindItem(GridViewHolder holder,  int position){}

    // Always reports 20 rows, independent of the loaded items.
    @Override
    public int getItemCount(){
        return 20;
    }

    private class GridViewHolder extends RecyclerView.ViewHolder{
        View container;
        RelativeLayout posterLayout;

        public GridViewHolder(View v){
            super(v);
            container = v.findViewById(R.id.ifkn);
            posterLayout = v.findViewById(R.id.iojr);
            posterImage = v.findViewById(R.id.iroo);
            titleText = v.findViewById(R.id.icso);
            subtitleText = v.findViewById(R.id.ihwp);
            infoLayout = v.findViewById(R.id.iibg);
            actionLayout = v.findViewById(R.id.ijcv);

            // Three posters per row with a 182:268 aspect ratio.
            int posterWidth = (itemWidth-160)/3;
            // Example: a 1080 px wide screen gives (1080-160)/3 = 306 px wide, and 306*268/182 =
            // 450 px high after integer division. Multiplying before dividing keeps the ratio
            // accurate to within a pixel.
            ViewGroup.LayoutParams lp = posterLayout.getLayoutParams();
            lp.width = posterWidth;
            lp.height = posterWidth*268/182;
            posterLayout.setLayoutParams(lp);

            ViewGroup.LayoutParams infoLp = infoLayout.getLayoutParams();
            infoLp.width = posterWidth;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the info block matches the poster's
            // width but takes the height its content needs.
            infoLp.height = -2;
            infoLayout.setLayoutParams(infoLp);
        }

        ImageView posterImage;
        TextView titleText;
        TextView subtitleText;
        LinearLayout infoLayout;
        LinearLayout actionLayout;
    }

    /**
     * Callback that receives the bean and its adapter position.
     */
    public interface OnMovieClickListener{
        void onMovieClick(MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 movie, int position);
    }
}
