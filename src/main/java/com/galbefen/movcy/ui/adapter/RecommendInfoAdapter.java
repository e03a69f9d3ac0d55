/*
 * Fills recommended-item rows with a square cover, sized as a third of the screen width after
 * spacing, plus a name, and forwards row taps to an ItemCallback. The screen width is read once in
 * the constructor and reused on every bind.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RecommendResp;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

public class RecommendInfoAdapter extends BaseAdapter<RecommendResp.DataBean.RecommandInfoBean> {

    private int screenWidth;
    private ItemCallback<RecommendResp.DataBean.RecommandInfoBean> itemClickListener;

    public RecommendInfoAdapter(Context context, List<RecommendResp.DataBean.RecommandInfoBean> datas) {
        super(context, R.layout.j6sensitive_percent, datas);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }
    @Override
    public void convert(ViewHolder holder, RecommendResp.DataBean.RecommandInfoBean item, int position) {
        if (context != null) {
            // Square cover: for a 1080 px screen (1080-144)/3 = 312, so 312x312.
            int posterWidth = (screenWidth - 144) / 3;
            ViewGroup.LayoutParams LayoutParams = holder.getView(R.id.iroo).getLayoutParams();
            LayoutParams.width = posterWidth;
            LayoutParams.height = posterWidth;
            holder.getView(R.id.iroo).setLayoutParams(LayoutParams);
        }
        if (item != null) {
            // A missing name shows as empty text; otherwise appending an empty string turns the name into text for setText.
            holder.setText(R.id.iqaz, item.getName() == null ? "" : item.getName() + "");

            TextView title = holder.getView(R.id.iqaz);
            // setLines sets both the minimum and maximum to 1, and setMaxLines then raises the
            // maximum, so the title takes one to two lines.
            title.setLines(1);
            title.setMaxLines(2);

            holder.getView(R.id.ioyb).setVisibility(View.GONE);


            ImageView imageView = holder.getView(R.id.iroo);
            ImageLoader.load(context,imageView,item.getCover());
        }
        // The click listener is set even when item is null, and the callback then receives a null
        // item.
        holder.setOnClickListener(R.id.ihgo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(position, item, v);
                }
            }
        });

    }
    public void  setOnItemClickListener(ItemCallback<RecommendResp.DataBean.RecommandInfoBean> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
