/*
 * Shows playlist groups as full-width rows that are half as tall as they are wide. A tap on a row
 * reports the group and opens the media list screen with its key, name and type fields. setItems
 * replaces the adapter's own copy of the groups without notifying.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlaylistGroupBean;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PlaylistGroupBean.DataBeanX> items = new ArrayList<>();

    private final int itemWidth;

    private LayoutInflater inflater;

    public PlaylistAdapter(Activity activity) {
        this.activity = activity;
        itemWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null or empty list only clears the items, leaving the adapter empty.
     */
    public void setItems(List<PlaylistGroupBean.DataBeanX> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {

            bindItem((PlaylistViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.t6foresee_three, parent, false);

        return new PlaylistViewHolder(view);
    }

    private void bindItem(PlaylistViewHolder holder, int position) {
        // Each group row shows its own name but takes cover, description and counts from the first
        // playlist in its data; an empty data list shows the placeholder and blank texts.
        final PlaylistGroupBean.DataBeanX fixItem = items.get(position);
        holder.titleText.setText(fixItem.getName());
        // getData() must not be null for any bound group.
        if (fixItem.getData().isEmpty()) {
            holder.coverImage.setImageResource(R.drawable.z6text_danser);
            holder.descText.setText("");
            holder.totalText.setText("");
            holder.browserText.setText("");
        } else {
            PlaylistGroupBean.DataBeanX.DataBean item = fixItem.getData().get(0); // 显示第一条播放列表
            ImageLoader.loadImageWithPlaceholder(activity, holder.coverImage, item.getCover(), R.drawable.z6text_danser);
            holder.descText.setText(item.getDesc());
            holder.totalText.setText(item.getTotal() + " " + StringResources.getInstance().getString(124));
            // String resource 338 is used as a format pattern with the group's first playlist's
            // browser count as its argument.
            holder.browserText.setText(String.format(StringResources.getInstance().getString(338), item.getBrowser()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped before anything is reported or launched.
                if (ClickUtils.isDoubleClick()) return;
                // The report is sent before the screen opens, using the group's playlist key,
                // secondary name and name.
                PointReporter.reportActorEpisode(17, fixItem.getPlaylist_key(), "", "", "", 5, fixItem.getSecname(), fixItem.getName(), "", "");
                MediaListActivity.launch(activity,fixItem.getPlaylist_key(),fixItem.getName(), fixItem.getInfo_type(),fixItem.getData_type());
            }
        });

    }

    private class PlaylistViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        ImageView coverImage;
        TextView titleText;
        TextView descText;
        TextView browserText;
        TextView totalText;

        public PlaylistViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.ihwx);
            coverImage = v.findViewById(R.id.ikjh);
            titleText = v.findViewById(R.id.iajp);
            descText = v.findViewById(R.id.ieyi);
            browserText = v.findViewById(R.id.ievh);
            totalText = v.findViewById(R.id.ifai);

            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.width = itemWidth;
            // Height is half of the full screen width; for example, 1080 px gives a 540 px tall
            // row.
            params.height = itemWidth / 2;
            rootLayout.setLayoutParams(params);
        }
    }
}
