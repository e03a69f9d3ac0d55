/*
 * Builds the home feed from HomeSectionBean sections, each shown by a holder chosen from the
 * section's type: 0 a movie grid, 6 a feature grid, 7 a search-result grid, 1 a horizontal history
 * strip, 3 a row with a "more" link and 2 a native ad. An optional header view takes adapter
 * position 0 and moves every section down by one. getItemCount, getItemViewType and
 * onBindViewHolder each apply that offset, and they must stay in step. Each nested grid or strip
 * owns a child adapter made once per holder and refilled on every bind. Category tags given to
 * setItemsWithTags go to the feature grid, and clicks in the search grid go to the
 * OnSearchListener.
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
import com.galbefen.movcy.data.bean.HomeSectionBean;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the header row; 101 is not one of the section types 0, 1, 2, 3, 6 and 7
     * handled in onCreateViewHolder.
     */
    public static final int TYPE_AD_HEADER = 101;
    private List<HomeSectionBean> items = new ArrayList<>();

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Whether this is non-null decides if every section position is shifted by one.
     */
    private View headerView;
    private final int margin;
    /**
     * These three tags are set only by setItemsWithTags and are read when a feature row is bound.
     */
    private String categoryId;
    private String categoryName;
    private String categoryType;
    private OnSearchListener searchListener;
    private String sourceTag;
    /**
     * Copied once from NativeAdManager.thirdNativeAd in the constructor, and shared by every ad
     * row.
     */
    NativeAd nativeAd;

    public HomeAdapter(Activity context, String sourceTag) {
        this.activity = context;
        this.sourceTag = sourceTag;
        this.margin = ScreenUtils.getScreenWidth(activity);
        // The load request is issued before the shared thirdNativeAd field is copied into this
        // adapter.
        loadNativeAd();
        nativeAd = NativeAdManager.thirdNativeAd;

    }

    private void loadNativeAd() {
        MoPubNative builder = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(builder);
    }


    /**
     * Fills the horizontal strip from the section's historyData; the title and the "more" label
     * come from StringResources, not from the bean.
     */
    private void bindHistoryHolder(HistoryHolder holder, int position) {
        HomeSectionBean item = items.get(position);
        holder.titleView.setText(StringResources.getInstance().getString(101));
        holder.historyAdapter.setMovies(item.historyData);
        holder.historyAdapter.notifyDataSetChanged();
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened only after the click has been reported.
                PointReporter.reportMovieEpisode(5, "", "", "", "", 1);
                UIHelper.showHistory(activity, 0, 0);
            }
        });
    }

    /**
     * The position is not used: every ad row renders the same nativeAd instance.
     */
    private void bindAdHolder(AdHolder holder, int position) {

        loadNativeAdInto(holder.adContainer);
    }

    private void bindDataHolder(DataHolder2 holder, int position) {
        HomeSectionBean item = items.get(position);

        holder.adapter.setMovies(item.dataList);
        holder.adapter.notifyDataSetChanged();
    }

    private void bindSearchHolder(SearchHolder holder, int position) {
        HomeSectionBean item = items.get(position);

        // The listener is set again on each bind, and searchListener is read when the click
        // happens, so a listener set after binding still receives clicks.
        holder.adapter.setMovieList(item.SearchData);
        holder.adapter.setOnSearchMovieClickListener(new SearchMovieAdapter.OnSearchMovieClickListener() {
            @Override
            public void onSearchMovieListener(SearchMovieResponse.SearchMovieDetailBean2 bean) {
                if (searchListener != null) {
                    searchListener.onSearch(bean);
                }
            }
        });
        holder.adapter.notifyDataSetChanged();
    }

    private void bindFeatureHolder(FeatureHolder holder, int position) {
        HomeSectionBean item = items.get(position);

        // Passes the category tags as they are at bind time, so tags changed later reach the
        // feature grid only on its next bind.
        holder.adapter.setFeatureData(item.featureData, categoryId, categoryName, categoryType);
        holder.adapter.notifyDataSetChanged();
    }

    private void bindMoreHolder(MoreHolder holder, int position) {
        holder.titleView.setText(StringResources.getInstance().getString(31));
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaListActivity.start(activity, 1);
            }
        });
    }

    private void loadNativeAdInto(LinearLayout adContainer) {
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(adContainer, nativeAd, adapterHelper);
        }
    }



    @Override
    public int getItemCount() {
        // One extra row for the header when present; for example, two sections and a header give a
        // count of 3.
        if (headerView == null) {
            return items.size();
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: with a header and sections of types 0 and 2, position 0 gives 101,
        // position 1 gives type 0 and position 2 gives type 2.
        if (position == 0 && headerView != null) return TYPE_AD_HEADER;
        if (items.size() > 0 && headerView != null) {
            return items.get(position - 1).type;
        } else if (items.size() > 0) {
            return items.get(position).type;
        }
        // Reached only when there are no sections, where the RecyclerView default type 0 is
        // returned.
        return super.getItemViewType(position);
    }


    /**
     * Neither this setter nor setItemsWithTags notifies, so the caller must refresh the list
     * afterwards.
     */
    public void setItems(List<HomeSectionBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * A null list leaves both the sections and the category tags unchanged.
     */
    public void setItemsWithTags(List<HomeSectionBean> items, String tag1, String tag2, String tag3) {
        if (items != null) {
            this.categoryId = tag1;
            this.categoryName = tag2;
            this.categoryType = tag3;
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * notifyItemInserted(0) tells RecyclerView that a new first row exists, which shifts the
     * existing section rows down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Turns the adapter position back into an index into items. For the header row this gives
        // -1, but AdHeaderHolder matches none of the branches below, so items is not read.
        if (headerView != null) {
            position -= 1;
        }
        if (holder instanceof DataHolder2) {
            bindDataHolder((DataHolder2) holder, position);
        } else if (holder instanceof FeatureHolder) {
            bindFeatureHolder((FeatureHolder) holder, position);
        } else if (holder instanceof HistoryHolder) {
            bindHistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof MoreHolder) {
            bindMoreHolder((MoreHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            bindAdHolder((AdHolder) holder, position);
        } else if (holder instanceof SearchHolder) {
            bindSearchHolder((SearchHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily on the first holder and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View itemView = null;
        // Types 0, 6 and 7 share the g20checked_press layout and differ only in the holder and
        // nested adapter built on it.
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new DataHolder2(itemView);
            case 6:
                itemView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new FeatureHolder(itemView);
            case 1:
                itemView = inflater.inflate(R.layout.g25contained_date, parent, false);
                return new HistoryHolder(itemView);
            case 3:
                itemView = inflater.inflate(R.layout.l9full_concerted, parent, false);
                return new MoreHolder(itemView);
            case 7:
                itemView = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new SearchHolder(itemView);
            case 2:
                itemView = inflater.inflate(R.layout.f2data_evenings, parent, false);
                return new AdHolder(itemView);
            case TYPE_AD_HEADER:
                // Wraps the stored headerView directly instead of inflating a layout.
                return new AdHeaderHolder(headerView);
        }
        return null;
    }

    private class AdHeaderHolder extends RecyclerView.ViewHolder {
        AdHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.illb);
        }
    }

    /**
     * Builds the horizontal strip, its MovieCardAdapter and the fixed "more" label once per
     * holder, since none of them change between binds.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout container;
        TextView moreView;
        RecyclerView recyclerView;
        MovieCardAdapter historyAdapter;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            moreView = itemView.findViewById(R.id.iarh);
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(StringResources.getInstance().getString(443));
            recyclerView = itemView.findViewById(R.id.ikca);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new MovieCardAdapter(activity);
            recyclerView.setAdapter(historyAdapter);
        }
    }

    /**
     * Shows a three-column grid backed by a FeatureAdapter that receives the category tags on
     * bind.
     */
    private class FeatureHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        FeatureAdapter adapter;

        public FeatureHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

            adapter = new FeatureAdapter(activity);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Shows a three-column grid of section movies through MovieGridAdapter.
     */
    private class DataHolder2 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieGridAdapter adapter;

        public DataHolder2(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

            adapter = new MovieGridAdapter(activity);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Has no nested list; bindMoreHolder sets its title and a click that opens MediaListActivity.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RelativeLayout container;
        TextView moreView;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            moreView = itemView.findViewById(R.id.iarh);
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(StringResources.getInstance().getString(238));
        }
    }

    /**
     * Shows a three-column grid of search results, whose clicks bindSearchHolder forwards to the
     * adapter's searchListener.
     */
    private class SearchHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        SearchMovieAdapter adapter;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

            adapter = new SearchMovieAdapter(activity);
            recyclerView.setAdapter(adapter);
        }

    }

    public interface OnSearchListener {
        void onSearch(SearchMovieResponse.SearchMovieDetailBean2 bean);
    }

    /**
     * Can be set at any time, because clicks read this field when they happen.
     */
    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
