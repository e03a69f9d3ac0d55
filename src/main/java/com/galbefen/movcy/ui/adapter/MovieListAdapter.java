/*
 * Shows a list of movie cards, each with a cover, rating, title and subtitle, sized from the
 * screen width. Taps go to playback, setup or list screens depending on the listType and category
 * given through setData. setMovies may append a sentinel item with id "-100", which bindItem draws
 * as a "more" tile that opens the full list for pageId. When category is "6", each card also gets
 * a bookmark toggle backed by DownloadManager2, whose state is read again after every toggle to
 * choose the report and redraw the button. The data setters never notify, so callers refresh the
 * list themselves.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 描述: 电影分类列表适配器
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * An owned list filled by setMovies: the list passed in is copied with addAll and not kept, so
     * later changes to it are not seen.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    /**
     * Routing values stored by setData and read only when a card is tapped.
     */
    private String pageFrom, pageId, listType, channel;
    private Activity activity;
    /**
     * Read once in the constructor and used for every holder's card size.
     */
    private final int screenWidth;
    private String category;

    public MovieListAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout coverLayout;
        ImageView coverImage, downloadIcon;
        TextView rateText, subText, titleText, downloadText;
        LinearLayout infoLayout, rateLayout;

        public MovieViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ifkn);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.iojr);
            coverImage = (ImageView) itemView.findViewById(R.id.iroo);
            rateText = (TextView) itemView.findViewById(R.id.icso);
            subText = (TextView) itemView.findViewById(R.id.iqii);
            titleText = (TextView) itemView.findViewById(R.id.ihwp);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.iibg);
            rateLayout = (LinearLayout) itemView.findViewById(R.id.ijcv);
            downloadText = (TextView) itemView.findViewById(R.id.ijik);
            downloadText.setText(StringResources.getInstance().getString(471));
            downloadIcon = (ImageView) itemView.findViewById(R.id.iocn);
            // Card width is a third of the screen after removing 160 px, and the cover keeps a
            // 182:268 shape, both with integer division; for a 1080 px screen, (1080 - 160) / 3 =
            // 306 wide and 306 * 268 / 182 = 450 high.
            int offset = 160;
            int infoWidth = (screenWidth - offset) / 3;
            int coverHeight = infoWidth * 268 / 182;

            ViewGroup.LayoutParams linearPram = coverLayout.getLayoutParams();
            linearPram.width = infoWidth;
            linearPram.height = coverHeight;
            coverLayout.setLayoutParams(linearPram);
            ViewGroup.LayoutParams infoPram = infoLayout.getLayoutParams();
            infoPram.width = infoWidth;
            // -1 is the MATCH_PARENT value, so the info column fills the row height.
            infoPram.height = -1;
            infoLayout.setLayoutParams(infoPram);
        }
    }


    /**
     * The view type is the movie id parsed as an int, or 0 for an empty id, so the "more" sentinel
     * gets -100; onCreateViewHolder inflates the same layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        if (movies.size() > 0) {
            return TextUtils.isEmpty(movies.get(position).getId()) ? 0 : Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MovieViewHolder, so this check passes for every holder
        // it makes.
        if (holder instanceof MovieViewHolder)
            bindItem(((MovieViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the activity on the first call and reused after that.
        if (inflater == null) inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.x10public_weakens, parent, false);
        return new MovieViewHolder(v);
    }

    private void bindItem(final MovieViewHolder holder, int position) {
        final HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);
        // This is the "-100" sentinel from setMovies: the title is cleared, the rating is hidden,
        // and a fixed drawable is centred on a coloured background in place of a cover.
        if (TextUtils.equals(movie.getId(), "-100")) {
            holder.titleText.setText("");
            holder.rateText.setVisibility(View.GONE);
            holder.rateLayout.setVisibility(View.GONE);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage.setBackgroundColor(activity.getResources().getColor(R.color.cjp));
            ImageLoader.loadDrawable(AppContext.getContext(), holder.coverImage, R.drawable.r18headers_real);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isDoubleClick()) return;
                    // Opens the list for the section's pageId, not for a movie id.
                    MediaListActivity.launch(activity, pageId, pageFrom, listType,category);
                }
            });
        } else {
            // Every view the sentinel branch changed is reset here, because a recycled holder may
            // have shown the "more" tile.
            holder.rateText.setVisibility(View.VISIBLE);
            holder.rateLayout.setVisibility(View.VISIBLE);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.coverImage.setBackground(null);
            // An empty rating hides the whole rating row, but the text is still set below.
            if (TextUtils.isEmpty(movie.getRate())) {
                holder.rateLayout.setVisibility(View.GONE);
            } else {
                // A one-character rating is padded and written back into the bean, so "8" becomes
                // "8.0"; the new length is 3, so later binds leave it alone.
                if (movie.getRate().length() == 1)
                    movie.setRate(movie.getRate() + ".0");
            }
            holder.rateText.setText(movie.getRate());
            holder.titleText.setText(movie.getTitle());
            ImageLoader.loadWithPlaceholder(AppContext.getContext(), holder.coverImage, movie.getCover(), R.mipmap.h18quick_backward);
            // Series types containing "tt" show the episode text, which is bold and prefixed when
            // a new flag is set. Other types, and a missing type, show the publish date on a
            // background.
            if (movie.getM_type_2() != null && movie.getM_type_2().contains("tt")) {
                // The background is cleared so a view recycled from the date branch does not keep
                // its backdrop.
                holder.subText.setBackground(null);
                if (TextUtils.isEmpty(movie.getNew_flag())) {
                    holder.subText.setTextColor(activity.getResources().getColor(R.color.cia));
                    holder.subText.setText(movie.getSs_eps());
                    holder.subText.setTypeface(Typeface.DEFAULT);
                } else {
                    holder.subText.setTextColor(activity.getResources().getColor(R.color.cgf));
                    holder.subText.setText(StringResources.getInstance().getString(444) + " · " + movie.getSs_eps());
                    holder.subText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                holder.subText.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.subText.setBackground(activity.getResources().getDrawable(R.drawable.h3verbose_week));
                holder.subText.setText(movie.getPub_date());
                holder.subText.setTypeface(Typeface.DEFAULT);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isDoubleClick()) return;
                    // With listType "mtype", category "1" or "4" calls UIHelper.showMovieAdPlay,
                    // "2" opens the movie's list, and "6" calls UIHelper.closeAllPlayersAndOpen,
                    // each after a report; any other category does nothing.
                    if (TextUtils.equals("mtype", listType)) {
                        if (TextUtils.equals(category, "1") || TextUtils.equals(category, "4")) {
                            PointReporter.reportActorEpisode(1, movie.getId() + "", movie.getTitle(), "", "", 3, channel, pageFrom, "", "");
                            UIHelper.showMovieAdPlay(activity, movie.getId() + "", movie.getTitle(), 1, 9, "", "");
                        } else if (TextUtils.equals(category, "2")) {
                            PointReporter.reportActorEpisode(1, movie.getId() + "", movie.getTitle(), "", "", 3, channel, pageFrom, "", "");
                            MediaListActivity.launch(activity, movie.getId() + "", pageFrom, listType, category);
                        } else if (TextUtils.equals(category, "6")) {
                            PointReporter.reportActorEpisode(11, movie.getId() + "", movie.getTitle(), "", "", 3, channel, pageFrom, "", "");
                            UIHelper.closeAllPlayersAndOpen(activity, movie.getId() + "", movie.getTitle());
                        }
                    } else {
                        //点击item上报
                        PointReporter.reportActorEpisode(1, movie.getId() + "", movie.getTitle(), "", "", 4, channel, pageFrom, "", "");
                        // Outside "mtype" the tap is always reported first. Category "1" opens
                        // setup with 2 as the sixth argument for m_type "tt_mflx" or 1 for
                        // "m_123", category "2" opens the movie's list, and any other value only
                        // reports.
                        if (TextUtils.equals(category, "1")) {
                            if (TextUtils.equals(movie.getM_type(), "tt_mflx")) {
                                UIHelper.openMovieSetup(activity, movie.getId() + "", "", "", 9, 2, movie.getTitle(), 4, "", "");
                            } else if (TextUtils.equals(movie.getM_type(), "m_123")) {
                                UIHelper.openMovieSetup(activity, movie.getId() + "", "", "", 9, 1, movie.getTitle(), 4, "", "");
                            }
                        } else if (TextUtils.equals(category, "2")) {
                            MediaListActivity.launch(activity, movie.getId() + "", pageFrom, listType, category);
                        }
                    }
                }
            });
        }
        //缓存页面的处理
        if (TextUtils.equals(category, "6")) {
            // The state is read from DownloadManager2 on each bind, so the button shows changes
            // made elsewhere once the row is bound again.
            holder.downloadText.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            updateDownloadState(movie, holder.downloadText, holder.downloadIcon);
            holder.downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's movie and views; the next bind replaces
                    // it, so a recycled row never toggles the old movie.
                    downloadMovie(movie, holder.downloadText, holder.downloadIcon);
                }
            });
        } else {
            holder.downloadText.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 更新下载按钮状态
     */
    private void updateDownloadState(HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie, TextView downloadText, ImageView downloadIcon) {
        // Text, colour and icon are set in both cases, so a recycled row is fully reset whatever
        // it showed before.
        boolean bookmarked = DownloadManager2.getInstance().isBookmarked(movie.getId());
        downloadText.setSelected(bookmarked);
        if (bookmarked) {
            downloadText.setText(StringResources.getInstance().getString(471));
            downloadText.setTextColor(AppContext.getColor(R.color.cnu));
            downloadIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.m18sublimer_time));
        } else {
            downloadText.setText(StringResources.getInstance().getString(292));
            downloadText.setTextColor(AppContext.getColor(R.color.chl));
            downloadIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.q16subscribe_scroll));

        }
    }

    /**
     * 添加/删除下载
     */
    private void downloadMovie(HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie, TextView downloadText, ImageView downloadIcon) {
        try {
            // Builds a minimal record from the card: videofrom 0, the movie id, the cover as
            // poster URL, and the title.
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.videofrom = 0;
            downloadItem.movieId = movie.getId();
            downloadItem.postUrl = movie.getCover();
            downloadItem.title = movie.getTitle();
            // The state is asked again after the toggle, so the branch below follows the new
            // state: if now bookmarked, it reports event 12, sets the red-dot flag and posts
            // "DOWN_POINT" on RxBus; otherwise it reports 13.
            DownloadManager2.getInstance().toggleBookmark(downloadItem);
            if (DownloadManager2.getInstance().isBookmarked(downloadItem.movieId)) {
                PointReporter.reportActorEpisode(12, movie.getId(), "", "", "", 3, "", "", "", "");
                PrefUtils.putBoolean(AppContext.getContext(), "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                PointReporter.reportActorEpisode(13, movie.getId(), "", "", "", 3, "", "", "", "");
            }
            updateDownloadState(movie, downloadText, downloadIcon);
        } catch (Exception e) {
            // A failure while building, toggling or reporting is logged, and the button is drawn
            // again from whatever state the manager now holds.
            Log.e("MovieListAdapter", "toggle bookmark failed", e);
            updateDownloadState(movie, downloadText, downloadIcon);
        }
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }


    /**
     * Update data.
     *
     * @param movies the data list
     */
    public void setMovies(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, boolean showMore) {
        // A null list is ignored and the previous items stay; no notify is sent here, so the
        // caller refreshes the view.
        if (null != movies) {
            this.movies.clear();
            this.movies.addAll(movies);
            //最后一个ITEM为跳转到更多
            if (movies.size() > 0 && showMore) {
                HomeFeedBean.SectionBean.ItemBean.Movies20Bean bean = new HomeFeedBean.SectionBean.ItemBean.Movies20Bean();
                bean.setId("-100");
                this.movies.add(bean);
            }
        }
    }

    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, boolean showMore, String pageFrom, String pageId, String listType, String category, String channel) {
        // The routing fields are stored before the list, so clicks on the new rows use the
        // matching page and category.
        this.pageFrom = pageFrom;
        this.pageId = pageId;
        this.listType = listType;
        this.channel = channel;
        this.category = category;
        setMovies(movies, showMore);
    }
}
