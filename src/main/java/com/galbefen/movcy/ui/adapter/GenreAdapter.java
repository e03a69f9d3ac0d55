/*
 * Shows genre names in a RecyclerView and gives each row one of nine background colors, repeating
 * by position. Tapping a row opens GenreListActivity for that genre, passing the title and page
 * set on the adapter, and reports two events tagged with HomeFragment.countryCode. The caller
 * supplies the list through setData and should call setTitle and setPage before any tap, because
 * those values are read when the tap happens. setData only swaps the list reference, so the caller
 * must notify the adapter before the grid redraws.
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

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GenreBean> genres;
    private String title;
    /**
     * Page number that is passed as the morPage extra and also to the page report when a row is
     * tapped.
     */
    private int page;
    private LayoutInflater inflater;
    private DataModel model;
    public GenreAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getItemCount() {
        // With no list set yet, the grid shows no rows, so setData may be called after the adapter
        // is attached.
        if(genres == null){
            return 0;
        }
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
        GenreViewHolder genreViewHolder = (GenreViewHolder) holder;
        GenreBean genreBean = genres.get(position);
        // An exception while binding is caught and dropped, and the row keeps whatever views it
        // had already set.
        try {
            genreViewHolder.titleView.setText(genreBean.genres_name);
            // position % 9 selects one of nine colors in a repeating cycle. For example, position
            // 10 gives 1 and uses clc, and position 18 gives 0 and uses ckl. Since every remainder
            // from 0 to 8 is covered, a recycled row always gets a new background.
            if ((position % 9) == 0) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.ckl));
            }

            if ((position % 9) == 1) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.clc));
            }

            if ((position % 9) == 2) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.cpf));
            }

            if ((position % 9) == 3) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.cpi));
            }

            if ((position % 9) == 4) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.clu));
            }

            if ((position % 9) == 5) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.cpn));
            }

            if ((position % 9) == 6) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.cpp));
            }

            if ((position % 9) == 7) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.cka));
            }

            if ((position % 9) == 8) {
                genreViewHolder.backgroundView.setBackgroundColor(AppContext.getColor(R.color.coq));
            }
        }catch (Exception e){}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If no context was given to the constructor, the parent's context is used. That context
        // is also the one used to start the activity on a tap.
        if(context == null){
            context = parent.getContext();
        }
        // The inflater is created once, on first use, and reused for every later row.
        if(inflater == null) {
             inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.r8live_shadow,parent,false);
        return new GenreViewHolder(itemView);
    }

    private class GenreViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleView;
        private final View rootView;
        private final LinearLayout backgroundView;
        public GenreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.ihwp);
            backgroundView = (LinearLayout)itemView.findViewById(R.id.iphc);

            setupClickListener();
        }

        private void setupClickListener() {
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is used as a direct index into genres, with no header
                    // offset, so it assumes the list and the layout line up one to one.
                    int position = getLayoutPosition();
                    GenreBean genreBean = genres.get(position);

                    Intent intent = new Intent(context,GenreListActivity.class);
                    // The target activity reads the data type 2, the adapter's title, the genre id
                    // and the page from these extras.
                    intent.putExtra("mordataType",2);
                    intent.putExtra("mordataTitle",title);
                    intent.putExtra("mordataId",genreBean.id);
                    intent.putExtra("morPage",page);
                    context.startActivity(intent);
                    // Both reports use the country code from the static field in HomeFragment as
                    // it stands at tap time.
                    PointReporter.reportRadioCountry(6, genreBean.genres_name,title, HomeFragment.countryCode);
                    PointReporter.reportPageCountry(page, HomeFragment.countryCode, title,1, title);
                }
            });

        }
    }

    public void setData(List<GenreBean> genres) {
        this.genres = genres;
    }
}
