/*
 * Shows a list of channel titles, colouring each one by its ChannelBean isselect flag. setItems
 * copies the given beans into the adapter's own list. A tap clears isselect on every bean, sets it
 * on the tapped bean, redraws all rows and then passes the bean to the registered
 * OnItemSelectListener. The beans themselves are changed, so any caller holding the same objects
 * sees the new selection.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.ChannelBean;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setItems replaces its contents rather than the reference, and getItems
     * hands out this same live list.
     */
    private List<ChannelBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemSelectListener selectListener;

    private final int itemMargin;

    public ChannelAdapter(Context context) {
        this.context = context;
        this.itemMargin = ScreenUtils.getScreenWidth(context);
    }



    /**
     * Runs on every bind, so a recycled holder gets the current bean's title, colour and a fresh
     * click listener that captures that bean.
     */
    private void bindItem(ItemHolder holder, int position) {
        ChannelBean item = items.get(position);
        holder.titleView.setText(item.title);
        if (item.isselect) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.cly));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.cia));
        }
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which ClickUtils.isDoubleClick reports true are dropped before any
                // selection flag changes.
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // Clearing every flag before setting the tapped one leaves exactly one selected
                // bean after a click, even if the list arrived with several flags set.
                for (ChannelBean temp : items) {
                    temp.isselect = false;
                }
                item.isselect = true;
                // A full refresh is needed because the row that was selected before must also be
                // recoloured, and its position is not tracked anywhere.
                ChannelAdapter.this.notifyDataSetChanged();
                // The listener runs after the flags are updated, so it sees the new selection;
                // with no listener the selection still changes on screen.
                if (selectListener != null) {
                    selectListener.onItemSelect(item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Returns the live backing list, so changes made through it show only after a notify call.
     */
    public List<ChannelBean> getItems() {
        return items;
    }

    /**
     * A null list is ignored and the old items stay; neither branch notifies, so the caller must
     * refresh the RecyclerView.
     */
    public void setItems(List<ChannelBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }


    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            bindItem((ItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one, before
        // the inflater is created from it.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.a24despairs_overlay, parent, false);
        return new ItemHolder(itemView);
    }


    /**
     * Holds the single title TextView of an R.layout.a24despairs_overlay row.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.inwj);


        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Receives the bean that was just marked selected.
     */
    public interface OnItemSelectListener {
        void onItemSelect(ChannelBean item);
    }
}
