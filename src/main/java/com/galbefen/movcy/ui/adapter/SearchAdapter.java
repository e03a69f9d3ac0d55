/*
 * Shows search results as fixed-size poster cells with rating, title, episode text and a type
 * badge, and turns a tap into a detail or play screen. setItems copies the list in, and
 * onCreateViewHolder inflates one layout whose poster and info areas the holder sizes from a
 * screen width read once. bindItem then fills a holder and installs its click handler, which calls
 * the optional listener before reporting the tap and routing on data_type and m_type_2.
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
import com.galbefen.movcy.data.bean.SearchMovieResponse;
import com.galbefen.movcy.ui.fragment.SearchContainerFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search row of MovieAdapter2 (joined from a piece of SearchResultAdapter): recycler adapter
 * for search results, laid out as poster cells three across the screen; every
 * item uses the same view type and layout.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once when the adapter is built, and each holder divides it by three for its cell width,
     * so a later width change is not picked up.
     */
    private final int screenWidth;
    private List<SearchMovieResponse.SearchMovieDetailBean2> items = new ArrayList<>();
    private OnItemClickListener listener;
    private Activity activity;
    private LayoutInflater inflater;
    private String sourceName;

    public SearchAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list do not reach it. No change
     * notification is sent here.
     */
    public void setItems(List<SearchMovieResponse.SearchMovieDetailBean2> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily from the activity on first use, then reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.d2label_image, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindItem((MovieViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(MovieViewHolder holder, int position) {
        final SearchMovieResponse.SearchMovieDetailBean2 item = items.get(position);
        holder.rateText.setText(item.rate);

        holder.titleText.setText(item.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.poster, item.cover, R.mipmap.h18quick_backward);

        // ✅ 设置 data_type 逻辑
        if (item.data_type == 1) {
            // The badge state set here can still be overridden below when episode text is present.
            holder.typeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.typeBadge.setVisibility(View.GONE);
        }

        // ✅ 设置 new_flag 与 ss_eps
        if (TextUtils.isEmpty(item.new_flag)) {
            // Without new_flag the episode text is plain ss_eps in normal weight. With it, a
            // string resource and a middle dot are prefixed and the text is bold, e.g. prefix P
            // and ss_eps 12 give "P · 12".
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.episodeText.setText(item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.episodeText.setTextColor(activity.getResources().getColor(R.color.cgf));
            holder.episodeText.setText(StringResources.getInstance().getString(444) + " · " + item.ss_eps);
            holder.episodeText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (TextUtils.isEmpty(item.ss_eps)) {
            holder.episodeText.setVisibility(View.GONE);

        } else {
            // Episode text and badge never show together: with ss_eps present the badge is hidden
            // even when data_type is 1, so the badge appears only for data_type 1 with empty
            // ss_eps.
            holder.typeBadge.setVisibility(View.GONE);

            holder.episodeText.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils judges too fast are dropped before the listener or any
                // navigation runs.
                if (ClickUtils.isFastClick()) return;

                if (listener != null) {
                    listener.onItemClick(item);
                }
                // Exactly one branch runs per tap, and each reports the click with its own code
                // (1, 3 or 2) before opening the screen for that kind of item.
                if (item.data_type == 1) {
                    PointReporter.reportSearchClick(5, item.id, sourceName, SearchContainerFragment.searchType, 1, item.title);

                    UIHelper.showMovieAdPlay(activity,item.id,item.title,1,7,"","");
                } else {
                    if (item.m_type_2.equals("tt_mflx")) {
                        PointReporter.reportSearchClick(5, item.id, sourceName, SearchContainerFragment.searchType, 3, item.title);

                        UIHelper.openMovieSetup(activity, item.id, "", "", 7, 2, item.title, 3, "", "");
                    } else {//其他的类型的详情
                        PointReporter.reportSearchClick(5, item.id, sourceName, SearchContainerFragment.searchType, 2, item.title);
                        UIHelper.openMovieSetup(activity, item.id, "", "", 7, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every item shares one view type and onBindViewHolder's
        // check always sees a MovieViewHolder.
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener {
        void onItemClick(SearchMovieResponse.SearchMovieDetailBean2 item);
    }

    // ===== MovieViewHolder =====
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout posterLayout;
        ImageView poster;
        LinearLayout typeBadge, infoLayout;
        TextView titleText, rateText, episodeText;

        public MovieViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ifkn);
            posterLayout = itemView.findViewById(R.id.iojr);
            poster = itemView.findViewById(R.id.iroo);
            rateText = itemView.findViewById(R.id.icso);
            episodeText = itemView.findViewById(R.id.iqii);
            titleText = itemView.findViewById(R.id.ihwp);
            infoLayout = itemView.findViewById(R.id.iibg);
            typeBadge = itemView.findViewById(R.id.ijcv);
            // Takes 64 px off the screen width before splitting it three ways, and integer
            // division drops the remainder, e.g. (1080 - 64) / 3 = 338.
            int itemWidth = (screenWidth - 64) / 3;
            // 设置 posterLayout（RelativeLayout）
            ViewGroup.LayoutParams posterParams = posterLayout.getLayoutParams();
            posterParams.width = itemWidth;
            // Keeps a 182:268 poster ratio, and multiplying before dividing limits rounding, e.g.
            // 338 * 268 / 182 = 497.
            posterParams.height = itemWidth * 268 / 182;
            posterLayout.setLayoutParams(posterParams);

            // 设置 infoLayout（LinearLayout）
            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            infoParams.width = itemWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }
}
