/*
 * Binds a list of home-feed movies to rows and routes taps. setData stores the list together with
 * three tags, and the click handler reads those tags at tap time, so the latest setData values
 * decide where every row leads. Each bind fills the rating, badge, tags, country, stars, detail
 * line, title and poster, and sets visibility and style in both branches so a recycled row keeps
 * nothing from its previous movie. A tap is first reported through PointReporter, then routed by
 * fromTag and listType.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature list row of MovieAdapter2 (joined from a piece of MovieListAdapter): shows a
 * vertical list of movies; a tap opens a player, setup screen or detail screen depending
 * on the origin tag and list type given to setData.
 */
public class FeatureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy filled by setData. bindMovie may rewrite an item's rate in place.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * fromTag, listType and sourceTag are set together by setData and read only by the click
     * handler and the reports it sends.
     */
    private String fromTag;
    private String listType;
    private String sourceTag;

    public FeatureListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * A null list leaves both the data and all three tags unchanged. No change notification is
     * sent, so the caller must refresh the adapter after this call.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies20Bean, String tag, String type, String sourceTag) {
        if (movies20Bean != null) {
            this.fromTag = tag;
            this.listType = type;
            this.sourceTag = sourceTag;
            movies.clear();
            movies.addAll(movies20Bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieHolder) {
            bindMovie((MovieHolder) holder, position);
        }
    }

    private void bindMovie(MovieHolder movieHolder, int position) {
        HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);
        // A null or empty rate hides the rate view and is not padded below.
        if (TextUtils.isEmpty(movie.getRate())) {
            movieHolder.rateView.setVisibility(View.INVISIBLE);
        } else {
            movieHolder.rateView.setVisibility(View.VISIBLE);
        }

        // A one-character rate gains ".0", so "7" becomes "7.0". The bean itself is changed, so a
        // later bind sees a three-character rate and does not pad it again.
        if (movie.getRate() != null && movie.getRate().length() == 1) {
            movie.setRate(movie.getRate() + ".0");
        }
        // Only the exact strings "Hot" and "Top" show the badge, each with its own drawable. Any
        // other value, null included, hides the badge with GONE so it takes no space.
        if (TextUtils.equals(movie.getHotOrTop(), "Hot")) {
            movieHolder.badge.setVisibility(View.VISIBLE);
            movieHolder.badge.setBackground(activity.getResources().getDrawable(R.drawable.e18indicator_edge));
        } else if (TextUtils.equals(movie.getHotOrTop(), "Top")) {
            movieHolder.badge.setVisibility(View.VISIBLE);
            movieHolder.badge.setBackground(activity.getResources().getDrawable(R.drawable.r6bakers_settings));
        } else {
            movieHolder.badge.setVisibility(View.GONE);
        }
        movieHolder.tagsView.setText(movie.getTags());
        // An empty country removes its line with GONE. The stars line is always shown, prefixed
        // with a localized label from StringResources.
        if (TextUtils.isEmpty(movie.getCountry())) {
            movieHolder.countryView.setVisibility(View.GONE);
        } else {
            movieHolder.countryView.setVisibility(View.VISIBLE);
            movieHolder.countryView.setText(StringResources.getInstance().getString(678) + " : " + movie.getCountry());
        }
        movieHolder.starsView.setText(StringResources.getInstance().getString(611) + " : " + movie.getStars());
        // Types containing "tt" show episode info, highlighted in bold when a new flag is set;
        // others show the publish date. The date branch sets a background that the episode branch
        // clears, so a reused holder does not keep it.
        if (movie.getM_type_2() != null && movie.getM_type_2().contains("tt")) {
            movieHolder.detailView.setBackground(null);
            if (TextUtils.isEmpty(movie.getNew_flag())) {
                movieHolder.detailView.setTextColor(activity.getResources().getColor(R.color.cia));
                movieHolder.detailView.setText(movie.getSs_eps());
                movieHolder.detailView.setTypeface(Typeface.DEFAULT);
            } else {
                movieHolder.detailView.setTextColor(activity.getResources().getColor(R.color.cgf));
                movieHolder.detailView.setText(StringResources.getInstance().getString(444) + " · " + movie.getSs_eps());
                movieHolder.detailView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            movieHolder.detailView.setTextColor(activity.getResources().getColor(R.color.cia));
            movieHolder.detailView.setBackground(activity.getResources().getDrawable(R.drawable.h3verbose_week));
            movieHolder.detailView.setText(movie.getPub_date());
            movieHolder.detailView.setTypeface(Typeface.DEFAULT);
        }
        movieHolder.rateView.setText(movie.getRate());
        movieHolder.titleView.setText(movie.getTitle());
        ImageLoader.loadImage(AppContext.getContext(), movieHolder.poster, movie.getCover(), R.mipmap.h18quick_backward);
        // A new listener is set on each bind and captures this movie, so a recycled row opens the
        // item it currently shows.
        movieHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when ClickUtils.isFastClick() returns true, before any report
                // or navigation happens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // For the "mtype" origin the report ends with "1". listType "1" or "4" calls
                // showMovieAdPlay, "2" launches MediaListActivity and "6" calls
                // closeAllPlayersAndOpen. Any other listType only sends the report.
                if (TextUtils.equals("mtype", fromTag)) {
                    PointReporter.reportMovieListKid("1", sourceTag, 1, movie.getId(), movie.getTitle(), "1");
                    if (TextUtils.equals(listType, "1") || TextUtils.equals(listType, "4")) {
                        UIHelper.showMovieAdPlay(activity, "" + movie.getId(), movie.getTitle(), 1, 10,"",sourceTag);
                    } else if (TextUtils.equals(listType, "2")) {
                        MediaListActivity.launch(activity, "" + movie.getId(),movie.getTitle(),fromTag,listType);
                    } else if (TextUtils.equals(listType, "6")) {
                        UIHelper.closeAllPlayersAndOpen(activity, "" + movie.getId(), movie.getTitle());
                    }
                } else {
                    // Every other origin reports with "2". For listType "1", the movie's m_type
                    // picks the openMovieSetup arguments: "tt_mflx" passes 2 and 3, "m_123" passes
                    // 1 and 2, and other values open nothing. listType "2" launches
                    // MediaListActivity.
                    PointReporter.reportMovieListKid("1", sourceTag, 1, movie.getId(), movie.getTitle(), "2");
                    if (TextUtils.equals(listType, "1")) {
                        if (TextUtils.equals(movie.getM_type(), "tt_mflx")) {
                            UIHelper.openMovieSetup(activity, "" + movie.getId(), "", "", 10, 2, movie.getTitle(), 3, "",sourceTag);
                        } else if (TextUtils.equals(movie.getM_type(), "m_123")) {
                            UIHelper.openMovieSetup(activity, "" + movie.getId(), "", "", 10, 1, movie.getTitle(), 2, "",sourceTag);
                        }
                    } else if (TextUtils.equals(listType, "2")) {
                        MediaListActivity.launch(activity, "" + movie.getId(),movie.getTitle(),fromTag,listType);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built lazily from the activity and reused for every row.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View movieView = inflater.inflate(R.layout.l8platform_cross, parent, false);
        return new MovieHolder(movieView);
    }

    private class MovieHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView poster;
        ImageView badge;
        TextView titleView;
        TextView tagsView;
        TextView starsView;
        TextView countryView;
        TextView rateView;
        TextView detailView;

        /**
         * All views are looked up once here, so binding needs no findViewById calls.
         */
        public MovieHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ihwe);
            poster = itemView.findViewById(R.id.ikpw);
            badge = itemView.findViewById(R.id.iapy);
            titleView = itemView.findViewById(R.id.iouk);
            tagsView = itemView.findViewById(R.id.iekh);
            starsView = itemView.findViewById(R.id.icss);
            countryView = itemView.findViewById(R.id.iebn);
            rateView = itemView.findViewById(R.id.ifvl);
            detailView = itemView.findViewById(R.id.iqii);
        }
    }
}
