/*
 * Lists episodes as rows that show a title on a background marking whether that episode is
 * playing. Items come only from setItems, which does not notify the list, so the caller refreshes
 * the view after setting them.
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
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.data.bean.PlayList;

import java.util.LinkedHashMap;
import java.util.List;

public class EpisodeAdapter3 extends BaseAdapter {
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> items;
    private LinkedHashMap<Integer, PlayList> selectedItems = new LinkedHashMap();
    private Context context;
    public EpisodeAdapter3(Context context) {
        this.context = context;
    }
    public List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> getItems() {
        return items;
    }

    public void setItems(List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder holder;
        if (convertView == null) {
            holder = new EpisodeViewHolder();
            // Inflated with no parent, so the layout root's XML layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.a20stared_inlaid,null,false);
            holder.titleView = (TextView)convertView.findViewById(R.id.ihwp);
            holder.background = (LinearLayout)convertView.findViewById(R.id.ipxi);
            convertView.setTag(holder);
        }else {
            holder = (EpisodeViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).title);
        // Both branches set a background, so a recycled row that showed the playing episode is
        // reset when it is bound to another one.
        if (items.get(position).isPlaying) {
            holder.background.setBackground(context.getDrawable(R.drawable.j25share_recommend));
        } else {
            holder.background.setBackground(context.getDrawable(R.drawable.j15list_time));
        }
        return convertView;
    }
    /**
     * Kept as the row's tag so a recycled row skips the findViewById calls.
     */
    static class EpisodeViewHolder{
        public TextView titleView;
        public LinearLayout background;
    }

}
