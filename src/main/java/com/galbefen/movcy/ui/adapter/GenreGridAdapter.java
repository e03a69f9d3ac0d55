/*
 * Shows a list of genres as colored tiles and opens a genre's list page when one is tapped.
 * onBindViewHolder writes the genre name and picks a background from nine colors by position. The
 * click listener, set once per holder, looks up the tapped genre, starts GenreListActivity with
 * the genre id and the adapter's title and page, then sends reporting events. setData must be
 * called before the RecyclerView asks for the item count, and setTitle before any tile is tapped,
 * because both fields are read without null checks.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.GenreBean;
import com.galbefen.movcy.mvc.model.DataModel;
import com.galbefen.movcy.ui.activity.GenreListActivity;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class GenreGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied. getItemCount reads its size directly, so
     * it must be set before the adapter is attached.
     */
    private List<GenreBean> genres;
    private DataModel contentModel;
    /**
     * Comes from the constructor and may be null; onCreateViewHolder then fills it from the parent
     * view. The click handler later uses it to start the activity.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Sent as an extra to GenreListActivity and compared against two localized strings on each
     * click, so it must not be null when a tile is tapped.
     */
    private String title;
    /**
     * Forwarded unchanged as the "morPage" extra and to the page report.
     */
    private int page;

    public GenreGridAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GenreHolder genreHolder = (GenreHolder) holder;
        // Name and color are set inside the try, and any exception is swallowed, so a failed bind
        // can leave the text or color of a recycled tile.
        GenreBean item = genres.get(position);

        try {
            genreHolder.nameText.setText(item.genres_name);

            // Colors repeat every nine positions. Position 10 gives 10 % 9 == 1, the same color as
            // position 1. For a non-negative position exactly one of the nine checks matches, so
            // every tile gets a color.
            if (position % 9 == 0) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.ckl));
            }

            if (position % 9 == 1) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.clc));
            }
            if (position % 9 == 2) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.cpf));
            }
            if (position % 9 == 3) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.cpi));
            }
            if (position % 9 == 4) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.clu));
            }
            if (position % 9 == 5) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.cpn));
            }
            if (position % 9 == 6) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.cpp));
            }
            if (position % 9 == 7) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.cka));
            }
            if (position % 9 == 8) {
                genreHolder.colorView.setBackgroundColor(AppContext.getColor(R.color.coq));
            }
        }catch (Exception e){

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor got null, so both the inflater
        // and the click handler have a context to use.
        if(context==null){
            context=parent.getContext();
        }

        // Created once on first use, then reused for every later tile.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.r8live_shadow, parent, false);
        return new GenreHolder(itemView);
    }

    public void setData(List<GenreBean> data) {
        this.genres = data;
    }

    private class GenreHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        private final LinearLayout colorView;
        private final View root;

        public GenreHolder(View itemView) {
            super(itemView);
            root=itemView;
            nameText = itemView.findViewById(R.id.ihwp);
            colorView = itemView.findViewById(R.id.iphc);

            // The listener is attached once per holder, not per bind, so it reads the position at
            // click time instead of capturing a genre.
            setupClick();
        }

        private void setupClick(){
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position can be NO_POSITION (-1) during layout changes, and
                    // such clicks are ignored.
                    int pos = getLayoutPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The genre is looked up in the current list at click time, so it follows
                    // whatever setData last stored.
                    GenreBean itemData = genres.get(pos);
                    Intent intent = new Intent(context, GenreListActivity.class);
                    // The type is fixed at 2 for this adapter; only the id changes from tile to
                    // tile.
                    intent.putExtra("mordataType", 2);
                    intent.putExtra("mordataTitle", title);
                    intent.putExtra("mordataId", itemData.id);
                    intent.putExtra("morPage", page);
                    context.startActivity(intent);

                    // Two extra reports, with codes 16 and 6, depend on which localized string the
                    // title equals. The page report below runs on every click whatever the title
                    // is.
                    String moduleName = StringResources.getInstance().getString(407);
                    String checkName = StringResources.getInstance().getString(83);
                    if (title.equals(moduleName)) {
                        PointReporter.reportRadioCountry(16, itemData.genres_name, title, HomeFragment.countryCode);
                    }
                    if (title.equals(checkName)) {
                        PointReporter.reportRadioCountry(6, itemData.genres_name, title, HomeFragment.countryCode);
                    }
                    PointReporter.reportPageCountry(page, HomeFragment.countryCode, title, 1, title);
                }
            });
        }
    }

}
