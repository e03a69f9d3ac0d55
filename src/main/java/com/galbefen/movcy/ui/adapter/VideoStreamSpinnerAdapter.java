/*
 * Feeds a Spinner from a list of VideoStream objects, labelling each one with a fixed prefix
 * string and its resolution. getView and getDropDownView both go through buildView, which reuses a
 * recycled view when given one. The collapsed view is built for the spinner's selected position
 * rather than the requested one.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * A spinner adapter which maps {@link VideoStream}s to their resolution.
 */
public class VideoStreamSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoStream> items;

    public VideoStreamSpinnerAdapter(Context context, List<VideoStream> items) {
        this.context = context;
        this.items = items;
    }

    private View buildView(int position, View convertView, ViewGroup parent,
                           boolean isDropdownItem) {

        if (convertView == null) {
            // Inflating with the parent but with attach set to false gives the row the parent's
            // layout params without adding it to the parent, since the spinner adds the row
            // itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.e16despairs_openwork,
                    parent,
                    false
            );
        }

        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        final VideoStream stream = (VideoStream) getItem(position);
        // Example: for a stream whose resolution is "720p", the text reads the prefix label, a
        // space, then 720p.
        textView.setText(
                StringResources.getInstance().getString(208) + " "
                        + stream.resolution
        );

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent, true);
    }

    /**
     * Casts parent to Spinner, so this adapter only works inside a Spinner or a subclass of it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The collapsed spinner always shows the currently selected stream
        return buildView(((Spinner) parent).getSelectedItemPosition(), convertView, parent, false);
    }
}
