/*
 * Shows watch-history movies in a grid of fixed-size cover cards, sized from the screen width when
 * each holder is created. onBindViewHolder fills the title, poster and episode badge from the
 * adapter's own copy of the list, which setData refills. The more button opens a DeleteDialog;
 * confirming removes the row and deletes the stored DownloadRequest rows for that movie id.
 * Tapping the cover reports the click and opens the movie detail screen.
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
import com.galbefen.movcy.data.bean.HistoryMovieBean;
import com.galbefen.movcy.data.bean.MovieDataBean;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.mvc.model.MovieModel;
import com.galbefen.movcy.ui.dialogs.DeleteDialog;
import com.galbefen.movcy.util.ContextUtil;
import com.galbefen.movcy.util.DisplayUtil;
import com.galbefen.movcy.util.EventReporter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringManager;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoryMovieBean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private final int screenWidth;
    private MovieModel model;
    private Activity activity;

    public MovieHistoryAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = DisplayUtil.getScreenWidth(activity);
    }


    /**
     * position is the layout position from the tap. The delete callback removes by that index, so
     * it matches the tapped item only if the list has not shifted while the dialog was open.
     */
    private void showDeleteDialog(final HistoryMovieBean item, final int position) {

        DeleteDialog dialog = new  DeleteDialog(activity, item.movieId, item.title, 0, 0);
        dialog.setCallback(new DeleteDialog.DeleteCallback() {
            public void onResult(MovieDataBean movieDataBean) {

            }

            @Override
            public void onDelete() {
                // The size check keeps a stale index from throwing. The stored history is deleted
                // whether or not a row was removed.
                if (movies != null && movies.size() > position) {
                    movies.remove(position);
                }
                // Queries DownloadRequest rows whose movie_id matches the item's movieId, then
                // hands that result to deleteHistory.
                TvDownloadManager.getInstance().deleteHistory(LiteOrmHelper.getInstance().query(
                        QueryBuilder.create(DownloadRequest.class).whereIn("movie_id", item.movieId)));
                notifyDataSetChanged();
                EventReporter.reportAction(4, 2);
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MovieViewHolder viewHolder = (MovieViewHolder) holder;
        // Every holder comes from onCreateViewHolder as a MovieViewHolder, so the cast above holds
        // for every view type.
        HistoryMovieBean data = movies.get(position);
        viewHolder.titleText.setText(data.title);
        // The info row is hidden for videofrom 1 and shown otherwise, so a recycled holder does
        // not keep it hidden when rebound to another kind of item.
        if (data.videofrom == 1){
            viewHolder.infoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.infoLayout.setVisibility(View.VISIBLE);
        }

        // A placeholder image is passed along with the poster URL, so a recycled card does not
        // keep showing the previous movie's poster while the new one loads.
        ImageLoader.loadWithPlaceholder(ContextUtil.getContext(),viewHolder.poster, data.postUrl, R.mipmap.h18quick_backward
        );

        // Both branches set color, background, text and typeface, so a recycled badge never keeps
        // the style of its previous item. With a new flag, the text is the string StringManager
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

        // Visibility is decided only by the episode text, so a flagged item with empty episode
        // text still hides the badge.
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
        View view = inflater.inflate(R.layout.u25refreshing_time, parent, false);
        return new MovieViewHolder(view);
    }

    /**
     * Clears and copies the given list without notifying, so the grid redraws only after a notify
     * call made elsewhere. A null argument would fail in addAll.
     */
    public void setData(List<HistoryMovieBean> movies) {
        this.movies.clear();
        this.movies.addAll(movies);
    }


    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout coverContainer;
        ImageView poster;
        TextView badge;
        TextView titleText;
        AppCompatImageView moreButton;
        LinearLayout infoLayout, footer;

        public MovieViewHolder(View itemView) {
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
            // screenWidth. The height keeps a 182:268 ratio. A width of 1080 gives 338 and a
            // height of 338 * 268 / 182 = 497 after integer truncation.
            int itemWidth = (screenWidth - 64) / 3;
            int itemHeight = itemWidth * 268 / 182;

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
                    // The position is read at click time, since a bind-time position goes stale
                    // after removals. NO_POSITION means the holder is no longer bound to a row, so
                    // the tap is dropped.
                    int pos = getLayoutPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final HistoryMovieBean data = movies.get(pos);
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
                    final HistoryMovieBean data = movies.get(pos);
                    // The click is reported before navigation, and movieId is turned into a string
                    // by concatenation with an empty string.
                    EventReporter.reportClick(11, data.movieId + "", data.title, "", "", 3, "", "", "", "");
                    UIHelper.openMovieDetail(activity, data.movieId, data.title);
                }
            });
        }
    }


}
