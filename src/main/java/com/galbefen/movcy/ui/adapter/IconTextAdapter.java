/*
 * Shows a list of menu entries in which each row has an icon resource, a label and a type text
 * taken from MenuItem2. Rows are reused through a ViewHolder2 stored in the view tag.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MenuItem2;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MenuItem2> items;

    public IconTextAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. The list is held by reference, so changes the caller makes
        // need notifyDataSetChanged to appear.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {
            holder = new ViewHolder2();
            // Inflated with a null parent, so the layout parameters of the row's root are not
            // generated from the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.d0live_uses, null, false);

            holder.iconView = view.findViewById(R.id.icyq);
            holder.labelView = view.findViewById(R.id.icwz);
            holder.typeView = view.findViewById(R.id.icja);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        // All three views are set on every bind, so a recycled row never keeps another item's icon
        // or text.
        holder.iconView.setImageResource(items.get(i).getResId());
        holder.labelView.setText(items.get(i).getText());
        holder.typeView.setText(items.get(i).gettype());

        return view;
    }

    static class ViewHolder2 {
        ImageView iconView;
        TextView labelView;
        public TextView typeView;
    }
}
