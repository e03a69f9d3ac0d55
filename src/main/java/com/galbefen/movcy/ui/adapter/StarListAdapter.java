/*
 * Shows a row of star tiles in a RecyclerView from home feed items, optionally followed by a
 * "more" tile. setStarData stores the page and tab context, then setStars rebuilds the list and,
 * when asked and the data is non-empty, appends an item with id "-100". Binding checks that id:
 * the "more" tile opens MediaListActivity with the stored page context, while a star tile reports
 * the tap through PointReporter and starts playback through UIHelper.playMovie. Both click
 * handlers ignore taps that ClickUtils flags as double clicks.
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
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeFeedBean.SectionBean.ItemBean> stars = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private final int screenWidth;
    private String tabId;
    private String pageId;
    private String pageName;
    private String tabName;
    private String entryId;

    public StarListAdapter(Activity appCompatActivity) {
        activity = appCompatActivity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }


    private void bindStarHolder(final StarHolder holder, final int position) {
        final HomeFeedBean.SectionBean.ItemBean star = stars.get(position);
        // "-100" marks the trailing "more" entry appended by setStars
        if (TextUtils.equals(star.getId(), "-100")) {
            holder.nameText.setText("");
            // The "more" tile shows a resource image centered inside a colored background, with an
            // empty name.
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover.setBackgroundColor(activity.getResources().getColor(R.color.cjp));
            ImageLoader.loadResource(AppContext.getContext(), holder.cover, R.drawable.r18headers_real);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    // pageId, tabId, pageName and entryId are read at click time, so they come
                    // from the last setStarData call.
                    MediaListActivity.launch(activity, pageId, tabId, pageName, entryId);
                }
            });
        } else {
            // Scale type and background are set on both branches, so each binding fully sets the
            // cover's look instead of keeping what the holder last showed.
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.cover.setBackground(null);
            holder.nameText.setText(star.getStar_name());
            ImageLoader.loadWithPlaceholder(AppContext.getContext(), holder.cover, star.getCover(), R.mipmap.h18quick_backward);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    // tabName and tabId come from the last setStarData call; appending "" turns a
                    // null id into "null".
                    PointReporter.reportActorEpisode(14, star.getId() + "",
                            star.getStar_name(), "",
                            "", 3, tabName, tabId, "", "");
                    UIHelper.playMovie(activity, star.getId(), star.getStar_name(), star.getCover());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return stars.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (stars.size() > 0) {
            // The view type is the item's id parsed as an integer, or 0 for an empty or null id,
            // so every non-empty id has to be a decimal number; the "more" entry gives -100.
            // onCreateViewHolder ignores the type and builds the same holder for all.
            return TextUtils.isEmpty(stars.get(position).getId()) ? 0 : Integer.parseInt(stars.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    /**
     * need only takes effect when data is non-empty: three stars with need true give four entries,
     * the last one the "more" item. A null list leaves the current entries, and no notify method
     * is called.
     */
    public void setStars(List<HomeFeedBean.SectionBean.ItemBean> data, boolean need) {
        if (data != null) {
            stars.clear();
            stars.addAll(data);
            if (data.size() > 0 && need) {
                HomeFeedBean.SectionBean.ItemBean bean = new HomeFeedBean.SectionBean.ItemBean();
                bean.setId("-100");
                stars.add(bean);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StarHolder) {
            bindStarHolder((StarHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.u4tempers_until, parent, false);
        return new StarHolder(view);
    }

    /**
     * Stores the values the click handlers and reports read, then replaces the list through
     * setStars.
     */
    public void setStarData(List<HomeFeedBean.SectionBean.ItemBean> data, boolean need, String tabId, String pageId, String pageName, String entryId, String tabName) {
        this.tabId = tabId;
        this.pageId = pageId;
        this.pageName = pageName;
        this.tabName = tabName;
        this.entryId = entryId;
        setStars(data, need);
    }

    private class StarHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView cover;
        TextView nameText;
        LinearLayout itemLayout;

        public StarHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iojr);
            cover = itemView.findViewById(R.id.iroo);
            nameText = itemView.findViewById(R.id.ihwp);
            itemLayout = itemView.findViewById(R.id.iibg);
            // Worked example on a 1080-pixel screen: (1080 - 160) / 3 = 306 wide and 306 * 268 /
            // 182 = 450 tall with integer division, a 182:268 cover shape.
            int spaceWidth = (screenWidth - 20 * 8) / 3;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = spaceWidth;
            layoutParams.height = (spaceWidth * 268) / 182;
            container.setLayoutParams(layoutParams);

            // The item layout takes the tile width and fills the parent's height.
            ViewGroup.LayoutParams itemLayoutParams = itemLayout.getLayoutParams();
            itemLayoutParams.width = spaceWidth;
            itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemLayout.setLayoutParams(itemLayoutParams);

        }
    }
}
