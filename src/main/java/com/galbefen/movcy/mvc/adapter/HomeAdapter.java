/*
 * Feeds the home screen's RecyclerView from a list of DataModel rows, where each row's viewType
 * picks one of six layouts: a half-screen-high auto-playing banner, a row of five shortcut
 * buttons, topic blocks with a three-column grid, section blocks, a native ad slot and a footer
 * link. The constructor starts a native ad request and keeps whatever ad NativeAdManager holds at
 * that moment, so the ad slot renders only that ad. Shortcut taps read page URLs from AdManager's
 * myd list. When that list is empty, a tap instead fetches the ad strategy config, which fills myd
 * and other AdManager fields for later taps. Topic header taps subscribe once to a Firebase topic,
 * report an event and open a page chosen by the row's open_mode.
 */
package com.galbefen.movcy.mvc.adapter;

import com.galbefen.movcy.data.bean.AppConfigResponse;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.DiscoveryActivity;
import com.galbefen.movcy.ui.widget.sivin.Banner;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.StoragePaths;

import java.util.List;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * getItemViewType returns each row's viewType unchanged, so DataModel.viewType must hold one
     * of these codes for onCreateViewHolder to build a holder.
     */
    public static final int TYPE_BANNER = 1001;
    public static final int TYPE_SHORTCUTS = 1002;
    public static final int TYPE_TOPIC = 1003;
    public static final int TYPE_SECTION = 1004;
    public static final int TYPE_AD_CONTAINER = 1005;
    public static final int TYPE_FOOTER = 1006;

    /**
     * Host screen used for inflation, ad loading and starting pages; the footer checks that it is
     * a MainActivity before casting, and isActivityPlaying casts without checking.
     */
    private Activity activity;
    /**
     * Assigned only in the constructor, so the adapter renders the ad present at construction time
     * and never a later one.
     */
    private NativeAd nativeAd;
    /**
     * Held by reference, not copied; whoever changes this list must notify the adapter.
     */
    private List<DataModel> items;
    /**
     * Created lazily on the first onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    /**
     * initAds runs before nativeAd is read, so the field receives whatever ad NativeAdManager
     * already held, not the result of this request.
     */
    public HomeAdapter(Activity activity, List<DataModel> items) {
        this.activity = activity;
        this.items = items;
        initAds();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    /**
     * Fetches the ad strategy JSON and copies its data block into AdManager, FileUtil and the
     * stream extractor. onClick calls it when myd is empty, so that tap opens nothing and only a
     * later tap can use the loaded list.
     */
    private void loadConfig() {
        MovieDataManager.fetchAdStrategy(new ApiCallback3() {

            @Override
            public void onSuccess(int cmd, String data) {
                // When the parsed response has no data block nothing below runs, and the earlier
                // settings stay in place.
                AppConfigResponse configResponse = JsonUtils.fromJson2(data, AppConfigResponse.class);
                AppConfigResponse.DataBean dataBean = configResponse.data;
                if (dataBean != null) {
                    FileUtil.initJs = dataBean.initjs;
                    // brand_ad equal to 1 turns the interstitial flag on; any other value,
                    // including 0, turns it off.
                    if (dataBean.brand_ad == 1) {
                        AdManager.getInstance().setInterstitialFlag(true);
                    } else {
                        AdManager.getInstance().setInterstitialFlag(false);
                    }
                    AdManager.getInstance().xcdAvailable = dataBean.xcd_availble;
                    //歌单正则
                    AdManager.getInstance().playlistReg = dataBean.playlist_reg;
                    AdManager.getInstance().bannerAdSecs = dataBean.banner_ad_secs;
                    //激励视频模式
                    AdManager.getInstance().mreward = dataBean.mreward;
                    AdManager.getInstance().myd = dataBean.myd;
                    // whale_regular is applied only when present, so a response without it keeps
                    // the earlier tab lists.
                    if (dataBean.whale_regular != null) {
                        AdManager.getInstance().setTabLists(dataBean.whale_regular);
                    }
                    // Sets the static regex list shared by every YoutubeStreamExtractor in the
                    // process; unlike whale_regular, it is assigned even when the response value
                    // is null.
                    YoutubeStreamExtractor.REGEXES = dataBean.android_reg;

                }
            }

            // Failures leave AdManager unchanged; the next shortcut tap made while myd is still
            // empty calls loadConfig again.
            @Override
            public void onFailed(int cmd, String data) {
            }
        });
    }


    /**
     * Builds a loader for the third native ad slot and starts a request without waiting for its
     * result.
     */
    private void initAds() {
        MoPubNative mpn = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(mpn);
    }


    /**
     * Returns false when no activity is set; otherwise it casts the host to MainActivity and asks
     * whether it is playing.
     */
    private boolean isActivityPlaying() {
        MainActivity mainActivity = null;
        if (activity != null) {
            mainActivity = (MainActivity) activity;
        } else {
            return false;
        }
        return mainActivity.isPlaying();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base class's type 0; getItemCount is 0 then, so
        // RecyclerView asks for no position.
        if (items.size() > 0) {
            return items.get(position).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // TYPE_TOPIC and TYPE_SECTION inflate the same layout but get different holders; an
        // unknown type reaches the null return.
        switch (viewType) {
            case TYPE_BANNER:
                View layoutBanner = inflater.inflate(R.layout.t6honore_path, parent, false);
                return new BannerHolder(layoutBanner);
            case TYPE_FOOTER:
                View layoutFooter = inflater.inflate(R.layout.y3progress_unnerved, parent, false);
                return new FooterHolder(layoutFooter);
            case TYPE_TOPIC:
                View layoutTopic = inflater.inflate(R.layout.f17playback_radius, parent, false);
                return new TopicHolder(layoutTopic);
            case TYPE_SECTION:
                View view = inflater.inflate(R.layout.f17playback_radius, parent, false);
                return new SectionHolder(view);
            case TYPE_SHORTCUTS:
                View layoutShortcut = inflater.inflate(R.layout.k23tracking_incense, parent, false);
                return new ShortcutHolder(layoutShortcut);
            case TYPE_AD_CONTAINER:
                View layoutAdContainer = inflater.inflate(R.layout.f2data_evenings, parent, false);
                return new AdContainerHolder(layoutAdContainer);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by viewType, so each holder class maps to one
        // bind routine.
        if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder, position);
        } else if (holder instanceof TopicHolder) {
            bindTopic((TopicHolder) holder, position);
        } else if (holder instanceof SectionHolder) {
            bindSection((SectionHolder) holder, position);
        } else if (holder instanceof AdContainerHolder) {
            // The position is ignored, so every ad row renders the same nativeAd.
            showNativeAd(((AdContainerHolder) holder).container);
        } else if (holder instanceof ShortcutHolder) {
            bindShortcuts((ShortcutHolder) holder, position);
        } else if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder, position);
        }
    }

    /**
     * Each bind builds a new NewConfAdapter over the row's data and restarts auto-play, so a
     * recycled banner gets this row's pages.
     */
    private void bindBanner(BannerHolder holder, int position) {
        DataModel dataModel = items.get(position);
        NewConfAdapter adapter = new NewConfAdapter(activity, dataModel.data);
        holder.banner.setBannerAdapter(adapter);
        holder.banner.startAutoPlay();
    }

    private void bindSection(SectionHolder holder, int position) {
        DataModel dataModel = items.get(position);
    }

    /**
     * When seeall is "1", seeall_value replaces the subtitle preset in TopicHolder and is shown;
     * any other value hides the subtitle.
     */
    private void bindTopic(TopicHolder holder, final int position) {
        final DataModel dataModel = items.get(position);
        holder.titleView.setText(dataModel.name);
        if ("1".equals(dataModel.seeall)) {
            holder.subtitleView.setText(dataModel.seeall_value);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this row's dataModel, so a recycled
        // holder acts on its current row.
        holder.headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String open_mode = dataModel.open_mode;
                String open_mode_value = dataModel.open_mode_value;
                String name = dataModel.name;
                // The cached flag defaults to false and is set true only after a successful
                // subscription, so a failed attempt is retried on the next header tap.
                Boolean initialized = (Boolean) CacheUtils.getCache(AppContext.getContext(), "MU_HOME_CLICK_TOPIC", false);
                if (!initialized) {
                    subscribeTopic("behavs_tpicclk");
                }
                // open_mode values "1" to "5" each report the same event with the mode, section
                // name and topic name, then open a page; any other value does nothing. For
                // example, mode "2" serialises the whole row to JSON and passes it to the playlist
                // screen.
                if ("1".equals(open_mode)) {
                    PointReporter.reportPlaybackDetail("", "8", open_mode, dataModel.secname, dataModel.name, "", "", "", "");
                    UIHelper.openPlaylistPage(activity, name, open_mode_value, 0, 3);
                } else if ("2".equals(open_mode)) {
                    PointReporter.reportPlaybackDetail("", "8", open_mode, dataModel.secname, dataModel.name, "", "", "", "");
                    MediaHelper.startPlaylistActivity(activity, JsonUtils.toJson2(dataModel));
                } else if ("3".equals(open_mode)) {
                    PointReporter.reportPlaybackDetail("", "8", open_mode, dataModel.secname, dataModel.name, "", "", "", "");
                    MediaHelper.startSearchActivity(activity, JsonUtils.toJson2(dataModel));
                } else if ("4".equals(open_mode)) {
                    PointReporter.reportPlaybackDetail("", "8", open_mode, dataModel.secname, dataModel.name, "", "", "", "");
                    UIHelper.openRecommendPage(activity);
                } else if ("5".equals(open_mode)) {
                    PointReporter.reportPlaybackDetail("", "8", open_mode, dataModel.secname, dataModel.name, "", "", "", "");
                    MediaHelper.startArtistActivity(activity, JsonUtils.toJson2(dataModel));
                }

            }
        });
        // The inner grid gets this row through setCategory and is then fully redrawn.
        holder.topicAdapter.setCategory(dataModel);
        holder.topicAdapter.notifyDataSetChanged();
    }


    /**
     * Underlines and antialiases the link text and shows StoragePaths.TEMP_PATH; an empty path
     * hides the link, but the footer stays tappable.
     */
    private void bindFooter(FooterHolder holder, int position) {
        holder.linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.linkText.getPaint().setAntiAlias(true); //抗锯齿
        holder.linkText.setText(StoragePaths.TEMP_PATH);
        if (TextUtils.isEmpty(StoragePaths.TEMP_PATH)) {
            holder.linkText.setVisibility(View.GONE);
        }
        holder.footerContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils.isDoubleClick flags the tap, before anything is
                // reported.
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                PointReporter.reportAppKid("19");
                // The invite dialog opens only while the host is a MainActivity that is not
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showInviteDialog(1);
                    }
                }
            }
        });
    }

    /**
     * All five shortcuts share the adapter's onClick, which tells them apart by view id.
     */
    private void bindShortcuts(ShortcutHolder holder, int position) {
        holder.firstShortcut.setOnClickListener(this);
        holder.secondShortcut.setOnClickListener(this);
        holder.thirdShortcut.setOnClickListener(this);
        holder.moreShortcut.setOnClickListener(this);
        holder.fifthShortcut.setOnClickListener(this);
    }

    /**
     * When no ad was present at construction, nothing is rendered and the container stays as
     * inflated.
     */
    private void showNativeAd(LinearLayout linearLayout) {
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(linearLayout, nativeAd, adapterHelper);
        }
    }

    /**
     * Subscribes through Firebase Cloud Messaging and, on success, sets MU_HOME_CLICK_TOPIC in the
     * cache so bindTopic skips later attempts; an empty topic returns before subscribing.
     */
    private void subscribeTopic(final String topic) {
        if (topic != null && topic.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Only a successful task sets the flag; the debug log runs either way.
                        if (task.isSuccessful()) {
                            //记录订阅信息
                            CacheUtils.putCache(AppContext.getContext(), "MU_HOME_CLICK_TOPIC", true);
                        }
                        Log.d("subscription_theme", "MU_HOME_CLICK_TOPIC");
                    }
                });
    }

    /**
     * Until a config has loaded, myd is null or empty, so a tap only starts loadConfig.
     */
    @Override
    public void onClick(View v) {
        List<String> myd = AdManager.getInstance().myd;
        if (myd == null || myd.size() < 1) {
            loadConfig();
            return;
        }
        // Each shortcut reports its own event code and opens FragmentHostActivity with a URL from
        // myd and a tab label from "1" to "4". The iqqp shortcut reads index 4 and the others read
        // 0, 1 and 2, so myd needs at least five entries. iirf uses no myd entry and opens
        // DiscoveryActivity.
        switch (v.getId()) {
            case R.id.iirw:
                String tab_1 = myd.get(0);
                PointReporter.reportPlaybackDetail("", "4", "", "", "", "", "", "", "");
                FragmentHostActivity.startWithBaseUrl(activity, tab_1, "1");
                break;
            case R.id.iirk:
                String tab_2 = myd.get(1);
                PointReporter.reportPlaybackDetail("", "14", "", "", "", "", "", "", "");
                FragmentHostActivity.startWithBaseUrl(activity, tab_2, "2");
                break;
            case R.id.iqqp:
                String tab_3 = myd.get(4);
                PointReporter.reportPlaybackDetail("", "17", "", "", "", "", "", "", "");
                FragmentHostActivity.startWithBaseUrl(activity, tab_3, "3");
                break;
            case R.id.iirj:
                String tab_4 = myd.get(2);
                PointReporter.reportPlaybackDetail("", "15", "", "", "", "", "", "", "");
                FragmentHostActivity.startWithBaseUrl(activity, tab_4, "4");
                break;
            case R.id.iirf:
                PointReporter.reportPlaybackDetail("", "16", "", "", "", "", "", "", "");
                Intent intent = new Intent(activity, DiscoveryActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * ViewHolder for the banner
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        /**
         * Sizes the banner to the full screen width and half that height; for example, 1080 px
         * wide gives 540 px high, and integer division drops the half pixel of an odd width.
         */
        public BannerHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.iain);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            layoutParams.height = ScreenUtils.getScreenWidth(activity) / 2;
            banner.setLayoutParams(layoutParams);
        }
    }

    private class SectionHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        RecyclerView recyclerView;

        /**
         * Looks up the title, subtitle and list views and presets the subtitle text; no layout
         * manager or adapter is attached to the list here.
         */
        public SectionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.ihwp);
            subtitleView = (TextView) itemView.findViewById(R.id.iarh);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ikca);
            subtitleView.setText(StringResources.getInstance().getString(238));
        }
    }

    private class TopicHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        RecyclerView recyclerView;
        TopicSongAdapter topicAdapter;
        LinearLayout headerContainer;

        /**
         * Attaches a three-column grid with its own TopicSongAdapter once per holder, so bindTopic
         * only swaps the category.
         */
        public TopicHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.ihwp);
            headerContainer = itemView.findViewById(R.id.ijoi);
            subtitleView = (TextView) itemView.findViewById(R.id.iarh);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ikca);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            topicAdapter = new TopicSongAdapter(activity);
            recyclerView.setAdapter(topicAdapter);
            subtitleView.setText(StringResources.getInstance().getString(238));
        }
    }

    private class ShortcutHolder extends RecyclerView.ViewHolder {
        LinearLayout firstShortcut, secondShortcut, thirdShortcut, moreShortcut, fifthShortcut;
        TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel;

        /**
         * The field names do not follow the order used in onClick: thirdShortcut is iirj, which
         * opens tab "4", and fifthShortcut is iqqp, which opens tab "3". Each label's text comes
         * from StringResources by numeric key.
         */
        public ShortcutHolder(View itemView) {
            super(itemView);
            firstShortcut = (LinearLayout) itemView.findViewById(R.id.iirw);
            secondShortcut = (LinearLayout) itemView.findViewById(R.id.iirk);
            thirdShortcut = (LinearLayout) itemView.findViewById(R.id.iirj);
            moreShortcut = (LinearLayout) itemView.findViewById(R.id.iirf);
            fifthShortcut = (LinearLayout) itemView.findViewById(R.id.iqqp);
            firstLabel = (TextView) itemView.findViewById(R.id.irkh);
            secondLabel = (TextView) itemView.findViewById(R.id.iqfk);
            thirdLabel = (TextView) itemView.findViewById(R.id.irke);
            fourthLabel = (TextView) itemView.findViewById(R.id.irky);
            fifthLabel = (TextView) itemView.findViewById(R.id.irli);
            firstLabel.setText(StringResources.getInstance().getString(131));
            secondLabel.setText(StringResources.getInstance().getString(537));
            thirdLabel.setText(StringResources.getInstance().getString(444));
            fourthLabel.setText(StringResources.getInstance().getString(36));
            fifthLabel.setText(StringResources.getInstance().getString(669));
        }
    }

    private class AdContainerHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        /**
         * container is the LinearLayout that showNativeAd renders the ad into.
         */
        public AdContainerHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.illb);
        }
    }


    private class FooterHolder extends RecyclerView.ViewHolder {
        TextView linkText;
        LinearLayout footerContainer;

        /**
         * footerContainer takes the click listener set in bindFooter, and linkText shows the path
         * set there.
         */
        public FooterHolder(View itemView) {
            super(itemView);
            footerContainer = itemView.findViewById(R.id.iqxi);
            linkText = itemView.findViewById(R.id.igih);
        }
    }
}
