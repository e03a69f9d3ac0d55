/*
 * Binds each gossip result to one text view that shows its key, and forwards taps on that view to
 * an optional callback with the position, item and view. Each click reads the listener field when
 * it happens, so the callback can be set or replaced at any time.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class GossipAdapter extends BaseAdapter<GossipResponse.GossipBean.ResultsBean> {

    private ItemCallback<GossipResponse.GossipBean.ResultsBean> listener;

    public GossipAdapter(Context context, List<GossipResponse.GossipBean.ResultsBean> NetSongListBeanList) {
        super(context, R.layout.p7response_timer, NetSongListBeanList);
    }

    @Override
    public void convert(ViewHolder holder, GossipResponse.GossipBean.ResultsBean item, int position) {
        if (item != null) {
            // Joining with an empty string turns a null key into the text "null" instead of
            // failing.
            holder.setText(R.id.iqhz, "" + item.getKey());
            holder.setOnClickListener(R.id.iqhz, v -> {
                if (listener != null) listener.onItemAction(position, item, v);
            });
        }
    }


    public void setOnItemClickListener(ItemCallback<GossipResponse.GossipBean.ResultsBean> listener) {
        this.listener = listener;
    }

}
