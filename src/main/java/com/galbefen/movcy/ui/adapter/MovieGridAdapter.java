/*
 * MovieGridAdapter as its callers use it, joined from the first commit's MovieGridAdapter and its
 * two pieces (HomeMovieAdapter's setData, HomeAdapter's and MovieAdapter2's setMovies). Grid adapter for episode beans, and (built with an Activity and filled through setData) the grid
 * of home feed movie covers whose click handling and download button depend on the mediaType and
 * channelType given to setData; and (filled through setMovies) movie and series entries as a
 * three-column grid of covers with a rating, a title and an episode line, opening a detail screen
 * when an entry is tapped. Each cell inflates a fixed layout and sizes its poster and info
 * block so that three cells fit across the screen width read at construction. setItems copies a
 * list into the adapter and setOnMovieClickListener stores a listener; neither triggers a redraw,
 * so the caller must notify the adapter.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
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
import com.galbefen.movcy.data.bean.MovieSeriesDetail2;
import com.galbefen.movcy.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.galbefen.movcy.data.bean.MovieHomeResponse;

public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so cell sizes do not follow later width changes such as
     * rotation.
     */
    private final int itemWidth;
    private OnMovieClickListener itemClickListener;

    private Activity activity;
    private  List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private String sourceId;
    private String sourceType;
    private final int screenWidth;
    private String mediaType;
    private String channelType;
    private String sourceName;
    /**
     * Never null; setMovies only refills it.
     */
    private List<MovieHomeResponse.MovieTVSeriesHomeBean2> homeItems = new ArrayList<>();

    /**
     * 电影视图 ViewHolder
     */
    private class HomeMovieViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        TextView rateText;
        TextView titleText;
        TextView episodeText;
        RelativeLayout coverLayout;
        ImageView coverImage;
        View badgeView;
        LinearLayout infoLayout;

        public HomeMovieViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.ifkn);
            coverLayout = itemView.findViewById(R.id.iojr);
            coverImage = itemView.findViewById(R.id.iroo);
            rateText = itemView.findViewById(R.id.icso);
            titleText = itemView.findViewById(R.id.ihwp);
            episodeText = itemView.findViewById(R.id.iqii);
            badgeView = itemView.findViewById(R.id.ijcv);
            infoLayout = itemView.findViewById(R.id.iibg);

            // Integer arithmetic: with a 1080 px screen, the width is (1080 - 64) / 3 = 338, and
            // the height is 338 * 268 / 182 = 497. Multiplying before dividing keeps the remainder
            // loss to one final truncation.
            int coverWidth = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams coverParams = coverLayout.getLayoutParams();
            coverParams.width = coverWidth;
            coverParams.height = coverWidth * 268 / 182;
            coverLayout.setLayoutParams(coverParams);

            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            // The info block is matched to the cover width so the title wraps beneath the cover
            // instead of widening the cell.
            infoParams.width = coverWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }

    /**
     * 绑定电影项视图
     */
    private void bindHomeItem(HomeMovieViewHolder holder, int position) {
        MovieHomeResponse.MovieTVSeriesHomeBean2 item = homeItems.get(position);
        
        // 设置评分和标题
        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);
        
        // 加载封面图片
        ImageLoader.loadImageWithPlaceholder(AppContext.getContext(), holder.coverImage, item.cover, R.mipmap.h18quick_backward);
        
        // 处理徽章
        holder.badgeView.setVisibility(View.GONE);
        
        // 处理集数信息
        if (TextUtils.isEmpty(item.new_flag)) {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.episodeText.setText(item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cgf));
            holder.episodeText.setText(StringResources.getInstance().getString(444) + " · " + item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // Visibility depends only on ss_eps, so an item with new_flag but an empty ss_eps shows no
        // episode line at all.
        if (TextUtils.isEmpty(item.ss_eps)) {
            holder.episodeText.setVisibility(View.GONE);
        } else {
            holder.episodeText.setVisibility(View.VISIBLE);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent before navigation, for every tap.
                PointReporter.reportMovieEpisode(1, item.id, item.title, "", "", 2);
                
                // Only the exact value "tv_mflx" takes the series path; the two calls differ only
                // in their sixth and eighth arguments, 2 and 3 versus 1 and 2.
                if (!TextUtils.isEmpty(item.m_type) && item.m_type.equals("tv_mflx")) {
                    // 剧集
                    UIHelper.openMovieSetup(activity, item.id, "", "",
                            1, 2, item.title, 3, "", "");
                } else {
                    // 其他类型
                    UIHelper.openMovieSetup(activity, item.id, "", "",
                            1, 1, item.title, 2, "", "");
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setMovies(List<MovieHomeResponse.MovieTVSeriesHomeBean2> newItems) {
        // A null list leaves the current items in place; neither case notifies the adapter.
        if (newItems != null) {
            homeItems.clear();
            homeItems.addAll(newItems);
        }
    }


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

        // A null m_type_2 is treated like one without "tt" and shows the publish date.
        if(movie.getM_type_2() != null && movie.getM_type_2().contains("tt")){
            holder.status.setBackground(null);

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
            // Only this branch sets a status background; the episode branch clears it.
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
                        MediaListActivity.launch(activity,movie.getId()+"",sourceId,mediaType,channelType);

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
                        MediaListActivity.launch(activity, movie.getId() + "", sourceId, mediaType, channelType);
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
        boolean downloaded = DownloadManager2.getInstance().isDownloaded(video.getId());
        fav.setSelected(downloaded);
        if (downloaded) {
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
            DownloadManager2.getInstance().addDownload(item, activity);
            if(DownloadManager2.getInstance().isDownloaded(item.movieId)) {
                PointReporter.report(12,movie.getId(),"","","",3,"","","","");
                PrefUtils.putBoolean(AppContext.getContext(),"TV_DOWN_SAVE_RED_DOT",true);
                RxBus.getInstance().post("DOWN_POINT");
            }else {
                PointReporter.report(13,movie.getId(),"","","",3,"","","","");
            }

            updateDownloadState(movie, text, favIcon);
        }catch (Exception e){
            updateDownloadState(movie, text, favIcon);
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

    public MovieGridAdapter(Context context){
        this.context = context;
        itemWidth = ScreenUtils.getScreenWidth(context);
        screenWidth = itemWidth;
    }

    public MovieGridAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        itemWidth = screenWidth;
    }
    @Override
    public int getItemViewType(int position){
        // The movie id is used as the view type; a non-numeric id makes parseInt throw, and an
        // empty id maps to 0.
        if(movies.size()>0) {
            return TextUtils.isEmpty(movies.get(position).getId()) ? 0 : Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    public void setItems(List<MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2> movies){
        // A null list is ignored and the old contents are kept; otherwise the contents are
        // replaced, not merged.
        if(movies!=null){
            items.clear();
            items.addAll(movies);
        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        if(holder instanceof GridViewHolder){
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            bindItem(gridViewHolder, position);
        }
        if (holder instanceof MovieViewHolder) {
            bindItem((MovieViewHolder) holder, position);
        }
        if (holder instanceof HomeMovieViewHolder) {
            bindHomeItem((HomeMovieViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // Falls back to the parent's context when the adapter was built with null. The inflater is
        // then created once and reused for every cell.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        if (movies.size() > 0) {
            View view = inflater.inflate(R.layout.f11unit_history, parent, false);
            return new MovieViewHolder(view);
        }
        if (homeItems.size() > 0) {
            View itemView = inflater.inflate(R.layout.d2label_image, parent, false);
            return new HomeMovieViewHolder(itemView);
        }
        View v = inflater.inflate(R.layout.c15menu_gentlest, parent, false);
        return new GridViewHolder(v);
    }

    private void bindItem(GridViewHolder holder,  int position){}

    // Reports the home feed movies when setData or setMovies gave some; otherwise the episode
    // items that setItems gave.
    @Override
    public int getItemCount(){
        if (movies.size() > 0) {
            return movies.size();
        }
        if (homeItems.size() > 0) {
            return homeItems.size();
        }
        return items.size();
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


    private class GridViewHolder extends RecyclerView.ViewHolder{
        View container;
        RelativeLayout posterLayout;

        public GridViewHolder(View v){
            super(v);
            container = v.findViewById(R.id.ifkn);
            posterLayout = v.findViewById(R.id.iojr);
            posterImage = v.findViewById(R.id.iroo);
            titleText = v.findViewById(R.id.icso);
            subtitleText = v.findViewById(R.id.ihwp);
            infoLayout = v.findViewById(R.id.iibg);
            actionLayout = v.findViewById(R.id.ijcv);

            // Three posters per row with a 182:268 aspect ratio.
            int posterWidth = (itemWidth-160)/3;
            // Example: a 1080 px wide screen gives (1080-160)/3 = 306 px wide, and 306*268/182 =
            // 450 px high after integer division. Multiplying before dividing keeps the ratio
            // accurate to within a pixel.
            ViewGroup.LayoutParams lp = posterLayout.getLayoutParams();
            lp.width = posterWidth;
            lp.height = posterWidth*268/182;
            posterLayout.setLayoutParams(lp);

            ViewGroup.LayoutParams infoLp = infoLayout.getLayoutParams();
            infoLp.width = posterWidth;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the info block matches the poster's
            // width but takes the height its content needs.
            infoLp.height = -2;
            infoLayout.setLayoutParams(infoLp);
        }

        ImageView posterImage;
        TextView titleText;
        TextView subtitleText;
        LinearLayout infoLayout;
        LinearLayout actionLayout;
    }

    /**
     * Callback that receives the bean and its adapter position.
     */
    public interface OnMovieClickListener{
        void onMovieClick(MovieSeriesDetail2.MovieTVSeriesMyflixerDetailEPSBean2 movie, int position);
    }
}
