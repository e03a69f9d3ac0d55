/*
 * Builds one chip view per plain string for a flow layout, with a delete icon that a long press
 * toggles. getView falls back to the application context when none was supplied. It binds text and
 * handlers only when both child views are found in the inflated layout. A tap hides a visible
 * delete icon and passes the string to onTagSelect, read from the listener field at tap time.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class StringTagAdapter extends TagAdapter<String> {

    public interface StringTagListener {
        void onTagSelect(String tag);

        void onTagDelete(SearchHistory tag);
    }

    private Context context;
    private StringTagListener listener;

    public StringTagAdapter(Context context, List<String> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, final String tag) {
        // The fallback is stored in the field, so later calls reuse the application context
        // without checking again.
        if(context == null)
            context = App.getInstance();

        View tvTag = View.inflate(context, R.layout.x21started_background, null);
        final TextView textView = (TextView) tvTag.findViewById(R.id.ifgy);
        final ImageView deleteIcon = (ImageView) tvTag.findViewById(R.id.ihui);
        // If either view is missing, the inflated layout is returned without text or click
        // handlers.
        if(textView != null && deleteIcon != null) {
            deleteIcon.setTag(position);
            textView.setText(tag);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Exceptions here are caught and dropped, so a failing cast or toggle does not
                    // propagate out of the long press.
                    try {
                        int currentShow = (int) deleteIcon.getTag();
                        if (deleteIcon != null && currentShow == position)
                            deleteIcon.setVisibility(deleteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }catch (Exception e){}
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int currentShow = (int) deleteIcon.getTag();
                        if (deleteIcon != null && currentShow == position && deleteIcon.getVisibility() == View.VISIBLE)
                            deleteIcon.setVisibility(View.GONE);

                        if (listener != null)
                            listener.onTagSelect(tag);
                    }catch (Exception e){}
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        return tvTag;
    }

    public void setListener(StringTagListener listener) {
        this.listener = listener;
    }

}
