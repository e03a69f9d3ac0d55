/*
 * Shows a list of notification entries, each with text, a push time, an image and an optional
 * checkbox for batch selection. bindItem fills each row, restores its checkbox from checkedStates
 * and tracks checked entries in selectedItems. Those two collections are shared by the checkbox
 * listener, selectAll and getSelectedItems. setEditMode shows or hides the checkboxes, and
 * selectAll rebinds every row so the checkboxes follow the updated map. Row clicks and selection
 * changes go to the registered ItemActionListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.NotificationResp;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter<NotificationResp.DataBean> {

    /**
     * Checkbox state keyed by holder layout position, not by item; a missing key binds as
     * unchecked.
     */
    private Map<Integer,Boolean> checkedStates = new HashMap<>();
    /**
     * Entries currently checked; duplicates are avoided with contains, so equality follows the
     * bean's equals.
     */
    private List<NotificationResp.DataBean> selectedItems = new ArrayList<>();
    private boolean editMode;
    private ItemActionListener actionListener;
    /**
     * Same list reference handed to the superclass, so selectAll sees exactly the rows the adapter
     * shows.
     */
    private List<NotificationResp.DataBean> dataList;

    public NotificationAdapter(Context context, List<NotificationResp.DataBean> list) {
        super(context, R.layout.s14memory_cosmetics,list);
        this.dataList = list;
    }

    /**
     * Callback for row taps (item plus its bind-time position) and for any checkbox change.
     */
    public interface ItemActionListener {
        void onItemClick(NotificationResp.DataBean item,int position);
        void onSelectionChanged();
    }

    @Override
    public void convert(ViewHolder holder, NotificationResp.DataBean item, int position) {
        TextView textView = holder.getView(R.id.ibjc);
        TextView timeView = holder.getView(R.id.iggp);
        CheckBox checkBox = holder.getView(R.id.ibjv);
        ImageView imageView = holder.getView(R.id.iolv);
        View imageFrame = holder.getView(R.id.inia);
        View old_photo = holder.getView(R.id.inih);
        ImageView playlistImageView = holder.getView(R.id.inrk);
        textView.setText(item.getText());
        // push_time is taken as seconds and multiplied by 1000L for milliseconds, e.g. 1500
        // becomes 1500000.
        timeView.setText(DateFormatter.formatTime(Long.valueOf(item.getPush_time())*1000L));
        // Playlist and song entries use the playlist image view inside old_photo; all other flags
        // use imageView inside imageFrame. Every branch sets all four visibilities because
        // recycled rows may carry the other layout's state.
        if (TextUtils.equals(item.getFlag(), "playlist") || TextUtils.equals(item.getFlag(), "playsong")){
            ImageLoader.loadWithPlaceholder(context, playlistImageView, item.getImage_url(), R.mipmap.h18quick_backward);
            imageView.setVisibility(View.GONE);
            playlistImageView.setVisibility(View.VISIBLE);
            imageFrame.setVisibility(View.GONE);
            old_photo.setVisibility(View.VISIBLE);
        }else {
            ImageLoader.loadWithPlaceholder(context, imageView, item.getImage_url(), R.mipmap.h18quick_backward);
            imageView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps this view's space in the layout.
            playlistImageView.setVisibility(View.INVISIBLE);
            imageFrame.setVisibility(View.VISIBLE);
            old_photo.setVisibility(View.GONE);
        }

        // An unread value of 0 gets the chl colour with bold text; any other value gets cnu
        // without bold.
        if (item.getUnread() == 0){
            textView.setTextColor(context.getResources().getColor(R.color.chl));
            timeView.setTextColor(context.getResources().getColor(R.color.chl));
            textView.getPaint().setFakeBoldText(true);
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.cnu));
            timeView.setTextColor(context.getResources().getColor(R.color.cnu));
            textView.getPaint().setFakeBoldText(false);
        }
        holder.setOnClickListener(R.id.ifkw, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is forwarded only when ClickUtils.isFastClick returns false, and only if
                // a listener is set.
                if(!ClickUtils.isFastClick()) {
                    if (actionListener != null)
                        actionListener.onItemClick(item, position);
                }
            }
        });
        // Restores the checkbox from the map so a recycled view doesn't keep another row's tick.
        checkBox.setOnCheckedChangeListener(null);
        if (checkedStates!=null&&checkedStates.containsKey(holder.getLayoutPosition())) {
            checkBox.setChecked(checkedStates.get(holder.getLayoutPosition()));
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The position is stored on the view so the listener reads the row it is bound to at the
        // moment of the change.
        checkBox.setTag(holder.getLayoutPosition());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int rowPosition =Integer.parseInt(buttonView.getTag().toString());
                // Checking adds a true entry and the item; unchecking removes the key, which binds
                // as unchecked.
                if (isChecked){
                    LogUtil3.log("radiaoId==>"+rowPosition);
                    checkedStates.put(rowPosition,isChecked);
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                }else {
                    checkedStates.remove(rowPosition);
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }
                // Notified on every check or uncheck, after both collections are updated.
                if (actionListener != null) {
                    actionListener.onSelectionChanged();
                }
            }
        });
    }

    public List<NotificationResp.DataBean> getSelectedItems() {
        return selectedItems;
    }
    /**
     * Fills or clears selectedItems and writes true or false for keys 0 to size-1; with 3 rows
     * that gives keys 0, 1 and 2. notifyDataSetChanged then rebinds so each checkbox reads its
     * key.
     */
    public void selectAll(boolean select) {
        if (select) {
            selectedItems.clear();
            selectedItems.addAll(dataList);
            for (int i=0;i<dataList.size();i++) {
                checkedStates.put(i,true);
            }
        }else{
            selectedItems.clear();
            for (int i=0;i<dataList.size();i++) {
                checkedStates.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so each checkbox's visibility follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setActionListener(ItemActionListener listener) {
        this.actionListener = listener;
    }
}
