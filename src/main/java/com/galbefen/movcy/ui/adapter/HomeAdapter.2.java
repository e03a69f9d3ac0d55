/*
 * Renders the home feed as a list of sections. Each HomeSection2 carries a type, and
 * getItemViewType returns that type so onCreateViewHolder can pick a layout and holder. Grid and
 * history holders each host a nested RecyclerView; at bind time its adapter is given the section's
 * dataList or historyData and refreshed. The ad holder draws the NativeAd that the constructor
 * took from NativeAdManager.thirdNativeAd, just after starting a new request. setItems copies the
 * sections in but sends no notify, so the caller must refresh the adapter.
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
import com.galbefen.movcy.data.bean.HomeSection2;
import com.galbefen.movcy.ui.activity.ListPageActivity;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeSection2> items = new ArrayList<>();
    private Activity activity;

    private final int itemWidth;
    private LayoutInflater inflater;

    public HomeAdapter(Activity activity) {
        this.activity = activity;

        itemWidth = (ScreenUtils.getScreenWidth(activity));
        // The ad request goes out first, then nativeAd is read at once from the manager's current
        // thirdNativeAd. This class never updates it afterwards, so ad rows use whatever the
        // manager held at construction.
        loadAds();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    MoPubNative adLoader;

    private void loadAds() {
        // A loader is created and passed straight to requestAd; it is not kept in adLoader.
        MoPubNative loader = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(loader);
    }

    private void bindHistory(HistoryHolder holder, int position) {
        HomeSection2 homeSection = items.get(position);
        // The title is a fixed localized string, the same for every history section.
        holder.titleView.setText(StringResources.getInstance().getString(101));

        // A holder and its nested adapter may have been recycled from another history section, so
        // each bind hands over this section's data and forces a full refresh.
        holder.historyAdapter.setItems(homeSection.historyData);
        holder.historyAdapter.notifyDataSetChanged();

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转历史记录列表
                PointReporter.reportMovieEpisode(5, "", "", "", "", 2);
                // Reports code 2 before opening the list page with the fixed arguments 1 and 0.
                UIHelper.openMoreListPage(activity, 1, 0);
            }
        });
    }

    NativeAd nativeAd;

    private void bindAd(AdHolder holder, int position) {
        renderAd(holder.container);
    }

    private void renderAd(LinearLayout contentView) {
        // A new helper is made on every bind. When nativeAd is null nothing is rendered, so the
        // container keeps whatever a recycled ad row already held.
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(contentView, nativeAd, adapterHelper);
        }
    }

    private void bindGrid(GridHolder holder, int position) {

        HomeSection2 homeSection = items.get(position);
        // The same full refresh as for history, since a GridHolder can be rebound to a different
        // section.
        holder.gridAdapter.setItems(homeSection.dataList);
        holder.gridAdapter.notifyDataSetChanged();

    }

    private void bindMore(MoreHolder holder, int position) {
        holder.titleView.setText(StringResources.getInstance().getString(6));
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list page with the fixed argument 2.
                ListPageActivity.start(activity, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取 item view 类型
     */
    @Override
    public int getItemViewType(int position) {
        // The type is passed straight through, so each section's type must be 0 to 3;
        // onCreateViewHolder returns null for any other value.
        if (items.size() > 0) {
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    public void setItems(List<HomeSection2> items) {
        // The sections are copied into the adapter's own list, so later changes to the caller's
        // list do not affect the adapter.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder classes are distinct, so exactly one of these checks matches for any holder
        // this adapter creates.
        if (holder instanceof GridHolder) {
            bindGrid((GridHolder) holder, position);
        }
        if (holder instanceof HistoryHolder) {
            bindHistory((HistoryHolder) holder, position);
        }
        if (holder instanceof MoreHolder) {
            bindMore((MoreHolder) holder, position);
        }
        if (holder instanceof AdHolder) {
            bindAd((AdHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        //0 grid; 1 history; 2 ad; 3 more;
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.g20checked_press, parent, false);
            return new GridHolder(itemView);
        }
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.g25contained_date, parent, false);
            return new HistoryHolder(itemView);
        }

        if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.f2data_evenings, parent, false);
            return new AdHolder(itemView);
        }

        if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.l9full_concerted, parent, false);
            return new MoreHolder(itemView);
        }
        // Any type outside 0 to 3 falls through to here.
        return null;
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView titleView, moreView;
        LinearLayout container;
        RecyclerView recyclerView;
        HistoryAdapter historyAdapter;

        public HistoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            moreView = itemView.findViewById(R.id.iarh);
            moreView.setVisibility(View.VISIBLE);
            recyclerView = itemView.findViewById(R.id.ikca);

            // The history row scrolls sideways, while grid sections use a three-column
            // GridLayoutManager.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Each history holder gets its own nested adapter, which is set once here and refilled
            // on every bind.
            historyAdapter = new HistoryAdapter(activity);
            recyclerView.setAdapter(historyAdapter);

            moreView.setText(StringResources.getInstance().getString(443));

        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public AdHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.illb);
        }
    }

    private class GridHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        GridAdapter gridAdapter;

        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            // Three columns, fixed for every grid section.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            gridAdapter = new GridAdapter(activity);
            recyclerView.setAdapter(gridAdapter);
        }
    }

    private class MoreHolder extends RecyclerView.ViewHolder {
        TextView titleView, moreView;
        RelativeLayout container;

        public MoreHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            container = itemView.findViewById(R.id.ijoi);
            moreView = itemView.findViewById(R.id.iarh);
            moreView.setVisibility(View.VISIBLE);

            // Only the label is set here. The click action is attached in bindMore on each bind.
            moreView.setText(StringResources.getInstance().getString(238));
        }
    }

}
