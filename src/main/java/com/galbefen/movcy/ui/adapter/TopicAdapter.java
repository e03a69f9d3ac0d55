package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.TopicBean;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

/**
 * Only view type 0 is registered, so every TopicBean must report item type 0 to be given a layout.
 */
public class TopicAdapter extends BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder> {
    private Context context;

    public TopicAdapter(Context context, List<TopicBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.w10topic_called);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        helper.setText(R.id.iior, item.getName())
                .setText(R.id.iocq, item.play_cnts);
        ImageView imageView = helper.getView(R.id.iqhc);
        ImageLoader.load(context, imageView, item.getCover());

    }

}
