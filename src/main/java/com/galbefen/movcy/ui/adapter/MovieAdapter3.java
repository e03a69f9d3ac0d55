/*
 * List adapter that shows one text row per season, filled with the season's title. setItems only
 * swaps the list reference, so the caller must call notifyDataSetChanged for new items to appear.
 * A null list shows no rows.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieDetailBean;
import com.galbefen.movcy.data.bean.PlayList;

import java.util.LinkedHashMap;
import java.util.List;

public class MovieAdapter3 extends BaseAdapter {
    private Context context;
    private List<MovieDetailBean.Season> items;
    /**
     * This cache is kept in the adapter but nothing in this class reads or writes it.
     */
    private LinkedHashMap<Integer, PlayList> itemCache = new LinkedHashMap<>();

    public MovieAdapter3(Context context) {
        this.context = context;
    }

    public void setItems(List<MovieDetailBean.Season> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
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

        ViewHolder2 viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            // Rows are inflated without a parent, and a recycled row brings its holder in the tag,
            // so the text view is looked up once per inflated row.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.l0logout_front, null, false);
            viewHolder.textView = convertView
                    .findViewById(R.id.iqjh);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        // title is read straight from the Season field; a null title shows as empty text.
        viewHolder.textView.setText(items.get(position).title);

        return convertView;
    }

    static class ViewHolder2 {
        public TextView textView;

    }
}
