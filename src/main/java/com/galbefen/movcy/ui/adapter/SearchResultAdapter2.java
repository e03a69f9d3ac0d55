/*
 * Binds search result items into rows through the shared BaseAdapter. Each row shows a thumbnail
 * and a title in which the first match of the search query is colored red. The query is fixed when
 * the adapter is built. Taps on the row's clickable view go to the ItemCallback set with
 * setOnItemClickListener, along with the position from bind time, the item and the tapped view.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.ShareBean;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class SearchResultAdapter2 extends BaseAdapter<ShareBean.ItemsBean> {
    private String searchQuery;

    public SearchResultAdapter2(Context context, List<ShareBean.ItemsBean> objects, String query) {
        super(context, R.layout.n7live_generous, objects);
        this.searchQuery = query;
    }

    ItemCallback<ShareBean.ItemsBean> itemClickListener;

    public void setOnItemClickListener(ItemCallback<ShareBean.ItemsBean> listener) {
        itemClickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final ShareBean.ItemsBean item, final int position) {
        ImageView thumb = holder.getView(R.id.ican);
        // Takes the first thumbnail that has a URL, trying high, then medium, then default. If
        // none has one, an empty URL is passed to the loader.
        String url = "";
        if (item != null && item.getSnippet() != null && item.getSnippet().getThumbnails() != null) {
            if (item.getSnippet().getThumbnails().getHigh() != null && item.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                url = item.getSnippet().getThumbnails().getHigh().getUrl();
            } else if (item.getSnippet().getThumbnails().getMedium() != null && item.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                url = item.getSnippet().getThumbnails().getMedium().getUrl();
            } else if (item.getSnippet().getThumbnails().getDefaultX() != null && item.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {
                url = item.getSnippet().getThumbnails().getDefaultX().getUrl();
            }
        }
        ImageLoader.loadThumbnail(context, thumb, url + "");
        if (item != null && item.getSnippet() != null) {
            String title = item.getSnippet().getTitle();
            // Matching ignores case character by character on the original title, so the span
            // indices fit it and its casing is kept. For title "Hello World" and query "world",
            // the match starts at 6 and characters 6 to 10 are colored.
            int start = indexOfIgnoreCase(title, searchQuery);

            // Only the first occurrence is colored. An empty query matches at 0 with end 0, which
            // gives a zero-length span and no visible highlight.
            if (start >= 0) {
                int end = start + searchQuery.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                builder.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                holder.setSpannedText(R.id.ihwp, builder);
            } else {
                holder.setText(R.id.ihwp, item.getSnippet().getTitle() + "");
            }
        }
        // The click listener is set on every bind, so a recycled row reports its newest item and
        // position.
        holder.getView(R.id.ijnh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(position, item, v);
                }
            }
        });
    }

    /** Where query first stands in text, ignoring case character by character, or -1. */
    static int indexOfIgnoreCase(String text, String query) {
        for (int i = 0; i + query.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, query, 0, query.length())) {
                return i;
            }
        }
        return -1;
    }
}
