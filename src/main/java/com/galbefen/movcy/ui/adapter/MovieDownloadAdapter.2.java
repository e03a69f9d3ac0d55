/*
 * Shows downloaded movies in a grid of fixed-size cover cards, sized from the screen width when
 * each holder is created. onBindViewHolder fills the title, poster and episode badge from the
 * adapter's own copy of the list, which setData refills. Each holder wires two taps. The more
 * button opens a MovieActionDialog whose delete callback removes the row and its download record.
 * The cover tap opens a player or a setup screen, depending on the item's videofrom value.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadMovieBean;
import com.galbefen.movcy.data.bean.MovieDataBean;
import com.galbefen.movcy.downservice.movieservice.MovieRecordManager;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.mvc.model.MovieModel;
import com.galbefen.movcy.ui.dialogs.MovieActionDialog;
import com.galbefen.movcy.util.ContextUtil;
import com.galbefen.movcy.util.DisplayUtil;
import com.galbefen.movcy.util.EventReporter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringManager;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setData copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private List<DownloadMovieBean> downloads = new ArrayList<>();
    private LayoutInflater inflater;
    private final int screenWidth;
    private MovieModel model;
    private Activity activity;

    public MovieDownloadAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = DisplayUtil.getScreenWidth(activity);
    }


    /**
     * position is the layout position captured at tap time. The callback removes by that index, so
     * it removes the matching row only if the list has not shifted while the dialog was open.
     */
    private void showDeleteDialog(final DownloadMovieBean item, final int position) {

        MovieActionDialog dialog = new  MovieActionDialog(activity, item.movieId, item.title, 0, 0);
        dialog.setOnActionListener(new MovieActionDialog.OnActionListener() {
            @Override
            public void onResult(MovieDataBean movieDataBean) {

            }

            @Override
            public void onDelete() {
                // The size check keeps a stale index from throwing. The record is still deleted
                // through the manager even when no row is removed.
                if (downloads != null && downloads.size() > position) {
                    downloads.remove(position);
                }
                // The row is dropped from the list before the record deletion and full refresh, so
                // the grid redraws without the deleted item.
                MovieRecordManager.getInstance().deleteDownload(item);
                notifyDataSetChanged();
                EventReporter.reportAction(4, 2);
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder as a DownloadViewHolder, so this cast holds
        // for every view type.
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        DownloadMovieBean data = downloads.get(position);
        viewHolder.titleText.setText(data.title);

        // The info row is hidden for videofrom 1 and shown for all other values, so recycled
        // holders are restored.
        if (data.videofrom == 1){
            viewHolder.infoLayout.setVisibility(View.GONE);
        }else{
            viewHolder.infoLayout.setVisibility(View.VISIBLE);
        }

        // A placeholder image is passed along with the poster URL, so a recycled card does not
        // keep showing the previous movie's poster while the new one loads.
        ImageLoader.loadWithPlaceholder(ContextUtil.getContext(),viewHolder.poster, data.postUrl, R.mipmap.h18quick_backward
        );


        // Both branches set color, background, text and typeface, so a recycled badge never keeps
        // the style of its last item. With a new flag, the text is the string StringManager
        // returns for 444, then " · ", then the episode text.
        if (TextUtils.isEmpty(data.getNew_flag())){
            viewHolder.badge.setTextColor(activity.getResources().getColor(R.color.cia));
            viewHolder.badge.setBackgroundColor(activity.getResources().getColor(R.color.ckh));
            viewHolder.badge.setText(data.getSs_eps() );
            viewHolder.badge.setTypeface(Typeface.DEFAULT);
        }else{
            viewHolder.badge.setTextColor(activity.getResources().getColor(R.color.cgr));
            viewHolder.badge.setBackgroundColor(activity.getResources().getColor(R.color.cgf));
            viewHolder.badge.setText(StringManager.getInstance().getString(444) + " · " + data.getSs_eps() );
            viewHolder.badge.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Visibility is decided only by the episode text. A flagged item with empty episode text
        // still hides the badge, even though the flag branch set a prefix.
        if (TextUtils.isEmpty(data.getSs_eps())){
            viewHolder.badge.setVisibility(View.GONE);
        }else{
            viewHolder.badge.setVisibility(View.VISIBLE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, lazily from the activity, and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.u12show_skipped, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * Clears and copies without notifying, so the grid redraws only after a notify call made
     * elsewhere. A null argument would fail in addAll.
     */
    public void setData(List<DownloadMovieBean> downloads) {
        this.downloads.clear();
        this.downloads.addAll(downloads);
    }


    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout coverContainer;
        ImageView poster;
        TextView badge;
        TextView titleText;
        AppCompatImageView moreButton;
        LinearLayout infoLayout, footer;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ifkn);
            coverContainer = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            badge = itemView.findViewById(R.id.iqii);
            titleText = itemView.findViewById(R.id.ihwp);
            moreButton = itemView.findViewById(R.id.ieyh);
            infoLayout = itemView.findViewById(R.id.ijcv);
            footer = itemView.findViewById(R.id.iibg);

            // Three columns share the width left after 64 units of spacing, in the same unit as
            // screenWidth. For a width of 1080 this gives (1080 - 64) / 3 = 338 after integer
            // division.
            int itemWidth = (screenWidth-64) / 3;
            // Keeps a 182:268 cover aspect. For a width of 338 the height is 338 * 268 / 182 = 497
            // after integer truncation.
            int itemHeight = itemWidth*268/182;

            ViewGroup.LayoutParams params1 = coverContainer.getLayoutParams();
            params1.width = itemWidth;
            params1.height = itemHeight;
            coverContainer.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = footer.getLayoutParams();
            params2.width = itemWidth;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            footer.setLayoutParams(params2);

            bindClickListeners();
        }

        private void bindClickListeners() {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since a position captured at bind time
                    // goes stale after removals. NO_POSITION means the holder is no longer bound
                    // to a row, so the tap is dropped.
                    int pos = getLayoutPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final DownloadMovieBean data = downloads.get(pos);
                    showDeleteDialog(data, pos);
                    EventReporter.reportAction(3, 2);

                }
            });
            coverContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final DownloadMovieBean data = downloads.get(pos);
                    // videofrom 0 goes to the ad play screen with the full movie id. Any other
                    // value goes to the setup screen with the id trimmed by trimLastThree.
                    if (data.videofrom == 0) {
                        EventReporter.reportAction(2, 2);
                        UIHelper.showMovieAdPlay(activity, data.movieId, data.title,1, 3, "", "");
                    }else{
                        String movieIds = TvDownloadManager.getInstance().trimLastThree(data.movieId);
                        // The two calls differ only in the eighth argument: 3 for videofrom 2 and
                        // 2 for every other nonzero value.
                        if (data.videofrom == 2) {
                            UIHelper.openMovieSetup(activity, movieIds, "", "",3, data.videofrom, data.title, 3, "", "");
                        }  else {
                            UIHelper.openMovieSetup(activity, movieIds, "", "",3, data.videofrom, data.title, 2, "", "");
                        }

                    }

                }
            });
        }
    }


}
