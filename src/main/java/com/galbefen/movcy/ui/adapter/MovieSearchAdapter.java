/*
 * Shows search results as movie tiles in a RecyclerView, each with cover, title, rating and a tag
 * shown only for results whose data_type is 1. A tap reports the search click through
 * PointReporter and then opens either a media detail page (data_type 1) or the video player, whose
 * arguments depend on whether m_type_2 is "tt_mflx". The constructor starts a native ad request
 * and copies NativeAdManager.thirdNativeAd into nativeAd, which bindNativeAd renders into an
 * AdHolder's container when such a holder is bound. Results arrive through setData and the search
 * source through setSource.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.fragment.SearchContainerFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchMovieResponse.SearchMovieDetailBean2> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Read once in the constructor; MovieHolder uses it to size each tile to a third of the
     * screen.
     */
    private final int screenWidth;
    private String source;

    public MovieSearchAdapter(Activity appCompatActivity) {
        activity = appCompatActivity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        loadAd();
        // Takes whatever NativeAdManager.thirdNativeAd holds at this moment; nothing in this class
        // assigns the field afterwards, so a later change there does not reach this adapter.
        nativeAd = NativeAdManager.thirdNativeAd;
    }

    private void loadAd () {
        MoPubNative moPubNative = NativeAdManager.getInstance().createLoaderForThirdAd(activity, "YOUR_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(moPubNative);
    }

    private void bindAdHolder(final AdHolder holder, final int position) {
        bindNativeAd(holder.adContainer);
    }

    private void bindMovieHolder(final MovieHolder holder, final int position) {
        final SearchMovieResponse.SearchMovieDetailBean2 movie = movies.get(position);
        holder.rate.setText(movie.rate);
        holder.title.setText(movie.title);
        ImageLoader.loadWithPlaceholder(AppContext.getContext(), holder.cover, movie.cover, R.mipmap.h18quick_backward);
        // The tag is hidden explicitly in the else branch because a recycled holder may still show
        // it from an earlier binding.
        if (movie.data_type == 1) {
            holder.tagLayout.setVisibility(View.VISIBLE);
        }else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        // source is read when the click happens, so a setSource call made after binding still
        // affects the report.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movie.data_type == 1) {
                    PointReporter.reportMovieSearch(5, movie.id,
                            source, SearchContainerFragment.searchType,1, movie.title);
                    UIHelper.openMediaDetail(activity, movie.id, movie.title, 1, 4, "", "");
                }else {
                    PointReporter.reportMovieSearch(5, movie.id,
                            source, SearchContainerFragment.searchType,2, movie.title);
                    // equals is called on m_type_2, so it has to be non-null for every result
                    // whose data_type is not 1.
                    if(movie.m_type_2.equals("tt_mflx")){
                        UIHelper.openVideoPlayer(activity, movie.id, "", "", 4,2, movie.title, 3, "", "");
                    }else{
                        UIHelper.openVideoPlayer(activity, movie.id, "", "", 4,1, movie.title, 2, "", "");
                    }
                }
            }
        });
    }

    NativeAd nativeAd;

    private void bindNativeAd(LinearLayout adContainer) {
        AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 3);
        // Without an ad the container is left as it is.
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(adContainer, nativeAd, adapterHelper);
        }
    }


    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the default view type, so onCreateViewHolder is always asked for the same
        // kind of holder.
        return super.getItemViewType(position);
    }

    /**
     * A null list leaves the current results in place; no notify method is called here, so the
     * RecyclerView shows the new list only after the caller notifies it.
     */
    public void setData(List<SearchMovieResponse.SearchMovieDetailBean2> data) {
        if (data != null) {
            movies.clear();
            movies.addAll(data);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieHolder) {
            bindMovieHolder((MovieHolder)holder, position);
        }
        if(holder instanceof AdHolder){
            bindAdHolder((AdHolder)holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.d2label_image, parent, false);
        return new MovieHolder(view);
    }

    private class MovieHolder extends RecyclerView.ViewHolder {
        View root;
        RelativeLayout coverLayout;
        ImageView cover;
        TextView rate;
        TextView title;
        LinearLayout infoLayout;
        LinearLayout tagLayout;

        public MovieHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ifkn);
            coverLayout = itemView.findViewById(R.id.iojr);
            cover = itemView.findViewById(R.id.iroo);
            rate = itemView.findViewById(R.id.icso);
            title = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            tagLayout = itemView.findViewById(R.id.ijcv);

            // Worked example on a 1080-pixel-wide screen: contXY = (1080 - 64) / 3 = 338, and the
            // cover height is 338 * 268 / 182 = 497 with integer division, keeping a 182:268
            // shape. The info block gets the same width so the title lines up under the cover.
            int padding = 16;
            int contXY = (screenWidth - padding * 4) / 3;

            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = contXY;
            layoutParams.height = (contXY * 268) / 182;
            coverLayout.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams infoPrams = infoLayout.getLayoutParams();
            infoPrams.width = contXY;
            infoPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoPrams);
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.illb);
        }
    }
}
