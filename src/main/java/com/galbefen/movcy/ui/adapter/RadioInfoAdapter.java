/*
 * Binds a list of RadioBean items into rows showing logo, name, genres and a play-state icon, and
 * turns a row tap into opening the radio player plus a statistics report. The row list comes from
 * setData and is read on every bind, count and click, so it must be set before the list is laid
 * out. The play-state icon depends on two outside values, the background player check in
 * TrackUtils and the static BaseRadioPlayer.playingId, both read at bind time. The report code is
 * chosen by comparing the category string from setCategory with localized labels, so setCategory
 * must be called before the first tap.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.mvc.model.AdapterModel;
import com.galbefen.movcy.newplayer.player.radio.BaseRadioPlayer;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.TrackUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

/**
 * Lists radio stations and marks the one the background player is playing.
 */
public class RadioInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list stays null until setData is called, so getItemCount throws if it runs first.
     */
    private List<RadioBean> radios;
    private AdapterModel model;
    private LayoutInflater inflater;
    private Context context;
    private String category;

    /**
     * The context may be null here; onCreateViewHolder then takes it from the parent view.
     */
    public RadioInfoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used only when none was given, and the inflater built from it is
        // cached and reused for every later holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.i12observer_back, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder vh = (RadioViewHolder) holder;
        RadioBean radio = radios.get(position);
        // Exceptions from the image load or text setters are swallowed, so a failing row may keep
        // a recycled row's name and genres while its icon and logo visibility are still set below.
        try {
            // A missing logo is replaced by empty strings in the shared bean, and the
            // placeholder image is shown instead.
            if (radio.logo100x100 != null) {
                ImageLoader.loadImage(context, vh.logoImage, radio.logo100x100, R.mipmap.h18quick_backward);
            } else {
                radio.logo100x100 = "";
                radio.logo300x300 = "";
                ImageLoader.loadImage(context, vh.logoImage, null, R.mipmap.h18quick_backward);
            }
            vh.nameText.setText(radio.radio_name);
            vh.genresText.setText(radio.genres);
        } catch (Exception e) {
        }

        // Every branch sets one of the two drawables, so a recycled holder never keeps another
        // row's playing icon.
        if (TrackUtils.isBackgroundPlayerRunning(context)) {
            RadioBean playingRadio = BaseRadioPlayer.playingId;
            // The playing icon compares ids, and only while the background player is running;
            // radio.id must be non-null.
            if (playingRadio != null && playingRadio.id.equals(radio.id)) {
                vh.playingIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.l1refreshes_attributes));
            } else {
                vh.playingIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a25windings_limited));
            }
        } else {
            vh.playingIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.a25windings_limited));
        }

        // Visibility is forced on each bind, including after a swallowed exception above.
        vh.logoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count is the list's size at call time; because the list is shared by reference,
        // callers must notify the adapter after changing it.
        return radios.size();
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up here.
     */
    public void setData(List<RadioBean> list) {
        radios = list;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public final ImageView logoImage;
        public final TextView nameText;
        public final TextView genresText;
        public final ImageView playingIcon;

        public RadioViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoImage = itemView.findViewById(R.id.ihks);
            nameText = itemView.findViewById(R.id.ihwp);
            genresText = itemView.findViewById(R.id.iksa);
            playingIcon = itemView.findViewById(R.id.ifog);

            // Listeners are attached once per holder at creation rather than per bind, so they
            // must look up the item when clicked.
            setClickListeners();
        }

        private void setClickListeners() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the tap follows the row even
                    // after items shift.
                    int position = getLayoutPosition();
                    RadioBean radio = radios.get(position);
                    UIHelper.openRadioPlayer(context, radio, "", 0, 0, 117, 4);
                    // The report is sent after the player screen has been asked to open, using
                    // this adapter's current category.
                    sendRadioStat(radio);
                }
            });
        }
    }

    public void sendRadioStat(RadioBean radio) {
        // All seven labels are looked up on every click and compared with the category; numeric
        // ids are resource keys into StringResources.
        String countryStr = StringResources.getInstance().getString(101);
        String genreStr = StringResources.getInstance().getString(646);
        String newStr = StringResources.getInstance().getString(654);
        String popularStr = StringResources.getInstance().getString(499);
        String favoriteStr = StringResources.getInstance().getString(367);
        String historyStr = StringResources.getInstance().getString(429);
        String recentStr = StringResources.getInstance().getString(370);

        // setCategory must be called before any click, or this throws. Each category maps to its
        // own report code; a category that matches none sends nothing.
        if (category.equals(countryStr)) {
            PointReporter.reportRadioCountry(19, radio.radio_name, category, HomeFragment.countryCode);
        }
        // These are separate if statements, not else-if, so if two labels resolved to the same
        // text, one click would send two reports. For example, a category equal to the genre label
        // sends only code 10.
        if (category.equals(genreStr)) {
            PointReporter.reportRadioCountry(10, radio.radio_name, category, HomeFragment.countryCode);
        }
        if (category.equals(newStr)) {
            PointReporter.reportRadioCountry(12, radio.radio_name, category, HomeFragment.countryCode);
        }
        if (category.equals(popularStr)) {
            PointReporter.reportRadioCountry(14, radio.radio_name, category, HomeFragment.countryCode);
        }
        if (category.equals(favoriteStr)) {
            PointReporter.reportRadioCountry(4, radio.radio_name, category, HomeFragment.countryCode);
        }
        if (category.equals(historyStr)) {
            PointReporter.reportRadioCountry(8, radio.radio_name, category, HomeFragment.countryCode);
        }
        if (category.equals(recentStr)) {
            PointReporter.reportRadioCountry(20, radio.radio_name, category, HomeFragment.countryCode);
        }
    }
}
