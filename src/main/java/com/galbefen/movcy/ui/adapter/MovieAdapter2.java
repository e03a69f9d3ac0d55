/*
 * Lays out a page of `HomeSection` rows with an optional header view at position 0. Each row's
 * `type` selects a nested movie grid, a feature grid or list, search results, a history strip, a
 * title bar or a native ad slot. When a header is present, every section index is shifted by one
 * in `getItemCount`, `getItemViewType` and `onBindViewHolder`. The list type, display type and
 * source passed to `setData` are forwarded to every nested feature adapter on bind. The
 * constructor requests a native ad and then reads `NativeAdManager.thirdNativeAd`, which ad rows
 * render if it is non-null.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept apart from the section type values that `onCreateViewHolder` maps (0–3, 6, 7, 8 and
     * 10).
     */
    public static final int HEADER_TYPE = 101;
    private View headerView;
    private Activity activity;
    /**
     * Assigned in the constructor from `NativeAdManager.thirdNativeAd`. `renderAdContainer` skips
     * rendering while it is null.
     */
    NativeAd nativeAd;
    private LayoutInflater inflater;
    private final int screenWidth;
    public interface OnSearchItemClickListener {
        void onItemClick(SearchMovieResponse.SearchMovieDetailBean2 item);
    }
    /**
     * Receives taps from the nested search-result grids.
     */
    private OnSearchItemClickListener listener;

    private List<HomeSection> items = new ArrayList<>();
    private String listType, displayType;
    private String sourceTag;
    public MovieAdapter2(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        loadNativeAd();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    private void loadNativeAd() {
        MoPubNative moPubNative = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(moPubNative);
    }
    @Override
    public int getItemCount() {
        // The header adds one row ahead of the sections.
        if (headerView == null) return items.size();
        else return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check must come first. With a header, position 3 maps to section 2.
        if (position == 0 && headerView != null) return HEADER_TYPE;
        if (items.size() > 0 && headerView != null) return items.get(position - 1).type;
        if (items.size() > 0) return items.get(position).type;
        return super.getItemViewType(position);
    }

    /**
     * Replaces only the sections. The routing strings keep whatever `setData` last set, and
     * nothing is notified.
     */
    public void setItems(List<HomeSection> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * A null list leaves the sections and routing strings unchanged. The caller must notify the
     * adapter itself.
     */
    public void setData(List<HomeSection> movies, String listType, String display, String source) {
        if (movies != null) {
            this.listType = listType;
            this.displayType = display;
            this.sourceTag = source;
            this.items.clear();
            this.items.addAll(movies);
        }
    }
    /**
     * Notifying one insertion at 0 makes RecyclerView shift the existing rows down.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
        // Converts the adapter position to a section index. The header row itself has no bind
        // branch.
        int position = headerView == null ? p : p - 1;
        if (holder instanceof MovieGridHolder) bindMovieGrid((MovieGridHolder) holder, position);
        else if (holder instanceof FeatureGridHolder) bindFeatureGrid((FeatureGridHolder) holder, position);
        else if (holder instanceof HistoryHolder) bindHistory((HistoryHolder) holder, position);
        else if (holder instanceof TitleHolder) bindTitle((TitleHolder) holder, position);
        else if (holder instanceof AdHolder) bindAd((AdHolder) holder, position);
        else if (holder instanceof SearchHolder) bindSearch((SearchHolder) holder, position);
        else if (holder instanceof SourceGridHolder) bindSourceGrid((SourceGridHolder) holder, position);
        else if (holder instanceof FeatureListHolder) bindFeatureList((FeatureListHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) this.inflater = LayoutInflater.from(activity);
        // Types 0, 6, 7, 8 and 10 share one layout that holds a nested RecyclerView. Types 6 and 8
        // both build a three-column `FeatureAdapter` grid.
        switch (viewType) {
            case 0: return new MovieGridHolder(inflater.inflate(R.layout.g20checked_press, parent, false));
            case 6: return new FeatureGridHolder(inflater.inflate(R.layout.g20checked_press, parent, false));
            case 3: return new TitleHolder(inflater.inflate(R.layout.l9full_concerted, parent, false));
            case 2: return new AdHolder(inflater.inflate(R.layout.f2data_evenings, parent, false));// 动态加载一个广告
            case 1: return new HistoryHolder(inflater.inflate(R.layout.g25contained_date, parent, false));
            // Wraps the view given to `setHeaderView` directly, so the header is a single shared
            // view.
            case HEADER_TYPE: return new HeaderHolder(headerView);
            case 7: return new SearchHolder(inflater.inflate(R.layout.g20checked_press, parent, false));
            case 8: return new SourceGridHolder(inflater.inflate(R.layout.g20checked_press, parent, false));
            case 10: return new FeatureListHolder(inflater.inflate(R.layout.g20checked_press, parent, false));
            default: return null;
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout;

        HeaderHolder(View v) {
            super(v);
            headerLayout = v.findViewById(R.id.ihwx);
            ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
            layoutParams.width = screenWidth;
            // The header is full width at a 2:1 ratio, for example 1080 × 540.
            layoutParams.height = screenWidth / 2;
            headerLayout.setLayoutParams(layoutParams);
        }
    }
    private void bindSourceGrid(SourceGridHolder holder, int position) {
        HomeSection items = this.items.get(position);
        // The nested adapter's `setData` does not notify, so a full refresh follows it.
        holder.adapter.setData(items.featureData, listType, displayType, sourceTag);
        holder.adapter.notifyDataSetChanged();
    }
    private class SourceGridHolder extends RecyclerView.ViewHolder {
        FeatureAdapter adapter;
        RecyclerView list;

        public SourceGridHolder(View v) {
            super(v);
            list = v.findViewById(R.id.ikca);
            list.setLayoutManager(new GridLayoutManager(activity, 3));// 3列 展示
            adapter = new FeatureAdapter(activity);
            list.setAdapter(adapter);
        }
    }
    private void bindFeatureList(FeatureListHolder holder, int position) {
        HomeSection items = this.items.get(position);
        holder.adapter.setData(items.featureData, listType, displayType, sourceTag);
        holder.adapter.notifyDataSetChanged();
    }
    private class FeatureListHolder extends RecyclerView.ViewHolder {
        /**
         * The vertical-list counterpart of the feature grid, fed with the same section data and
         * routing strings.
         */
        FeatureListAdapter adapter;
        RecyclerView list;

        public FeatureListHolder(View v) {
            super(v);
            list = v.findViewById(R.id.ikca);
            list.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new FeatureListAdapter(activity);
            list.setAdapter(adapter);
        }
    }
    private void bindFeatureGrid(FeatureGridHolder holder, int position) {
        HomeSection items = this.items.get(position);
        holder.adapter.setData(items.featureData, listType, displayType, sourceTag);
        holder.adapter.notifyDataSetChanged();
    }
    private class FeatureGridHolder extends RecyclerView.ViewHolder {
        FeatureAdapter adapter;
        RecyclerView list;

        public FeatureGridHolder(View v) {
            super(v);
            list = v.findViewById(R.id.ikca);
            list.setLayoutManager(new GridLayoutManager(activity, 3));// 3列 展示
            adapter = new FeatureAdapter(activity);
            list.setAdapter(adapter);
        }
    }

    private class SearchHolder extends RecyclerView.ViewHolder {
        SearchAdapter adapter;
        RecyclerView list;

        public SearchHolder(View v) {
            super(v);
            list = v.findViewById(R.id.ikca);
            list.setLayoutManager(new GridLayoutManager(activity, 3));// 3列 展示
            adapter = new SearchAdapter(activity);
            list.setAdapter(adapter);
        }
    }

    public void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    private void bindSearch(SearchHolder holder, int position) {
        HomeSection items = this.items.get(position);
        holder.adapter.setItems(items.SearchData);
        // A new callback is set on every bind and checks `listener` at tap time, so calling
        // `setListener` after binding still takes effect.
        holder.adapter.setOnItemClickListener(item -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    private void bindTitle(TitleHolder holder, int position) {
        // The title row ignores its section and always shows string 31. Its more button opens
        // `MediaListActivity` with argument 1.
        holder.title.setText(StringResources.getInstance().getString(31));
        holder.moreButton.setOnClickListener((v) -> {
            MediaListActivity.start(activity, 1);
        });
    }

    private void bindMovieGrid(MovieGridHolder holder, int position) {
        HomeSection items = this.items.get(position);
        holder.adapter.setMovies(items.dataList);
        holder.adapter.notifyDataSetChanged();
    }

    private class MovieGridHolder extends RecyclerView.ViewHolder {
        MovieGridAdapter adapter;
        RecyclerView list;

        public MovieGridHolder(View v) {
            super(v);
            list = v.findViewById(R.id.ikca);
            list.setLayoutManager(new GridLayoutManager(activity, 3));// 3列 展示
            adapter = new MovieGridAdapter(activity);
            list.setAdapter(adapter);
        }
    }
    private class HistoryHolder extends RecyclerView.ViewHolder {
        MovieCardAdapter adapter;
        TextView title, moreButton;
        LinearLayout container;
        RecyclerView list;

        public HistoryHolder(View v) {
            super(v);
            title = v.findViewById(R.id.ihwp);
            container = v.findViewById(R.id.ijoi);
            moreButton = v.findViewById(R.id.iarh);
            // Made visible and labelled with string 443 once, at construction.
            moreButton.setVisibility(View.VISIBLE);
            list = v.findViewById(R.id.ikca);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            list.setLayoutManager(manager);
            adapter = new MovieCardAdapter(activity);
            list.setAdapter(adapter);
            moreButton.setText(StringResources.getInstance().getString(443));
        }
    }
    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.illb);
        }
    }
    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView title, moreButton;
        RelativeLayout container;

        public TitleHolder(View v) {
            super(v);
            title = v.findViewById(R.id.ihwp);
            container = v.findViewById(R.id.ijoi);
            moreButton = v.findViewById(R.id.iarh);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(StringResources.getInstance().getString(238));
        }
    }

    private void bindHistory(HistoryHolder holder, int position) {
        HomeSection d = items.get(position);
        // Shows the section's history movies under the fixed title string 101. The more button
        // reports an event and then opens the profile page.
        holder.title.setText(StringResources.getInstance().getString(101));
        holder.adapter.setMovies(d.historyData);
        holder.adapter.notifyDataSetChanged();
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportMovieEpisode(5, "", "", "", "", 1);
                UIHelper.openProfilePage(activity, 0, 0);
            }
        });
    }
    private void bindAd(AdHolder adHolder, int position) {
        renderAdContainer(adHolder.adContainer);
    }

    private void renderAdContainer(LinearLayout adContainer) {
        // A new helper is built on each bind. When no native ad was available in the constructor,
        // the container is left as it is.
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
        if (nativeAd != null){
            NativeAdManager.getInstance().renderAdInto(adContainer, nativeAd, adapterHelper);
        }
    }
}
