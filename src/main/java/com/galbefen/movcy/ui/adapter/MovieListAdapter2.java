/*
 * Shows a three-column grid of movie cards, each with a cover, a title, a rating badge and a
 * subtitle. The card size is worked out from the screen width, which is read once in the
 * constructor. setMovies copies the given items into a list the adapter owns. On a tap, the card's
 * m_type chooses which screen opens, and sourceType and source are sent with the report. Only one
 * view type exists, so each view holder is a MovieListViewHolder.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setMovies copies entries into it, so later changes to the
     * caller's list do not show here.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private final int screenWidth;
    private final String sourceType;
    private final String source;
    public MovieListAdapter2(Activity activity, String sourceType, String source){
        this.activity = activity;
        // The width is read once. It sets each card's size when a view holder is built, so a later
        // change in screen width is not picked up.
        this.screenWidth = ScreenUtils.getScreenWidth(activity);

        this.sourceType=sourceType;
        this.source=source;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This returns the default type, so every row shares one layout and onCreateViewHolder
        // ignores viewType.
        return super.getItemViewType(position);
    }

    public void setMovies(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies){
        // A null list is ignored and the current movies stay. The method does not notify the
        // adapter, so the caller must trigger the redraw.
        if(movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This check always passes, because onCreateViewHolder only builds MovieListViewHolder.
        if(holder instanceof MovieListViewHolder){
            bindMovie((MovieListViewHolder) holder,position);
        }
    }

    private void bindMovie(MovieListViewHolder holder, int position) {
        HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);

        holder.rateText.setVisibility(View.VISIBLE);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // An empty rate hides the badge, and a non-empty rate shows it again, so a recycled row
        // is reset.
        if(TextUtils.isEmpty(movie.getRate())){
            holder.badgeLayout.setVisibility(View.GONE);
        }else {
            holder.badgeLayout.setVisibility(View.VISIBLE);
            // A one-character rate such as "8" becomes "8.0". The bean itself is changed, so when
            // the row is bound again the length is 3 and nothing more is added.
            if (movie.getRate().length() == 1) {
                movie.setRate(movie.getRate() + ".0");
            }
        }

        // Without a new_flag the subtitle is the episode text in plain cia. With one, string 444
        // and a dot are put before it, in bold cgf.
        if(TextUtils.isEmpty(movie.getNew_flag())) {
            holder.subtitle.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.subtitle.setText(movie.getSs_eps());
            holder.subtitle.setTypeface(Typeface.DEFAULT);
        }else{
            holder.subtitle.setTextColor(activity.getResources().getColor(R.color.cgf));
            holder.subtitle.setText(StringResources.getInstance().getString(444)+" · "+movie.getSs_eps());
            holder.subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // For any m_type other than tt_mflx, the publish date replaces the subtitle text, while
        // the color and typeface set above stay.
        if(!TextUtils.equals(movie.getM_type(),"tt_mflx")){
            holder.subtitle.setText(movie.getPub_date());
        }
        holder.rateText.setText(movie.getRate());
        holder.titleText.setText(movie.getTitle());

        // The application context is used for loading, and the placeholder shows until the cover
        // arrives or if it fails.
        ImageLoader.loadImageWithPlaceholder(AppContext.getContext(), holder.cover, movie.getCover(),R.mipmap.h18quick_backward);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // myfx and m_123 open ad playback and report 1. tt_mflx opens the setup screen and
                // reports 2. Any other m_type does nothing on a tap.
                if(TextUtils.equals(movie.getM_type(),"myfx") || TextUtils.equals(movie.getM_type(),"m_123")){
                    PointReporter.reportActorInfo(1,movie.getId(),movie.getTitle(),sourceType,source,1);
                    UIHelper.showMovieAdPlay(activity,movie.getId()+"",movie.getTitle(),1,14,"","");
                }else if(TextUtils.equals(movie.getM_type(),"tt_mflx")){
                    PointReporter.reportActorInfo(1,movie.getId(),movie.getTitle(),sourceType,source,2);
                    UIHelper.openMovieSetup(activity,movie.getId()+"","","",14,2,movie.getTitle(),3,"","");
                }
            }
        });
    }


    private class MovieListViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView cover;
        TextView subtitle;
        TextView rateText;
        TextView titleText;
        TextView labelText;
        LinearLayout contentLayout;
        LinearLayout badgeLayout;
        View rootView;

        public MovieListViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ifkn);
            container = view.findViewById(R.id.iojr);
            cover = view.findViewById(R.id.iroo);
            subtitle = view.findViewById(R.id.iqii);
            rateText = view.findViewById(R.id.icso);
            titleText = view.findViewById(R.id.ihwp);

            contentLayout = view.findViewById(R.id.iibg);
            badgeLayout = view.findViewById(R.id.ijcv);
            labelText = view.findViewById(R.id.ijik);
            // String 471 is set once when the holder is built, because the label is the same on
            // every card.
            labelText.setText(StringResources.getInstance().getString(471));
            // Three columns share the screen width after 64 is taken off. For example, a width of
            // 1080 gives (1080 - 64) / 3 = 338 per card.
            int realItemWidth = (screenWidth - 64) / 3;


            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = realItemWidth;
            // The height keeps a 182:268 ratio with integer division. For example, 338 * 268 / 182
            // = 497.
            containerParams.height = (realItemWidth * 268) / 182;
            container.setLayoutParams(containerParams);

            ViewGroup.LayoutParams contentLayoutparams = contentLayout.getLayoutParams();
            contentLayoutparams.width = realItemWidth;
            // The text area under the cover matches the card width, and its height wraps its
            // content.
            contentLayoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(contentLayoutparams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null){
            inflater = LayoutInflater.from(activity);
        }
        View itemView = inflater.inflate(R.layout.p2full_color,parent,false);
        return new MovieListViewHolder(itemView);
    }

}
