/*
 * Builds a home feed of sections, where each section is either a nested three-column movie grid or
 * a native ad slot. HomeSection.type chooses between them: 0 for the grid and 2 for the ad. The
 * constructor starts an ad request and captures NativeAdManager.thirdNativeAd once, and that ad is
 * rendered into every ad slot. Each grid holder owns one SearchMovieGridAdapter. On every bind that adapter
 * is refilled with the section's SearchData and the current sourceTag.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeSection> items = new ArrayList<>();
    private LayoutInflater inflater;
    private final int screenWidth;
    private Activity activity;
    private String sourceTag;
    NativeAd nativeAd;

    public HomeFeedAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        loadAd();
        // Read only here, so an ad that becomes available later never reaches this adapter.
        nativeAd = NativeAdManager.thirdNativeAd;
    }
        private void loadAd() {
        MoPubNative mpn = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(mpn);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section's own type field, so only the values 0 and 2 match a case
        // in onCreateViewHolder.
        if(items.size() > 0){
            HomeSection item = items.get(position);
            return item.type;
        }
        return super.getItemViewType(position);
    }

    /**
     * A null list is ignored. No change notification is sent, so the caller must refresh.
     */
    public void setData(List<HomeSection> list) {
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // These are two separate checks, but a holder is only ever one of the two kinds, so at
        // most one branch runs.
        if (holder instanceof NestedListHolder) {
            bindNestedHolder((NestedListHolder) holder, position);
        }

        if (holder instanceof AdContainerHolder) {
            bindAdHolder((AdContainerHolder) holder, position);
        }
    }

    private void bindAdHolder(AdContainerHolder holder, int position) {
        AdContainerHolder viewHolder = holder;
        showAd(viewHolder.container);

    }

    private void bindNestedHolder(NestedListHolder holder, int position) {
        final HomeSection section = items.get(position);
        // A recycled holder can be bound to a different section, so the nested adapter gets the
        // new movies and the new source and is fully refreshed every time.
        holder.adapter.setMovies(section.SearchData);
        holder.adapter.setSource(sourceTag);
        holder.adapter.notifyDataSetChanged();
    }
    private void showAd(LinearLayout view) {
        AdapterHelper mAdapterHelper = new AdapterHelper(activity, 0, 3);
        // With no ad, the slot stays as inflated.
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(view, nativeAd, mAdapterHelper);
        }

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.g20checked_press, parent, false);
                return new NestedListHolder(view);
            case 2:
                view = inflater.inflate(R.layout.f2data_evenings, parent, false);
                return new AdContainerHolder(view);
            default:
                return null;
        }
    }

    private class NestedListHolder extends RecyclerView.ViewHolder {
        SearchMovieGridAdapter adapter;
        RecyclerView list;

        public NestedListHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.ikca);
            // The layout manager and the nested adapter are created once per holder and reused on
            // every rebind.
            list.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new SearchMovieGridAdapter(activity);
            list.setAdapter(adapter);
        }
    }

    private class AdContainerHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public AdContainerHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.illb);
        }
    }
}
