/*
 * Shows chart data from ChartsResponse as rows chosen by each bean's type: type 1 rows show a
 * three-column grid of global charts through a nested ChartAdapter2, and type 2 rows hold a native
 * ad. The constructor stores the data, asks NativeAdManager to load an ad and then copies
 * NativeAdManager.thirdNativeAd as it is at that moment; the field is not read again. A tapped
 * chart reports analytics points and opens the playlist screen with its name, id and cover. Header
 * handling, item storage and the create and bind dispatch come from BaseRecyclerAdapter.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.ChartsResponse;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;

public class ChartsAdapter extends BaseRecyclerAdapter<ChartsResponse.DataBean> {
    private Context context;
    private NativeAd nativeAd;

    /**
     * Items are added before context is set; nothing in this constructor inflates or binds, so the
     * order does not matter here.
     */
    public ChartsAdapter(Context context, ArrayList<ChartsResponse.DataBean> data) {
        this.addItems(data);

        this.context = context;

        // The load request is issued before the shared thirdNativeAd field is copied into this
        // adapter.
        loadNativeAd();
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    private void loadNativeAd() {
        MoPubNative builder = NativeAdManager.getInstance().createLoaderForThirdAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(builder);
    }


    /**
     * ChartsHolder instances are recycled between rows, so each bind replaces the nested adapter's
     * data and click listener.
     */
    private void bindChartsHolder(ChartsHolder holder, int position) {
        holder.adapter.setData(getItems().get(position).getGlobal_charts());
        holder.adapter.setOnItemClickListener(new OnItemClickListener<ChartsResponse.DataBean.GlobalChartsBean>() {
            @Override
            public void onItemClick(int position, ChartsResponse.DataBean.GlobalChartsBean bean) {
                // Skips taps on a null bean or on a bean without an id.
                if (bean != null && bean.getId() != null) {

                    PointReporter.reportPlaylistSource(2, 3, bean.getId() + "");
                    // The + "" turns a null name or cover into the text "null" rather than passing
                    // null on.
                    UIHelper.openPlaylistWithCover(context, bean.getName() + "", bean.getId() + "", -1, bean.getCover() + "", 16);
                    PointReporter.reportChartMusic(17, "", bean.getName(), false, "");
                }
            }
        });
        // Refreshes the nested grid so it shows the list just set.
        holder.adapter.notifyDataSetChanged();

    }

    private void loadNativeAdInto(LinearLayout adContainer) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // With no ad captured at construction, the container is left as inflated.
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(adContainer, nativeAd, adapterHelper);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header, a value createItemViewHolder does not handle; the base adapter is
        // relied on to create the header view itself.
        if (position == 0 && getHeaderView() != null) return 0;
        if (getItems().size() > 0) {
            return getItems().get(position - 1).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View itemView = null;
        // Type 2 maps to the ad layout and type 1 to the chart grid layout; any other type returns
        // null.
        if (viewType == 2) {
            itemView = inflater.inflate(R.layout.f2data_evenings, parent, false);
            return new AdHolder(itemView);
        } else if (viewType == 1) {
            itemView = inflater.inflate(R.layout.g20checked_press, parent, false);
            return new ChartsHolder(itemView);
        }
        return null;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, ChartsResponse.DataBean bean) {
        // Chooses the binding by holder class; any other holder is left unbound.
        if (holder instanceof ChartsHolder) {
            bindChartsHolder((ChartsHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            loadNativeAdInto(((AdHolder) holder).adContainer);
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.illb);
        }
    }

    /**
     * Builds its three-column grid and ChartAdapter2 once per holder, and bindChartsHolder then
     * refills them.
     */
    class ChartsHolder extends Holder {
        RecyclerView recyclerView;
        ChartAdapter2 adapter;

        public ChartsHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.ikca);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            adapter = new ChartAdapter2(context);
            recyclerView.setAdapter(adapter);


        }
    }
}
