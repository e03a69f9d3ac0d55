/*
 * Shows a list of local music files, each with a checkbox, and tracks which files the user has
 * picked. Each row shows the file name plus a line built from the file's size, its uppercased
 * extension and its modified date. Selection is kept in two structures that the checkbox listener
 * updates together: a position-to-checked map used to restore box states when rows are rebound,
 * and a list of the chosen `LocalMusic` objects returned to callers. `selectAll` rewrites both
 * structures and then rebinds every row.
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
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalSongSelectAdapter extends BaseAdapter<LocalMusic> {

    ItemCallback<LocalMusic> selectionListener;

    //key存当前位置
    // value当前位置的checkBox选中状态
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    // 存储已选中的item数据
    private List<LocalMusic> selectedItems = new ArrayList<>();
    List<LocalMusic> musics;

    public LocalSongSelectAdapter(Context mContext, List<LocalMusic> list) {
        super(mContext, R.layout.d12privacy_default, list);
        this.musics = list;
    }

    @Override
    public void convert(ViewHolder holder, final LocalMusic music, final int position) {
        holder.setText(R.id.ihwp, music.getName() + "");
        if (music != null) {
            long fileSize = music.getFileSize();
            long lastModify = music.getLastModify();
            String name = music.getName();
            String size = FileUtil.formatFileSize(context, fileSize);
            String date = DateFormatter.formatDate(lastModify);
            // Takes the text after the last dot and uppercases it: "song.mp3" gives "MP3". With no
            // dot, `lastIndexOf` returns -1, so the whole name is uppercased.
            String type = name.substring(name.lastIndexOf(".") + 1, name.length()).toUpperCase();
            if (type.equalsIgnoreCase(StringResources.getInstance().getString(640))) {
                type = StringResources.getInstance().getString(666);
            }
            // The format string takes size, type and date in that order, so a format resource with
            // a different argument order would mix up the fields.
            holder.setText(R.id.iabo, String.format(StringResources.getInstance().getString(320), size, type, date));
        }

        CheckBox checkBox = holder.getView(R.id.ibjv);
        // The layout position is stored on the view so the listener reads the row's position at
        // the time it fires, not only the value captured when the row was bound.
        checkBox.setTag(holder.getLayoutPosition());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition =Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    LogUtil3.log("radiaoId==>"+rowPosition);

                    checkedStates.put(rowPosition, isChecked);
                    // The contains check keeps the same file from being added twice when the box
                    // is set to checked again.
                    if (!selectedItems.contains(musics.get(position))) {
                        selectedItems.add(musics.get(position));
                    }
                } else {
                    checkedStates.remove((Integer) rowPosition);
                    if (selectedItems.contains(musics.get(position))) {
                        selectedItems.remove(musics.get(position));
                    }
                }
            }
        });

        holder.getView(R.id.icxq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles the checkbox, which runs the listener above, so both
                // ways of selecting share the same bookkeeping.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // 根据当前选中状态初始化checkBox
        if (checkedStates != null && checkedStates.containsKey(holder.getLayoutPosition())) {
            checkBox.setChecked(checkedStates.get(holder.getLayoutPosition()));
        } else {
            checkBox.setChecked(false);
        }
    }

    // 获取已选中的数据项
    public List<LocalMusic> getSelectedItems() {
        // Returns the adapter's own list, not a copy, so a caller that changes it changes the
        // selection.
        return selectedItems;
    }

    public void selectAll(boolean selectAll) {
        if (musics != null) {
            if (selectAll) {
                selectedItems.clear();
                // 添加所有数据项到已选项列表
                selectedItems.addAll(musics);
                for (int i = 0; i < musics.size(); i++) {
                    checkedStates.put(i, true);
                }
            } else {
                selectedItems.clear();
                for (int i = 0; i < musics.size(); i++) {
                    checkedStates.put(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }


    public void setSelectionListener(ItemCallback<LocalMusic> listener) {
        this.selectionListener = listener;
    }

}
