/*
 * Shows TopicBean items in a BaseMultiItemQuickAdapter with one registered layout, for item type
 * 0. Data arrives either as topics through setData, which notifies, or as home feed sections
 * through setItems, which rebuilds the list without notifying, so its caller has to refresh the
 * view.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.TopicBean;
import com.galbefen.movcy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder> {
    private Context context;

    public TopicAdapter(Context context, List<TopicBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.w10topic_called);
    }

    public TopicAdapter(Context context) {
        this(context, new ArrayList<TopicBean>());
    }

    /** Replaces the topics (TagPlaylistFragment's first page); null empties the list. */
    public void setData(List<TopicBean> topics) {
        getData().clear();
        if (topics != null) {
            getData().addAll(topics);
        }
        notifyDataSetChanged();
    }

    /**
     * The home feed's topic row (HomeMovieAdapter): each section shows as one topic, named after
     * the section, with its playlist key as id and its first item's cover.
     */
    public void setItems(List<HomeFeedBean.SectionBean> sections) {
        // The list is cleared before the null check, so a null argument leaves the adapter empty.
        getData().clear();
        if (sections == null) {
            return;
        }
        for (HomeFeedBean.SectionBean section : sections) {
            TopicBean topic = new TopicBean();
            topic.name = section.getName();
            topic.id = section.getPlaylist_key();
            // A section with null or empty data gives a topic without a cover.
            if (section.getData() != null && !section.getData().isEmpty()) {
                topic.cover = section.getData().get(0).getCover();
            }
            getData().add(topic);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        // Topics built by setItems show play_cnts at TopicBean's default value, since setItems
        // assigns only name, id and cover.
        helper.setText(R.id.iior, item.getName())
                .setText(R.id.iocq, item.play_cnts);
        ImageView imageView = helper.getView(R.id.iqhc);
        ImageLoader.load(context, imageView, item.getCover());

    }

}
