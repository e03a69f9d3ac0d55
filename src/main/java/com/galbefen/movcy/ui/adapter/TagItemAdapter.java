/*
 * Turns TagItem entries into removable chips for a flow layout. Every getView call inflates a new
 * chip whose text comes from getText(). A long press on the text toggles the chip's delete icon,
 * and a tap hides the icon if shown and forwards the text to onTagSelect. A tap on the icon
 * forwards the whole item to onTagDelete. All binding runs inside one try block.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TagItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagItemAdapter extends TagAdapter<TagItem> {

    public interface TagItemListener {
        void onTagSelect(String tag);

        void onTagDelete(TagItem tag);
    }

    private Context context;
    private TagItemListener listener;

    public TagItemAdapter(Context context, List<TagItem> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, final TagItem tag) {
        View tvTag = null;
        try{
            tvTag = View.inflate(context, R.layout.x21started_background, null);
            final TextView textView = (TextView) tvTag.findViewById(R.id.ifgy);
            final ImageView deleteIcon = (ImageView) tvTag.findViewById(R.id.ihui);
            // Storing the build position on the icon lets each handler confirm it is acting on the
            // chip made for this position.
            deleteIcon.setTag(position);
            textView.setText(tag.getText());
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int currentShow = (int) deleteIcon.getTag();
                    if(deleteIcon != null && currentShow == position)
                        deleteIcon.setVisibility(deleteIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    return true;
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentShow = (int) deleteIcon.getTag();
                    if(deleteIcon != null && currentShow == position && deleteIcon.getVisibility() == View.VISIBLE)
                        deleteIcon.setVisibility(View.GONE);

                    // Checked at tap time, so a listener set after the chips were built still
                    // receives the callback; with none set, the tap only hides the icon.
                    if (listener != null)
                        listener.onTagSelect(tag.getText());
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the TagItem itself rather than its text.
                    if (listener != null)
                        listener.onTagDelete(tag);
                }
            });
        } catch (Exception e) {

        }

        return tvTag;
    }

    public void setListener(TagItemListener listener) {
        this.listener = listener;
    }

}
