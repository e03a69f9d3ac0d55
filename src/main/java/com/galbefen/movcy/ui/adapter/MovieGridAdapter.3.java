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
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.MovieListActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of movie covers whose click handling and download button depend on the mediaType and
 * channelType given to setData.
 */
public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private  List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private String sourceId;
    private String sourceType;
    private final int screenWidth;
    private String mediaType;
    private String channelType;
    private LayoutInflater inflater;
    private String sourceName;

    private void bindItem(MovieViewHolder holder, int position) {
        final HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie = movies.get(position);
        holder.rate.setVisibility(View.VISIBLE);
        holder.rateLayout.setVisibility(View.VISIBLE);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty rate hides the rate box; a one-character rate such as "7" is written back to
        // the bean as "7.0", so the list item itself is changed.
        if(TextUtils.isEmpty(movie.getRate())){
            holder.rateLayout.setVisibility(View.GONE);
        }else {
            if(movie.getRate().length()==1){
                movie.setRate(movie.getRate()+".0");
            }
        }
        holder.rate.setText(movie.getRate());

        holder.title.setText(movie.getTitle());
        ImageLoader.loadCover(AppContext.getContext(), holder.cover, movie.getCover(), R.mipmap.h18quick_backward);

        // m_type_2 is read without a null check, so a null value throws while binding.
        if(movie.getM_type_2().contains("tt")){

            // A non-empty new_flag prefixes the status with a label and uses bold; otherwise only
            // ss_eps is shown.
            if(TextUtils.isEmpty(movie.getNew_flag())){
                holder.status.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.status.setText(movie.getSs_eps());
                holder.status.setTypeface(Typeface.DEFAULT);

            }else {
                holder.status.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.status.setText(StringResources.getInstance().getString(444)+" · "+movie.getSs_eps());
                holder.status.setTypeface(Typeface.DEFAULT_BOLD);
            }



        }else {
            holder.status.setTextColor(activity.getResources().getColor(R.color.cia));
            // Only this branch sets a status background, and nothing clears it, so a recycled
            // holder can keep it.
            holder.status.setBackground(activity.getResources().getDrawable(R.drawable.h3verbose_week));
            holder.status.setText(movie.getPub_date());
            holder.status.setTypeface(Typeface.DEFAULT);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(ClickUtils.isDoubleClick()){
                    return;
                }
                // For "mtype" the channel picks the target: 1 or 4 play, 2 opens a list, 6
                // replaces the open players; other channels do nothing, report included.
                if(TextUtils.equals("mtype",mediaType)) {
                    if (TextUtils.equals(channelType,"1")|| TextUtils.equals(channelType,"4")) {
                        PointReporter.report(1,movie.getId()+"",movie.getTitle(),"","",3,
                                sourceName,sourceId,"","");
                        UIHelper.showMovieAdPlay(activity, movie.getId() + "", movie.getTitle(),1, 9,"","");

                    } else if (TextUtils.equals(channelType,"2")) {
                        PointReporter.report(1,movie.getId()+"",movie.getTitle(),"","",3,
                                sourceName,sourceId,"","");
                        MovieListActivity.launch(activity,movie.getId()+"",sourceId,mediaType,channelType);

                    }else if(TextUtils.equals(channelType,"6")){
                        PointReporter.report(11,movie.getId()+"",movie.getTitle(),"","",3,
                                sourceName,sourceId,"","");
                        UIHelper.closeAllPlayersAndOpen(activity, movie.getId()+"",movie.getTitle());
                    }
                }else {
                    // Outside "mtype" the click is always reported, even when no channel or m_type
                    // branch opens anything.
                    PointReporter.report(1,movie.getId()+"",movie.getTitle(),"","",4,
                            sourceName,sourceId,"","");
                    if(TextUtils.equals(channelType,"1")) {
                        if(TextUtils.equals(movie.getM_type(),"tt_mflx")){
                            UIHelper.openMovieSetup(activity,movie.getId()+"","","", 9,2,movie.getTitle(),4,"","");

                        }else if(TextUtils.equals(movie.getM_type(),"m_123")){
                            UIHelper.openMovieSetup(activity,movie.getId()+"","","", 9,1,movie.getTitle(),4,"","");
                        }

                    }else  if(TextUtils.equals(channelType,"2")) {
                        MovieListActivity.launch(activity, movie.getId() + "", sourceId, mediaType, channelType);
                    }


                }

            }
        });
        // Only channel 6 shows the download button; every other channel hides it.
        if(TextUtils.equals(channelType,"6")){
            holder.favText.setVisibility(View.VISIBLE);
            holder.favIcon.setVisibility(View.VISIBLE);
            updateDownloadState(movie, holder.favText, holder.favIcon);
            holder.favText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isDoubleClick()){
                        return;
                    }
                    handleDownload(movie, holder.favText, holder.favIcon);
                }
            });
        }else {
            holder.favText.setVisibility(View.GONE);
            holder.favIcon.setVisibility(View.GONE);
        }
    }

    private void updateDownloadState(HomeFeedBean.SectionBean.ItemBean.Movies20Bean video, TextView fav, ImageView favIcon) {
        // The button text, colour, icon and selected state all follow whether the download manager
        // already holds this id.
        boolean fav1 = DownloadManager2.getInstance().isDownloaded(video.getId());
        fav.setSelected(fav1);
        if (fav1) {
            fav.setText(StringResources.getInstance().getString(471));
            fav.setTextColor(AppContext.getColor(R.color.cnu));
            favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.m18sublimer_time));
        } else {
            fav.setText(StringResources.getInstance().getString(292));
            fav.setTextColor(AppContext.getColor(R.color.chl));
            favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.q16subscribe_scroll));
        }
    }

    /**
     * Queues a download, then reports 12 and raises the red-dot flag and event if the item now
     * counts as downloaded, or 13 if not.
     */
    private void handleDownload(HomeFeedBean.SectionBean.ItemBean.Movies20Bean movie, TextView text, ImageView favIcon) {
        try{
            DownloadItem item = new DownloadItem();
            item.videofrom = 0;
            item.movieId = movie.getId();
            item.postUrl = movie.getCover();
            item.title = movie.getTitle();
            DownloadManager2.getInstance().addDownload(item);
            if(DownloadManager2.getInstance().isDownloaded(item.movieId)) {
                PointReporter.report(12,movie.getId(),"","","",3,"","","","");
                PrefUtils.putBoolean(AppContext.getContext(),"TV_DOWN_SAVE_RED_DOT",true);
                RxBus.getInstance().post("DOWN_POINT");
            }else {
                PointReporter.report(13,movie.getId(),"","","",3,"","","","");
            }

            updateDownloadState(movie, text, favIcon);
        }catch (Exception e){

        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder{
      View container;
      RelativeLayout coverLayout;
        ImageView cover;
      TextView rate;
      TextView title;
      TextView status;
      LinearLayout tagLayout;
        LinearLayout rateLayout;
        TextView favText;
        ImageView favIcon;

      public MovieViewHolder(View view) {
          super(view);
          container = view.findViewById(R.id.ifkn);
          coverLayout = view.findViewById(R.id.iojr);
          cover = view.findViewById(R.id.iroo);
          rate = view.findViewById(R.id.icso);
          title = view.findViewById(R.id.ihwp);
          status = view.findViewById(R.id.iqii);
            favText = view.findViewById(R.id.ijik);
            favText.setText(StringResources.getInstance().getString(471));

            favIcon = view.findViewById(R.id.iocn);
          tagLayout = view.findViewById(R.id.iibg);
            rateLayout = view.findViewById(R.id.ijcv);
          // Three covers per row; the height follows a 182:268 poster ratio
          int imageHeight = (screenWidth-80*2)/3*268/182;
          // A 720-pixel screen uses a 70 margin instead: (720-140)/3 = 193, then 193*268/182 =
          // 284.
          if(screenWidth==720){
              imageHeight = (screenWidth-70*2)/3*268/182;
          }
           ViewGroup.LayoutParams params=   coverLayout.getLayoutParams();
          if(screenWidth==720){
              // Width is taken from the height at 90:115 on a 720 screen and 87:115 otherwise;
              // 450*87/115 = 340.
              params.width=imageHeight*90/115;
          }else {
              params.width=imageHeight*87/115;
          }
          params.height=imageHeight;
          coverLayout.setLayoutParams(params);
      }
    }
    public MovieGridAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);

    }


    @Override
    public int getItemCount() {
        return movies.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The movie id is used as the view type; a non-numeric id makes parseInt throw, and an
        // empty id maps to 0.
        if(movies.size()>0) {
            return TextUtils.isEmpty(movies.get(position).getId()) ? 0 : Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MovieViewHolder) {
            bindItem((MovieViewHolder) viewHolder, i);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.f11unit_history, viewGroup, false);
        return new MovieViewHolder(view);
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen; null or empty input
     * leaves the grid empty; no redraw is triggered here.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean>  inputMovies , String sourceId,String sourceType,String mediaType,String channelType,String sourceName) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.mediaType = mediaType;
        this.sourceName = sourceName;
        this.channelType = channelType;
        movies.clear();
        if (inputMovies != null && inputMovies.size() > 0) {
            movies.addAll(inputMovies);
        }
    }

}
