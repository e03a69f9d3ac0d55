/*
 * Shows YouTube search results in a one-layout list, with each video's description, artist,
 * duration, formatted view count and cover. Tapping a row's control builds a Song from the item
 * and opens an options dialog for it, after reporting the tap with the sourceType set on the
 * adapter. The context must be an Activity, because the dialog is built with it cast to one.
 * setSourceType should be called before rows can be tapped, because the value is read when the tap
 * happens.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.fragment.PlayerFragment;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog3;
import com.galbefen.movcy.util.CountFormatter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;

import java.util.List;

public class YoutubeSearchAdapter extends BaseMultiItemQuickAdapter<SearchResult.SearchYoutubeBeanNew2, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private List<SearchResult.SearchYoutubeBeanNew2> items;
    private String keyword;
    private String category;
    private int sourceType;
    private int sourceIndex;
    public YoutubeSearchAdapter(Context context, List<SearchResult.SearchYoutubeBeanNew2> data, String category) {
        super(data);
        this.context = context;
        this.items = data;
        this.category = category;
        // Type 0 is the only layout registered, and convert binds only rows of type 0.
        addItemType(0, R.layout.h5dotage_center);

    }

    private void showVideoPopup(Song video) {
        // The report uses the current sourceType and the static load state from PlayerFragment.
        PointReporter.reportWordSource(sourceType,5,"", PlayerFragment.loadState);
        // The cast needs an Activity context. Any other context throws ClassCastException on the
        // first tap.
        SongOptionsDialog3 popupWindow = new SongOptionsDialog3((Activity) context,video,sourceType,3);
        ListParams listParams = new ListParams();
        // These list parameters mark the dialog as opened from home and pass along the video's
        // YouTube id.
        listParams.isFromHome = true;
        listParams.youtubeId=video.youtube_id;
        popupWindow.setSourceInfo(listParams);
        popupWindow.setCallback(new SongOptionsDialog3.SongMenuCallback() {
            @Override
            public void onToggled(boolean isOpen) {
                // Toggling the menu closes the dialog if it is still showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onPrimaryAction() {
            }

            @Override
            public void onSecondaryAction() {
            }
        });

        // The show call is guarded, so a dialog that is already showing is not shown again.
        if (!popupWindow.isShowing()) {
            popupWindow.show();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult.SearchYoutubeBeanNew2 item) {
        if (holder.getItemViewType() == 0) {
            // If setting the description throws, the field is cleared so a recycled row does not
            // keep old text.
            try {
                holder.setText(R.id.inwj, item.description);
            } catch (Exception e) {
                holder.setText(R.id.inwj, "");
            }

            try {
                // Adding "" means a null artist name shows as the text "null", not as an empty
                // field.
                holder.setText(R.id.ihsf, item.artist_name + "");
            } catch (Exception e) {
                holder.setText(R.id.ihsf, "");
            }

            ImageView videoCover = holder.getView(R.id.ikpw);
            TextView duration = holder.getView(R.id.inev);
            TextView playCount = holder.getView(R.id.ilio);

            duration.setText(item.length_formated);
            // The formatter turns the raw browse count into display text, using the context.
            playCount.setText(CountFormatter.formatCount(context, item.browser_count));
            ImageLoader.loadImageWithPlaceholder(context, videoCover, item.cover, R.drawable.z6text_danser);

            holder.getView(R.id.igcr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Song is built on each tap from the description, the artist name and
                    // the YouTube id, with two empty strings in between.
                    Song youtubeVideo = new Song(item.description,"","", item.artist_name, item.youtube_id);
                    showVideoPopup(youtubeVideo);
                }
            });
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // This only delegates to the base adapter, which calls convert for the row.
        super.onBindViewHolder(helper, position);
    }


    @Override
    public void onClick(View view) {

    }
}
