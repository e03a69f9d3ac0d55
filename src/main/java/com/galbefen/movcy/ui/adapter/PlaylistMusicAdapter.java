/*
 * Lists local music tracks with a row number and name. In edit mode one view is swapped for a
 * checkbox so the user can pick tracks. Checked state lives in two places: checkedMap, keyed by
 * row position, which restores the checkbox on rebind, and selectedItems, the LocalMusic objects
 * returned by getSelectedItems. The checkbox listener and selectAll keep the two in step.
 * setEditMode and selectAll refresh the whole list.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.LogUtil3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistMusicAdapter extends BaseAdapter<LocalMusic> {
    ItemCallback<LocalMusic> clickListener;
    private boolean inEditMode = false;
    /**
     * Keys are adapter positions, so they mark rows rather than tracks. A value of false is
     * treated the same as a missing key.
     */
    Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * getSelectedItems returns this same list, so callers see later changes as they happen.
     */
    private List<LocalMusic> selectedItems;
    public PlaylistMusicAdapter(Context context, List<LocalMusic> mDatas) {
        super(context, R.layout.y12logging_conclude, mDatas);
        selectedItems = new ArrayList<>();
    }
    public void clearChecked() {
        // Only the per-position check state is cleared, and selectedItems is left as it is.
        checkedMap.clear();
    }
    @Override
    public void convert(ViewHolder holder, final LocalMusic item, final int position) {

        // Row numbers are 1-based, so position 0 shows "1".
        holder.setText(R.id.ijhn, (position + 1) + "")
                .setText(R.id.iivh, item.getName()+"");

        CheckBox checkBox = holder.getView(R.id.ipxx);
        // The ieyh view is shown outside edit mode and the checkbox only inside it.
        holder.getView(R.id.ieyh).setVisibility(inEditMode ? View.GONE : View.VISIBLE);
        holder.getView(R.id.ipxx).setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        // The tag lets the listener know which row position it is handling.
        checkBox.setTag(position);
        // The listener is replaced before setChecked below. Restoring the state therefore fires
        // this row's listener rather than one left over from the holder's previous position,
        // keeping checkedMap and selectedItems in step for this row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    LogUtil3.d("radiaoId==>" + rowPosition);
                    checkedMap.put(rowPosition, isChecked);
                    // The contains check stops the same track from being added twice when the
                    // checkbox is restored to checked.
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                } else {
                    checkedMap.remove(rowPosition);
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }
            }
        });
        // A position with no entry, or with a false entry from selectAll(false), ends up
        // unchecked.
        if (checkedMap != null && checkedMap.containsKey(position)) {
            checkBox.setChecked(checkedMap.get(position));
        } else {
            checkBox.setChecked(false);
        }

        holder.setOnClickListener(R.id.ieyh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(position, item, v);
                }
            }
        });
        holder.setOnClickListener(R.id.ijnh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(position, item, v);
                }
            }
        });
    }
    public List<LocalMusic> getSelectedItems() {
        return selectedItems;
    }

    
    /**
     * true copies all data into selectedItems and marks every position true. false empties
     * selectedItems and writes false for every position instead of removing the keys.
     */
    public void selectAll(boolean checkedAll) {
        if (checkedAll) {
            selectedItems.clear();
            selectedItems.addAll(getData());
            for (int i = 0; i < getData().size(); i++) {
                checkedMap.put(i, true);
            }
        } else {
            selectedItems.clear();
            for (int i = 0; i < getData().size(); i++) {
                checkedMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Refreshes every row so each one swaps between the ieyh view and the checkbox.
     */
    public void setEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemCallback<LocalMusic> callback) {
        clickListener = callback;
    }



}
