/*
 * Shows a list of radio stations followed by two extra rows that setData always appends: an ad
 * slot and a "More" entry. Each row's type comes from its description field. "AD" maps to view
 * type -100 and an AdSlotHolder. Every other row, including "More", uses RadioHolder, which at
 * bind time shows either the station content or a "More" button. An ad request starts in the
 * constructor, and every ad row renders the single NativeAd captured there. Tapping a station
 * plays it, and tapping its add button goes to the registered OnRadioClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class RadioListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's stations plus the two extra rows added by setData, so it is never shorter
     * than two after a setData call.
     */
    private List<RadioBean> items = new ArrayList<>();
    /**
     * May be null if the constructor got null; onCreateViewHolder then fills it from the parent
     * view.
     */
    private Context context;
    private LayoutInflater inflater;
    private OnRadioClickListener clickListener;
    private String sourceTag;
    private DataModel presenter;
    /**
     * Assigned only in the constructor and never refreshed, so every ad row renders the same ad or
     * none at all.
     */
    NativeAd nativeAd;

    public RadioListAdapter2(Context context) {
        this.context = context;
        // loadAd runs before the field is read, but the field takes whatever
        // NativeAdManager.thirdNativeAd holds at that moment.
        loadAd();
        nativeAd = NativeAdManager.thirdNativeAd;
    }
    private void loadAd() {
        MoPubNative mpn = NativeAdManager.getInstance().createLoaderForThirdAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(mpn);
    }
    private void showAd(LinearLayout container) {
        AdapterHelper mAdapterHelper = new AdapterHelper(context, 0, 3);
        // With no ad, the container stays as inflated and nothing is rendered.
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(container, nativeAd, mAdapterHelper);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the marker row that setData appends. The value -100 is kept apart from the
        // default type 0 that super returns for station and "More" rows.
        if (TextUtils.equals(items.get(position).description, "AD")) {
            return -100;
        }
        return super.getItemViewType(position);
    }

    public void setListener(OnRadioClickListener listener) {
        clickListener = listener;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RadioHolder) {
            final RadioBean radio = items.get(position);

            RadioHolder radioHolder = (RadioHolder) holder;
            // Visibility is reset on every bind because holders are recycled. A holder that last
            // showed "More" would otherwise keep the station content hidden.
            radioHolder.moreView.setVisibility(View.GONE);
            radioHolder.itemContent.setVisibility(View.VISIBLE);
            if (TextUtils.equals(radio.description, "More")) {
                radioHolder.moreView.setVisibility(View.VISIBLE);
                radioHolder.itemContent.setVisibility(View.GONE);
                radioHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity.startWithType(context, 2, 2);
                    }
                });
            } else {
                try {
                    // When there is no small logo, the cover shows the placeholder and both logo
                    // fields on the shared bean are set to empty strings, so later readers see ""
                    // instead of null.
                    if (radio.logo100x100 != null) {
                        ImageLoader.displayImage(context, radioHolder.cover, radio.logo100x100, R.mipmap.h18quick_backward);
                    } else {
                        ImageLoader.displayImage(context, radioHolder.cover, null, R.mipmap.h18quick_backward);
                        radio.logo100x100 = "";
                        radio.logo300x300 = "";
                    }
                    radioHolder.title.setText(radio.radio_name);
                } catch (Exception e) {

                }
                radioHolder.cover.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof AdSlotHolder) {
            showAd(((AdSlotHolder)holder).container);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The inflater is built once and reused for every later holder.
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);

        if (viewType == -100) {
            view = inflater.inflate(R.layout.f2data_evenings, parent, false);
            return new AdSlotHolder(view);
        } else {
            view = inflater.inflate(R.layout.s12delay_moments, parent, false);
            return new RadioHolder(view);
        }
    }
    /**
     * radios must not be null, since addAll rejects null. No change notification is sent, so the
     * caller must refresh the list. For example, 5 stations give 7 rows: the ad at index 5 and
     * "More" at index 6.
     */
    public void setData(List<RadioBean> radios) {
        items.clear();
        items.addAll(radios);
        RadioBean ad = new RadioBean();
        ad.description = "AD";
        items.add(ad);
        RadioBean more = new RadioBean();
        more.description = "More";
        items.add(more);
    }

    private class RadioHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView badgeText;
        public final ImageView addButton;
        private final View rootView;
        private final View itemContent;
        private final View moreView;

        public RadioHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.ihks);
            title = itemView.findViewById(R.id.ihwp);
            badgeText = itemView.findViewById(R.id.ijhr);
            // The badge text comes from string resource 529 and is set once per holder, so every
            // row shows the same text.
            badgeText.setText(StringResources.getInstance().getString(529));
            addButton = itemView.findViewById(R.id.ifub);
            itemContent = itemView.findViewById(R.id.irbn);
            moreView = itemView.findViewById(R.id.igob);

            setupClickListeners();
        }

        private void setupClickListeners() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row's current layout position.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final RadioBean radio = items.get(position);
                    // Users who are not logged in get the stream list parsed here from the JSON in
                    // streams. Logged-in users play with whatever stream already holds.
                    if (!UserDataCache.isLoggedIn()) {
                        radio.stream = (List<String>) JsonUtils.parseList(radio.streams
                                , new TypeToken<ArrayList<String>>() {
                                }.getType());
                    }
                    UIHelper.playRadioAd(context, radio, "", 0, 0, 116, 4);
                    // The reported count comes from getItemCount, so it includes the ad and "More"
                    // rows.
                    PointReporter.reportRadioNum(getItemCount(), 4, radio.radio_name);

                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final RadioBean radio = items.get(position);
                    // There is no null check, so setListener must be called before any add button
                    // can be tapped.
                    clickListener.onRadioClick(radio);
                }
            });

        }
    }

    private class AdSlotHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public AdSlotHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.illb);
        }
    }
    public interface OnRadioClickListener {
        void onRadioClick(RadioBean radio);
    }
}
