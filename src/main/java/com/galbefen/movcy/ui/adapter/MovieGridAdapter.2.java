/*
 * Shows movie and series entries as a three-column grid of covers with a rating, a title and an
 * episode line, and opens a detail screen when an entry is tapped. Cover size is computed from the
 * screen width read once in the constructor, so every holder gets the same fixed size. setItems
 * replaces the list without notifying, so the caller must refresh the view afterwards. Only one
 * view type and one holder class exist.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.galbefen.movcy.data.bean.MovieHomeResponse;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影/剧集网格适配器
 * 每行三列显示封面、评分、标题和集数信息
 */
public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity supplies the inflater, the text colours and the context for opening the detail
     * screen.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Never null; setItems only refills it.
     */
    private List<MovieHomeResponse.MovieTVSeriesHomeBean2> items = new ArrayList<>();
    /**
     * Read once at construction, so a later width change is not reflected in the cover size of new
     * holders.
     */
    private final int screenWidth;

    /**
     * 电影视图 ViewHolder
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        TextView rateText;
        TextView titleText;
        TextView episodeText;
        RelativeLayout coverLayout;
        ImageView coverImage;
        View badgeView;
        LinearLayout infoLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.ifkn);
            coverLayout = itemView.findViewById(R.id.iojr);
            coverImage = itemView.findViewById(R.id.iroo);
            rateText = itemView.findViewById(R.id.icso);
            titleText = itemView.findViewById(R.id.ihwp);
            episodeText = itemView.findViewById(R.id.iqii);
            badgeView = itemView.findViewById(R.id.ijcv);
            infoLayout = itemView.findViewById(R.id.iibg);

            // Integer arithmetic: with a 1080 px screen, the width is (1080 - 64) / 3 = 338, and
            // the height is 338 * 268 / 182 = 497. Multiplying before dividing keeps the remainder
            // loss to one final truncation.
            int coverWidth = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams coverParams = coverLayout.getLayoutParams();
            coverParams.width = coverWidth;
            coverParams.height = coverWidth * 268 / 182;
            coverLayout.setLayoutParams(coverParams);

            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            // The info block is matched to the cover width so the title wraps beneath the cover
            // instead of widening the cell.
            infoParams.width = coverWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }

    public MovieGridAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * 绑定电影项视图
     */
    private void bindItem(MovieViewHolder holder, int position) {
        MovieHomeResponse.MovieTVSeriesHomeBean2 item = items.get(position);
        
        // 设置评分和标题
        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);
        
        // 加载封面图片
        ImageLoader.loadImageWithPlaceholder(AppContext.getContext(), holder.coverImage, item.cover, R.mipmap.h18quick_backward);
        
        // 处理徽章
        holder.badgeView.setVisibility(View.GONE);
        
        // 处理集数信息
        if (TextUtils.isEmpty(item.new_flag)) {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.episodeText.setText(item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cgf));
            holder.episodeText.setText(StringResources.getInstance().getString(444) + " · " + item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Visibility depends only on ss_eps, so an item with new_flag but an empty ss_eps shows no
        // episode line at all.
        if (TextUtils.isEmpty(item.ss_eps)) {
            holder.episodeText.setVisibility(View.GONE);
        } else {
            holder.episodeText.setVisibility(View.VISIBLE);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent before navigation, for every tap.
                PointReporter.reportMovieEpisode(1, item.id, item.title, "", "", 2);
                
                // Only the exact value "tv_mflx" takes the series path; the two calls differ only
                // in their sixth and eighth arguments, 2 and 3 versus 1 and 2.
                if (!TextUtils.isEmpty(item.m_type) && item.m_type.equals("tv_mflx")) {
                    // 剧集
                    UIHelper.openMovieSetup(activity, item.id, "", "",
                            1, 2, item.title, 3, "", "");
                } else {
                    // 其他类型
                    UIHelper.openMovieSetup(activity, item.id, "", "",
                            1, 1, item.title, 2, "", "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base default, so all positions share one view type.
        return super.getItemViewType(position);
    }

    /**
     * 设置数据
     */
    public void setItems(List<MovieHomeResponse.MovieTVSeriesHomeBean2> newItems) {
        // A null list leaves the current items in place; neither case notifies the adapter.
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Always true here, since onCreateViewHolder creates only MovieViewHolder.
        if (viewHolder instanceof MovieViewHolder) {
            bindItem((MovieViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        
        // The inflater is created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }

        View itemView = inflater.inflate(R.layout.d2label_image, parent, false);
        viewHolder = new MovieViewHolder(itemView);
        
        return viewHolder;
    }
}
