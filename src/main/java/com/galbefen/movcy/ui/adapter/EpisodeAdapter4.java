/*
 * Lists episode titles for a ListView-style widget. Each row's container gets one background when
 * the episode's isPlaying flag is set and another when it is not. setEpisodes stores the caller's
 * list by reference, so callers that change isPlaying must call notifyDataSetChanged to refresh
 * the rows.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TvSeriesDetailResponse;
import com.galbefen.movcy.data.bean.PlayList;

import java.util.LinkedHashMap;
import java.util.List;

public class EpisodeAdapter4 extends BaseAdapter {
    private Context context;
    private List<TvSeriesDetailResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes;
    private LinkedHashMap<Integer, PlayList> selectedItems = new LinkedHashMap<>();

    public EpisodeAdapter4(Context context) {
        this.context = context;
    }

    public List<TvSeriesDetailResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<TvSeriesDetailResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setEpisodes supplies a list, so the hosting list asks for no
        // rows before then.
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder2 holder;
        // Inflates a row only when no recycled view is offered; a recycled view carries its
        // ViewHolder2 in the tag, which avoids repeated findViewById calls.
        if (view == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.a20stared_inlaid, null, false);
            holder.titleView = view.findViewById(R.id.ihwp);
            holder.container = view.findViewById(R.id.ipxi);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        holder.titleView.setText(episodes.get(position).title);

        // Both branches set a background, since a recycled row may still show the previous
        // episode's playing state.
        if (episodes.get(position).isPlaying) {
            holder.container.setBackground(context.getDrawable(R.drawable.j25share_recommend));
        } else {
            holder.container.setBackground(context.getDrawable(R.drawable.j15list_time));
        }

        return view;
    }

    static class ViewHolder2 {
        public TextView titleView;
        public LinearLayout container;
    }
}
