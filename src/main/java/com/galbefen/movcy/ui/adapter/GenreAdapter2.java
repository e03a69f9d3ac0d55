/*
 * Fills genre grid cells from GenresResponse entries: each cell gets a square cover sized to a
 * third of the screen, a name, an author line, and a click area that passes the bind-time position
 * and entry to the listener from setOnItemClickListener. setData swaps in a new list and redraws
 * every row.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.GenresResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

public class GenreAdapter2 extends BaseAdapter<GenresResponse.DataBean.GenresDataBean> {
    private int screenWidth;

    public GenreAdapter2(Context context, List<GenresResponse.DataBean.GenresDataBean> data) {
        super(context, R.layout.j6sensitive_percent, data);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void convert(ViewHolder holder, final GenresResponse.DataBean.GenresDataBean item, int position) {
        if (context != null) {
            //设置宽高
            int width = ((screenWidth - 48 * 3) / 3);
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iroo).getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holder.getView(R.id.iroo).setLayoutParams(layoutParams);
        }

        if (item != null) {
            // The "" prefix makes a null name show as the text "null".
            holder.setText(R.id.iqaz, "" + item.getPdcst_name());
            TextView textView = holder.getView(R.id.iqaz);
            // setLines(1) sets both the minimum and the maximum to one line, then setMaxLines(2)
            // raises the maximum, so the name takes one or two lines.
            textView.setLines(1);
            textView.setMaxLines(2);
            holder.setText(R.id.ijgf, "" + item.getAuthorname());
            holder.getView(R.id.ijgf).setVisibility(View.VISIBLE);
            holder.getView(R.id.ioyb).setVisibility(View.GONE);

            ImageView imageView = holder.getView(R.id.iroo);
            ImageLoader.loadImage(context, imageView, item.getBigcover());
        }

        // Set even when item is null; listener is read at click time, so a listener set after
        // binding still gets the click.
        holder.setOnClickListener(R.id.ihgo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, item, v);
                }
            }
        });
    }


    private ItemCallback<GenresResponse.DataBean.GenresDataBean> listener;

    public void setOnItemClickListener(ItemCallback<GenresResponse.DataBean.GenresDataBean> listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object rather than a copy, then redraws all rows.
     */
    public void setData(List<GenresResponse.DataBean.GenresDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
