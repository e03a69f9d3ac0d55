/*
 * Shows actor cards from home-feed items in a RecyclerView. setData stores the list and several
 * tags. bindStar fills a card's name and center-cropped cover image, then wires a tap that is
 * reported and passed to UIHelper.playMovie. Card size is fixed once per holder from the screen
 * width captured in the constructor.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeFeedBean.SectionBean.ItemBean> stars = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private final int screenWidth;
    private String fromTag;
    private String categoryTag;
    private String typeTag;
    private String listTag;
    private String sourceTag;

    public StarAdapter2(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return stars.size();
    }

    /**
     * The view type is the item's id parsed as an int, so id "42" gives type 42, and an empty id
     * gives 0. A non-numeric id makes Integer.parseInt throw NumberFormatException. With an empty
     * list the default type is returned.
     */
    @Override
    public int getItemViewType(int position) {
        if (stars.size() > 0) {
            return TextUtils.isEmpty(stars.get(position).getId()) ? 0 : Integer.parseInt(stars.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    /**
     * The previous items are cleared before the new ones are added. stars must be non-null,
     * because ArrayList.addAll throws NullPointerException on null. No change notification is sent
     * here.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean> stars, String tag, String category, String type, String listType, String sourceTag) {
        this.fromTag = tag;
        this.categoryTag = category;
        this.typeTag = type;
        this.sourceTag = sourceTag;
        this.listTag = listType;
        this.stars.clear();
        this.stars.addAll(stars);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StarHolder) {
            bindStar((StarHolder) holder, position);
        }
    }

    private void bindStar(StarHolder starHolder, int position) {
        HomeFeedBean.SectionBean.ItemBean starBean = stars.get(position);
        starHolder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        starHolder.nameView.setText(starBean.getStar_name());
        ImageLoader.loadImage(AppContext.getContext(), starHolder.poster, starBean.getCover(), R.mipmap.h18quick_backward);
        // Each bind replaces the listener, which captures this star, so a recycled card reports
        // and opens the item it now shows.
        starHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The report is sent before playMovie, using sourceTag and fromTag as they stand
                // at tap time.
                PointReporter.reportActorEpisode(14, "" + starBean.getId(), starBean.getStar_name(), "", "", 3, sourceTag, fromTag, "", "");
                UIHelper.playMovie(activity, starBean.getId(), starBean.getStar_name(), starBean.getCover());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View star = inflater.inflate(R.layout.e3resume_tracked, parent, false);
        return new StarHolder(star);
    }

    private class StarHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView poster;
        TextView nameView;
        LinearLayout container;

        public StarHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            nameView = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.iibg);

            // Card height is a third of the width less a margin, scaled by 268/182. Integer math
            // runs left to right, so at width 1080 it is 920/3=306, then 306*268=82008, then
            // /182=450.
            int mediaHeight = (screenWidth - 160) / 3 * 268 / 182;
            // A width of exactly 720 pixels uses a smaller margin of 140, giving 580/3=193 and
            // 193*268/182=284.
            if (screenWidth == 720) {
                mediaHeight = (screenWidth - 140) / 3 * 268 / 182;
            }
            ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
            // Width follows height at 90/115 for a 720-pixel screen (284 gives 222) and at 87/115
            // otherwise (450 gives 340).
            if (screenWidth == 720) {
                rootLayoutParams.width = mediaHeight * 90 / 115;
            } else {
                rootLayoutParams.width = mediaHeight * 87 / 115;
            }
            rootLayoutParams.height = mediaHeight;
            root.setLayoutParams(rootLayoutParams);
        }
    }


}
