/*
 * Shows trending search entries with a keyword, a cover image and a title. Each of the three views
 * gets its own click listener that passes the view and the row position to a
 * TrendingClickListener. The list is held by reference, and getItemCount treats a null list as
 * empty.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TrendingSearchResp;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class TrendingSearchAdapter2 extends RecyclerView.Adapter<TrendingSearchAdapter2.ViewHolder> {
    private Context context;
    private List<TrendingSearchResp.TrendingSearchBean> trendingList;
    private TrendingClickListener listener;

    /**
     * Separate callbacks, one for each tappable view in a row.
     */
    public interface TrendingClickListener {
        void onTitleClick(View view, int position);   // 点击 title
        void onKeywordClick(View view, int position); // 点击 key_word
        void onCoverClick(View view, int position);   // 点击 cover
    }

    public TrendingSearchAdapter2(Context context, List<TrendingSearchResp.TrendingSearchBean> trendingList) {
        this.context = context;
        this.trendingList = trendingList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return trendingList == null ? 0 : trendingList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            // Concatenating with an empty string turns key_word into a String whatever its
            // declared type.
            holder.keywordView.setText("" + trendingList.get(position).key_word);

            ImageLoader.load(context, holder.coverView, trendingList.get(position).cover);

            holder.titleView.setText(trendingList.get(position).title);

            // The listener field is read at click time, so one set after binding still gets
            // clicks; the position is the one captured at bind.
            holder.keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeywordClick(v, position); // 处理点击事件
                    }
                }
            });
            holder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCoverClick(v, position); // 处理点击事件
                    }
                }
            });
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTitleClick(v, position); // 处理点击事件
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v22primary_cloud, parent, false);
        return new ViewHolder(view);
    }

    public void setOnTrendingClickListener(TrendingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the three child views once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;
        public ImageView coverView;
        public TextView titleView;

        public ViewHolder(View v) {
            super(v);
            keywordView = (TextView) v.findViewById(R.id.ibly);
            coverView = (ImageView) v.findViewById(R.id.ikpw);
            titleView = (TextView) v.findViewById(R.id.ihwp);
        }
    }
}
