/*
 * Lists local videos with a selection icon, a thumbnail, a title and an info line.
 * onCreateViewHolder falls back to the parent's context and inflates a VideoViewHolder.
 * onBindViewHolder chooses the icon from isSelect and picks the thumbnail source by whether the
 * file exists. Taps on the row container go to the OnVideoClickListener given to the constructor.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.mvc.model.LocalVideo;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.List;

public class LocalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnVideoClickListener listener;
    private List<LocalVideo> videos;
    private Context context;
    private LayoutInflater inflater;

    public LocalVideoAdapter(Context context, List<LocalVideo> videos, OnVideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VideoViewHolder.
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        LocalVideo currentVideo = videos.get(position);

        // isSelect chooses between the two icon drawables on every bind, so recycled rows always
        // get the right one.
        if (currentVideo.isSelect) {
            videoViewHolder.selectIcon.setImageResource(R.drawable.r19subscribe_commuted);
        } else {
            videoViewHolder.selectIcon.setImageResource(R.drawable.k2merged_remind);
        }

        // If the file exists on disk, the thumbnail is loaded from the local path; otherwise a
        // remote thumbnail URL is built from ytbid.
        if (new File(currentVideo.path).exists()) {
            ImageLoader.load(context,videoViewHolder.thumbView,currentVideo.path);
        } else {
            String thumbUrl = "https://i.ytimg.com/vi/" + currentVideo.ytbid + "/hqdefault.jpg";
            ImageLoader.load(context,videoViewHolder.thumbView,thumbUrl);
        }

        videoViewHolder.titleView.setText(currentVideo.title);
        // The format string is filled with size, video type and date, in that order.
        videoViewHolder.infoView.setText(String.format(StringResources.getInstance().getString(320),currentVideo.size,currentVideo.video_type,currentVideo.date));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context from the constructor is replaced with the parent's context before
        // inflating.
        if (context == null) {
            context = parent.getContext();
        }

        // Created once and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View rootView = inflater.inflate(R.layout.g7type_edge, parent, false);
        return new VideoViewHolder(rootView);
    }

    public interface OnVideoClickListener {
        void onItemClick(View v, int position);
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout container;
        private ImageView thumbView;
        private TextView titleView;
        private TextView infoView;
        private ImageView selectIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ijnh);
            thumbView = (ImageView) itemView.findViewById(R.id.ihoj);
            titleView = (TextView) itemView.findViewById(R.id.ihwp);
            infoView = (TextView) itemView.findViewById(R.id.iabo);
            selectIcon = (ImageView) itemView.findViewById(R.id.ikjn);
            setClickListeners();
        }

        private void setClickListeners() {
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the container has this listener, so the id check passes for its clicks. The
            // position is read at click time, not at bind.
            if (v.getId() == R.id.ijnh) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
