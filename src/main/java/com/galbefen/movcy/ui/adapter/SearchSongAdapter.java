/*
 * Shows song search results in a list with two item types: entries whose cover equals "AD" render
 * a native ad, and all others render a song row with description, artist, duration, view count and
 * cover. When download mode or the cached priority switch is on, each row's action button reflects
 * download state. That state comes first from the map supplied by setDownloadInfoMap, then from
 * stored DownloadItem records queried on each bind, and finally from the item's own status and
 * progress. Otherwise the button shows a fixed icon. Taps go to an ItemCallback with the data
 * index. A tap on the action view also sets the DOWN_SEARCH_RED preference and rebinds the whole
 * list.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.ui.widget.SectorProgressView;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.CountFormatter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YoutubeSearch
 */

public class SearchSongAdapter extends BaseMultiItemQuickAdapter<SearchResult.SearchYoutubeBeanNew2, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private List<SearchResult.SearchYoutubeBeanNew2> searchItems;
    private String sourceTag;
    private ItemCallback<SearchResult.SearchYoutubeBeanNew2> itemClickListener;
    /**
     * Starts empty and is replaced by reference through setDownloadInfoMap; bind checks it for
     * null because a caller may pass null.
     */
    private Map<String, DownloadItem> downloadInfoMap = new HashMap<>();

    public SearchSongAdapter(Context context, List<SearchResult.SearchYoutubeBeanNew2> searchItems, String sourceTag) {
        super(searchItems);
        this.context = context;
        this.searchItems = searchItems;
        this.sourceTag = sourceTag;
        // Type 0 is the song row and type 1 the ad slot picked in getDefItemViewType.
        addItemType(0, R.layout.g18innately_smartly);
        addItemType(1, R.layout.u19type_fleshy);
        loadNativeAd();
        // Read right after requestAd returns, so ad rows render only if the manager already holds
        // an ad at that moment.
        nativeAd = NativeAdManager.secondNativeAd;
    }


    // Looks up a stored download record, the mp3 one before the mp4 one
    private DownloadItem findDownloadRecord(String id) {
        // Runs a database query during bind. The key is the id with a suffix appended, so id "abc"
        // looks up "abcmp3" first and then "abcmp4", and only the first match of either is used.
        ArrayList<DownloadItem> data = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", id + "mp3"));
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        ArrayList<DownloadItem> mp4Records = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadItem.class).whereIn("youtube_id", id + "mp4"));
        if (mp4Records != null && mp4Records.size() > 0) {
            return mp4Records.get(0);
        }
        // No record under either key makes bind show the not-yet-downloaded icon.
        return null;
    }

    private void loadNativeAd() {
        MoPubNative moPubNative =
                NativeAdManager.getInstance().createLoaderForSecondAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(moPubNative);
    }
    NativeAd nativeAd;
    /**
     * Does nothing when nativeAd is null, which leaves the ad layout empty.
     */
    private void showNativeAd(LinearLayout linearLayout) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(linearLayout,nativeAd,adapterHelper);

        }
    }


    @Override
    protected int getDefItemViewType(int position) {

        // TextUtils.equals tolerates a null cover, and such an item falls through to the base
        // type, a song row.
        if (TextUtils.equals(getData().get(position).cover, "AD")) {
            return 1;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult.SearchYoutubeBeanNew2 item) {
        switch (holder.getItemViewType()) {
            case 0:
                // Any exception while setting the text clears the field instead of leaving a
                // recycled row's old description.
                try {
                    holder.setText(R.id.inwj, item.description);
                } catch (Exception e) {
                    holder.setText(R.id.inwj, "");
                }
                try {
                    // A null artist_name is shown as an empty string rather than the text "null".
                    holder.setText(R.id.ihsf, item.artist_name == null ? "" : "" + item.artist_name);
                } catch (Exception e) {
                    holder.setText(R.id.ihsf, "");
                }


                ImageView albumArtwork = holder.getView(R.id.ikpw);
                TextView textDuration = holder.getView(R.id.inev);
                TextView upNext = holder.getView(R.id.ilio);
                SectorProgressView spvDownloadProgress = holder.getView(R.id.iach);
                ProgressBar pbLoading = holder.getView(R.id.ilsh);
                textDuration.setText(item.length_formated);
                // The raw browser_count is turned into display text by CountFormatter.
                upNext.setText(CountFormatter.formatCount(context, item.browser_count));
                ImageLoader.loadImage(context, albumArtwork, item.cover, R.drawable.z6text_danser);
                // The header count is subtracted so the callback gets the index in the data list.
                holder.getView(R.id.ieyh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {

                            itemClickListener.onItemAction(holder.getLayoutPosition() - getHeaderLayoutCount(), item, view);
                        }
                    }
                });

                //Search Download Support
                boolean downloadFlag = false;
                // Either the DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS turns
                // on the download state display; the cache default of FALSE keeps the cast from
                // seeing null.
                if (PrefUtils.getBoolean(context, "DOWNLOAD_MODE", false) || (Boolean) CacheUtils.getCache(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE)) {
                    downloadFlag = true;
                }
                // This visibility is overridden below when downloadFlag is true. As a result, iozx
                // shows only while the download flag is on and DOWN_SEARCH_RED has not yet been
                // set.
                if (downloadFlag) {
                    holder.getView(R.id.iozx).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iozx).setVisibility(View.GONE);
                }

                final AppCompatImageView btnMore = holder.getView(R.id.iroy);

                boolean downSearchRed = PrefUtils.getBoolean(context, "DOWN_SEARCH_RED", false);
                if (downloadFlag) {
                    if (downSearchRed) {
                        holder.getView(R.id.iozx).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iozx).setVisibility(View.VISIBLE);
                    }

                    // A map entry wins over any stored record and shows the same icon that a
                    // record with status 8 gets, with no database query.
                    if (downloadInfoMap != null && downloadInfoMap.get(item.youtube_id) != null) {
                        spvDownloadProgress.setVisibility(View.GONE);
                        pbLoading.setVisibility(View.GONE);
                        btnMore.setImageResource(R.drawable.e12label_host);
                        btnMore.setVisibility(View.VISIBLE);
                    } else {
                        // Used only in the progress branch, where a positive size is required
                        // before the sector view is shown.
                        long fileSize = item.getTotalSize();
                        DownloadItem record = findDownloadRecord(item.youtube_id);
                        if (record != null) {
                            // Record statuses are checked in order: 8 shows one icon, 1 shows the
                            // spinner, and 300 shows another icon. Any other status falls through
                            // to the record type and then to the item's own fields.
                            if (record.getDownStatus() == 8) {
                                spvDownloadProgress.setVisibility(View.GONE);
                                pbLoading.setVisibility(View.GONE);
                                btnMore.setVisibility(View.VISIBLE);
                                btnMore.setImageResource(R.drawable.e12label_host);
                            } else if (record.getDownStatus() == 1) {

                                spvDownloadProgress.setVisibility(View.GONE);
                                pbLoading.setVisibility(View.VISIBLE);
                                btnMore.setVisibility(View.GONE);
                            } else if (record.getDownStatus() == 300) {

                                spvDownloadProgress.setVisibility(View.GONE);
                                pbLoading.setVisibility(View.GONE);
                                btnMore.setVisibility(View.VISIBLE);
                                btnMore.setImageResource(R.drawable.l7crash_week);
                            } else {
                                // A record of type 7 shows the same icon as status 300, whatever
                                // the item's own status.
                                if (record.type == 7) {
                                    pbLoading.setVisibility(View.GONE);
                                    btnMore.setVisibility(View.VISIBLE);
                                    spvDownloadProgress.setVisibility(View.GONE);
                                    btnMore.setImageResource(R.drawable.l7crash_week);
                                } else {
                                    if (item.getDownStatus() == 8) {
                                        btnMore.setVisibility(View.VISIBLE);
                                        pbLoading.setVisibility(View.GONE);
                                        spvDownloadProgress.setVisibility(View.GONE);
                                        btnMore.setImageResource(R.drawable.e12label_host);
                                    } else {
                                        // Only download type 3 can show the sector progress; every
                                        // other type with an unfinished record shows the spinner.
                                        if (item.getDownType() == 3) {
                                            if (item.getDownStatus() == 2 && fileSize > 0) {
                                                btnMore.setVisibility(View.GONE);
                                                pbLoading.setVisibility(View.GONE);
                                                spvDownloadProgress.setVisibility(View.VISIBLE);
                                                // Converts a percent to the sector's degrees, for
                                                // example 50 gives 180 and 33 gives 33 * 360 / 100 =
                                                // 118 with integer division.
                                                spvDownloadProgress.setProgress(item.getProgress() * 360 / 100);
                                            } else if (item.getDownStatus() == 8) {
                                                btnMore.setVisibility(View.VISIBLE);
                                                pbLoading.setVisibility(View.GONE);
                                                spvDownloadProgress.setVisibility(View.GONE);
                                                btnMore.setImageResource(R.drawable.e12label_host);
                                            } else {
                                                pbLoading.setVisibility(View.VISIBLE);
                                                spvDownloadProgress.setVisibility(View.GONE);
                                                btnMore.setVisibility(View.GONE);
                                            }
                                        } else {
                                            pbLoading.setVisibility(View.VISIBLE);
                                            spvDownloadProgress.setVisibility(View.GONE);
                                            btnMore.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } else {
                            // No map entry and no stored record: the row offers the download icon.
                            pbLoading.setVisibility(View.GONE);
                            spvDownloadProgress.setVisibility(View.GONE);
                            btnMore.setVisibility(View.VISIBLE);
                            btnMore.setImageResource(R.drawable.j7cudgel_page);
                        }
                    }
                } else {
                    // With download display off, every row shows the same fixed action icon and no
                    // progress views.
                    pbLoading.setVisibility(View.GONE);
                    spvDownloadProgress.setVisibility(View.GONE);
                    btnMore.setVisibility(View.VISIBLE);
                    btnMore.setImageResource(R.drawable.o19comers_bourbons);
                }

                // The preference is written before the callback and the full refresh, so the
                // rebind that follows already hides iozx on every row. Without a listener, none of
                // this happens.
                holder.getView(R.id.igvg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            //has Red Tips  need clear Tips
                            PrefUtils.putBoolean(context, "DOWN_SEARCH_RED", true);
                            itemClickListener.onItemAction(holder.getLayoutPosition() - getHeaderLayoutCount(), item, v);
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 1:

                LinearLayout ilbLayout = holder.getView(R.id.illb);
                showNativeAd(ilbLayout);
                break;
            default:
                break;

        }


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stored by reference with no refresh; changes appear on the next bind.
     */
    public void setDownloadInfoMap(Map<String, DownloadItem> downloadInfoMap) {
        this.downloadInfoMap = downloadInfoMap;
    }

    public void setItemClickListener(ItemCallback<SearchResult.SearchYoutubeBeanNew2> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {

        super.onBindViewHolder(baseViewHolder, position);

    }
}
