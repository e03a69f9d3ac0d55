/*
 * Shows a vertical list of search-result sections, one row per HomeSection, where each row holds
 * its own horizontal, start-snapping list of videos, songs or playlists. The section's type picks
 * the row kind through getItemViewType. onCreateViewHolder builds the matching holder and its
 * inner adapter, and onBindViewHolder hands the section's list and the current filter keyword to
 * that inner adapter. The callbacks and sectionData are read when a holder is constructed, while
 * filter is read on every bind. setSections sends no change notification, so the caller must
 * refresh the view itself.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.ui.fragment.SearchPagerFragment;
import com.galbefen.movcy.ui.widget.BetterRecyclerView;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.view.StartSnapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Null when the one-argument constructor is used; the "more" buttons then only fire their
     * callback and do not switch pages.
     */
    private SearchPagerFragment parentFragment;
    private List<HomeSection> sections;
    /**
     * Handed to each song row's inner adapter when that holder is constructed, so replacing it
     * later does not reach rows that already exist.
     */
    private Map<String, DownloadItem> sectionData;
    private final int screenWidth;
    private MovieGridAdapter3.OnMovieClickListener videoCallback;
    private SearchYoutubeAdapter.OnResultActionListener songCallback;
    private SearchPlaylistAdapter.OnItemActionListener playlistCallback;
    /**
     * Keyword passed to every inner adapter on each bind; null until setFilter is called.
     */
    private String filter;

    public HomeSectionAdapter2(Activity activity) {
        sections = new ArrayList<>();
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    public HomeSectionAdapter2(Activity activity, SearchPagerFragment parentFragment) {
        sections = new ArrayList<>();
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        this.parentFragment = parentFragment;
    }

    /**
     * Returns the section's type, which must be 0, 1 or 2 to match onCreateViewHolder. The
     * empty-list branch is only a fallback, since getItemCount is then 0 and no position is asked
     * for.
     */
    @Override
    public int getItemViewType(int position) {
        if (sections.size() > 0) {
            return sections.get(position).type;
        }
        return super.getItemViewType(position);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newList are not seen. A
     * null list keeps the current sections.
     */
    public void setSections(List<HomeSection> newList) {
        if (newList != null) {
            sections.clear();
            sections.addAll(newList);
        }
    }

    public void setSectionData(Map<String, DownloadItem> sectionData) {
        this.sectionData = sectionData;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * A recycled row is fully reset here: the inner data and keyword are replaced and refreshed,
     * and the divider follows isShowLine each time. This keeps a row reused for another section
     * from showing the previous section's items or divider.
     */
    private void bindVideoSection(final VideoSectionHolder holder, int position) {
        final HomeSection section = sections.get(position);
        holder.adapter.setData(section.mtt_list);
        holder.adapter.setKeyword(filter);
        holder.adapter.notifyDataSetChanged();

        if(section.isShowLine){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * Same steps as the video row, using the section's song list.
     */
    private void bindSongSection(final SongSectionHolder holder, int position) {
        final HomeSection section = sections.get(position);
        holder.adapter.setData(section.sng_list);
        holder.adapter.setKeyword(filter);
        holder.adapter.notifyDataSetChanged();

        if(section.isShowLine){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

    }

    private void bindPlaylistSection(final PlaylistSectionHolder holder, int position) {
        final HomeSection section = sections.get(position);
        holder.adapter.setData(section.play_list);
        holder.adapter.setKeyword(filter);
        holder.adapter.notifyDataSetChanged();

        if(section.isShowLine){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches on the holder's concrete class; the three holder classes are distinct, so one
     * branch runs for any holder built by onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoSectionHolder) {
            bindVideoSection((VideoSectionHolder) holder, position);
        }
        if (holder instanceof SongSectionHolder) {
            bindSongSection((SongSectionHolder) holder, position);
        }

        if (holder instanceof PlaylistSectionHolder) {
            bindPlaylistSection((PlaylistSectionHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the activity for the first row and reused for all later
        // ones.
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // 0: videos, 1: songs, 2: playlists
        switch (viewType) {
            case 0:
                // All three row kinds share one layout; they differ only in the holder class,
                // which sets the title, the inner adapter and the pager page the "more" button
                // opens.
                View view = inflater.inflate(R.layout.f10should_link, parent, false);
                return new VideoSectionHolder(view);
            case 1:
                View view2 = inflater.inflate(R.layout.f10should_link, parent, false);

                return new SongSectionHolder(view2);
            case 2:
                View view3 = inflater.inflate(R.layout.f10should_link, parent, false);
                return new PlaylistSectionHolder(view3);
        }

        return null;
    }

    /**
     * Must be called before rows are created, because each holder passes the callback value it
     * sees at construction into its inner adapter. The "more" buttons read these fields only when
     * clicked.
     */
    public void setCallbacks(MovieGridAdapter3.OnMovieClickListener videoCallback,
                             SearchYoutubeAdapter.OnResultActionListener songCallback,
                             SearchPlaylistAdapter.OnItemActionListener playlistCallback) {
        this.videoCallback = videoCallback;
        this.songCallback = songCallback;
        this.playlistCallback = playlistCallback;
    }

    /**
     * Row for type 0, holding a horizontal movie list.
     */
    private class VideoSectionHolder extends RecyclerView.ViewHolder {

        BetterRecyclerView recyclerView;
        TextView titleText, moreText;
        RelativeLayout moreButton;
        MovieGridAdapter3 adapter;
        View divider;

        public VideoSectionHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            titleText = itemView.findViewById(R.id.ihwp);
            moreButton = itemView.findViewById(R.id.irhs);
            moreText = itemView.findViewById(R.id.ihxx);
            divider = itemView.findViewById(R.id.ihcu);
            moreText.setText(StringResources.getInstance().getString(443));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Layout manager, snap helper and inner adapter are set up once per holder here rather
            // than on bind, since the holder is reused across sections.
            new StartSnapHelper().attachToRecyclerView(recyclerView);
            adapter = new MovieGridAdapter3(activity);
            adapter.setClickListener(videoCallback);
            recyclerView.setAdapter(adapter);
            titleText.setText(StringResources.getInstance().getString(9));
            // Fires the video callback and, when a parent fragment exists, moves its pager to page
            // 1.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoCallback.onRefresh2();
                    if (parentFragment != null) {
                        parentFragment.mViewPager.setCurrentItem(1);
                    }
                }
            });
        }
    }

    /**
     * Row for type 1; unlike the other rows, its inner adapter also receives sectionData.
     */
    private class SongSectionHolder extends RecyclerView.ViewHolder {

        BetterRecyclerView recyclerView;
        TextView titleText, moreText;
        RelativeLayout moreButton;
        SearchYoutubeAdapter adapter;
        View divider;

        public SongSectionHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            titleText = itemView.findViewById(R.id.ihwp);
            moreButton = itemView.findViewById(R.id.irhs);
            moreText = itemView.findViewById(R.id.ihxx);
            divider = itemView.findViewById(R.id.ihcu);
            moreText.setText(StringResources.getInstance().getString(443));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            new StartSnapHelper().attachToRecyclerView(recyclerView);
            adapter = new SearchYoutubeAdapter(activity);
            adapter.setActionListener(songCallback);
            recyclerView.setAdapter(adapter);
            adapter.setDownloadMap(sectionData);
            titleText.setText(StringResources.getInstance().getString(222));
            // Fires the song callback and, when a parent fragment exists, moves its pager to page
            // 2.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    songCallback.onRefresh3();

                    if (parentFragment != null) {
                        parentFragment.mViewPager.setCurrentItem(2);
                    }
                }
            });
        }
    }

    /**
     * Row for type 2; its "more" button targets pager page 4.
     */
    private class PlaylistSectionHolder extends RecyclerView.ViewHolder {

        BetterRecyclerView recyclerView;
        TextView titleText, moreText;
        RelativeLayout moreButton;
        SearchPlaylistAdapter adapter;
        View divider;

        public PlaylistSectionHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.ikca);
            titleText = itemView.findViewById(R.id.ihwp);
            moreButton = itemView.findViewById(R.id.irhs);
            moreText = itemView.findViewById(R.id.ihxx);
            divider = itemView.findViewById(R.id.ihcu);
            moreText.setText(StringResources.getInstance().getString(443));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            new StartSnapHelper().attachToRecyclerView(recyclerView);
            adapter = new SearchPlaylistAdapter(activity);
            adapter.setListener(playlistCallback);
            recyclerView.setAdapter(adapter);
            titleText.setText(StringResources.getInstance().getString(185));
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playlistCallback.onRefresh();
                    if (parentFragment != null) {
                        parentFragment.mViewPager.setCurrentItem(4);
                    }
                }
            });
        }
    }

    /**
     * Takes effect only on rows bound afterwards; visible rows pick it up after a
     * notifyDataSetChanged.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }


}
