/*
 * Shows trending search keywords as a ranked list. The first three positions each get their own
 * color, icon background and bold text, and all later rows share one plain style. Tapping a row
 * records source "4" in the cache, opens the search results screen for the keyword and reports the
 * tap. The keyword list is held by reference from the constructor.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DiscoveryResponse;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class TrendingSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the search screens answer to trending taps: a title, a cover, or a bare keyword. */
    public interface TrendingSearchListener {
        void onItemClick(DiscoveryResponse.TrendingSearchBean item);
        void onItemLongClick(DiscoveryResponse.TrendingSearchBean item);
        void onKeywordClick2(String keyword);
    }

    private Context context;
    /**
     * Held by reference, so changes the caller makes show up after the next refresh.
     */
    private List<DiscoveryResponse.TrendingSearchBean> keywords;
    private LayoutInflater inflater;


    public TrendingSearchAdapter(Context context, List<DiscoveryResponse.TrendingSearchBean> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendingSearchViewHolder) {
            bindItem((TrendingSearchViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View v = inflater.inflate(R.layout.m18added_animated, parent, false);

        return new TrendingSearchViewHolder(v);
    }

    private void bindItem(TrendingSearchViewHolder holder, int position) {
        DiscoveryResponse.TrendingSearchBean item = keywords.get(position);

        // 设置颜色
        if (position == 0) {
            holder.rankText.setTextColor(context.getResources().getColor(R.color.clk));
            holder.keywordText.setTextColor(context.getResources().getColor(R.color.clk));
            holder.iconImage.setBackground(context.getResources().getDrawable(R.drawable.r13verbose_start));
            holder.keywordText.getPaint().setFakeBoldText(true);

        }else if (position == 1){
            holder.rankText.setTextColor(context.getResources().getColor(R.color.cfe));
            holder.keywordText.setTextColor(context.getResources().getColor(R.color.cfe));
            holder.iconImage.setBackground(context.getResources().getDrawable(R.drawable.t7tacitly_number));
            holder.keywordText.getPaint().setFakeBoldText(true);

        }else if (position == 2){
            holder.rankText.setTextColor(context.getResources().getColor(R.color.clq));
            holder.keywordText.setTextColor(context.getResources().getColor(R.color.clq));
            holder.iconImage.setBackground(context.getResources().getDrawable(R.drawable.w22cellular_durations));
            holder.keywordText.getPaint().setFakeBoldText(true);


        }else {
            holder.rankText.setTextColor(context.getResources().getColor(R.color.cia));
            holder.keywordText.setTextColor(context.getResources().getColor(R.color.cia));
            holder.iconImage.setBackground(context.getResources().getDrawable(R.drawable.k8inline_shape));
            holder.keywordText.getPaint().setFakeBoldText(false);
        }

        // Evaluated left to right, so the int addition happens before concatenation; position 0
        // shows "1", not "01".
        holder.rankText.setText(position + 1 + "");
        holder.keywordText.setText(item.getKey_word());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SearchResultActivity.class);
                // The source is written to the cache as the string "4" before the activity starts,
                // and it is also passed as the int extra 4.
                CacheUtils.putCache(context, "source", "4");
                intent.putExtra("search_string", item.getKey_word());
                intent.putExtra("playlist_id", "0");
                intent.putExtra("source", 4);
                context.startActivity(intent);

                // The tap is reported after the search screen has been started.
                PointReporter.reportWordKid(2,item.getKey_word());
            }
        });

    }

    private class TrendingSearchViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView rankText;
        TextView keywordText;
        ImageView iconImage;

        public TrendingSearchViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ifkn);
            rankText = itemView.findViewById(R.id.ifoh);
            keywordText = itemView.findViewById(R.id.inwj);
            iconImage = itemView.findViewById(R.id.icpu);

            // Both texts start as string resource 330 until bindItem overwrites them.
            rankText.setText(StringResources.getInstance().getString(330));
            keywordText.setText(StringResources.getInstance().getString(330));
        }

    }
}
