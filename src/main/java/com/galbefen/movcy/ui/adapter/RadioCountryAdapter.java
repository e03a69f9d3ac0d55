/*
 * Lists radio countries with a flag and a name, and stores the one the user taps. setData copies
 * items into the list that the binder and click handler both read. A tap serializes the chosen
 * country to JSON, caches it under RADIO_COUNTRY_INFO and reports it; the host activity may then
 * be signalled and closed.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.RadioCountryData;
import com.galbefen.movcy.mvc.model.AdapterModel;
import com.galbefen.movcy.ui.activity.CountrySearchActivity2;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

public class RadioCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Filled only through setData, which clears and refills it without notifying RecyclerView.
     */
    private List<RadioCountryData.RadioCountryBean1> countries = new ArrayList<>();
    private AdapterModel model;

    public RadioCountryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the constructor got null, the parent's context takes its place on the first create,
        // and is then also used for image loading, caching and the host check.
        if (context == null) {
            context = parent.getContext();
        }
        // Created once and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.w20onerous_page, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder vh = (CountryViewHolder) holder;
        RadioCountryData.RadioCountryBean1 country = countries.get(position);
        // The flag is made visible on each bind, whatever state the recycled view was left in.
        ImageLoader.loadImage(context, vh.flagImage, country.icon, R.mipmap.h18quick_backward);
        vh.nameText.setText(country.country_name);
        vh.flagImage.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public void setData(List<RadioCountryData.RadioCountryBean1> list) {
        countries.clear();
        countries.addAll(list);
    }

    private class CountryViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final ImageView flagImage;
        public final TextView nameText;

        public CountryViewHolder(View itemView) {
            super(itemView);
            // rootView is the item view itself, so a tap anywhere on the row counts.
            rootView = itemView;
            flagImage = itemView.findViewById(R.id.ihks);
            nameText = itemView.findViewById(R.id.ihwp);

            setClickListeners();
        }

        private void setClickListeners() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A detached holder reports NO_POSITION, and such taps do nothing.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RadioCountryData.RadioCountryBean1 countryBean = countries.get(position);
                    // The whole bean is serialized and cached before the report and the broadcast,
                    // so it is already stored when the broadcast goes out.
                    String countryJson = JsonUtils.toJson2(countryBean);
                    CacheUtils.putCache(context, "RADIO_COUNTRY_INFO", countryJson);

                    PointReporter.reportCountryKid(2, countryBean.country_name);

                    // The broadcast and the finish happen only when the adapter is hosted by
                    // CountrySearchActivity2; in any other context the click only caches the country
                    // and reports it.
                    if (context instanceof CountrySearchActivity2) {
                        CountrySearchActivity2 activity = (CountrySearchActivity2) context;
                        // The intent carries only the action and no extras; the chosen country
                        // exists only in the cache entry.
                        Intent intent = new Intent();
                        intent.setAction(CountrySearchActivity2.TAG);
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }
                }
            });
        }
    }
}
