/*
 * Shows radio search results in a list with two item types: entries whose description equals "AD"
 * become native ad slots (type 1), and all others become radio rows (type 0). The constructor
 * registers both layouts, issues a native ad request through NativeAdManager, and then keeps the
 * manager's shared secondNativeAd as the ad to render. Radio rows show the cover, name, genres and
 * a playing-state icon that is compared against BaseRadioPlayer.playingId, and they forward taps
 * to a RadioItemListener. setData swaps both the local list and the base class's data before a
 * full refresh.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.TrackUtils;

import java.util.List;

public class RadioSearchAdapter extends BaseMultiItemQuickAdapter<RadioBean, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Points at the same list as the base class's data; setData keeps the two in step.
     */
    private List<RadioBean> items;
    private String sourceTag;

    public RadioSearchAdapter(Context context, List<RadioBean> items, String sourceTag) {
        super(items);
        this.context = context;
        this.items = items;
        this.sourceTag = sourceTag;
        // Type 0 is the default radio row; type 1 is the ad slot picked in getDefItemViewType.
        addItemType(0, R.layout.y6point_sourly);
        addItemType(1, R.layout.u19type_fleshy);
        loadNativeAd();
        // Read right after requestAd returns, so it holds whatever ad the manager has at that
        // moment; if that is null, ad rows stay empty.
        nativeAd = NativeAdManager.secondNativeAd;
    }

    private void loadNativeAd() {
        MoPubNative moPubNative =
                NativeAdManager.getInstance().createLoaderForSecondAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(moPubNative);
    }

    NativeAd nativeAd;
    /**
     * Does nothing when nativeAd is null, which leaves the ad layout without content.
     */
    private void showNativeAd(LinearLayout linearLayout){
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(linearLayout,nativeAd,adapterHelper);

        }
    }

    @Override
    protected int getDefItemViewType(int position) {

        // TextUtils.equals tolerates a null description, and such an item then falls through to
        // the base type, a radio row.
        if (TextUtils.equals(getData().get(position).description, "AD")) {
            return 1;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, RadioBean item) {
        int defItemViewType = holder.getItemViewType();
        switch (defItemViewType) {
            case 0:

                ImageView radioCoverView = holder.getView(R.id.ihks);
                ImageView radioAnimView = holder.getView(R.id.ifog);
                // Any exception while filling the cover or text is swallowed, so a bad item leaves
                // those views with whatever they already showed.
                try {
                    // A null logo100x100 shows the placeholder cover and resets both logo fields to
                    // empty strings, so the item is changed here during the bind.
                    if(item.logo100x100!=null) {
                        ImageLoader.loadImage(context, radioCoverView, item.logo100x100, R.mipmap.h18quick_backward);
                    }else{
                        ImageLoader.loadImage(context, radioCoverView, null, R.mipmap.h18quick_backward);
                        item.logo100x100 = "";
                        item.logo300x300 = "";
                    }
                    holder.setText(R.id.ihwp, item.radio_name);
                    holder.setText(R.id.iksa, item.genres);
                } catch (Exception e) {

                }
                // The playing icon appears only when the background player is running and
                // playingId's id equals this item's id; every other case gets the idle drawable.
                if (TrackUtils.isBackgroundPlayerRunning(context)) {
                    if (BaseRadioPlayer.playingId != null && BaseRadioPlayer.playingId.id.equals(item.id)) {
                        radioAnimView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.l1refreshes_attributes));
                    } else {
                        radioAnimView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a25windings_limited));
                    }
                } else {
                    radioAnimView.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a25windings_limited));
                }

                // Forced visible on every bind, so the cover shows regardless of any earlier state
                // of a recycled row.
                radioCoverView.setVisibility(View.VISIBLE);
                holder.getView(R.id.irfk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The header count is subtracted so the position indexes the data
                            // list; for example, layout position 3 with one header reports 2.
                            itemClickListener.onRadioClick(v, holder.getLayoutPosition() - getHeaderLayoutCount(), item);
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

    /**
     * Set through setItemClickListener; while null, taps on the irfk view do nothing.
     */
    private RadioItemListener itemClickListener;

    /** Shows the given list in place of the current one (the first page of a search). */
    public void setData(List<RadioBean> radios) {
        items = radios;
        // mData is the base class's list, so assigning it makes getData() and getDefItemViewType
        // see the new entries before the refresh.
        mData = radios;
        notifyDataSetChanged();
    }

    public void setItemClickListener(RadioItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The position passed is the index in the data list, with headers already removed.
     */
    public interface RadioItemListener {
        void onRadioClick(View view, int position, RadioBean radio);
    }
}
