/*
 * Shows global chart entries as square grid cells with name, update text and cover. Each holder
 * sizes its card and cover once, when it is created, to a third of the screen width minus fixed
 * margins. Data reaches the base adapter through setData.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.ChartsResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.galbefen.movcy.util.DensityUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.List;

public class ChartAdapter2 extends BaseRecyclerAdapter<ChartsResponse.DataBean.GlobalChartsBean> {


    private Context context;

    public ChartAdapter2(Context context ) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.k14selected_suspended, parent, false);

        return new ChartViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ChartsResponse.DataBean.GlobalChartsBean item) {
        // Binds only holders of this adapter's own type and leaves any other holder untouched.
        if (holder instanceof ChartViewHolder) {
            ((ChartViewHolder) holder).nameText.setText(item.getName()+"");
            ((ChartViewHolder) holder).updateText.setText(item.getUpdate_str()+"");

            // Same null-to-"null" conversion for the cover URL handed to the loader.
            ImageLoader.loadImage(context,((ChartViewHolder) holder).coverImage,item.getCover()+"");

        }
    }

    public void setData(List<ChartsResponse.DataBean.GlobalChartsBean> data) {
        setDataList(data);
    }



    class ChartViewHolder extends BaseRecyclerAdapter<ChartsResponse.DataBean.GlobalChartsBean>.Holder {
        RelativeLayout cardLayout;
        ImageView coverImage;
        TextView nameText;
        TextView updateText;

        public ChartViewHolder(View v) {
            super(v);

            cardLayout = v.findViewById(R.id.ikiz);
            coverImage = v.findViewById(R.id.ikpw);
            nameText = v.findViewById(R.id.ibou);
            updateText = v.findViewById(R.id.ifzw);

            // 12 + 16 + 16 dp of spacing is removed before dividing by three. For example, on a
            // 1080 px wide screen at density 3 this takes away 132 px, so each cell is (1080 -
            // 132) / 3 = 316 px square.
            int width = (ScreenUtils.getScreenWidth(context) -  DensityUtils.dp2px(context, 12 + 16 + 16)) / 3;

            ViewGroup.LayoutParams imglp = coverImage.getLayoutParams();
            imglp.width = width;
            imglp.height = width;
            coverImage.setLayoutParams(imglp);

            // The card gets the same square size as the cover, so the two stay aligned.
            ViewGroup.LayoutParams lp = cardLayout.getLayoutParams();
            lp.width = width;
            lp.height = width;
            cardLayout.setLayoutParams(lp);
        }
    }
}
