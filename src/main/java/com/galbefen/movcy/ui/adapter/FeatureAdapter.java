/*
 * Shows one home-feed section's movies as fixed-size cards and routes each tap to a player, a list
 * screen or a setup screen based on the section's list type and display type. One of the `setData`
 * forms replaces the movie list and the three routing strings, and the caller must call
 * `notifyDataSetChanged` afterwards, as MovieAdapter2 does. `onCreateViewHolder` makes a
 * `FeatureHolder` sized from the screen width read in the constructor. `bindMovie` fills that
 * holder. For display type "6" it also shows a bookmark button whose state is read from and
 * toggled in DownloadManager2.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor. Every holder computes its poster size from it.
     */
    private final int screenWidth;

    /**
     * The adapter's own list. `setData` clears it and copies the caller's items into it, so later
     * changes to the caller's list do not show here.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();

    /**
     * Routing strings. They stay null until `setData` gets a non-null list, and the click handlers
     * read them at tap time.
     */
    private String listType, displayType;
    private String sourceTag;
    public FeatureAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct numeric movie id becomes its own view type, and an empty id becomes 0, so
        // RecyclerView pools holders per id even though `onCreateViewHolder` ignores the type. An
        // empty list falls back to the default type.
        if (movies.size() > 0) {
            return TextUtils.isEmpty(movies.get(position).getId()) ? 0 : Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list leaves the items and all three routing strings unchanged. Neither branch
     * notifies the adapter.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, String listType, String displayType, String source) {
        if (movies != null) {
            this.listType = listType;
            this.displayType = displayType;
            this.sourceTag = source;
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }
    /** HomeAdapter's name for setData. */
    public void setFeatureData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, String listType, String displayType, String source) {
        setData(movies, listType, displayType, source);
    }

    /**
     * The home feed's form (HomeMovieAdapter): the section's list type is its videoType, the
     * display type its data_type and the source its secname; the more flag and names are not kept.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, boolean hasMore, String title, String listId, String videoType, String dataType, String secName) {
        // The `hasMore`, `title` and `listId` arguments are dropped.
        setData(movies, videoType, dataType, secName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // `FeatureHolder` is the only holder type this adapter creates.
        if (holder instanceof FeatureHolder) bindMovie((FeatureHolder) holder, position);
    }

    private void bindMovie(FeatureHolder holder, int position) {
        HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);
        // Visibility, scale type and badges are reset on every bind because holders are recycled
        // between movies.
        holder.rateText.setVisibility(View.VISIBLE);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A one-character rate gets ".0" appended, so "8" shows as "8.0". This writes back into
        // the bean, so later binds see "8.0" and leave it as is.
        if (TextUtils.isEmpty(movie.getRate())) holder.rateBadge.setVisibility(View.GONE);
        else {
            holder.rateBadge.setVisibility(View.VISIBLE);
            if (movie.getRate().length() == 1) movie.setRate(movie.getRate() + ".0");
        }
        // When `new_flag` is set, the episode text gets a highlight colour and bold type, and is
        // prefixed with string 444 and " · ".
        if (TextUtils.isEmpty(movie.getNew_flag())) {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.episodeText.setText(movie.getSs_eps());
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cgf));
            holder.episodeText.setText(StringResources.getInstance().getString(444) + " · " + movie.getSs_eps());
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // When episode text exists, the rate badge is hidden even if a rate is present. For
        // example, rate "7.5" with episodes "EP 10" shows only the episode text.
        if (TextUtils.isEmpty(movie.getSs_eps())) holder.episodeText.setVisibility(View.GONE);
        else {
            holder.rateBadge.setVisibility(View.GONE);
            holder.episodeText.setVisibility(View.VISIBLE);
        }
        holder.rateText.setText(movie.getRate());
        holder.titleText.setText(movie.getTitle());
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, movie.getCover(), R.mipmap.h18quick_backward);
        // The listener captures this bind's movie but reads `listType` and `displayType` when the
        // click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside `ClickUtils`' window are ignored before any report or
                // navigation.
                if (ClickUtils.isDoubleClick())
                    return;
                // In the "mtype" branch the report's last argument is "1"; the other branch sends
                // "2". Display "1" or "4" opens the ad player, "2" opens `MediaListActivity`, and
                // "6" closes players and opens the movie. Any other display type only sends the
                // report.
                if (TextUtils.equals("mtype", listType)) {
                    PointReporter.reportMovieListKid("1", sourceTag, 1, movie.getId(), movie.getTitle(), "1");
                    if (TextUtils.equals(displayType, "1") || TextUtils.equals(displayType, "4"))
                        UIHelper.showMovieAdPlay(activity, movie.getId() + "", movie.getTitle(), 1, 10, "", sourceTag);
                    else if (TextUtils.equals(displayType, "2")) {
                        MediaListActivity.launch(activity, movie.getId() + "", movie.getTitle(), listType, displayType);
                    } else if (TextUtils.equals(displayType, "6")) {
                        UIHelper.closeAllPlayersAndOpen(activity, movie.getId() + "", movie.getTitle());
                    }
                } else {
                    PointReporter.reportMovieListKid("1", sourceTag, 1, movie.getId(), movie.getTitle(), "2");
                    if (TextUtils.equals(displayType, "1")) {
                        // The two `m_type` values open the setup screen with different argument
                        // pairs (2/3 versus 1/2). Any other `m_type` only sends the report.
                        if (TextUtils.equals(movie.getM_type(), "tt_mflx")) {
                            UIHelper.openMovieSetup(activity, movie.getId() + "", "", "", 10, 2, movie.getTitle(), 3, "", sourceTag);
                        } else if (TextUtils.equals(movie.getM_type(), "m_123")) {
                            UIHelper.openMovieSetup(activity, movie.getId() + "", "", "", 10, 1, movie.getTitle(), 2, "", sourceTag);
                        }
                    } else if (TextUtils.equals(displayType, "2")) {
                        MediaListActivity.launch(activity, movie.getId() + "", movie.getTitle(), listType, displayType);
                    }
                }
            }
        });
        // Only display type "6" shows the bookmark controls. Other types hide both views, because
        // a recycled holder may still show them.
        if (TextUtils.equals(displayType, "6")) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            updateDownloadButton(movie, holder.downloadButton, holder.downloadIcon);
            // The listener captures this holder's button and icon, so the refresh after a toggle
            // updates the row that was tapped.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToDownloads(movie, holder.downloadButton, holder.downloadIcon);
                }
            });
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles the bookmark and then reads the new state back to decide what to report. Event 4
     * means added, and it also sets the red-dot flag and posts "DOWN_POINT". Event 5 means
     * removed. On an exception the button is refreshed from the current state.
     */
    private void addToDownloads(HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie, TextView button, ImageView image) {
        try {
            // Builds the bookmark entry from the bean's id, cover and title, with `videofrom` set
            // to 0.
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.videofrom = 0;
            downloadItem.movieId = movie.getId();
            downloadItem.postUrl = movie.getCover();
            downloadItem.title = movie.getTitle();
            DownloadManager2.getInstance().toggleBookmark(downloadItem);
            // Reads the state back rather than assuming the toggle's direction.
            if (DownloadManager2.getInstance().isBookmarked(downloadItem.movieId)) {
                PointReporter.reportMovieListKid("1", sourceTag, 4, movie.getId(), movie.getTitle(), "1");
                PrefUtils.putBoolean(AppContext.getContext(), "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else{
                PointReporter.reportMovieListKid("1", sourceTag, 5, movie.getId(), movie.getTitle(), "1");
            }
            updateDownloadButton(movie, button, image);
        } catch (Exception e) {
            updateDownloadButton(movie, button, image);
        }
    }
    /**
     * Drives the button from the stored bookmark state: the selected flag, text 471 versus 292,
     * the text colour and the icon.
     */
    private void updateDownloadButton(HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie, TextView button, ImageView image) {
        boolean bookmarked = DownloadManager2.getInstance().isBookmarked(movie.getId());
        button.setSelected(bookmarked);
        if (bookmarked) {
            button.setText(StringResources.getInstance().getString(471));
            button.setTextColor(AppContext.getColor(R.color.cnu));
            image.setImageDrawable(activity.getResources().getDrawable(R.drawable.m18sublimer_time));
        } else {
            button.setText(StringResources.getInstance().getString(292));
            button.setTextColor(AppContext.getColor(R.color.chl));
            image.setImageDrawable(activity.getResources().getDrawable(R.drawable.q16subscribe_scroll));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused after that.
        if (inflater == null) this.inflater = LayoutInflater.from(activity);
        return new FeatureHolder(inflater.inflate(R.layout.p2full_color, parent, false));
    }

    /**
     * Sizes the poster and info areas once at construction, so each bind only fills in content.
     */
    private class FeatureHolder extends RecyclerView.ViewHolder {

        View cardView;  // 列表卡片
        RelativeLayout posterContainer; // 保证宽度
        ImageView poster;
        TextView episodeText, rateText, titleText, downloadButton;
        LinearLayout infoContainer;
        LinearLayout rateBadge;
        ImageView downloadIcon;

        public FeatureHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.ifkn);
            posterContainer = view.findViewById(R.id.iojr);
            poster = view.findViewById(R.id.iroo);
            episodeText = view.findViewById(R.id.iqii);
            rateText = view.findViewById(R.id.icso);
            titleText = view.findViewById(R.id.ihwp);
            infoContainer = view.findViewById(R.id.iibg);
            rateBadge = view.findViewById(R.id.ijcv);
            downloadButton = view.findViewById(R.id.ijik);
            // This initial text is replaced by `updateDownloadButton` whenever display type "6" is
            // bound.
            downloadButton.setText(StringResources.getInstance().getString(471));
            downloadIcon = view.findViewById(R.id.iocn);
            // Three cards share the screen width minus 64 pixels, and the height keeps a 182:268
            // ratio using integer division. For a 1080 px screen, the width is 1016/3 = 338 and
            // the height is 338*268/182 = 497.
            int width = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams layoutParams = posterContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (width * 268) / 182;
            posterContainer.setLayoutParams(layoutParams);
            // The info container gets the poster's width so titles line up under their cards, and
            // its height wraps the content.
            ViewGroup.LayoutParams layoutParams1 = infoContainer.getLayoutParams();
            layoutParams1.width = width;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoContainer.setLayoutParams(layoutParams1);
        }
    }

}
