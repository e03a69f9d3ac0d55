/*
 * Feeds one movie section into a RecyclerView, building rows from one of two layouts sized from
 * the screen width. Taps go to movie info, movie detail or list screens depending on listType,
 * clickType, listKey and the movie's m_type. setData stores the section settings, then setMovies
 * copies the items and may append the placeholder. Neither notifies, so the caller must refresh
 * the adapter. bindMovie resets reused holders fully, because placeholder and movie rows share one
 * holder class.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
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
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of movies for one feed section; an optional trailing placeholder with id "-100"
 * opens the full list in MediaListActivity.
 */
public class MovieListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String listTitle;
    /**
     * Owned by the adapter: setMovies clears and refills it rather than keeping the caller's list.
     */
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();
    private Activity activity;
    /**
     * Read in onCreateViewHolder, so a change through setData affects only holders created
     * afterwards.
     */
    private boolean bigSize;
    private String listId;
    private String listType;
    private String clickType;
    private ClickListener clickListener;
    private int screenWidth;
    private LayoutInflater inflater;
    private String listKey;
    private String subCategory;

    public MovieListAdapter3(Activity activity) {
        this.activity = activity;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Each movie's numeric id is its view type; an empty id gives 0 and the placeholder gives
     * -100. Ids must parse as int, or Integer.parseInt throws. onCreateViewHolder ignores the
     * type, so this only splits recycling into one pool per id.
     */
    @Override
    public int getItemViewType(int position) {
        if (movies.size() > 0) {
            return TextUtils.isEmpty(movies.get(position).getId()) ? 0 : Integer.parseInt(movies.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder)
            bindMovie((MovieViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null)
            inflater = LayoutInflater.from(activity);
        View view = null;
        if (bigSize) {
            view = inflater.inflate(R.layout.x10public_weakens, viewGroup, false);
        }else {
            view = inflater.inflate(R.layout.f11unit_history, viewGroup, false);
        }
        return new MovieViewHolder(view,bigSize);
    }

    private void bindMovie(MovieViewHolder holder, int position) {
        HomeFeedBean.SectionBean.ItemBean.Movies20Bean movies20Bean = movies.get(position);
        // The placeholder clears the title, hides the rating and tags, and shows a fixed drawable
        // centred on a coloured background. A tap opens the full list for listId. It returns
        // before the movie click listener is set.
        if (TextUtils.equals(movies20Bean.getId(), "-100")) {
            holder.titleView.setText("");
            holder.rating.setVisibility(View.GONE);
            holder.tagContainer.setVisibility(View.GONE);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover.setBackgroundColor(activity.getResources().getColor(R.color.cjp));
            ImageLoader.loadDrawable(AppContext.getContext(), holder.cover, R.drawable.r18headers_real);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaListActivity.launch(activity, listId, listTitle, listType, clickType);
                }
            });
            return;
        }
        // These views are restored here because a holder last bound to the placeholder left them
        // hidden, set to CENTER_INSIDE and on a coloured background.
        holder.rating.setVisibility(View.VISIBLE);
        holder.tagContainer.setVisibility(View.VISIBLE);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.cover.setBackground(null);
        // An empty rate hides the tag container, but rating still gets the empty text. A
        // one-character rate such as "8" becomes "8.0" and is written back to the bean, so it is
        // padded only once.
        if (TextUtils.isEmpty(movies20Bean.getRate())) {
              holder.tagContainer.setVisibility(View.GONE);
        } else if (movies20Bean.getRate().length() == 1) {
            movies20Bean.setRate(movies20Bean.getRate() + ".0");
        }
        holder.rating.setText(movies20Bean.getRate());
        // A lower-cased listType containing "_m", which includes any containing "_mtype", marks a
        // movie list. Movie lists show the publish date; others show ss_eps.
        if (!TextUtils.isEmpty(listType) && (listType.toLowerCase().contains("_mtype") || listType.toLowerCase().contains("_m"))) {
            holder.dateView.setText(movies20Bean.getPub_date());
        } else {
            holder.dateView.setText(movies20Bean.getSs_eps());
        }
        holder.titleView.setText(movies20Bean.getTitle());
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, movies20Bean.getCover(),R.mipmap.h18quick_backward);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped before anything runs. The external listener is
                // told before any navigation.
                if (ClickUtils.isDoubleClick())
                    return;
                if (clickListener != null)
                    clickListener.onClick();
                if (!TextUtils.isEmpty(listType) && (listType.toLowerCase().contains("_mtype") || listType.toLowerCase().contains("_m"))) {
                    if (TextUtils.equals(clickType, "1")) {
                        int source = 0;
                        int item_type = 0;
                        // For clickType "1" on movie lists, listKey must be non-null.
                        // relatedm_info maps to item type 11 and source 19, cast_minfo to 13 and
                        // 23, and anything else to 12 and 21. The first and last cases clear the
                        // subCategory field itself, so later taps in this adapter keep it empty
                        // until setData runs again.
                        if (TextUtils.equals("relatedm_info",listKey.toLowerCase())){
                            item_type = 11;
                            subCategory = "";
                            source = 19;
                        }else if (TextUtils.equals("cast_minfo",listKey.toLowerCase())) {
                            item_type = 13;
                            source = 23;
                        }else {
                            subCategory = "";
                            item_type = 12;
                            source = 21;
                        }
                        PointReporter.reportMovieArtist(movies20Bean.getId(),movies20Bean.getTitle(),item_type,source,"","",1,0,subCategory,listId,movies20Bean.getId());

                        // The current activity recorded by App is used if there is one, falling
                        // back to the adapter's own activity.
                        Activity appActivity = App.currentActivity;
                        if (appActivity == null)
                            appActivity = activity;
                        UIHelper.showMovieInfo(appActivity, "" + movies20Bean.getId(), movies20Bean.getTitle(), 1, item_type, subCategory, listId);
                    } else if (TextUtils.equals(clickType, "2")) {
                        MediaListActivity.launch(activity, "" + movies20Bean.getId(), listTitle, listType, clickType);
                    }
                } else {
                    if (TextUtils.equals(clickType, "1")) {
                        // Only m_type values "tt_mflx" and "m_123" open details, each with
                        // different type codes. Other values do nothing for clickType "1".
                        if (TextUtils.equals(movies20Bean.getM_type(), "tt_mflx")) {
                            UIHelper.showMovieDetail(activity, "" + movies20Bean.getId(), "", "", 9, 2, listTitle, 3,"","");
                        } else if (TextUtils.equals(movies20Bean.getM_type(), "m_123")) {
                            UIHelper.showMovieDetail(activity, "" + movies20Bean.getId(), "", "", 9, 1, listTitle, 2,"","");
                        }
                    } else if (TextUtils.equals(clickType, "2")) {
                        MediaListActivity.launch(activity, "" + movies20Bean.getId(), listTitle, listType, clickType);
                    }
                }
            }
        });
    }

    /**
     * A null list leaves the current items untouched. For example, 10 movies with hasMore give 11
     * items, the last with id "-100"; an empty list gives no items even with hasMore.
     */
    public void setMovies(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies, boolean hasMore) {
        if (movies != null) {
            this.movies.clear();
            this.movies.addAll(movies);
            if (movies.size() > 0 && hasMore) {
                // Trailing placeholder item that opens the full list
                HomeFeedBean.SectionBean.ItemBean.Movies20Bean movies20Bean = new HomeFeedBean.SectionBean.ItemBean.Movies20Bean();
                movies20Bean.setId("-100");
                this.movies.add(movies20Bean);
            }
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;
        ImageView cover;
        TextView rating;
        TextView dateView;
        TextView titleView;
        LinearLayout ratingContainer;
        LinearLayout tagContainer;
        View rootLayout;

        public MovieViewHolder(View itemView, boolean bigSize) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ifkn);
            coverContainer = itemView.findViewById(R.id.iojr);
            cover = itemView.findViewById(R.id.iroo);
            rating = itemView.findViewById(R.id.icso);
            titleView = itemView.findViewById(R.id.ihwp);
            ratingContainer = itemView.findViewById(R.id.iibg);
            dateView = itemView.findViewById(R.id.iqii);
            tagContainer = itemView.findViewById(R.id.ijcv);
            // Big rows: the item width is a third of screenWidth minus 160, and the cover keeps a
            // 182:268 ratio, so a screen width of 1080 gives 306 wide by 450 tall. The rating
            // block matches that width and fills the height.
            if (bigSize) {
                int itemWidth = (screenWidth - 160) / 3;
                ViewGroup.LayoutParams cpLayoutParams = coverContainer.getLayoutParams();
                cpLayoutParams.width = itemWidth;
                cpLayoutParams.height = itemWidth * 268 / 182;
                coverContainer.setLayoutParams(cpLayoutParams);
                ViewGroup.LayoutParams layoutParams = ratingContainer.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = -1;
                ratingContainer.setLayoutParams(layoutParams);
            } else {
                // Small rows: the third, scaled by 268/182, becomes the cover height, and the
                // width is 87/115 of it. When screenWidth is exactly 720, the margin is 140 and
                // the width is 90/115. For example, 1080 gives 340 by 450, and 720 gives 222 by
                // 284.
                int itemWidth = ((screenWidth - 160) / 3) * 268 / 182;
                if (screenWidth == 720)
                    itemWidth = ((screenWidth - 140) / 3) * 268 / 182;
                ViewGroup.LayoutParams cpLayoutParams = coverContainer.getLayoutParams();
                if (screenWidth == 720)
                    cpLayoutParams.width = itemWidth * 90 / 115;
                else
                    cpLayoutParams.width = itemWidth * 87 / 115;
                cpLayoutParams.height = itemWidth;
                coverContainer.setLayoutParams(cpLayoutParams);
            }
        }
    }

    /**
     * All settings are stored before setMovies, so the placeholder and later binds see them.
     * bigSize affects only holders created after this call.
     */
    public void setData(List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies,boolean hasMore,String listTitle,String listId,String listType,String clickType,boolean bigSize,String listKey,String subCategory){

        this.listTitle = listTitle;
        this.bigSize = bigSize;
        this.listId = listId;
        this.listType = listType;
        this.clickType = clickType;
        this.listKey = listKey;
        this.subCategory = subCategory;
        setMovies(movies,hasMore);
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Called on each accepted movie tap, after the double-tap check and before navigation. The
     * placeholder never calls it.
     */
    public interface ClickListener{
        void onClick();
    }

}
