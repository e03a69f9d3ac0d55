/*
 * Builds a vertically scrolling home feed from a list of `HomeSectionBean` sections, mapping each
 * one to one of several row kinds: title bars, watch history, a full-width banner, horizontal
 * lists, three-column grids, topics, tags, a footer link and a native ad slot. `getItemViewType`
 * turns a section's `type`, or for type 0 its `data_type` and `display_type`, into a view type.
 * `onCreateViewHolder` inflates the matching holder, and each holder builds its own nested
 * `RecyclerView` and inner adapter once. The `bind*` methods then hand the section's data to that
 * inner adapter and wire the click handlers, which log an event and then open a list page, open
 * the history page, show an invite dialog, or ask the `LoadMoreListener` for more items. The
 * constructor starts a native ad request and keeps whatever ad `NativeAdManager` holds at that
 * moment for later ad rows.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.event.MovieRemove;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.ui.widget.sivin.Banner;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StoragePaths;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list: `setItems` copies into it, and the title row's close action
     * removes entries from it directly.
     */
    private List<HomeSectionBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private LoadMoreListener listener;
    private int displayMode;
    /**
     * Read once in the constructor from `NativeAdManager.thirdNativeAd`. If that static field
     * changes later, this adapter does not see the new value.
     */
    NativeAd nativeAd;

    public HomeMovieAdapter(Activity activity, int displayMode) {
        this.activity = activity;
        this.displayMode = displayMode;
        loadNativeAd();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    private void loadNativeAd() {
        MoPubNative mpn = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(mpn);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For type 0 the two strings choose the layout. data_type "5" with display_type "2" gives
        // 7 (horizontal star list), and "5" with anything else gives 8 (feature grid). Any other
        // data_type with display_type "2" gives 5 (horizontal feature list), and otherwise 6
        // (movie grid).
        if (items.size() > 0) {
            if (items.get(position).type == 0) {
                HomeSectionBean homeSection = items.get(position);
                if (TextUtils.equals("5", homeSection.data_type)) {
                    if (TextUtils.equals("2", homeSection.display_type)) {
                        return 7;
                    } else {
                        return 8;
                    }
                } else {
                    if (TextUtils.equals("2", homeSection.display_type)) {
                        return 5;
                    } else {
                        return 6;
                    }
                }
            } else {
                // Nonzero types pass through unchanged and match the cases in
                // `onCreateViewHolder`: 1 history, 2 ad, 3 title, 4 banner, 9 footer, 10 topic, 11
                // tag.
                return items.get(position).type;
            }
        }
        // Only reached when the list is empty. In that case `getItemCount` is 0, so no row is
        // asked for.
        return super.getItemViewType(position);
    }


    /**
     * Sends no change notification, so the `RecyclerView` shows the new sections only after a
     * notify call made elsewhere.
     */
    public void setItems(List<HomeSectionBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class instead of on the view type, so each holder class must
        // stay distinct and must match the class created for its view type.
        if (holder instanceof FeatureViewHolder) {
            bindFeatureHolder((FeatureViewHolder) holder, position);
        } else if (holder instanceof MovieGridViewHolder) {
            //加载更多
            bindMovieGridHolder((MovieGridViewHolder) holder, position);
        } else if (holder instanceof HistoryViewHolder) {
            bindHistoryHolder((HistoryViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            //标题
            bindTitleHolder((TitleViewHolder) holder, position);
        } else if (holder instanceof NativeAdViewHolder) {
            //广告
            bindNativeAdHolder((NativeAdViewHolder) holder, position);
        } else if (holder instanceof BannerViewHolder) {
            bindBannerHolder((BannerViewHolder) holder, position);
        } else if (holder instanceof ListViewHolder) {
            bindHorizontalListHolder((ListViewHolder) holder, position);
        } else if (holder instanceof FeatureGridViewHolder) {
            bindFeatureGridHolder((FeatureGridViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterHolder((FooterViewHolder) holder, position);
        } else if (holder instanceof TopicViewHolder) {
            bindTopicHolder((TopicViewHolder) holder, position);
        } else if (holder instanceof TagViewHolder) {
            bindTagHolder((TagViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (viewType) {
            case 3:
                View titleView = inflater.inflate(R.layout.l9full_concerted, parent, false);
                return new TitleViewHolder(titleView);
            case 1:
                View historyView = inflater.inflate(R.layout.g25contained_date, parent, false);
                return new HistoryViewHolder(historyView);
            case 4:
                View bannerView = inflater.inflate(R.layout.t6honore_path, parent, false);
                return new BannerViewHolder(bannerView);
            case 5:
                // View types 5, 6, 7, 8, 10 and 11 inflate the same layout. They differ only in
                // the holder class, and so in the inner adapter and the views each holder looks
                // up.
                View featureView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new FeatureViewHolder(featureView);
            case 6:
                View movieGridView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new MovieGridViewHolder(movieGridView);
            case 7:
                View listView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new ListViewHolder(listView);
            case 8:
                View featureGridView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new FeatureGridViewHolder(featureGridView);
            case 9:
                View footerView = inflater.inflate(R.layout.y3progress_unnerved, parent, false);
                return new FooterViewHolder(footerView);
            case 10:
                View topicView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new TopicViewHolder(topicView);
            case 11:
                View tagView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new TagViewHolder(tagView);
            case 2:
                View adView = inflater.inflate(R.layout.f2data_evenings, parent, false);
                return new NativeAdViewHolder(adView);
            default:
                // Any view type not listed, including 0, produces no holder.
                return null;
        }
    }

    private void bindFooterHolder(FooterViewHolder holder, int position) {
        // `setFlags` replaces every paint flag with the underline flag, so anti-aliasing has to be
        // turned back on in the next line.
        holder.label.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.label.getPaint().setAntiAlias(true);
        holder.label.setText(StoragePaths.TEMP_PATH);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isDoubleClick` drops a second tap that comes too soon, so a fast double tap
                // sends one report and opens one dialog.
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                PointReporter.reportMovieType(16, 3);
                // The dialog is shown only while the activity is alive and is a `MainActivity`; in
                // any other host the click only sends the report.
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        if(activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.showInviteDialog(1);
                        }
                    }
                }
            }
        });
    }

    private void bindMovieGridHolder(MovieGridViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        // A new three-column grid manager is set on every bind, replacing the previous one.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        if (TextUtils.equals(homeSection.moreflag, "1")) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // Every bind resets the load button to its idle look: icon shown, spinner hidden, default
        // label. A recycled holder that was left showing "loading" therefore comes back idle.
        holder.refreshIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.titleText.setText(StringResources.getInstance().getString(347));
        holder.loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // The report's mode argument is 3 when `displayMode` is 0 and 4 for any other
                // value. The other click handlers use the same mapping.
                PointReporter.reportActorEpisode(15, homeSection.mlist_id, "", "", "", displayMode == 0 ? 3 : 4, homeSection.secname, homeSection.secdisplayname, "", "");
                // With no listener set, the tap still sends the report but leaves the button idle
                // and asks for nothing.
                if (listener != null) {
                    holder.refreshIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.titleText.setText(AppContext.getString(R.string.loadings));
                    // The section and its adapter position are passed on, so the listener can
                    // update `items` at that position and rebind the row, which restores the idle
                    // button.
                    listener.onLoadMore(homeSection, position);
                }
            }
        });
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                PointReporter.reportActorEpisode(10, "", "", "", "", displayMode == 0 ? 3 : 4, homeSection.secname, homeSection.secdisplayname, "", "");
                MediaListActivity.launch(activity, homeSection.mlist_id, homeSection.secdisplayname, homeSection.videoType, homeSection.data_type);
            }
        });
        List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies20 = homeSection.featureData;
        // When `featureData` is null or empty the inner adapter is left unchanged and keeps
        // whatever it held before.
        if (movies20 != null && movies20.size() > 0){
            holder.innerAdapter.setData(homeSection.featureData, homeSection.secdisplayname, homeSection.mlist_id, homeSection.videoType, homeSection.data_type, homeSection.secname);
            holder.innerAdapter.notifyDataSetChanged();
        }
    }

    private void bindFeatureGridHolder(FeatureGridViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        // Matches the movie grid row, except that it reads `bannerData` and passes it to the inner
        // adapter on every bind without checking for empty.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        if (TextUtils.equals(homeSection.moreflag, "1")) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.refreshIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.titleText.setText(StringResources.getInstance().getString(347));
        holder.loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                PointReporter.reportActorEpisode(15, homeSection.mlist_id, "", "", "", displayMode == 0 ? 3 : 4, homeSection.secname, homeSection.secdisplayname, "", "");
                if (listener != null) {
                    holder.refreshIcon.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.titleText.setText(AppContext.getString(R.string.loadings));
                    listener.onLoadMore(homeSection, position);
                }
            }
        });
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                PointReporter.reportActorEpisode(10, "", "", "", "", displayMode == 0 ? 3 : 4, homeSection.secname, homeSection.secdisplayname, "", "");
                MediaListActivity.launch(activity, homeSection.mlist_id, homeSection.secdisplayname, homeSection.videoType, homeSection.data_type);
            }
        });
        holder.innerAdapter.setData(homeSection.bannerData, homeSection.secdisplayname, homeSection.mlist_id, homeSection.videoType, homeSection.data_type, homeSection.secname);
        holder.innerAdapter.notifyDataSetChanged();
    }

    private void bindTopicHolder(TopicViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        // Topics use a vertical list inside the outer vertical feed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.innerAdapter.setItems(homeSection.newTopicData);
        holder.innerAdapter.notifyDataSetChanged();
        // A tile opens its section's full list, as the section's "See all" does.
        holder.innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                HomeFeedBean.SectionBean section = homeSection.newTopicData.get(i);
                MediaListActivity.launch(activity, section.getPlaylist_key(), section.getName(), section.getInfo_type(), section.getData_type());
            }
        });
    }

    private void bindFeatureHolder(FeatureViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.innerAdapter.setData(homeSection.featureData, !TextUtils.isEmpty(homeSection.moreTitle), homeSection.secdisplayname, homeSection.mlist_id, homeSection.videoType, homeSection.data_type, homeSection.secname);
        holder.innerAdapter.notifyDataSetChanged();
    }

    private void bindTagHolder(TagViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.innerAdapter.setData(homeSection.smallTagsData);
        holder.innerAdapter.notifyDataSetChanged();
    }

    private void bindBannerHolder(BannerViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        // A new `FeedAdapter` is built for every bind from this section's banner data, then the
        // banner is started.
        FeedAdapter adapter = new FeedAdapter(activity, homeSection.bannerData, homeSection.data_type, homeSection.secname, homeSection.secdisplayname, displayMode);
        holder.banner.setBannerAdapter(adapter);
        holder.banner.start();
    }


    private void bindTitleHolder(TitleViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        holder.title.setText(homeSection.secdisplayname);
        // The more label is hidden when `moreTitle` is empty and shown otherwise. Its text is set
        // in both cases.
        if (TextUtils.isEmpty(homeSection.moreTitle)) {
            holder.moreText.setVisibility(View.GONE);
        } else {
            holder.moreText.setVisibility(View.VISIBLE);
        }
        holder.moreText.setText(homeSection.moreTitle);
        // The close action is shown only for data_type "4" sections.
        if (TextUtils.equals(homeSection.data_type, "4")) {
            holder.actionText.setVisibility(View.VISIBLE);
        } else {
            holder.actionText.setVisibility(View.GONE);
        }
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // 移除当前项及其后一项
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size() - position);
                items.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, items.size() - position);
                items.remove(position);
                // Posts the removed position on the `RxBus`, then records in preferences that this
                // section was closed.
                RxBus.getDefault().post(new MovieRemove(position));
                PrefUtils.putBoolean(activity, "CLOSE_18_MOVIE", true);
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // Tapping the title bar opens the full list for this section, the same target as
                // the grid rows' more link.
                PointReporter.reportActorEpisode(10, "", "", "", "", displayMode == 0 ? 3 : 4, homeSection.secname, homeSection.secdisplayname, "", "");
                MediaListActivity.launch(activity, homeSection.mlist_id, homeSection.secdisplayname, homeSection.videoType, homeSection.data_type);
            }
        });
    }


    private void bindHorizontalListHolder(ListViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.innerAdapter.setStarData(homeSection.bannerData, !TextUtils.isEmpty(homeSection.moreTitle), homeSection.secdisplayname, homeSection.mlist_id, homeSection.videoType, homeSection.data_type, homeSection.secname);
        holder.innerAdapter.notifyDataSetChanged();
    }

    private void bindNativeAdHolder(NativeAdViewHolder holder, int position) {
        // The position is not used: every ad row renders the same stored `nativeAd`.
        inflateAdInto(holder.container);
    }

    private void bindHistoryHolder(HistoryViewHolder holder, int position) {
        HomeSectionBean homeSection = items.get(position);
        holder.title.setText(StringResources.getInstance().getString(101));
        holder.innerAdapter.setMovies(homeSection.historyData);
        holder.innerAdapter.notifyDataSetChanged();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // Both branches send the same event with only the mode differing: 3 when
                // `displayMode` is 0, 4 otherwise.
                if (displayMode == 0) {
                    PointReporter.reportMovieEpisode(5, "", "", "", "", 3);
                } else {
                    PointReporter.reportMovieEpisode(5, "", "", "", "", 4);
                }
                // Opens the history page with the current display mode and 0 as the third
                // argument.
                UIHelper.openHistoryPage(activity, displayMode, 0);
            }
        });
    }


    private void inflateAdInto(LinearLayout adContainer) {
        // A new render helper is built on every bind. When `nativeAd` is null nothing is rendered
        // and the container keeps its earlier content.
        AdapterHelper adrender = new AdapterHelper(activity, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(adContainer, nativeAd, adrender);
        }
    }

    private class FeatureViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FeatureAdapter innerAdapter;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            // Inner adapters are created once per holder and reused when it is recycled. Binds
            // only replace their data.
            innerAdapter = new FeatureAdapter(activity);
            recyclerView.setAdapter(innerAdapter);
        }
    }

    private class MovieGridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieGridAdapter innerAdapter;
        LinearLayout moreLayout;
        RelativeLayout loadLayout;
        TextView titleText;
        TextView moreText;
        ProgressBar progressBar;
        ImageView refreshIcon;

        public MovieGridViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            moreLayout = itemView.findViewById(R.id.irhs);
            loadLayout = itemView.findViewById(R.id.icln);
            titleText = itemView.findViewById(R.id.ihxx);
            moreText = itemView.findViewById(R.id.ineu);
            progressBar = itemView.findViewById(R.id.iowj);
            refreshIcon = itemView.findViewById(R.id.iqew);
            innerAdapter = new MovieGridAdapter(activity);
            recyclerView.setAdapter(innerAdapter);
            // Sets the default button labels once at creation. The bind methods reset `titleText`
            // again because a load-more tap changes it.
            titleText.setText(StringResources.getInstance().getString(347));
            moreText.setText(StringResources.getInstance().getString(443));
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout container;
        TextView actionText;
        TextView moreText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            actionText = itemView.findViewById(R.id.ingq);
            actionText.setText(StringResources.getInstance().getString(194));
            moreText = itemView.findViewById(R.id.iarh);
            // Forced visible here; `bindTitleHolder` then shows or hides it for each section.
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(StringResources.getInstance().getString(238));
            // As in the footer, the underline flag replaces all paint flags, so anti-aliasing is
            // restored right after.
            actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            actionText.getPaint().setAntiAlias(true);
        }
    }

    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.illb);
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        TextView moreText;
        RecyclerView recyclerView;
        HistoryAdapter innerAdapter;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            moreText = itemView.findViewById(R.id.iarh);
            moreText.setVisibility(View.VISIBLE);
            recyclerView = itemView.findViewById(R.id.ikca);
            // History is always a horizontal list, so its layout manager is set once here and not
            // on bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            innerAdapter = new HistoryAdapter(activity, displayMode);
            recyclerView.setAdapter(innerAdapter);
            moreText.setText(StringResources.getInstance().getString(443));
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        StarListAdapter innerAdapter;

        public ListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            innerAdapter = new StarListAdapter(activity);
            recyclerView.setAdapter(innerAdapter);
        }
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TopicAdapter innerAdapter;

        public TopicViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            innerAdapter = new TopicAdapter(activity);
            recyclerView.setAdapter(innerAdapter);
        }
    }

    private class FeatureGridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        StarAdapter2 innerAdapter;
        LinearLayout moreLayout;
        RelativeLayout loadLayout;
        TextView titleText;
        TextView moreText;
        ProgressBar progressBar;
        ImageView refreshIcon;

        public FeatureGridViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            moreLayout = itemView.findViewById(R.id.irhs);
            loadLayout = itemView.findViewById(R.id.icln);
            titleText = itemView.findViewById(R.id.ihxx);
            moreText = itemView.findViewById(R.id.ineu);
            progressBar = itemView.findViewById(R.id.iowj);
            refreshIcon = itemView.findViewById(R.id.iqew);
            innerAdapter = new StarAdapter2(activity);
            recyclerView.setAdapter(innerAdapter);
            titleText.setText(StringResources.getInstance().getString(347));
            moreText.setText(StringResources.getInstance().getString(443));
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView label;

        public FooterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.iqxi);
            label = itemView.findViewById(R.id.igih);
        }
    }


    private class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.iain);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // The banner fills the screen width at a 2:1 ratio: a 1080-pixel-wide screen gives a
            // 540-pixel-tall banner.
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            layoutParams.height = ScreenUtils.getScreenWidth(activity) / 2;
            banner.setLayoutParams(layoutParams);
        }
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TagAdapter innerAdapter;

        public TagViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            // The tag adapter gets `displayMode` at creation, so a holder keeps the mode the feed
            // adapter was built with.
            innerAdapter = new TagAdapter(activity, displayMode);
            recyclerView.setAdapter(innerAdapter);
        }
    }


    public interface LoadMoreListener {
        /**
         * Called from a grid row's load button with that row's section and adapter position.
         */
        void onLoadMore(HomeSectionBean homeSection, int position);
    }

    /**
     * Can be set after rows are bound, because each click reads the current listener when it
     * fires.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

}
