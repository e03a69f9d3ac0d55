/*
 * Shows artist search results in a one-layout list, with each artist's cover, name and artist
 * name. The part of the name that matches the search keyword is colored red. A tap on a row is
 * passed to a listener that the caller registers, along with the row's data index and its bean.
 * The keyword is fixed when the adapter is built, so a new search needs a new adapter.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.ArtistResponse;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

/**
 * The list of artists is handed to the base adapter, which keeps it as its data. Each bean's item
 * type picks the row layout.
 */
public class ArtistSearchAdapter extends BaseMultiItemQuickAdapter<ArtistResponse.DataBean.ArtistBean, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ArtistResponse.DataBean.ArtistBean> artists;
    private String keyword;
    private OnArtistClickListener listener;
    public ArtistSearchAdapter(Context context, List<ArtistResponse.DataBean.ArtistBean> data, String key) {
        super(data);
        this.context = context;
        this.artists = data;
        this.keyword = key;
        // Type 0 is the only layout registered, so each artist bean must report item type 0 to get
        // this row layout.
        addItemType(0, R.layout.q1prompt_finished);

    }

    @Override
    protected void convert(BaseViewHolder holder, ArtistResponse.DataBean.ArtistBean artistBean) {
        ImageView logo = holder.getView(R.id.ican);
        ImageLoader.loadImage(context,logo,artistBean.getCover() + "");
        String name = artistBean.getName();
        // Case is ignored character by character on the name itself, so the span indices fit it.
        // For example, name "Adele" with key "de" gives a span from 1 to 3.
        // The keyword from the constructor must be non-null, and so must each artist name.
        int startPos = SearchResultAdapter2.indexOfIgnoreCase(name, keyword);
        if (startPos >= 0) {
            // The end is exclusive, so the span covers exactly keyword.length() characters
            // starting at the match.
            int endPos = startPos + keyword.length();

            //设置选择到的字符串为红色
            SpannableStringBuilder span = new SpannableStringBuilder(name);
            // With SPAN_EXCLUSIVE_EXCLUSIVE, any text later inserted at either edge of the match
            // does not take the red color.
            span.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.ihwp, span);
        } else {
            holder.setText(R.id.ihwp, artistBean.getName() + "");
        }

        holder.setText(R.id.ihsf, artistBean.getArtist_name() + "");
        View itemAll = holder.getView(R.id.ijnh);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks.
        itemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The header count is subtracted so the position indexes the data list, not
                    // the adapter rows that include headers.
                    listener.onItemClick(view, holder.getLayoutPosition() - getHeaderLayoutCount(), artistBean);
                }
            }
        });
    }

    public void setOnArtistClickListener(OnArtistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnArtistClickListener {
        void onItemClick(View itemView, int position, ArtistResponse.DataBean.ArtistBean artistBean);
    }
}
