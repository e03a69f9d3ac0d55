/*
 * Builds the home screen list: each HomeSection becomes one row whose layout and holder depend on
 * its type, and each row hosts a nested RecyclerView with its own adapter filled from the
 * section's data. onCreateViewHolder picks the holder class from the type returned by
 * getItemViewType, and onBindViewHolder dispatches on the holder's class to a bind method that
 * sets the title, fills the nested adapter and wires the header tap. A tap on a linear or district
 * row first runs onSectionClick, which stores a page number in the shared pageType field and
 * reports an event, then starts GenreListActivity with that number; grid and genre rows start
 * CountryListActivity with fixed page numbers 8 and 7.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeSection;
import com.galbefen.movcy.ui.activity.GenreListActivity;
import com.galbefen.movcy.ui.activity.CountryListActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the constructor; if it is null, onCreateViewHolder fills it from the parent view,
     * and the holders build their layout managers and nested adapters from it.
     */
    private Context context;
    /**
     * The adapter's own list of sections; setItems copies into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<HomeSection> items = new ArrayList<>();
    /**
     * Created lazily on the first onCreateViewHolder from context, then reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * Page number last chosen by onSectionClick; the linear and district tap handlers read it
     * right after calling that method to fill the morPage extra.
     */
    private int pageType = 0;

    public HomeSectionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all sections with a copy of the given list, which must not be null since addAll is
     * called on it; it does not notify the RecyclerView, so rows change only when a notify call
     * follows.
     */
    public void setItems(List<HomeSection> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The section's own type field decides the row layout; the fallback for an empty list is
        // not reached, because RecyclerView asks for types only below getItemCount, which is then
        // 0.
        return items.size() > 0 ? (items.get(position)).type : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills a type 0 or 1 row: the nested RadioCategoryAdapter gets section.info with the title as
     * its category, and notifyDataSetChanged makes it redraw because the holder and its adapter
     * are reused across sections.
     */
    private void bindLinearSection(final LinearSectionHolder holder, int position) {
        final HomeSection section = items.get(position);

        holder.moreText.setVisibility(View.VISIBLE);
        holder.title.setText(section.title);
        // onSectionClick runs before the intent is built because it sets pageType, which goes into
        // the "morPage" extra. If the title matches no known string, pageType is 0.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSectionClick(section);
                Intent intent = new Intent(context, GenreListActivity.class);
                intent.putExtra("mordataType", section.type);
                intent.putExtra("mordataTitle", section.title);
                // Concatenating with an empty string turns the id into a String extra, so the
                // receiving activity has to read it as a string.
                intent.putExtra("mordataId", "" + section.id);
                intent.putExtra("morPage", pageType);
                context.startActivity(intent);
            }
        });
        holder.adapter.setData(section.info);
        holder.adapter.setCategory(section.title);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Fills a type 3 row with genres_data in the three-column GenreAdapter and page 7; unlike the
     * linear rows, a tap skips onSectionClick, sends no mordataId and uses the fixed page 7 plus
     * report event 17.
     */
    private void bindGridSection(final GridSectionHolder holder, int position) {
        final HomeSection section = items.get(position);
        holder.moreText.setVisibility(View.VISIBLE);
        holder.title.setText(section.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra("mordataType", section.type);
                intent.putExtra("mordataTitle", section.title);
                intent.putExtra("morPage", 7);
                context.startActivity(intent);
                // Reported after startActivity, using the static country code held by HomeFragment
                // at the moment of the tap.
                PointReporter.reportRadioCountry(17, "", section.title, HomeFragment.countryCode);
            }
        });
        holder.adapter.setData(section.genres_data);
        holder.adapter.setTitle(section.title);
        holder.adapter.setPage( 7);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Works like bindLinearSection except that the mordataId extra is always the literal
     * "district_no" instead of the section id.
     */
    private void bindDistrictSection(final DistrictSectionHolder holder, int position) {
        final HomeSection section = items.get(position);
        holder.moreText.setVisibility(View.VISIBLE);
        holder.title.setText(section.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSectionClick(section);
                Intent intent = new Intent(context, GenreListActivity.class);
                intent.putExtra("mordataType", section.type);
                intent.putExtra("mordataTitle", section.title);
                intent.putExtra("mordataId", "district_no");
                intent.putExtra("morPage", pageType);
                context.startActivity(intent);
            }
        });
        holder.adapter.setData(section.info);
        holder.adapter.setCategory(section.title);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Fills a type 2 row through GenreGridAdapter with page 8; a tap opens CountryListActivity
     * with page 8 and reports event 7, without going through onSectionClick.
     */
    private void bindGenreSection(final GenreSectionHolder holder, int position) {
        final HomeSection section = items.get(position);
        holder.moreText.setVisibility(View.VISIBLE);
        holder.title.setText(section.title);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra("mordataType", section.type);
                intent.putExtra("mordataTitle", section.title);
                intent.putExtra("morPage", 8);
                context.startActivity(intent);
                PointReporter.reportRadioCountry(7, "", section.title, HomeFragment.countryCode);
            }
        });
        holder.adapter.setData(section.genres_data);
        holder.adapter.setTitle(section.title);
        holder.adapter.setPage(8);
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * The footer has no data to bind, so the position is unused; its label was set once when the
     * holder was created.
     */
    private void bindMoreSection(MoreSectionHolder moreSectionHolder, int position) {
        moreSectionHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity2.class);
                // SearchActivity2 starts with the "pagetype" extra set to 3.
                intent.putExtra("pagetype", 3);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Maps a section title to a page number and reports one event, by comparing the title with
     * seven strings from StringResources. For example, a title equal to string 646 gives pageType
     * 4 and event 11, and a title equal to string 370 gives pageType 9 and event 21. The checks
     * are separate ifs, so if two of those strings were equal the later check would set the final
     * pageType and both events would be reported. section.title must not be null, since equals is
     * called on it.
     */
    public void onSectionClick(HomeSection section) {
        String religion = StringResources.getInstance().getString(101);
        String periodical = StringResources.getInstance().getString(646);
        String historical = StringResources.getInstance().getString(654);
        String MTV = StringResources.getInstance().getString(499);
        String ILC = StringResources.getInstance().getString(367);
        String anliance = StringResources.getInstance().getString(429);
        String popular = StringResources.getInstance().getString(370);
        // Reset first so a title matching none of the strings yields 0 rather than the page left
        // over from the previous tap.
        pageType = 0;
        if (section.title.equals(religion)) {
            pageType = 1;
            PointReporter.reportRadioCountry(1, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(periodical)) {
            pageType = 4;
            PointReporter.reportRadioCountry(11, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(historical)) {
            pageType = 5;
            PointReporter.reportRadioCountry(13, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(MTV)) {
            pageType = 6;
            PointReporter.reportRadioCountry(15, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(ILC)) {
            pageType = 2;
            PointReporter.reportRadioCountry(5, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(anliance)) {
            pageType = 3;
            PointReporter.reportRadioCountry(9, "", section.title, HomeFragment.countryCode);
        }
        if (section.title.equals(popular)) {
            pageType = 9;
            PointReporter.reportRadioCountry(21, "", section.title, HomeFragment.countryCode);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class extends RecyclerView.ViewHolder directly, so at most one of these
        // instanceof checks can match a given holder.
        if (holder instanceof MoreSectionHolder) {
            bindMoreSection((MoreSectionHolder) holder, position);
        }
        if (holder instanceof GenreSectionHolder) {
            bindGenreSection((GenreSectionHolder) holder, position);
        }
        if (holder instanceof GridSectionHolder) {
            bindGridSection((GridSectionHolder) holder, position);
        }
        if (holder instanceof LinearSectionHolder) {
            bindLinearSection((LinearSectionHolder) holder, position);
        }
        if (holder instanceof DistrictSectionHolder) {
            bindDistrictSection((DistrictSectionHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Lets the adapter work when constructed with a null context; it has to happen before the
        // holder constructors run, because they use context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;
        switch (viewType) {
            // Types 0 and 1 both use the linear layout. Type 3 uses a 3-column grid with
            // GenreAdapter, type 2 uses a grid with GenreGridAdapter, type 11 is a district
            // list, and type -1 is the "more" footer.
            case 2:
                // Types 0, 1, 2, 3 and 11 share this row layout; only the holder class, and with
                // it the nested layout manager and adapter, differs.
                view = inflater.inflate(R.layout.r15completed_settings, parent, false);
                return new GenreSectionHolder(view);
            case 0:
                view = inflater.inflate(R.layout.r15completed_settings, parent, false);
                return new LinearSectionHolder(view);
            case 1:
                view = inflater.inflate(R.layout.r15completed_settings, parent, false);
                return new LinearSectionHolder(view);
            case 3:
                view = inflater.inflate(R.layout.r15completed_settings, parent, false);
                return new GridSectionHolder(view);
            case 11:
                view = inflater.inflate(R.layout.r15completed_settings, parent, false);
                return new DistrictSectionHolder(view);
            case -1:
                view = inflater.inflate(R.layout.x1final_ring, parent, false);
                return new MoreSectionHolder(view);
        }
        return null;
    }

    /**
     * Footer row; its whole root view is the tap target set in bindMoreSection, and its label
     * comes from string 87.
     */
    private class MoreSectionHolder extends RecyclerView.ViewHolder {
        View root;
        TextView titleView;

        public MoreSectionHolder(View view) {
            super(view);
            root = view.findViewById(R.id.ifkn);
            titleView = view.findViewById(R.id.ilwr);
            titleView.setText(StringResources.getInstance().getString(87));
        }
    }

    /**
     * Holders are inner classes so they can use the adapter's context; each builds its nested
     * RecyclerView, layout manager and adapter once, and binding only swaps the data.
     */
    private class GenreSectionHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        RecyclerView recycler;
        GenreGridAdapter adapter;
        TextView moreText;

        public GenreSectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ihwp);
            container = view.findViewById(R.id.ijoi);
            moreText = view.findViewById(R.id.iarh);
            recycler = view.findViewById(R.id.ikca);
            recycler.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new GenreGridAdapter(context);
            recycler.setAdapter(adapter);
            moreText.setText(StringResources.getInstance().getString(270));
        }
    }

    /**
     * Used for types 0 and 1; the nested list runs vertically through LinearLayoutManager.
     */
    private class LinearSectionHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        RecyclerView recycler;
        RadioCategoryAdapter adapter;
        TextView moreText;

        public LinearSectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ihwp);
            container = view.findViewById(R.id.ijoi);
            moreText = view.findViewById(R.id.iarh);
            recycler = view.findViewById(R.id.ikca);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RadioCategoryAdapter(context);
            recycler.setAdapter(adapter);
            moreText.setText(StringResources.getInstance().getString(270));
        }
    }

    /**
     * Builds the same views as LinearSectionHolder; the distinct class is what routes type 11 rows
     * to bindDistrictSection in onBindViewHolder.
     */
    private class DistrictSectionHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        RecyclerView recycler;
        RadioCategoryAdapter adapter;
        TextView moreText;

        public DistrictSectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ihwp);
            container = view.findViewById(R.id.ijoi);
            moreText = view.findViewById(R.id.iarh);
            recycler = view.findViewById(R.id.ikca);
            recycler.setLayoutManager(new LinearLayoutManager(context));
            adapter = new RadioCategoryAdapter(context);
            recycler.setAdapter(adapter);
            moreText.setText(StringResources.getInstance().getString(270));
        }
    }

    /**
     * Used for type 3: three columns with GenreAdapter, whereas GenreSectionHolder uses the same
     * grid with GenreGridAdapter.
     */
    private class GridSectionHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;
        RecyclerView recycler;
        GenreAdapter adapter;
        TextView moreText;

        public GridSectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ihwp);
            container = view.findViewById(R.id.ijoi);
            moreText = view.findViewById(R.id.iarh);
            recycler = view.findViewById(R.id.ikca);
            recycler.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new GenreAdapter(context);
            recycler.setAdapter(adapter);
            moreText.setText(StringResources.getInstance().getString(270));
        }
    }
}
