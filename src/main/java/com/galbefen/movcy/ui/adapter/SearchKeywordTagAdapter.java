/*
 * Builds one chip view per search-history entry for a flow layout, with a delete icon that a long
 * press toggles. Each getView call inflates a fresh view. A tap on the text hides a visible delete
 * icon and passes the entry's text to onTagSelect, while a tap on the icon hands the whole entry
 * to onTagDelete. The listener is looked up at click time, so setListener may be called after the
 * tags are built.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SearchHistory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchKeywordTagAdapter extends TagAdapter<SearchHistory> {

    public interface SearchKeywordTagListener {
        void onTagSelect(String tag);

        void onTagDelete(SearchHistory tag);
    }

    private Context context;
    private SearchKeywordTagListener listener;

    public SearchKeywordTagAdapter(Context context, List<SearchHistory> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, final SearchHistory tag) {
        View tvTag = null;
        try{
            tvTag = View.inflate(context, R.layout.x21started_background, null);
            final TextView textView = (TextView) tvTag.findViewById(R.id.ifgy);
            final ImageView deleteIcon = (ImageView) tvTag.findViewById(R.id.ihui);
            // The icon is tagged with the position it was built for, and the text handlers compare
            // that tag with the captured position before changing its visibility.
            deleteIcon.setTag(position);
            textView.setText(tag.getText());
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Example: a first long press on a chip shows its delete icon, and a second
                    // hides it again. Returning true consumes the press, so no click fires after
                    // it.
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

                    if (listener != null)
                        listener.onTagSelect(tag.getText());
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onTagDelete(tag);
                }
            });
        } catch (Exception e) {

        }

        return tvTag;
    }

    public void setListener(SearchKeywordTagListener listener) {
        this.listener = listener;
    }

}
