/*
 * Lists playlists with a cover, name, song count and check box. checkedItems maps positions to the
 * playlists whose rows were seen checked. Each PlayList's isChecked flag drives the box on every
 * bind, and getCheckedItems exposes the map to callers that act on the selection.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.LinkedHashMap;
import java.util.List;

public class PlaylistAdapter4 extends BaseAdapter {
    private Context context;
    private List<PlayList> items;
    /**
     * Keys are adapter positions. In a LinkedHashMap, putting a key again keeps its original place
     * in the iteration order.
     */
    private LinkedHashMap<Integer, PlayList> checkedItems = new LinkedHashMap<>();

    public PlaylistAdapter4(Context context, List<PlayList> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the live map rather than a copy, so later binds and clicks show through it.
     */
    public LinkedHashMap<Integer, PlayList> getCheckedItems() {
        return checkedItems;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        if (view == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.f5checked_action, null, false);

            holder.cover = view.findViewById(R.id.iafk);
            holder.nameView = view.findViewById(R.id.ikpc);
            holder.countView = view.findViewById(R.id.ieoc);
            holder.checkBox = view.findViewById(R.id.ijkj);
            holder.divider = view.findViewById(R.id.ijri);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        PlayList item = items.get(position);
        holder.nameView.setText(item.name + "");
        holder.countView.setText(String.format(StringResources.getInstance().getString(574), item.numOfSongs + ""));
        ImageLoader.loadImageWithPlaceholder(context, holder.cover, item.cover, R.mipmap.h18quick_backward);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isChecked);
        // The name colour follows the box, which matches item.isChecked at this point.
        if (holder.checkBox.isChecked()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.ccx));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.cbc));
        }

        // A click toggles the box first, which runs the checked-change listener below and updates
        // checkedItems. Only then does this handler flip isChecked, so the next bind agrees with
        // the box.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).isChecked = !items.get(position).isChecked;
                notifyDataSetChanged();
            }
        });

        // This is set after setChecked, and the previous position's handler is cleared before it,
        // so setChecked fires no handler for this row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkedItems.put(position, items.get(position));
                } else {
                    checkedItems.remove(position);
                }
                notifyDataSetChanged();
            }
        });

        // Rows bound as checked are also added here, so items already flagged in the data enter
        // the map once they are displayed, even without a click. Unchecked rows are not removed
        // here.
        if (holder.checkBox.isChecked()) {
            checkedItems.put(position, items.get(position));
        }

        // Only the last row hides its divider; the else branch restores the divider on recycled
        // views.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder2 {
        ImageView cover;
        TextView nameView;
        public CheckBox checkBox;
        TextView countView;
        public View divider;
    }
}
