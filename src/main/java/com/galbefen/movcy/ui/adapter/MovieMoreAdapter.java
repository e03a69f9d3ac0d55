/*
 * Turns a list of feature sections into rows of three kinds, chosen by each section's type, and
 * can wrap them with a header at the top and a footer at the end. Sections enter through setItems;
 * getItemCount and getItemViewType count the header and footer as extra positions,
 * onCreateViewHolder inflates a layout per type, and onBindViewHolder removes the header offset
 * before handing the section to the matching bind method. Clicks in nested carousel and list
 * adapters and on a title's "more" area are passed on to the listeners stored here. Setting a
 * header or footer notifies an insertion, but setItems does not notify.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.FeatureSection;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists feature sections, with an optional header view at position 0 and an optional footer view,
 * each counted as one extra item.
 */
public class MovieMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from the section types 5, 3 and 0 that onCreateViewHolder handles, so the header and
     * footer get their own branches there.
     */
    public static final int TYPE_HEADER = 101;
    public static final int TYPE_FOOTER = 111;
    /**
     * When non-null, takes position 0 and moves every section one position later.
     */
    private View headerView;
    /**
     * When non-null, takes the last position, getItemCount() - 1.
     */
    private View footerView;
    /**
     * Each section's type field decides its layout: 5 for a carousel, 3 for a title, 0 for a list
     * row.
     */
    private List<FeatureSection> items = new ArrayList<>();
    private Activity activity;
    /**
     * Created on first use in onCreateViewHolder from the activity.
     */
    private LayoutInflater inflater;

    /**
     * Read when a carousel item is clicked, so a listener set after binding still gets those
     * clicks.
     */
    private MovieSimpleAdapter.OnItemClickListener carouselListener;
    /**
     * Read only in bindListRow, so rows bound before it is set get it only when they are bound
     * again.
     */
    private MovieListAdapter3.ClickListener listRowListener;
    private OnFeatureClickListener featureClickListener;

    public MovieMoreAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Each of the header and footer adds one; for example, 4 sections with both views give 6
        // positions.
        if (headerView == null && footerView == null) {
            return items.size();
        } else if (headerView == null && footerView != null) {
            return items.size() + 1;
        } else if (headerView != null && footerView == null) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Checked first, so position 0 is the header even when there are no sections.
        if (pos == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (footerView != null && pos == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (items.size() > 0 && headerView != null) {
            return items.get(pos - 1).type;
        } else if (items.size() > 0) {
            return items.get(pos).type;
        }
        // Not reached by any position within getItemCount.
        return super.getItemViewType(pos);
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Does not notify, so callers must call a notify method themselves after setting items.
     */
    public void setItems(List<FeatureSection> data) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen; ArrayList.addAll throws on a null argument.
        items.clear();
        items.addAll(data);
    }

    public void setFooterView(View view) {
        this.footerView = view;
        // Must run after footerView is assigned, so that getItemCount already includes the footer
        // when the index is computed.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Notifying at 0 lets the RecyclerView shift the existing rows down by one.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Becomes an index into items; with a header, adapter position 3 binds items.get(2).
        int position = pos;
        if (headerView != null) {
            position -= 1;
        }
        // A header or footer holder matches none of these checks, so those views are never bound
        // and keep what they showed when set.
        if (holder instanceof CarouselHolder) {
            bindCarousel((CarouselHolder) holder, position);
        }
        if (holder instanceof ListRowHolder) {
            bindListRow((ListRowHolder) holder, position);
        }
        if (holder instanceof TitleHolder) {
            bindTitle((TitleHolder) holder, position);
        }

    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId;
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // section types: 5 carousel, 3 title, 0 list row
        switch (viewType) {
            case 5:
                layoutResId = R.layout.t13execution_timestamp;
                View carouselView = inflater.inflate(layoutResId, parent, false);
                return new CarouselHolder(carouselView);

            case 3:
                layoutResId = R.layout.l9full_concerted;
                View titleView = inflater.inflate(layoutResId, parent, false);
                return new TitleHolder(titleView);

            case 0:
                layoutResId = R.layout.g20checked_press;
                View listRowView = inflater.inflate(layoutResId, parent, false);
                return new ListRowHolder(listRowView);
            case TYPE_HEADER:
                // Reuses the one header view, so the header can only be placed in a single holder.
                return new HeaderHolder(headerView);
            case TYPE_FOOTER:
                return new HeaderHolder(footerView);
        }
        return null;
    }

    /**
     * Read when a carousel item is clicked, so carousel rows that are already bound also use the
     * new listener.
     */
    public void setCarouselListener(MovieSimpleAdapter.OnItemClickListener listener) {
        this.carouselListener = listener;
    }

    public void setListRowListener(MovieListAdapter3.ClickListener listener) {
        this.listRowListener = listener;
    }

    /**
     * Replaces the nested adapter's data and click listener on every bind, so a recycled carousel
     * shows only the current section.
     */
    private void bindCarousel(CarouselHolder holder, int position) {
        FeatureSection item = items.get(position);
        holder.carouselAdapter.setData(item.featureData);
        holder.carouselAdapter.notifyDataSetChanged();

        holder.carouselAdapter.setOnItemClickListener(new MovieSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeFeedBean.SectionBean.ItemBean.Movies20Bean itemBean) {
                if (carouselListener != null) {
                    carouselListener.onItemClick(itemBean);
                }
            }
        });
    }

    private void bindListRow(ListRowHolder holder, int position) {
        FeatureSection item = items.get(position);
        // A display_type of "2" means a horizontal single-line list; any other value gives a
        // 3-column grid. A new layout manager is set on every bind.
        boolean landscapeScreen = TextUtils.equals("2", item.display_type);
        if (landscapeScreen) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.listRecycler.setLayoutManager(layoutManager);
        } else {
            holder.listRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        // The boolean and the landscape flag are passed after the section fields; the order must
        // match what MovieListAdapter3.setData expects.
        holder.listAdapter.setData(item.featureData, false, item.secdisplayname, item.mlist_id, item.videoType, item.data_type, landscapeScreen, item.secname, item.moreTitle);
        // When no listener is set, the nested adapter keeps whatever listener an earlier bind gave
        // it.
        if (listRowListener != null) {
            holder.listAdapter.setOnItemClickListener(listRowListener);
        }
        holder.listAdapter.notifyDataSetChanged();
    }

    /**
     * The section read here is the one the "more" click listener below uses, since it is fixed
     * when the row is bound.
     */
    private void bindTitle(TitleHolder holder, int position) {
        FeatureSection item = items.get(position);
        holder.titleView.setText(item.secdisplayname);
        // Hides the "more" text for a null or empty moreTitle.
        if (TextUtils.isEmpty(item.moreTitle)) {
            holder.moreText.setVisibility(View.GONE);
        } else {
            holder.moreText.setVisibility(View.VISIBLE);
        }
        holder.moreText.setText(item.moreTitle);
        // A new listener is set on every bind, so a recycled title row reports its current section
        // and not an older one.
        holder.moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (featureClickListener != null) {
                    // The section passed to the listener copies its fields one by one and leaves
                    // out moreTitle.
                    FeatureSection section = new FeatureSection();
                    section.display_type = item.display_type;
                    section.data_type = item.data_type;
                    section.featureData = item.featureData;
                    section.type = item.type;
                    section.secname = item.secname;
                    section.secdisplayname = item.secdisplayname;
                    section.mlist_id = item.mlist_id;
                    section.videoType = item.videoType;
                    featureClickListener.onFeatureClick(section);
                }
            }
        });
    }

    /**
     * Read when the "more" area is clicked, so it applies to title rows that are already bound.
     */
    public void setFeatureClickListener(OnFeatureClickListener featureClickListener) {
        this.featureClickListener = featureClickListener;
    }

    /**
     * Receives a copy of the clicked title section, not the object held in items.
     */
    public interface OnFeatureClickListener {
        void onFeatureClick(FeatureSection item);
    }


    /**
     * Builds its nested adapter and horizontal layout manager once, when the holder is created;
     * bindCarousel only swaps the data.
     */
    private class CarouselHolder extends RecyclerView.ViewHolder {

        RecyclerView carouselRecycler;
        MovieSimpleAdapter carouselAdapter;

        CarouselHolder(View itemView) {
            super(itemView);
            carouselRecycler = itemView.findViewById(R.id.ikca);
            carouselAdapter = new MovieSimpleAdapter(activity);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            carouselRecycler.setLayoutManager(layoutManager);
            carouselRecycler.setAdapter(carouselAdapter);
        }
    }

    /**
     * Sets no layout manager here; bindListRow picks horizontal or grid on each bind from the
     * section's display_type.
     */
    private class ListRowHolder extends RecyclerView.ViewHolder {

        RecyclerView listRecycler;
        MovieListAdapter3 listAdapter;

        ListRowHolder(View itemView) {
            super(itemView);
            listRecycler = itemView.findViewById(R.id.ikca);
            listAdapter = new MovieListAdapter3(activity);
            listRecycler.setAdapter(listAdapter);
        }
    }

    /**
     * Holds the title text, the clickable "more" container and the "more" label that bindTitle
     * fills.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RelativeLayout moreContainer;
        TextView moreText;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ihwp);
            moreContainer = itemView.findViewById(R.id.ijoi);
            moreText = itemView.findViewById(R.id.iarh);
            // Sets default "more" text, which bindTitle overwrites with moreTitle on every bind
            // and hides when moreTitle is empty.
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(StringResources.getInstance().getString(238));
        }
    }

    /**
     * Wraps the header or footer view as it is; onBindViewHolder does nothing for it.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
