/*
 * Keeps the rows in one list field that binding and counting both read. setData swaps that list,
 * addData appends to it, and removeItem and clear change it in place; each one then tells
 * RecyclerView what changed. A bind with payloads goes to bindItemPayloads, which falls back to
 * convert unless a subclass overrides it. Lists passed in are kept as given, and a null list
 * becomes an empty one.
 */
package com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with one item layout: each row is inflated from the layout
 * given to the constructor and handed with its item and position to {@link #convert}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    protected int layoutId;
    protected List<T> data;

    public BaseAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /** Partial rebinds (notifyItemChanged with a payload) go here; by default the row is rebound. */
    protected void bindItemPayloads(ViewHolder holder, T item, int position, List<Object> payloads) {
        convert(holder, item, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, as with a plain notify call.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItemPayloads(holder, data.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list that data holds, so a list given to the constructor or to setData
     * changes too; a null argument only refreshes.
     */
    public void addData(List<T> more) {
        if (more != null) {
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The position must be in range, or remove throws before any notify.
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up, so their positions are rebound: removing index 2 of
        // 6 leaves 5 rows and rebinds 3 rows, indexes 2 to 4.
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
