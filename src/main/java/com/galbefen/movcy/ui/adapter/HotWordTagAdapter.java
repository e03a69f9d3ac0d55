/*
 * Turns hot-word entries into tag views for a FlowLayout. The first three positions get one layout
 * and the rest get another, and a tapped tag's text is forwarded to the listener set through
 * setOnTagClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HotWordResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * item标签适配器
 */
public class HotWordTagAdapter extends TagAdapter<HotWordResponse.DataBean> {

    private final Context context;
    private final List<HotWordResponse.DataBean> tags;
    private OnTagClickListener l;

    public HotWordTagAdapter(List<HotWordResponse.DataBean> datas, Context context) {
        super(datas);
        this.context = context;
        tags = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotWordResponse.DataBean s) {
        TextView tv = null;
        try {
            // Positions 0, 1 and 2 use the first layout, and position 3 onward uses the second.
            // Both layouts need a TextView as their root for the cast to succeed.
            if (position <= 2) {
                tv = (TextView) View.inflate(context, R.layout.r14corner_middle, null);
            } else {
                tv = (TextView) View.inflate(context, R.layout.s14public_prefers, null);
            }
            tv.setText(s.word);
            TextView clickedView = tv;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the text read from the view at tap time, which is the word set above.
                    l.onTagClick(clickedView.getText().toString());
                }
            });
        } catch (Exception ignored) {
        }

        return tv;
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        this.l = l;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
