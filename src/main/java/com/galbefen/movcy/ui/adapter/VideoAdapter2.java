/*
 * Shows DownloadRequest items as poster cards that work in two modes. setItems copies the requests
 * in, and setSelectMode switches taps between opening a video and toggling its isSelect flag.
 * SelectionListener hears of each tap. getItems exposes the adapter's own list, so the caller can
 * read which items were toggled.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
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
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownloadRequest> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private final int screenWidth;
    private boolean selectMode;
    private SelectionListener listener;

    /**
     * Returns the live list, not a copy. isSelect changes made by taps are visible through it, and
     * changes the caller makes to it affect the adapter.
     */
    public List<DownloadRequest> getItems() {
        return items;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public VideoAdapter2(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * Clears and refills the list without notifying the adapter. A null argument makes addAll
     * throw NullPointerException.
     */
    public void setItems(List<DownloadRequest> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            bindVideo((VideoHolder) holder, position);
        }
    }

    private void bindVideo(VideoHolder holder, int position) {
        DownloadRequest video = items.get(position);
        holder.rateView.setText(video.rate);
        holder.titleView.setText(video.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, video.postUrl, R.mipmap.h18quick_backward);
        // checkMark is hidden on every bind. The select badge follows selectMode, and the check
        // icon's drawable follows the item's isSelect flag.
        holder.checkMark.setVisibility(View.GONE);
        if (selectMode) {
            holder.selectBadge.setVisibility(View.VISIBLE);
        } else {
            holder.selectBadge.setVisibility(View.GONE);
        }
        if (video.isSelect) {
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.y2badge_decompress));
        } else {
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.q12point_forecasts));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode a tap flips isSelect and rebinds only this row, using the
                // position captured at bind time.
                if (selectMode) {
                    video.isSelect = !video.isSelect;
                    notifyItemChanged(position);
                } else {
                    // Outside select mode, videofrom 2 passes 3 to openMovieSetup and any other
                    // value passes 2. videofrom itself is passed along as well.
                    if (video.videofrom == 2) {
                        UIHelper.openMovieSetup(activity, video.movieId, "", "", 6, video.videofrom, video.title, 3, "", "");
                    } else {
                        UIHelper.openMovieSetup(activity, video.movieId, "", "", 6, video.videofrom, video.title, 2, "", "");
                    }
                }
                // The listener, if set, receives the current mode after either kind of tap.
                if (listener != null) {
                    listener.onSelectionChanged(selectMode);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View video = inflater.inflate(R.layout.o9never_super, parent, false);
        return new VideoHolder(video);
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        View overlay;
        RelativeLayout root;
        ImageView poster;
        TextView rateView;
        TextView titleView;
        View checkMark;
        LinearLayout infoContainer;
        RelativeLayout selectBadge;
        ImageView checkIcon;

        public VideoHolder(View itemView) {
            super(itemView);
            overlay = itemView.findViewById(R.id.ifkn);
            root = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            rateView = itemView.findViewById(R.id.icso);
            titleView = itemView.findViewById(R.id.ihwp);
            checkMark = itemView.findViewById(R.id.ijcv);
            infoContainer = itemView.findViewById(R.id.iibg);
            selectBadge = itemView.findViewById(R.id.irjc);
            checkIcon = itemView.findViewById(R.id.ibfp);
            // Each card is a third of the width less 64. At width 1080 that is 1016/3=338 wide and
            // 338*268/182=497 tall. The info block below gets the same width with a wrapped
            // height.
            int totalWidth = screenWidth - 64;
            int itemWidth = totalWidth / 3;
            int mediaWidth = itemWidth;
            int mediaHeight = mediaWidth * 268 / 182;
            ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
            rootLayoutParams.width = mediaWidth;
            rootLayoutParams.height = mediaHeight;
            root.setLayoutParams(rootLayoutParams);

            ViewGroup.LayoutParams infoLayoutParams = infoContainer.getLayoutParams();
            infoLayoutParams.width = itemWidth;
            infoLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoContainer.setLayoutParams(infoLayoutParams);
        }
    }

    public interface SelectionListener {

        void onSelectionChanged(boolean selectMode);
    }

    /**
     * Taps read this field at click time, so they follow the change at once. Badges on rows
     * already shown change only after those rows are rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
