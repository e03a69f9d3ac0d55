/*
 * Drives a vertical list of sections. Each section is either a native ad row or a nested
 * two-column playlist grid handled by its own AlbumGridAdapter. Each SeeModeWrapper's getViewType
 * picks the row kind, and -100 selects the ad layout. The constructor issues an ad request through
 * NativeAdManager and then takes whatever NativeAdManager.thirdNativeAd holds at that moment. Ad
 * rows render that captured ad only if it is non-null. On each bind, nested rows push their
 * wrapper's beans and the shared page info into the inner adapter.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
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
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.mvc.model.SeeModeWrapper;

import java.util.List;

public class AlbumSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SeeModeWrapper> items;
    private DataModel pageInfo;

    public AlbumSectionAdapter(Context context, List<SeeModeWrapper> items, DataModel pageInfo) {
        this.context = context;
        this.items = items;
        this.pageInfo = pageInfo;
        // The ad request is issued before the shared ad is read. The nativeAd field is assigned
        // only here, so later ad loads never reach this adapter.
        loadAd();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    /**
     * Holds the ad captured at construction. It may be null, in which case ad rows stay empty.
     */
    NativeAd nativeAd;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            this.context = parent.getContext();
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // view type -100 marks an ad row
        if (viewType == -100) {
            View view = inflater.inflate(R.layout.f2data_evenings,
                    parent, false);
            return new AdHolder(view);
        }

        // Any view type other than -100 becomes a nested grid row.
        View view = inflater.inflate(R.layout.g20checked_press,
                parent, false);
        return new NestedListHolder(view);

    }

    private void loadAd() {
        // Creates a loader for the ad unit and requests an ad from it straight away.
        MoPubNative mMoPubNative = NativeAdManager.getInstance().createLoaderForThirdAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(mMoPubNative);
    }

    private void bindAd(LinearLayout adView) {
        // A new helper is built on every ad-row bind. Rendering is skipped entirely when no ad was
        // captured, which leaves the inflated row blank.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (null != nativeAd) {
            NativeAdManager.getInstance().renderAdInto(adView, nativeAd,adapterHelper);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list this falls back to the default type 0. That is not -100, so it would
        // map to a nested row.
        if (items.size() > 0) {
            return items.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The inner adapter's setData does not notify, so the explicit notifyDataSetChanged is
        // what makes a recycled row show the new section's beans instead of the old ones.
        if (holder instanceof NestedListHolder) {
            ((NestedListHolder) holder).albumAdapter.setData(items.get(position).getSeeModeBeans(), pageInfo);
            ((NestedListHolder) holder).albumAdapter.notifyDataSetChanged();
        }else if (holder instanceof AdHolder){
            AdHolder adHolder=((AdHolder) holder);
            bindAd(adHolder.adView);
        }

    }

    private class NestedListHolder extends RecyclerView.ViewHolder {
        RecyclerView list;
        AlbumGridAdapter albumAdapter;

        public NestedListHolder(View itemView) {
            super(itemView);

            list = itemView.findViewById(R.id.ikca);
            // Each nested row gets its own two-column grid manager and its own inner adapter,
            // built with this adapter's context. The two columns match the two-per-row tile width
            // that AlbumGridAdapter computes.
            list.setLayoutManager(new GridLayoutManager(context, 2));

            albumAdapter = new AlbumGridAdapter(context);
            list.setAdapter(albumAdapter);
        }
    }


    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adView;

        public AdHolder(View itemView) {
            super(itemView);
            // Ads are rendered into this container by bindAd.
            adView = itemView.findViewById(R.id.illb);
        }

    }
}
