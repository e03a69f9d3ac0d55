/*
 * Shows the detail screen for a TV series and lets the user pick a season and an episode. onCreate
 * reads the launch extras and reports the visit, then loadMovieDetail fetches the series record
 * and binds it to the views. loadSeason then fetches the series page on a pool thread and pulls
 * season ids and titles out with patterns from remote config. It fetches the chosen season's
 * episode data and hands it to loadEpisodes, which fills the list on the main thread. The fields
 * movieDetail, seasonIds, seasonTitles, selectedSeasonId and selectedSeasonTitle are shared by
 * these steps and by the click handlers, which read them later.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.DownloadRequest;
import com.galbefen.movcy.data.bean.MovieDetailBean;
import com.galbefen.movcy.data.bean.MovieFavoriteBean;
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.downservice.movieservice.TvDownloadManager;
import com.galbefen.movcy.ui.adapter.StringAdapter;
import com.galbefen.movcy.ui.adapter.EpisodeAdapter3;
import com.galbefen.movcy.ui.popwindow.AnchorPopup;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.view.ListViewForScrollView;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Acke extends BaseActivity {

    @BindView(R.id.iagn)
    ListViewForScrollView listview;
    @BindView(R.id.iheg)
    LinearLayout ly_header_all;
    @BindView(R.id.ikur)
    TextView toolbar_title;
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    @BindView(R.id.ipnf)
    LinearLayout ly_save_favorite;
    @BindView(R.id.ioar)
    LinearLayout ly_season_select;
    @BindView(R.id.icqj)
    ScrollView scroll_view;
    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;
    @BindView(R.id.igke)
    Button btn_retry;
    @BindView(R.id.ifwu)
    ImageView ib_save_favorite;
    @BindView(R.id.iqkb)
    TextView tv_rate_num;
    @BindView(R.id.igfh)
    TextView tv_type;
    @BindView(R.id.ilis)
    TextView tv_des_no_eps;
    @BindView(R.id.ibjk)
    TextView tv_stars;
    @BindView(R.id.igbr)
    TextView tv_county;
    @BindView(R.id.icrb)
    TextView tv_description;
    @BindView(R.id.ianz)
    TextView tv_Season_now;
    @BindView(R.id.ihka)
    ImageView iv_bg_cover;
    @BindView(R.id.ikpw)
    ImageView iv_cover;
    @BindView(R.id.ifhx)
    LinearLayout ly_no_data_num;
    @BindView(R.id.ighu)
    LinearLayout tv_more_info;


    /**
     * Set only by loadMovieDetail's success callback; favorite, download, share and report code
     * reads its data and relies on catching the exception when it is still null.
     */
    private MovieDetailBean movieDetail;
    private String movieId;
    private String artist, movieListId;

    /**
     * seasonIds and seasonTitles are filled by two separate pattern searches. They are read by
     * position, so entry i of one is taken to match entry i of the other.
     */
    private List<String> seasonIds;
    private List<String> seasonTitles;

    private EpisodeAdapter3 episodeAdapter;
    private String selectedSeasonId;
    private MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 selectedEpisode;
    /**
     * Starts as an empty string, so reports sent before any season loads carry an empty season
     * title.
     */
    String selectedSeasonTitle = "";

    /**
     * The extra keys written here must match the keys onCreate reads. An int extra that is absent
     * is read back as 0.
     */
    public static void startDetail(Context context, String movie_id, int Source, String title, int type, String artist, String movieListId) {
        Intent intent = new Intent(context, Acke.class);
        intent.putExtra("movie_id", movie_id);
        intent.putExtra("Source", Source);
        intent.putExtra("title", title);
        intent.putExtra("movie_type", type);
        intent.putExtra("movielist_id", movieListId);
        intent.putExtra("artist", artist);
        context.startActivity(intent);
    }

    /**
     * Holds the scheme and host of the series source link after the detail loads. loadSeason then
     * replaces it with the config value "season_api", which may be null.
     */
    private String apiBaseUrl = "";

    private int sourceType;
    private int movieType;
    private String movieTitle;

    @Override
    protected String pageName() {
        // Returns no page name for this screen.
        return null;
    }

    @Override
    protected void setViewText() {
        // Uses localized string 285 as the text shown when a season has no episodes.
        tv_des_no_eps.setText(StringResources.getInstance().getString(285));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.y1upload_localhost;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.movieId = getIntent().getStringExtra("movie_id");
        this.sourceType = getIntent().getIntExtra("Source", 0);
        this.movieType = getIntent().getIntExtra("movie_type", 0);
        this.movieTitle = getIntent().getStringExtra("title");
        this.movieListId = getIntent().getStringExtra("movielist_id");
        this.artist = getIntent().getStringExtra("artist");
        this.initView();
        this.setListeners();

        PointReporter.reportMovieArtistList(this.sourceType, movieId, movieTitle, "", "", this.movieType, this.artist, this.movieListId);
        loadMovieDetail();
    }

    private void initView() {
        toolbar_title.setText(StringResources.getInstance().getString(164));
        ly_header_all.setBackgroundColor(getResources().getColor(R.color.cik));
        iv_icon_play.setImageDrawable(getResources().getDrawable(R.drawable.u7decreases_devilry));
        episodeAdapter = new EpisodeAdapter3(this);
        listview.setAdapter(episodeAdapter);
        // Kept INVISIBLE rather than GONE, so it still holds its place in the layout until
        // loadSeason has a title to show.
        ly_season_select.setVisibility(View.INVISIBLE);

    }

    // Collects the first capture group of every match; null when no pattern is given.
    private List<String> extractMatches(String patternStr, String input) {
        // A null or empty pattern gives null, not an empty list. loadSeason then fails on
        // seasonIds.get and lands in its catch branch, which shows the retry button.
        if (patternStr == null || patternStr.isEmpty()) {
            return null;
        }
        List<String> matches = new ArrayList<>();

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // Reads capture group 1 of each match, so the configured pattern must define at least
            // one group. Otherwise group(1) throws.
            String idValue = matcher.toMatchResult().group(1);
            matches.add(idValue);
            System.out.println();
        }
        return matches;
    }


    private void openPlayer() {
        try {
            // Does nothing until the detail and its title are loaded. Any exception from
            // shareInterface is swallowed.
            if (this.movieDetail != null && this.movieDetail.data != null) {
                if (this.movieDetail.data.title != null) {
                    AppUtils.shareInterface(this, "tv", this.movieId, this.movieDetail.data.title, 3);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void loadMovieDetail() {
        // Shows the spinner and hides retry first, because the retry button calls this same method
        // again.
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        MovieDataManager.fetchMyfTtdetail(movieId, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String err) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String jsonResult) {
                // fromJson2 may give null. Then the retry button is shown and bindMovieDetail and
                // loadSeason are not called.
                movieDetail = JsonUtils.fromJson2(jsonResult, MovieDetailBean.class);

                if (movieDetail != null && movieDetail.data != null) {
                    if (!TextUtils.isEmpty(movieDetail.data.source_link)) {
                        apiBaseUrl = Uri.parse(movieDetail.data.source_link).getScheme() + "://" + Uri.parse(movieDetail.data.source_link).getHost();

                    }
                }


                if (movieDetail == null || movieDetail.data == null) {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    return;
                }
                bindMovieDetail(movieDetail);
                // Passing -1 makes the first load open the last season on the page.
                loadSeason(-1);
            }
        });

    }

    /**
     * Called from loadSeason's pool thread, with the fetched season HTML passed as the second
     * argument.
     */
    private void loadEpisodes(String seasonID, String url) {
        MovieDataManager.fetchSeasonEpisodes(seasonID, url, new ApiCallback3() {
            @Override
            public void onFailed(int errorCode, String err) {
                System.out.println();

                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(int code, String jsonResult) {
                MovieSeriesDetail2 detail = JsonUtils.fromJson2(jsonResult, MovieSeriesDetail2.class);
                if (detail == null) {
                    onFailed(code, jsonResult);
                    return;
                }

                // Entries in detail.data are what the list shows; an empty or null list shows the
                // no-episodes panel.
                List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> data = detail.data;
                if (data != null && data.size() >= 1) {
                    ly_no_data_num.setVisibility(View.GONE);
                } else {
                    ly_no_data_num.setVisibility(View.VISIBLE);
                }


                // The adapter, the season-count report and the spinner must all be updated on the
                // main thread.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        episodeAdapter.setItems(detail.data);
                        episodeAdapter.notifyDataSetChanged();
                        if (seasonTitles != null && seasonTitles.size() > 0) {
                            // Reports the episode count together with the number of season titles,
                            // or 0 when no titles were found.
                            PointReporter.reportSeasonCount(sourceType, movieId, movieDetail.data.title, "", "", 3, data != null ? data.size() : 0, seasonTitles.size());
                        } else {
                            PointReporter.reportSeasonCount(sourceType, movieId, movieDetail.data.title, "", "", 3, data != null ? data.size() : 0, 0);
                        }
                        control_progress_bar.setVisibility(View.GONE);
                    }
                });


                System.out.println();

            }
        });
    }


    // index -1 selects the last season found on the page.
    private void loadSeason(int index) {
        control_progress_bar.setVisibility(View.VISIBLE);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tt_mflx map from remote config supplies the "season_id" and
                    // "season_title" patterns and the "season_api" prefix.
                    HashMap<String, String> w = AdManager.getInstance().getTab9Bean().tt_mflx;
                    String result = fetchHtml("GET", movieDetail.data.source_link);

                    seasonIds = extractMatches(w.get("season_id"), result);
                    seasonTitles = extractMatches(w.get("season_title"), result);
                    apiBaseUrl = w.get("season_api");
                    if (index != -1) {
                        // index comes from a position in the season popup, so it is taken to be
                        // within both lists.
                        selectedSeasonId = seasonIds.get(index);
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                tv_Season_now.setText(seasonTitles.get(index));
                                selectedSeasonTitle = seasonTitles.get(index);
                                ly_season_select.setVisibility(View.VISIBLE);
                            }
                        });

                        // The episode request is the season_api prefix plus the season id, or a
                        // fixed endpoint when the prefix is empty.
                        if (!TextUtils.isEmpty(apiBaseUrl)) {
                            result = fetchHtml("GET", apiBaseUrl + selectedSeasonId);
                        } else {
                            result = fetchHtml("GET", "https://myflixer.com/ajax/v2/season/episodes/" + selectedSeasonId);
                        }

                        loadEpisodes(seasonIds.get(index), result);
                    } else {

                        // On first load the selector is only revealed when at least one title was
                        // found.
                        selectedSeasonId = seasonIds.get(seasonIds.size() - 1);
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (seasonTitles != null && seasonTitles.size() > 0) {
                                    tv_Season_now.setText(seasonTitles.get(seasonTitles.size() - 1));
                                    selectedSeasonTitle = seasonTitles.get(seasonTitles.size() - 1);
                                    ly_season_select.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(apiBaseUrl)) {
                            result = fetchHtml("GET", apiBaseUrl + selectedSeasonId);
                        } else {
                            // This fallback endpoint differs from the one used in the indexed
                            // branch.
                            result = fetchHtml("GET", "https://myflixer.to/ajax/season/episodes/" + selectedSeasonId);
                        }


                        loadEpisodes(seasonIds.get(seasonIds.size() - 1), result);

                    }

                } catch (Exception s) {
                    // views may only be changed on the main thread
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                    System.out.println();
                }
            }
        });

    }


    /**
     * Adds the season total and the episode count from the adapter to every report. Codes used
     * here are 1 back, 7 and 9 favorite on and off, 8 play icon, 10 episode tap and 12 season
     * pick. Failures, such as movieDetail still being null, are ignored.
     */
    private void reportEvent(int error_code, String episode) {

        try {
            int seasonTotal = 0;
            if (seasonTitles != null && seasonTitles.size() > 0) {
                seasonTotal = seasonTitles.size();
            }

            if (episode != null) {
                PointReporter.reportMovieSeason(movieId, movieDetail.data.title, sourceType, error_code, "", episode, 3, 2, selectedSeasonTitle, episodeAdapter.getCount(), seasonTotal);
            } else {
                PointReporter.reportMovieSeason(movieId, movieDetail.data.title, sourceType, error_code, "", "", 3, 2, selectedSeasonTitle, episodeAdapter.getCount(), seasonTotal);
            }
        } catch (Exception ignored) {
        }
    }


    private void saveFav() {
        try {
            MovieFavoriteBean movieFavoriteBean = new MovieFavoriteBean();
            movieFavoriteBean.videofrom = 2;
            // The favorite key is the movie id plus "TV" plus videofrom, so id "123" becomes
            // "123TV2".
            movieFavoriteBean.movieId = movieId + "TV" + movieFavoriteBean.videofrom;
            movieFavoriteBean.postUrl = movieDetail.data.cover;
            movieFavoriteBean.title = movieDetail.data.title;
            // toggleFavorite flips the stored state, so the state is read back afterwards to
            // choose the report code and the icon state.
            DownloadManager2.getInstance().toggleFavorite(movieFavoriteBean);
            boolean isC = DownloadManager2.getInstance().isFavorite(movieFavoriteBean.movieId);
            if (isC) {
                reportEvent(7, null);
                // Only adding a favorite sets the red-dot flag and posts "DOWN_POINT" on RxBus;
                // removing one does neither.
                PrefUtils.putBoolean(this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getDefault().post("DOWN_POINT");
            } else {
                reportEvent(9, null);
            }
            ib_save_favorite.setSelected(isC);

        } catch (Exception ignored) {
        }

    }

    /**
     * Lists seasonTitles in a popup anchored to v, in the given mode. Picking one reloads the
     * whole season flow at that position.
     */
    private void showPop(int mode, View v) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.c14maneuvers_events, null);
        AnchorPopup anchorPopup = new AnchorPopup(mode, view, v);
        PopupWindow popupWindow = anchorPopup.getPopupWindow();
        ListView listView = view.findViewById(R.id.iloe);
        StringAdapter adapter = new StringAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItems(seasonTitles);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These two fields are set here and again inside loadSeason, so they hold the new
                // values before the fetch finishes.
                selectedSeasonTitle = seasonTitles.get(position);
                selectedSeasonId = seasonIds.get(position);
                loadSeason(position);

                popupWindow.dismiss();
                reportEvent(12, null);
            }
        });

    }


    private void setListeners() {
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not stop this method, so the back report is still sent.
                finish();
                reportEvent(1, null);
            }
        });
        this.ly_save_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFav();
            }
        });
        this.iv_icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayer();
                reportEvent(8, null);
            }
        });
        this.ly_season_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(0, ly_season_select);
            }
        });
        this.btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMovieDetail();
            }
        });
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped episode is handed to showTvSeriesAd together with the full episode
                // list, and its sid is recorded in history.
                selectedEpisode = episodeAdapter.getItems().get(position);
                List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> list = episodeAdapter.getItems();
                UIHelper.showTvSeriesAd(Acke.this, toolbar_title.getText().toString(), selectedEpisode.title, movieDetail.data.cover, selectedEpisode.slink, movieId, selectedEpisode.sid, selectedSeasonId, sourceType, list, movieDetail.data.source);
                addToDownloadQueue(selectedEpisode.sid);
                reportEvent(10, selectedEpisode.title);
            }
        });
        tv_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the ellipsis and single-line limits shows the full description. The
                // button hides itself after one use.
                tv_description.setEllipsize(null);
                tv_description.setSingleLine(false);
                tv_more_info.setVisibility(View.GONE);
                PointReporter.reportMovieArtist(movieId, toolbar_title.getText().toString(), sourceType, 17, "", "", 1, 0, "", "", "");

            }
        });

    }

    private void bindMovieDetail(MovieDetailBean movieDetail) {
        toolbar_title.setText(movieDetail.data.title);
        tv_rate_num.setText("IMDB: " + movieDetail.data.rate);
        tv_type.setText(StringResources.getInstance().getString(432) + ": " + movieDetail.data.tags);
        tv_stars.setText(StringResources.getInstance().getString(611) + ": " + movieDetail.data.stars);
        tv_county.setText(StringResources.getInstance().getString(678) + ": " + movieDetail.data.country);
        tv_description.setText(movieDetail.data.description);
        tv_description.setEllipsize(TextUtils.TruncateAt.END);
        tv_description.setMaxLines(3);
        // Posted so the check runs after layout. getLayout is null before the text is measured,
        // and the ellipsis count on the last visible line shows whether the 3-line limit cut the
        // text.
        tv_description.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tv_description.getLayout();
                if (layout != null) {
                    if (tv_description.getLineCount() > 0) {
                        int lastLine = tv_description.getLineCount() - 1;
                        if (layout.getEllipsisCount(lastLine) > 0) {
                            // 说明截断了
                            tv_more_info.setVisibility(View.VISIBLE);
                            // 可以显示“更多”按钮
                        }
                    }
                }
            }
        });

        ImageLoader.loadImage(this, iv_bg_cover, movieDetail.data.cover, 0);

        ImageLoader.loadImage(this, iv_cover, movieDetail.data.cover, 0);

    }

    /**
     * Records the series in TV history with the episode sid as listId. Failures are ignored.
     */
    private void addToDownloadQueue(String tv) {
        try {
            DownloadRequest request = new DownloadRequest();
            request.movieId = movieId;
            request.postUrl = movieDetail.data.cover;
            request.title = movieDetail.data.title;
            request.rate = movieDetail.data.rate;
            request.videofrom = 2;
            request.listId = tv;
            TvDownloadManager.getInstance().saveHistory(request);
        } catch (Exception ignored) {
        }
    }


    /**
     * Blocks the calling thread and is called from the pool thread in loadSeason. Only the exact
     * string "POST" takes the first branch. Any exception gives an empty string, which the
     * patterns then find nothing in.
     */
    public String fetchHtml(String method, String url) {
        try {
            return (method.equals("POST") ? org.jsoup.Jsoup.connect(url).maxBodySize(0).timeout(10000).post() : org.jsoup.Jsoup.connect(url).maxBodySize(0).timeout(10000).get()).html();
        } catch (Exception e) {
            return "";
        }
    }

}
