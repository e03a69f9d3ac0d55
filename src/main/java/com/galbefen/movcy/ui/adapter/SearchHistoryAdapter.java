/*
 * Shows search-history strings in a RecyclerView and works directly on the list given to the
 * constructor, so additions, deletions and clears reach whoever holds that list. Tapping a title
 * reports the keyword and passes it to the search listener. Tapping delete removes that entry,
 * refreshes every row and notifies the data-changed listener. Both listeners are called without a
 * null check, so they must be set before any row is tapped.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.PointReporter;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private List<String> items;
    private OnDataChangedListener dataChangedListener;
    private HotWordTagAdapter.OnTagClickListener searchListener;

    public SearchHistoryAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this adapter.
     */
    public List<String> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The duplicate check uses equals, so an existing string is ignored and keeps its place, while
     * new entries go to the end. Adding does not call dataChangedListener.
     */
    public void addItem(String item) {
        if(items.contains(item)){
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position));
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at tap time, using the position captured when this row was
                // bound.
                PointReporter.reportKeyword("3",items.get(position)+"");
                searchListener.onTagClick(items.get(position));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full refresh rebinds every row, so each click handler captures the position
                // it holds after the removal shifted later entries up by one.
                items.remove(position);
                notifyDataSetChanged();
                dataChangedListener.onDataChanged();
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e2memory_custom, parent, false);
        return new ViewHolder(view);
    }

    public void setDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public void setSearchListener(HotWordTagAdapter.OnTagClickListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.iicv);
            deleteButton = itemView.findViewById(R.id.infv);
        }
    }
}
