/*
 * Binds CoverResponse.DataBean items into rows of the R.layout.r4agent_maximum layout through
 * BaseAdapter's convert hook, filling one text view and one image per row. A tap on one view of
 * the row is handed, with the row position and its item, to the callback set through
 * setClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CoverResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

public class CoverAdapter extends BaseAdapter<CoverResponse.DataBean> {
    /**
     * Optional, and read at tap time rather than bind time, so a listener set after rows are bound
     * still receives their taps. While it is null, taps do nothing.
     */
    private ItemCallback<CoverResponse.DataBean> clickListener;

    public CoverAdapter(Context context, List<CoverResponse.DataBean> datas) {
        super(context, R.layout.r4agent_maximum, datas);
    }

    @Override
    public void convert(ViewHolder holder, final CoverResponse.DataBean item, final int position) {

        // Name and cover are set when present. A missing value clears the row's text or image.
        if (item != null && item.getName()!=null ){
            holder.setText(R.id.ikoj,""+item.getName());
        } else {
            holder.setText(R.id.ikoj,"");
        }
        ImageView img = holder.getView(R.id.ihop);
        if (item != null && item.getCover()!=null ){
            ImageLoader.load(context,img,""+item.getCover());
        } else {
            // A null source also cancels a load still pending for the item this row showed before.
            ImageLoader.load(context, img, null);
        }

        holder.setOnClickListener(R.id.ijnh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown by the callback is printed and swallowed, so a failing
                // handler does not propagate out of the click dispatch.
                try {
                    if(clickListener != null){
                        clickListener.onItemAction(position,item,v);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void setClickListener(ItemCallback<CoverResponse.DataBean> clickListener) {
        this.clickListener = clickListener;
    }
}
