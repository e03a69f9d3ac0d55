/*
 * Binds playlist tracks with a 1-based number, an optional title and four clickable areas, all
 * forwarded to the same ItemCallback together with the tapped view. In selection mode each row
 * shows a checkbox. The selection lives in checkedStates, keyed by position, and in selectedItems;
 * both change through the checkbox or selectAll, and selectedItems is read through
 * getSelectedItems. A priority download button appears when either the download-mode preference or
 * the cached priority switch is on. setSelectionMode and selectAll rebind every row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放列表条目适配器
 * 支持多选，并根据下载模式和优先开关显示优先下载按钮
 */
public class PlaylistItemAdapter extends BaseAdapter<PlaylistResponse.ItemsBean> {

    // 适配器的Context
    private Context context;
    // 回调监听器
    private ItemCallback<PlaylistResponse.ItemsBean> listener;
    // 编辑模式标识
    private boolean selectionMode = false;
    // 多选状态
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    // 选中的项目列表
    private List<PlaylistResponse.ItemsBean> selectedItems = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param itemsBeans 列表数据
     */
    public PlaylistItemAdapter(Context context, List<PlaylistResponse.ItemsBean> itemsBeans) {
        // The context is kept separately because convert reads preferences and cache through it.
        super(context, R.layout.b23share_frames, itemsBeans);
        this.context = context;
    }

    /**
     * 绑定视图和数据
     *
     * @param holder ViewHolder对象
     * @param item 列表项数据
     * @param position 列表项位置
     */
    @Override
    public void convert(ViewHolder holder, final PlaylistResponse.ItemsBean item, final int position) {
        // 设置序号
        holder.setText(R.id.ijhn, (position + 1) + "");
        
        // 设置标题
        if (item!=null&&item.getSnippet()!=null&&!TextUtils.isEmpty(item.getSnippet().getTitle())){
            holder.setText(R.id.iivh, "" + item.getSnippet().getTitle());
            // 显示标题TextView
            holder.getView(R.id.iivh).setVisibility(View.VISIBLE);
        } else {
            // 当title为null或空时，隐藏标题TextView
            holder.getView(R.id.iivh).setVisibility(View.GONE);
        }

        // 编辑模式下隐藏
        holder.getView(R.id.iinq).setVisibility(selectionMode ? View.GONE : View.VISIBLE);

        // 配置点击事件
        holder.setOnClickListener(R.id.ieyh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four click handlers pass the same position and item; the caller tells them
                // apart by the clicked view's id.
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });

        holder.setOnClickListener(R.id.iroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });

        // Clicking the checkbox reaches the callback as well as changing the checked state tracked
        // below.
        holder.setOnClickListener(R.id.ipxx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });

        holder.setOnClickListener(R.id.insi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });

        // 设置CheckBox的点击事件
        CheckBox checkBox = holder.getView(R.id.ipxx);
        // The listener is attached before the tag and checked state are set below, so restoring
        // the checked state fires it whenever the box actually changes, with the tag already
        // pointing at this row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map key comes from the tag, which holds the layout position, while the list
                // entry comes from the bound position; both refer to the same row when binding is
                // current.
                int mposition = Integer.parseInt(buttonView.getTag().toString());// 取出存储的数据
                if (isChecked) {
                    // Unchecking removes the key rather than storing false; both read as unchecked
                    // during binding.
                    checkedStates.put(mposition, isChecked);// 存储点击选择的项
                    // The contains check keeps an item from being added twice when the same row is
                    // checked again.
                    if (!selectedItems.contains(data.get(position))) {
                        selectedItems.add(data.get(position));
                    }
                } else {
                    checkedStates.remove(mposition);
                    if (selectedItems.contains(data.get(position))) {
                        selectedItems.remove(data.get(position));
                    }
                }
            }
        });

        // 设置CheckBox的显示状态
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // 记录当前位置
        checkBox.setTag(holder.getLayoutPosition());
        // 根据存储的选中状态设置CheckBox的选中状态
        if (checkedStates != null && checkedStates.containsKey(holder.getLayoutPosition())) {
            checkBox.setChecked(checkedStates.get(holder.getLayoutPosition()));
        } else {
            checkBox.setChecked(false);
        }

        // The button shows when either flag is true, for example download mode off and the
        // priority switch on still shows it; both are read on every bind, so a change appears at
        // the next rebind.
        boolean priorityMode = false;
        // 获取下载模式状态
        boolean downloadMode = PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false);
        // 根据下载模式状态设置优先下载按钮的显示状态
        priorityMode = downloadMode;
        // 获取优先下载开关状态
        boolean priorityStatus = (boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        // 根据优先下载开关状态设置优先下载按钮的显示状态
        if (priorityStatus) {
            priorityMode = true;
        }
        // 设置优先下载按钮的显示状态
        holder.getView(R.id.iroy).setVisibility(priorityMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取选中的列表项
     *
     * @return 选中的列表项
     */
    public List<PlaylistResponse.ItemsBean> getSelectedItems() {
        // Returns the live list rather than a copy, so later selection changes appear in it.
        return selectedItems;
    }

    /**
     * 选择所有列表项
     *
     * @param isChecked 是否选中
     */
    public void selectAll(boolean isChecked) {
        // Selecting replaces selectedItems with every item in data order and marks each index
        // true; deselecting stores false for each index, which convert treats like an absent key.
        if (isChecked) {
            // 选择所有列表项
            selectedItems.clear();
            selectedItems.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                checkedStates.put(i, true);
            }
        } else {
            // 取消选择所有列表项
            selectedItems.clear();
            for (int i = 0; i < data.size(); i++) {
                checkedStates.put(i, false);
            }
        }
        // Rebinding applies the new states to every visible checkbox.
        notifyDataSetChanged();
    }

    /**
     * 设置编辑模式
     *
     * @param selectionMode 是否进入编辑模式
     */
    public void setSelectionMode(boolean selectionMode) {
        // Leaving selection mode does not clear the selection; the checkboxes are only hidden on
        // the rebind that follows.
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * 设置回调监听器
     *
     * @param listener 回调监听器
     */
    public void setListener(ItemCallback<PlaylistResponse.ItemsBean> listener) {
        this.listener = listener;
    }
}
