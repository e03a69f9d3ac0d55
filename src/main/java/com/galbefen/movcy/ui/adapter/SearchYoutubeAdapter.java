/*
 * Binds grouped YouTube search results to a RecyclerView in which each adapter position holds a
 * list of up to five results, drawn into the five fixed slots of one inflated layout. For each
 * result it fills the text and cover, then picks a download indicator (status icon, spinner or
 * sector progress). It looks first in an in-memory map supplied by setDownloadMap, then in
 * DownloadItem rows queried through LiteOrmHelper, and finally in the result's own status fields.
 * A badge shows while a download-mode preference or a cached priority switch is on and the
 * DOWN_SEARCH_RED preference is still false; tapping any download button sets that preference and
 * rebinds every row. Taps go to an optional OnResultActionListener, and setData replaces the
 * groups but leaves notifying the RecyclerView to the caller.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.SearchResultBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.CountFormatter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果展示
 * (The song row of HomeSectionAdapter2, joined from a piece of SearchResultAdapter.)
 */

public class SearchYoutubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each outer element is one adapter position, and its inner list fills that row's slots in
     * order; entries past the fifth are never shown. setData copies the outer entries into this
     * list, so later changes to the caller's outer list don't reach it, but the inner lists are
     * shared with the caller.
     */
    private List<List<SearchResultBean.SearceAllSearchYoutubeBean>> results = new ArrayList<>();
    /**
     * Keyed by the bare youtube_id, with no format suffix. A non-null entry makes a slot show the
     * e12label_host icon without any database lookup. setDownloadMap may replace the map with
     * null, which every bind checks for.
     */
    private Map<String, DownloadItem> downloadMap = new HashMap<>();
    /**
     * Receives play, click and download taps. It stays null until setActionListener is called, and
     * every click handler checks it before use.
     */
    private OnResultActionListener listener;
    /**
     * Created lazily by the first onCreateViewHolder from activity, then reused for every later
     * inflation.
     */
    private LayoutInflater inflater;
    private String keyword;
    /**
     * Used for preferences, the cache, image loading and count formatting; the inner holder class
     * also reads it to size each row.
     */
    private Activity activity;
    private final int screenWidth;

    /**
     * Keeps the activity for all later lookups and reads the screen width once, at construction.
     */
    public SearchYoutubeAdapter(Activity context) {
        activity = context;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * Finds the stored download for one video by matching youtube_id against the id with an "mp3"
     * suffix, then with an "mp4" suffix. For id "abc" the keys tried are "abcmp3" and then
     * "abcmp4". The mp3 match wins when both exist, and only the first row of a match is returned.
     * Returns null when neither query finds a row. Each call runs up to two queries on the binding
     * thread.
     */
    private DownloadItem findDownloadRecord(String youtubeId) {
        // whereIn with a single value matches only rows whose youtube_id equals that one key.
        ArrayList<DownloadItem> mp3Records = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp3"));
        if (mp3Records != null && mp3Records.size() > 0) {
            return mp3Records.get(0);
        }
        // Reached only when the mp3 query returned null or no rows.
        ArrayList<DownloadItem> mp4Records = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", youtubeId + "mp4"));
        if (mp4Records != null && mp4Records.size() > 0) {
            return mp4Records.get(0);
        }
        return null;
    }

    /**
     * Places the group's items by index: index 0 goes to slot one and so on up to index 4. Items
     * beyond the fifth are ignored, and an empty group leaves all five slots hidden.
     */
    private void bindRow(ResultRowHolder holder, int position) {
        List<SearchResultBean.SearceAllSearchYoutubeBean> rowItems = results.get(position);

        // All five slots are hidden first because holders are recycled. For example, a three-item
        // group bound into a holder that last showed five items would otherwise keep slots four
        // and five visible with stale content.
        holder.rowOneContainer.setVisibility(View.GONE);
        holder.rowTwoContainer.setVisibility(View.GONE);
        holder.rowThreeContainer.setVisibility(View.GONE);
        holder.rowFourContainer.setVisibility(View.GONE);
        holder.rowFiveContainer.setVisibility(View.GONE);

        // A slot becomes visible only after its bind method has filled it, so a visible slot never
        // shows partly bound data.
        for (int index = 0; index < rowItems.size(); index++) {
            SearchResultBean.SearceAllSearchYoutubeBean item = rowItems.get(index);

            if (index == 0) {
                bindFirstItem(holder, item);
                holder.rowOneContainer.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                bindSecondItem(holder, item);
                holder.rowTwoContainer.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                bindThirdItem(holder, item);
                holder.rowThreeContainer.setVisibility(View.VISIBLE);
            } else if (index == 3) {
                bindFourthItem(holder, item);
                holder.rowFourContainer.setVisibility(View.VISIBLE);
            } else if (index == 4) {
                bindFifthItem(holder, item);
                holder.rowFiveContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills slot one from one result: text, cover and browse count first, then the download
     * indicator, then the three tap handlers. The indicator choice runs in a fixed order: the
     * download-state switch, then downloadMap, then the stored record's status and type, then the
     * result's own status and type. The first match wins. The other four bind methods repeat this
     * logic on their own slot's views.
     */
    private void bindFirstItem(ResultRowHolder holder, final SearchResultBean.SearceAllSearchYoutubeBean item) {
        holder.rowOneTitle.setText(item.description);
        holder.rowOneArtist.setText(item.artist_name);
        holder.rowOneLength.setText(item.length_formated);
        holder.rowOneBrowseCount.setText(CountFormatter.formatCount(activity, item.browser_count));

        ImageLoader.display(activity, holder.rowOneCover, item.cover, R.drawable.z6text_danser);

        // True when the DOWNLOAD_MODE preference is set; only when that preference is false is the
        // cached PRIORITY_SWITCH_STATUS value read, because || stops early. This flag decides both
        // the badge and whether any download state is shown at all.
        boolean needRedDot = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        needRedDot = needRedDot || (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        // This visibility is final only when needRedDot is false. Otherwise the branch below
        // replaces it using DOWN_SEARCH_RED, so the badge ends up visible only while download
        // state is on and that preference is still false.
        holder.rowOneBadge.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
        // The three indicator views are aliased so the branches below can set them briefly. Every
        // branch sets the visibility of all three, because a recycled slot may still show
        // whichever indicator a previous item left visible.
        AppCompatImageView iconView = holder.rowOneStatusIcon;
        SectorProgressView progressView = holder.rowOneSectorProgress;
        ProgressBar loadingView = holder.rowOneProgressBar;

        // DOWN_SEARCH_RED becomes true after the first download tap in any slot, and nothing in
        // this adapter sets it back to false.
        boolean redClicked = PrefUtils.getBoolean(activity, "DOWN_SEARCH_RED", false);

        if (needRedDot) {
            if (redClicked) {
                holder.rowOneBadge.setVisibility(View.GONE);
            } else {
                holder.rowOneBadge.setVisibility(View.VISIBLE);
            }

            // A map hit short-circuits everything below, including the database query, and always
            // shows e12label_host. Lookup uses the bare id, while findDownloadRecord uses the id
            // plus a suffix.
            if (downloadMap != null && downloadMap.get(item.youtube_id) != null) {
                holder.rowOneProgressBar.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.e12label_host);
                iconView.setVisibility(View.VISIBLE);
            } else {
                // Read before the lookup but used only in the downType 3 branch, where a positive
                // total size is required before the sector progress is drawn.
                long totalSize = item.getTotalSize();
                DownloadItem downloadRecord = findDownloadRecord(item.youtube_id);

                // A record's fields are tested before the result's own fields, so a stored status
                // of 8 shows e12label_host even if the result reports something else.
                if (downloadRecord != null) {
                    // Record checks run in this order: status 8, status 1, status 300, then type
                    // 7. A record with status 8 and type 7 therefore takes the first branch.
                    if (downloadRecord.getDownStatus() == 8) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (downloadRecord.getDownStatus() == 1) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    } else if (downloadRecord.getDownStatus() == 300) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadRecord.type == 7) {
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (item.getDownStatus() == 8) {
                        iconView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (item.getDownType() == 3) {
                        // The sector progress is drawn only for downType 3 with status 2 and a
                        // total size above zero. A size of 0 falls through to the spinner even at
                        // status 2.
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            iconView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // Scales a 0–100 progress by 360/100 with multiplication first, so 25
                            // gives 25*360/100 = 90 and 100 gives 360.
                            progressView.setProgress(item.getProgress() * 360 / 100);
                        } else if (item.getDownStatus() == 8) {
                            iconView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            iconView.setImageResource(R.drawable.e12label_host);
                        } else {
                            // downType 3 with any other status shows the spinner.
                            loadingView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            iconView.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other combination, including a record whose fields match none of the
                        // cases above, shows the spinner.
                        loadingView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    // No row exists under either suffix. This is the only case that shows
                    // j7cudgel_page.
                    loadingView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            // With download state off, the slot always shows o19comers_bourbons. It ignores
            // downloadMap and skips the database, so no query runs.
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.o19comers_bourbons);
            progressView.setVisibility(View.GONE);
        }

        // Handlers are set again on every bind so a recycled slot forwards the item it now shows.
        // The anonymous class captures the final item parameter but reads listener at tap time, so
        // a listener set later still receives taps.
        holder.rowOneClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

         // Container taps go to onItemPlay, while taps on the click-area image above go to
         // onItemClick.
         holder.rowOneContainer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (listener != null) {
                    listener.onItemPlay(item);
                }
            }
        });

        // Forwards the download tap, then marks the badge as seen. With no listener set, the tap
        // changes nothing, not even the preference.
        holder.rowOneDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                    // The preference is shared by all slots and rows, so one tap clears the badge
                    // everywhere once the rows rebind.
                    PrefUtils.putBoolean(activity, "DOWN_SEARCH_RED", true);
                    // Rebinds every row, not just this slot. Each rebind reruns the database
                    // lookups for slots whose id is not in downloadMap.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Applies the bindFirstItem rules to slot two's views. Any change to the indicator branches
     * has to be made in all five bind methods, or slots in the same row will show different states
     * for the same data.
     */
    private void bindSecondItem(ResultRowHolder holder, final SearchResultBean.SearceAllSearchYoutubeBean item) {
        holder.rowTwoTitle.setText(item.description);
        holder.rowTwoArtist.setText(item.artist_name);
        holder.rowTwoLength.setText(item.length_formated);
        holder.rowTwoBrowseCount.setText(CountFormatter.formatCount(activity, item.browser_count));

        ImageLoader.display(activity, holder.rowTwoCover, item.cover, R.drawable.z6text_danser);

        boolean needRedDot = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        needRedDot = needRedDot || (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        holder.rowTwoBadge.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
        AppCompatImageView iconView = holder.rowTwoStatusIcon;
        SectorProgressView progressView = holder.rowTwoSectorProgress;
        ProgressBar loadingView = holder.rowTwoProgressBar;

        boolean redClicked = PrefUtils.getBoolean(activity, "DOWN_SEARCH_RED", false);

        if (needRedDot) {
            if (redClicked) {
                holder.rowTwoBadge.setVisibility(View.GONE);
            } else {
                holder.rowTwoBadge.setVisibility(View.VISIBLE);
            }

            // Same map shortcut as slot one; a hit here also skips both suffix queries.
            if (downloadMap != null && downloadMap.get(item.youtube_id) != null) {
                holder.rowTwoProgressBar.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.e12label_host);
                iconView.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // Called once per bind of this slot, so a row with five items not in the map can
                // run up to ten queries per rebind.
                DownloadItem downloadRecord = findDownloadRecord(item.youtube_id);

                if (downloadRecord != null) {
                    if (downloadRecord.getDownStatus() == 8) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (downloadRecord.getDownStatus() == 1) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    } else if (downloadRecord.getDownStatus() == 300) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadRecord.type == 7) {
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (item.getDownStatus() == 8) {
                        iconView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (item.getDownType() == 3) {
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            iconView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // Same scaling as slot one: for example, 50 gives 180.
                            progressView.setProgress(item.getProgress() * 360 / 100);
                        } else if (item.getDownStatus() == 8) {
                            iconView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            iconView.setImageResource(R.drawable.e12label_host);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            iconView.setVisibility(View.GONE);
                        }
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.o19comers_bourbons);
            progressView.setVisibility(View.GONE);
        }

        holder.rowTwoClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holder.rowTwoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay(item);
                }
            }
        });

        // Tapping download in slot two sets the same shared DOWN_SEARCH_RED flag, so it also hides
        // the badge in slot one and in every other row.
        holder.rowTwoDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                    PrefUtils.putBoolean(activity, "DOWN_SEARCH_RED", true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Slot three version of the same binding. Its views come from holder fields whose ids differ
     * from the other slots, so only the field names change here.
     */
    private void bindThirdItem(ResultRowHolder holder, final SearchResultBean.SearceAllSearchYoutubeBean item) {
        holder.rowThreeTitle.setText(item.description);
        holder.rowThreeArtist.setText(item.artist_name);
        holder.rowThreeLength.setText(item.length_formated);
        holder.rowThreeBrowseCount.setText(CountFormatter.formatCount(activity, item.browser_count));

        ImageLoader.display(activity, holder.rowThreeCover, item.cover, R.drawable.z6text_danser);

        boolean needRedDot = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        needRedDot = needRedDot || (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        holder.rowThreeBadge.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
        AppCompatImageView iconView = holder.rowThreeStatusIcon;
        SectorProgressView progressView = holder.rowThreeSectorProgress;
        ProgressBar loadingView = holder.rowThreeProgressBar;

        boolean redClicked = PrefUtils.getBoolean(activity, "DOWN_SEARCH_RED", false);

        if (needRedDot) {
            if (redClicked) {
                holder.rowThreeBadge.setVisibility(View.GONE);
            } else {
                holder.rowThreeBadge.setVisibility(View.VISIBLE);
            }

            if (downloadMap != null && downloadMap.get(item.youtube_id) != null) {
                holder.rowThreeProgressBar.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.e12label_host);
                iconView.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // Record lookup for slot three; a null result leads to the j7cudgel_page icon
                // below.
                DownloadItem downloadRecord = findDownloadRecord(item.youtube_id);

                if (downloadRecord != null) {
                    if (downloadRecord.getDownStatus() == 8) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (downloadRecord.getDownStatus() == 1) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    } else if (downloadRecord.getDownStatus() == 300) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadRecord.type == 7) {
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (item.getDownStatus() == 8) {
                        iconView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (item.getDownType() == 3) {
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            iconView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // Progress is drawn only in the downType 3, status 2, positive-size
                            // case; for example, 10 gives 36.
                            progressView.setProgress(item.getProgress() * 360 / 100);
                        } else if (item.getDownStatus() == 8) {
                            iconView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            iconView.setImageResource(R.drawable.e12label_host);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            iconView.setVisibility(View.GONE);
                        }
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.o19comers_bourbons);
            progressView.setVisibility(View.GONE);
        }

        holder.rowThreeClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holder.rowThreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay(item);
                }
            }
        });

        // Download taps in slot three go through the same listener, preference and full rebind as
        // in the other slots.
        holder.rowThreeDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                    PrefUtils.putBoolean(activity, "DOWN_SEARCH_RED", true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Slot four version of the same binding; the ordering of the checks is what decides which
     * indicator wins, so it must stay identical to the other slots.
     */
    private void bindFourthItem(ResultRowHolder holder, final SearchResultBean.SearceAllSearchYoutubeBean item) {
        holder.rowFourTitle.setText(item.description);
        holder.rowFourArtist.setText(item.artist_name);
        holder.rowFourLength.setText(item.length_formated);
        holder.rowFourBrowseCount.setText(CountFormatter.formatCount(activity, item.browser_count));

        ImageLoader.display(activity, holder.rowFourCover, item.cover, R.drawable.z6text_danser);

        boolean needRedDot = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        needRedDot = needRedDot || (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        holder.rowFourBadge.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
        AppCompatImageView iconView = holder.rowFourStatusIcon;
        SectorProgressView progressView = holder.rowFourSectorProgress;
        ProgressBar loadingView = holder.rowFourProgressBar;

        boolean redClicked = PrefUtils.getBoolean(activity, "DOWN_SEARCH_RED", false);

        if (needRedDot) {
            if (redClicked) {
                holder.rowFourBadge.setVisibility(View.GONE);
            } else {
                holder.rowFourBadge.setVisibility(View.VISIBLE);
            }

            // A non-null map means a bare-id hit skips the database, while a null map sends every
            // slot to findDownloadRecord.
            if (downloadMap != null && downloadMap.get(item.youtube_id) != null) {
                holder.rowFourProgressBar.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.e12label_host);
                iconView.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                DownloadItem downloadRecord = findDownloadRecord(item.youtube_id);

                if (downloadRecord != null) {
                    if (downloadRecord.getDownStatus() == 8) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (downloadRecord.getDownStatus() == 1) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    } else if (downloadRecord.getDownStatus() == 300) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadRecord.type == 7) {
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (item.getDownStatus() == 8) {
                        iconView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (item.getDownType() == 3) {
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            iconView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // For example, progress 75 gives 75*360/100 = 270.
                            progressView.setProgress(item.getProgress() * 360 / 100);
                        } else if (item.getDownStatus() == 8) {
                            iconView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            iconView.setImageResource(R.drawable.e12label_host);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            iconView.setVisibility(View.GONE);
                        }
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.o19comers_bourbons);
            progressView.setVisibility(View.GONE);
        }

        holder.rowFourClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        // Container taps play the item, as in every slot.
        holder.rowFourContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay(item);
                }
            }
        });

        holder.rowFourDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                    PrefUtils.putBoolean(activity, "DOWN_SEARCH_RED", true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * onCreateViewHolder only returns ResultRowHolder, so the instanceof check always passes here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResultRowHolder) {
            bindRow((ResultRowHolder) holder, position);
        }
    }

    /**
     * Returns RecyclerView.Adapter's default of 0 for every position, so all rows share one view
     * type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Inflates the five-slot layout for one group. Passing parent with attachToRoot false gives
     * itemView the parent's layout params without attaching it. The holder constructor relies on
     * those params when it reads and resizes getLayoutParams().
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created only once; after that, every holder reuses it.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.i17blocking_mannered, parent, false);
        return new ResultRowHolder(itemView);
    }

    /**
     * Slot five version of the same binding. Slot five is the last: bindRow sends nothing past
     * index 4, so a sixth result in a group is dropped.
     */
    private void bindFifthItem(ResultRowHolder holder, final SearchResultBean.SearceAllSearchYoutubeBean item) {
        holder.rowFiveTitle.setText(item.description);
        holder.rowFiveArtist.setText(item.artist_name);
        holder.rowFiveLength.setText(item.length_formated);
        holder.rowFiveBrowseCount.setText(CountFormatter.formatCount(activity, item.browser_count));

        ImageLoader.display(activity, holder.rowFiveCover, item.cover, R.drawable.z6text_danser);

        boolean needRedDot = PrefUtils.getBoolean(activity, "DOWNLOAD_MODE", false);
        needRedDot = needRedDot || (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);

        holder.rowFiveBadge.setVisibility(needRedDot ? View.VISIBLE : View.GONE);
        AppCompatImageView iconView = holder.rowFiveStatusIcon;
        SectorProgressView progressView = holder.rowFiveSectorProgress;
        ProgressBar loadingView = holder.rowFiveProgressBar;

        boolean redClicked = PrefUtils.getBoolean(activity, "DOWN_SEARCH_RED", false);

        if (needRedDot) {
            if (redClicked) {
                holder.rowFiveBadge.setVisibility(View.GONE);
            } else {
                holder.rowFiveBadge.setVisibility(View.VISIBLE);
            }

            if (downloadMap != null && downloadMap.get(item.youtube_id) != null) {
                holder.rowFiveProgressBar.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.e12label_host);
                iconView.setVisibility(View.VISIBLE);
            } else {
                long totalSize = item.getTotalSize();
                // As in the other slots, this lookup runs only while download state is on and the
                // id is absent from downloadMap.
                DownloadItem downloadRecord = findDownloadRecord(item.youtube_id);

                if (downloadRecord != null) {
                    if (downloadRecord.getDownStatus() == 8) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (downloadRecord.getDownStatus() == 1) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                    } else if (downloadRecord.getDownStatus() == 300) {
                        progressView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (downloadRecord.type == 7) {
                        loadingView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.l7crash_week);
                    } else if (item.getDownStatus() == 8) {
                        iconView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        iconView.setImageResource(R.drawable.e12label_host);
                    } else if (item.getDownType() == 3) {
                        if (item.getDownStatus() == 2 && totalSize > 0) {
                            iconView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // For example, progress 100 gives the full 360.
                            progressView.setProgress(item.getProgress() * 360 / 100);
                        } else if (item.getDownStatus() == 8) {
                            iconView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                            iconView.setImageResource(R.drawable.e12label_host);
                        } else {
                            loadingView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            iconView.setVisibility(View.GONE);
                        }
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.j7cudgel_page);
                }
            }
        } else {
            loadingView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.o19comers_bourbons);
            progressView.setVisibility(View.GONE);
        }

        holder.rowFiveClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holder.rowFiveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPlay(item);
                }
            }
        });

        // As in the other slots, the badge clears for every row only when a listener is set.
        holder.rowFiveDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                    PrefUtils.putBoolean(activity, "DOWN_SEARCH_RED", true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Counts groups, not results, so a group of five results is one position.
     */
    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * A null list leaves the current groups unchanged, while an empty list clears them. This
     * method does not notify, so the RecyclerView refreshes only when the caller notifies it.
     */
    public void setData(List<List<SearchResultBean.SearceAllSearchYoutubeBean>> resultList) {
        if (resultList != null) {
            results.clear();
            results.addAll(resultList);
        }
    }

    /**
     * Stores the caller's map itself, so entries the caller adds later take effect on the next
     * bind. Passing null turns off the shortcut, and every slot falls back to the database lookup.
     */
    public void setDownloadMap(Map<String, DownloadItem> downloadRecords) {
        this.downloadMap = downloadRecords;
    }

    /**
     * Takes effect for taps at once, even on rows already bound, since handlers read the field
     * when tapped.
     */
    public void setActionListener(OnResultActionListener actionListener) {
        this.listener = actionListener;
    }

    public void setKeyword(String searchKeyword) {
        this.keyword = searchKeyword;
    }

    /**
     * Holds thirteen views for each of the five slots, looked up once per inflated layout so binds
     * don't search the view tree again. It is a non-static inner class so it can read activity.
     */
    private class ResultRowHolder extends RecyclerView.ViewHolder {
        LinearLayout rowOneContainer;
        ImageView rowOneCover;
        TextView rowOneLength;
        TextView rowOneTitle;
        TextView rowOneBrowseCount;
        TextView rowOneArtist;
        LinearLayout rowOneActionContainer;
        RelativeLayout rowOneDownloadButton;
        AppCompatImageView rowOneStatusIcon;
        ProgressBar rowOneProgressBar;
        SectorProgressView rowOneSectorProgress;
        View rowOneBadge;
        AppCompatImageView rowOneClickArea;

        LinearLayout rowTwoContainer;
        ImageView rowTwoCover;
        TextView rowTwoLength;
        TextView rowTwoTitle;
        TextView rowTwoBrowseCount;
        TextView rowTwoArtist;
        LinearLayout rowTwoActionContainer;
        RelativeLayout rowTwoDownloadButton;
        AppCompatImageView rowTwoStatusIcon;
        ProgressBar rowTwoProgressBar;
        SectorProgressView rowTwoSectorProgress;
        View rowTwoBadge;
        AppCompatImageView rowTwoClickArea;

        LinearLayout rowThreeContainer;
        ImageView rowThreeCover;
        TextView rowThreeLength;
        TextView rowThreeTitle;
        TextView rowThreeBrowseCount;
        TextView rowThreeArtist;
        LinearLayout rowThreeActionContainer;
        RelativeLayout rowThreeDownloadButton;
        AppCompatImageView rowThreeStatusIcon;
        ProgressBar rowThreeProgressBar;
        SectorProgressView rowThreeSectorProgress;
        View rowThreeBadge;
        AppCompatImageView rowThreeClickArea;

        LinearLayout rowFourContainer;
        ImageView rowFourCover;
        TextView rowFourLength;
        TextView rowFourTitle;
        TextView rowFourBrowseCount;
        TextView rowFourArtist;
        LinearLayout rowFourActionContainer;
        RelativeLayout rowFourDownloadButton;
        AppCompatImageView rowFourStatusIcon;
        ProgressBar rowFourProgressBar;
        SectorProgressView rowFourSectorProgress;
        View rowFourBadge;
        AppCompatImageView rowFourClickArea;

        LinearLayout rowFiveContainer;
        ImageView rowFiveCover;
        TextView rowFiveLength;
        TextView rowFiveTitle;
        TextView rowFiveBrowseCount;
        TextView rowFiveArtist;
        LinearLayout rowFiveActionContainer;
        RelativeLayout rowFiveDownloadButton;
        AppCompatImageView rowFiveStatusIcon;
        ProgressBar rowFiveProgressBar;
        SectorProgressView rowFiveSectorProgress;
        View rowFiveBadge;
        AppCompatImageView rowFiveClickArea;

        /**
         * Each cast assumes the layout's view at that id has this type; a mismatch throws
         * ClassCastException when the holder is created.
         */
        public ResultRowHolder(View itemView) {
            super(itemView);

            // Slot one views. Each slot has its own ids, so pointing a field at another slot's id
            // would make two slots write to one view.
            rowOneContainer = (LinearLayout) itemView.findViewById(R.id.irgn);
            rowOneCover = (ImageView) itemView.findViewById(R.id.ibxu);
            rowOneLength = (TextView) itemView.findViewById(R.id.ifpz);
            rowOneTitle = (TextView) itemView.findViewById(R.id.iqua);
            rowOneBrowseCount = (TextView) itemView.findViewById(R.id.iiii);
            rowOneArtist = (TextView) itemView.findViewById(R.id.ikkg);
            rowOneActionContainer = (LinearLayout) itemView.findViewById(R.id.ipzx);
            rowOneDownloadButton = (RelativeLayout) itemView.findViewById(R.id.ibij);
            rowOneStatusIcon = (AppCompatImageView) itemView.findViewById(R.id.ibek);
            rowOneProgressBar = (ProgressBar) itemView.findViewById(R.id.inyg);
            rowOneSectorProgress = (SectorProgressView) itemView.findViewById(R.id.iauc);
            rowOneBadge = itemView.findViewById(R.id.icck);
            rowOneClickArea = (AppCompatImageView) itemView.findViewById(R.id.ibvc);

            // Slot two views, looked up the same way as slot one.
            rowTwoContainer = (LinearLayout) itemView.findViewById(R.id.irgu);
            rowTwoCover = (ImageView) itemView.findViewById(R.id.ibxo);
            rowTwoLength = (TextView) itemView.findViewById(R.id.ifpr);
            rowTwoTitle = (TextView) itemView.findViewById(R.id.iqui);
            rowTwoBrowseCount = (TextView) itemView.findViewById(R.id.iihz);
            rowTwoArtist = (TextView) itemView.findViewById(R.id.ikkl);
            rowTwoActionContainer = (LinearLayout) itemView.findViewById(R.id.iqaa);
            rowTwoDownloadButton = (RelativeLayout) itemView.findViewById(R.id.ibih);
            rowTwoStatusIcon = (AppCompatImageView) itemView.findViewById(R.id.iber);
            rowTwoProgressBar = (ProgressBar) itemView.findViewById(R.id.inza);
            rowTwoSectorProgress = (SectorProgressView) itemView.findViewById(R.id.iauh);
            rowTwoBadge = itemView.findViewById(R.id.iccs);
            rowTwoClickArea = (AppCompatImageView) itemView.findViewById(R.id.ibuq);

            // Slot three views.
            rowThreeContainer = (LinearLayout) itemView.findViewById(R.id.irgz);
            rowThreeCover = (ImageView) itemView.findViewById(R.id.ibxr);
            rowThreeLength = (TextView) itemView.findViewById(R.id.ifpn);
            rowThreeTitle = (TextView) itemView.findViewById(R.id.iqup);
            rowThreeBrowseCount = (TextView) itemView.findViewById(R.id.iihu);
            rowThreeArtist = (TextView) itemView.findViewById(R.id.ikkh);
            rowThreeActionContainer = (LinearLayout) itemView.findViewById(R.id.ipzy);
            rowThreeDownloadButton = (RelativeLayout) itemView.findViewById(R.id.ibie);
            rowThreeStatusIcon = (AppCompatImageView) itemView.findViewById(R.id.ihpf);
            rowThreeProgressBar = (ProgressBar) itemView.findViewById(R.id.inyr);
            rowThreeSectorProgress = (SectorProgressView) itemView.findViewById(R.id.iaul);
            rowThreeBadge = itemView.findViewById(R.id.iccq);
            rowThreeClickArea = (AppCompatImageView) itemView.findViewById(R.id.ibuz);

            // Slot four views.
            rowFourContainer = (LinearLayout) itemView.findViewById(R.id.irhj);
            rowFourCover = (ImageView) itemView.findViewById(R.id.ibyg);
            rowFourLength = (TextView) itemView.findViewById(R.id.ifqn);
            rowFourTitle = (TextView) itemView.findViewById(R.id.iquv);
            rowFourBrowseCount = (TextView) itemView.findViewById(R.id.iihr);
            rowFourArtist = (TextView) itemView.findViewById(R.id.ikka);
            rowFourActionContainer = (LinearLayout) itemView.findViewById(R.id.ipzf);
            rowFourDownloadButton = (RelativeLayout) itemView.findViewById(R.id.ibhy);
            rowFourStatusIcon = (AppCompatImageView) itemView.findViewById(R.id.ibcy);
            rowFourProgressBar = (ProgressBar) itemView.findViewById(R.id.inxy);
            rowFourSectorProgress = (SectorProgressView) itemView.findViewById(R.id.iasj);
            rowFourBadge = itemView.findViewById(R.id.iccb);
            rowFourClickArea = (AppCompatImageView) itemView.findViewById(R.id.ibve);

            // Slot five views; bindRow makes this slot visible only for groups with five or more
            // items.
            rowFiveContainer = (LinearLayout) itemView.findViewById(R.id.irhl);
            rowFiveCover = (ImageView) itemView.findViewById(R.id.ibyn);
            rowFiveLength = (TextView) itemView.findViewById(R.id.ifqi);
            rowFiveTitle = (TextView) itemView.findViewById(R.id.iqvg);
            rowFiveBrowseCount = (TextView) itemView.findViewById(R.id.iihn);
            rowFiveArtist = (TextView) itemView.findViewById(R.id.ijrq);
            rowFiveActionContainer = (LinearLayout) itemView.findViewById(R.id.ipze);
            rowFiveDownloadButton = (RelativeLayout) itemView.findViewById(R.id.ibhr);
            rowFiveStatusIcon = (AppCompatImageView) itemView.findViewById(R.id.ibei);
            rowFiveProgressBar = (ProgressBar) itemView.findViewById(R.id.inxv);
            rowFiveSectorProgress = (SectorProgressView) itemView.findViewById(R.id.iasq);
            rowFiveBadge = itemView.findViewById(R.id.icbq);
            rowFiveClickArea = (AppCompatImageView) itemView.findViewById(R.id.ibvh);

            // Read again from activity for each holder, rather than from the field stored in the
            // constructor.
            int width = ScreenUtils.getScreenWidth(activity);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The params are non-null because the layout was inflated with the parent. Each row is
            // 150 narrower than the screen, so a width of 1080 gives 930.
            params.width = width - 150;
            // Setting the params back is what applies the new width to the view.
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Tap callbacks from the slots: onItemPlay comes from the slot container, onItemClick from the
     * click-area image, and onDownloadClick from the download button. Each is called with the item
     * the slot showed when it was last bound.
     */
    public interface OnResultActionListener {
        void onItemPlay(SearchResultBean.SearceAllSearchYoutubeBean resultBean);

        void onRefresh3();

        void onDownloadClick(SearchResultBean.SearceAllSearchYoutubeBean resultBean);

        void onItemClick(SearchResultBean.SearceAllSearchYoutubeBean resultBean);
    }
}
