/*
 * Shows YouTube search results as a single row type, with the query highlighted in red in the
 * title, an optional description and a thumbnail. convert fills each row and guards against
 * missing fields. A tap on the row's iolb view goes to the OnItemClickListener set through
 * setOnItemClickListener, together with the item's data index.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.YoutubeSearchResult;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<YoutubeSearchResult.ItemsBean, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private List<YoutubeSearchResult.ItemsBean> items;
    /**
     * Highlighted in every title; fixed at construction.
     */
    private String query;

    public SearchResultAdapter(Context context, List<YoutubeSearchResult.ItemsBean> songList, String query) {
        super(songList);
        this.context = context;
        this.items = songList;
        this.query = query;
        addItemType(0, R.layout.c9chunk_politics);
    }

    @Override
    protected void convert(BaseViewHolder holder, YoutubeSearchResult.ItemsBean item) {
        // 关键词红色显示
        try {
            // The match ignores case character by character on the original title, so the span
            // indices fit it. Any failure, such as a null snippet or query, leaves the title blank.
            String title = item.getSnippet().getTitle();
            int start = SearchResultAdapter2.indexOfIgnoreCase(title, query);
            if (start >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // The span covers query.length() characters from the match, so a match at 6 with a
                // 5-character query colors characters 6 to 10; exclusive bounds keep text inserted
                // at either end uncolored.
                builder.setSpan(redSpan, start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.inwj, builder);
            } else {
                holder.setText(R.id.inwj, title);
            }
        } catch (Exception e) {
            holder.setText(R.id.inwj, "");
        }

        try {
            // An empty description hides the view, and so does any exception such as a null
            // snippet, so a recycled row never shows a stale description.
            if (!TextUtils.isEmpty(item.getSnippet().getDescription())) {
                holder.setText(R.id.ihsf, "" + item.getSnippet().getDescription());
                holder.getView(R.id.ihsf).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ihsf).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.getView(R.id.ihsf).setVisibility(View.GONE);
        }

        String image = "";
        ImageView iv = holder.getView(R.id.ikpw);
        // Takes the first non-null URL among the high, medium and default thumbnails; when there
        // is none, the empty string is still passed to ImageLoader.
        if (item != null && item.getSnippet() != null && item.getSnippet().getThumbnails() != null) {
            if (item.getSnippet().getThumbnails().getHigh() != null && item.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                image = item.getSnippet().getThumbnails().getHigh().getUrl();
            } else if (item.getSnippet().getThumbnails().getMedium() != null
                    && item.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                image = item.getSnippet().getThumbnails().getMedium().getUrl();

            } else if (item.getSnippet().getThumbnails().getDefaultX() != null
                    && item.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {
                image = item.getSnippet().getThumbnails().getDefaultX().getUrl();
            }
        }
        ImageLoader.loadUrl(context, iv, image);

        // A new listener is set on every bind so it captures this item; the position is computed
        // at tap time minus headers, so it is the data index even if rows shifted after binding.
        holder.getView(R.id.iolb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int pos = holder.getLayoutPosition() - getHeaderLayoutCount();
                    itemClickListener.onItemClick(v, pos, item);
                }
            }
        });
    }

    /**
     * Optional; when null, taps on rows do nothing.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the tapped view, the item's index in the data list and the item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, YoutubeSearchResult.ItemsBean data);
    }
}
