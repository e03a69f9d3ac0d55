package com.galbefen.movcy.ui.widget.sivin;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a {@link Banner}: one page per item, each holding an image (id ipjq) and a title line
 * that the subclass fills.
 */
public abstract class BaseListAdapter<T> {
    private final List<T> data;

    public BaseListAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    protected abstract void bindTitle(TextView titleView, T item);

    public abstract void bindView(View page, T item);
}
