/*
 * Shows search results as rows of up to six poster cells, where each adapter position is one inner
 * list from setData and every holder inflates the same layout. A holder sizes its six slots once,
 * when it is created, from the screen width captured in the constructor. bindRow then hides all
 * six slots and reveals and fills one slot per entry, in order. A click on a filled slot first
 * notifies the OnMovieClickListener, if one is set, and then opens a detail screen through
 * UIHelper, choosing the call by data_type. setData does not notify the adapter, so the caller
 * must trigger a redraw after it.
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
import com.galbefen.movcy.data.bean.SearchResultBean;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter position is one row holding up to six movie slots from the g22glared_tracked
 * layout.
 */
public class MovieGridAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created from activity on the first onCreateViewHolder call and reused for all later holders.
     */
    private LayoutInflater inflater;
    /**
     * Read when a slot is clicked, not when it is bound, so setting or replacing it later affects
     * rows already on screen; when it is null the callback is skipped but the detail screen still
     * opens.
     */
    private OnMovieClickListener clickListener;
    private String keyword;
    /**
     * Captured once; holders size their slots from it at creation, so a holder keeps the sizes it
     * was built with.
     */
    private final int screenWidth;

    /**
     * Inner lists are rows exactly as the caller built them; only the first six entries of each
     * are ever shown.
     */
    private List<List<SearchResultBean.SearceAllSearchMovieDetail>> rows = new ArrayList<>();

    /**
     * Must be non-null: it supplies the inflater, the colours and the starting point for detail
     * screens.
     */
    private Activity activity;

    public MovieGridAdapter3(Activity activity) {
        super();
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        // Counts rows, not movies: rows of 6, 6 and 2 entries give 3.
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView's default returns 0 for every position, so all rows share one holder type
        // and one layout.
        return super.getItemViewType(position);
    }

    /**
     * Does not notify the adapter; the caller must call notifyDataSetChanged or a similar method
     * afterwards for the list to redraw.
     */
    public void setData(List<List<SearchResultBean.SearceAllSearchMovieDetail>> itemList) {
        // A null list is ignored and the current rows stay; otherwise the outer list's elements
        // are copied into rows, so later changes to that outer list do not reach the adapter,
        // while the inner row lists are still shared with the caller.
        if (itemList != null) {
            rows.clear();
            rows.addAll(itemList);
        }
    }

    public void setClickListener(OnMovieClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates MovieRowHolder instances, so this check always passes.
        if (viewHolder instanceof MovieRowHolder) {
            bindRow((MovieRowHolder) viewHolder, position);
        }
    }

    private void bindRow(MovieRowHolder holder, int position) {
        // The row list must not be null, because its size is read right away.
        List<SearchResultBean.SearceAllSearchMovieDetail> entries = rows.get(position);

        // All slots are hidden first because a recycled holder may still show slots from a longer
        // row; INVISIBLE, unlike GONE, keeps each slot's space in the layout.
        holder.infoLayout1.setVisibility(View.INVISIBLE);
        holder.infoLayout2.setVisibility(View.INVISIBLE);
        holder.infoLayout3.setVisibility(View.INVISIBLE);
        holder.infoLayout4.setVisibility(View.INVISIBLE);
        holder.infoLayout5.setVisibility(View.INVISIBLE);
        holder.infoLayout6.setVisibility(View.INVISIBLE);

        int count = entries.size();
        // Entry i fills slot i + 1: a row of 4 shows slots 1 to 4 and leaves 5 and 6 hidden, an
        // empty row shows nothing, and entries from index 6 on match no branch.
        for (int i = 0; i < count; i++) {
            SearchResultBean.SearceAllSearchMovieDetail entry = entries.get(i);
            if (i == 0 ) {
                bindFirstCell(holder, entry);
                holder.infoLayout1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                bindSecondCell(holder, entry);
                holder.infoLayout2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                bindThirdCell(holder, entry);
                holder.infoLayout3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                bindFourthCell(holder, entry);
                holder.infoLayout4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                bindFifthCell(holder, entry);
                holder.infoLayout5.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                bindSixthCell(holder, entry);
                holder.infoLayout6.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Lazy creation means the inflater always comes from activity, never from the context of
        // viewGroup.
        if(inflater==null){
            inflater=LayoutInflater.from(activity);
        }

        View itemView;
        RecyclerView.ViewHolder holder;
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the root's layout parameters be read.
        itemView = inflater.inflate(R.layout.g22glared_tracked, viewGroup, false);
        holder = new MovieRowHolder(itemView);

        return holder;
    }

    /**
     * onMovieClick receives the clicked entry just before the detail screen is opened.
     */
    public interface OnMovieClickListener {
        void onMovieClick(SearchResultBean.SearceAllSearchMovieDetail item);
        void onRefresh2();
    }

    /**
     * Inner, not static, so its constructor can read the adapter's screenWidth. It holds six slots
     * numbered to match entry indices 0 to 5; only slot 1 has coverFrame1, and slot 6 has no
     * poster container.
     */
    private class MovieRowHolder extends RecyclerView.ViewHolder {

        ImageView coverImage1;
        TextView dateText1;
        TextView rateText1;
        TextView titleText1;
        LinearLayout infoLayout1;
        LinearLayout badgeLayout1;
        RelativeLayout posterLayout1;
        /**
         * Given the same size as posterLayout1 in the constructor and not touched when binding.
         */
        RelativeLayout coverFrame1;

        ImageView coverImage2;
        TextView dateText2;
        TextView rateText2;
        TextView titleText2;
        LinearLayout infoLayout2;
        LinearLayout badgeLayout2;
        RelativeLayout posterLayout2;

        ImageView coverImage3;
        TextView dateText3;
        TextView rateText3;
        TextView titleText3;
        LinearLayout infoLayout3;
        LinearLayout badgeLayout3;
        RelativeLayout posterLayout3;

        ImageView coverImage4;
        TextView dateText4;
        TextView rateText4;
        TextView titleText4;
        LinearLayout infoLayout4;
        LinearLayout badgeLayout4;
        RelativeLayout posterLayout4;

        ImageView coverImage5;
        TextView dateText5;
        TextView rateText5;
        TextView titleText5;
        LinearLayout infoLayout5;
        LinearLayout badgeLayout5;
        RelativeLayout posterLayout5;

        ImageView coverImage6;
        TextView dateText6;
        TextView rateText6;
        TextView titleText6;
        LinearLayout infoLayout6;
        LinearLayout badgeLayout6;

        public MovieRowHolder(View itemView) {
            super(itemView);
            // Each id must exist in the inflated layout with the cast view type: a wrong type
            // throws ClassCastException here, and a missing view comes back null and fails once it
            // is used.
            coverFrame1 = (RelativeLayout) itemView.findViewById(R.id.ikaz);

            coverImage1 = (ImageView) itemView.findViewById(R.id.icis);
            dateText1 = (TextView) itemView.findViewById(R.id.ipix);
            rateText1 = (TextView) itemView.findViewById(R.id.iele);
            titleText1 = (TextView) itemView.findViewById(R.id.irkh);
            infoLayout1 = (LinearLayout) itemView.findViewById(R.id.iayr);
            badgeLayout1 = (LinearLayout) itemView.findViewById(R.id.ikih);
            posterLayout1 = (RelativeLayout) itemView.findViewById(R.id.ikah);

            coverImage2 = (ImageView) itemView.findViewById(R.id.iciq);
            dateText2 = (TextView) itemView.findViewById(R.id.ipiu);
            rateText2 = (TextView) itemView.findViewById(R.id.ieks);
            titleText2 = (TextView) itemView.findViewById(R.id.iqfk);
            infoLayout2 = (LinearLayout) itemView.findViewById(R.id.iayy);
            badgeLayout2 = (LinearLayout) itemView.findViewById(R.id.ikhs);
            posterLayout2 = (RelativeLayout) itemView.findViewById(R.id.ikao);

            coverImage3 = (ImageView) itemView.findViewById(R.id.icih);
            dateText3 = (TextView) itemView.findViewById(R.id.ipin);
            rateText3 = (TextView) itemView.findViewById(R.id.ifnq);
            titleText3 = (TextView) itemView.findViewById(R.id.irke);
            infoLayout3 = (LinearLayout) itemView.findViewById(R.id.iazg);
            badgeLayout3 = (LinearLayout) itemView.findViewById(R.id.ijfl);
            posterLayout3 = (RelativeLayout) itemView.findViewById(R.id.ijnj);

            coverImage4 = (ImageView) itemView.findViewById(R.id.ifle);
            dateText4 = (TextView) itemView.findViewById(R.id.ibpq);
            rateText4 = (TextView) itemView.findViewById(R.id.ipci);
            titleText4 = (TextView) itemView.findViewById(R.id.ibsn);
            infoLayout4 = (LinearLayout) itemView.findViewById(R.id.ibwr);
            badgeLayout4 = (LinearLayout) itemView.findViewById(R.id.igha);
            posterLayout4 = (RelativeLayout) itemView.findViewById(R.id.iraq);

            coverImage5 = (ImageView) itemView.findViewById(R.id.ilfz);
            dateText5 = (TextView) itemView.findViewById(R.id.ipsa);
            rateText5 = (TextView) itemView.findViewById(R.id.ifxs);
            titleText5 = (TextView) itemView.findViewById(R.id.iall);
            infoLayout5 = (LinearLayout) itemView.findViewById(R.id.ihfy);
            badgeLayout5 = (LinearLayout) itemView.findViewById(R.id.icfc);
            posterLayout5 = (RelativeLayout) itemView.findViewById(R.id.ihew);

            coverImage6 = (ImageView) itemView.findViewById(R.id.ikbk);
            dateText6 = (TextView) itemView.findViewById(R.id.ilwx);
            rateText6 = (TextView) itemView.findViewById(R.id.iexg);
            titleText6 = (TextView) itemView.findViewById(R.id.iqxz);
            infoLayout6 = (LinearLayout) itemView.findViewById(R.id.iosg);
            badgeLayout6 = (LinearLayout) itemView.findViewById(R.id.iegs);

            // Sizes are set once per holder, since they depend only on screenWidth. Three columns
            // after removing 190 from the width, with posters 1.5 times as tall as wide: for 1080,
            // width = (1080 - 190) / 3 = 296 after integer division drops the .67, and height =
            // 296 * 3 / 2 = 444.
            int width = ((screenWidth - 190) / 3);
            ViewGroup.LayoutParams layoutParams = coverFrame1.getLayoutParams();
            layoutParams.width = width;
            int height = width * 3 / 2;
            layoutParams.height = height;
            coverFrame1.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = infoLayout1.getLayoutParams();
            layoutParams1.width = width;
            // Info areas keep the column width but take whatever height their text needs.
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout1.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams2 = posterLayout1.getLayoutParams();
            layoutParams2.width = width;
            layoutParams2.height = height;
            posterLayout1.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = infoLayout2.getLayoutParams();
            layoutParams3.width = width;
            layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout2.setLayoutParams(layoutParams3);
            ViewGroup.LayoutParams layoutParams4 = posterLayout2.getLayoutParams();
            layoutParams4.width = width;
            layoutParams4.height = height;
            posterLayout2.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = infoLayout3.getLayoutParams();
            layoutParams5.width = width;
            layoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout3.setLayoutParams(layoutParams5);
            ViewGroup.LayoutParams layoutParams6 = posterLayout3.getLayoutParams();
            layoutParams6.width = width;
            layoutParams6.height = height;
            posterLayout3.setLayoutParams(layoutParams6);

            ViewGroup.LayoutParams layoutParams7 = infoLayout4.getLayoutParams();
            layoutParams7.width = width;
            layoutParams7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout4.setLayoutParams(layoutParams7);
            ViewGroup.LayoutParams layoutParams8 = posterLayout4.getLayoutParams();
            layoutParams8.width = width;
            layoutParams8.height = height;
            posterLayout4.setLayoutParams(layoutParams8);

            ViewGroup.LayoutParams layoutParams9 = infoLayout5.getLayoutParams();
            layoutParams9.width = width;
            layoutParams9.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout5.setLayoutParams(layoutParams9);
            ViewGroup.LayoutParams layoutParams10 = posterLayout5.getLayoutParams();
            layoutParams10.width = width;
            layoutParams10.height = height;
            posterLayout5.setLayoutParams(layoutParams10);

            // No poster container is looked up for slot 6, so only its info area is resized here.
            ViewGroup.LayoutParams layoutParams11 = infoLayout6.getLayoutParams();
            layoutParams11.width = width;
            layoutParams11.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout6.setLayoutParams(layoutParams11);
        }
    }

    /**
     * Each bindXxxCell method sets every field it changes on both branches, so nothing an earlier
     * bind left on a recycled holder carries over.
     */
    private void bindFirstCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        // Always set to VISIBLE; nothing in this adapter hides the date line.
        holder.dateText1.setVisibility(View.VISIBLE);

        // Rate, title and cover are set the same way for every data_type.
        holder.rateText1.setText(item.rate);
        holder.titleText1.setText(item.title);
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage1,
                item.cover,
                R.mipmap.h18quick_backward);

        // data_type 1 shows pub_date in the cia colour with the badge; any other value hides the
        // badge and shows ss_eps.
        if (item.data_type == 1) {
            holder.dateText1.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText1.setTypeface(Typeface.DEFAULT);
            holder.dateText1.setText(item.pub_date);
            holder.badgeLayout1.setVisibility(View.VISIBLE);
        } else {
            holder.badgeLayout1.setVisibility(View.GONE);
            // TextUtils.isEmpty is true for both null and "", and either gives the plain episode
            // line. Any other new_flag, whatever its content, gives bold cgf text led by the
            // string StringResources returns for 444 and a middle dot, so ss_eps "E12" becomes
            // "<that string> · E12".
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText1.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText1.setTypeface(Typeface.DEFAULT);
                holder.dateText1.setText(item.ss_eps);
            } else {
                holder.dateText1.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText1.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText1.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // A fresh listener replaces the previous one on each bind, so a recycled slot opens the
        // entry that was bound to it last.
        holder.infoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, then the detail screen opens whether or not a callback
                // is set.
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                // data_type 1 goes through the movie opener, and every other type goes through
                // the TV-or-movie opener. Type 3 passes 2 and 3 in place of 1 and 2; any type other than 1
                // and 3 takes the last branch.
                if (item.data_type==1){
                    // Seven-argument overload of openMovieDetail; the other two branches use the
                    // ten-argument one.
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    private void bindSecondCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        // Same steps as bindFirstCell, applied to the slot 2 views.
        holder.dateText2.setVisibility(View.VISIBLE);

        holder.rateText2.setText(item.rate);
        holder.titleText2.setText(item.title);
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage2,
                item.cover,
                R.mipmap.h18quick_backward);

        // Colour and typeface are written again on this branch because the view may still be bold
        // cgf from a new_flag entry that was bound to this slot earlier.
        if (item.data_type == 1) {
            holder.dateText2.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText2.setTypeface(Typeface.DEFAULT);
            holder.dateText2.setText(item.pub_date);
            holder.badgeLayout2.setVisibility(View.VISIBLE);
        } else {
            holder.dateText2.setText(item.pub_date + " \u00b7 " + StringResources.getInstance().getString(187));
            // The badge is hidden for every type other than 1, including 3.
            holder.badgeLayout2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText2.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText2.setTypeface(Typeface.DEFAULT);
                holder.dateText2.setText(item.ss_eps);
            } else {
                holder.dateText2.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText2.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // Taps are taken on infoLayout2, the same view bindRow shows and hides for this slot.
        holder.infoLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                // Type checks repeat slot 1 exactly, so changing navigation means editing all six
                // copies.
                if (item.data_type==1){
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    private void bindThirdCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        holder.dateText3.setVisibility(View.VISIBLE);

        // Entry fields are passed to setText as they are; a TextView shows an empty line for a
        // null String.
        holder.rateText3.setText(item.rate);
        holder.titleText3.setText(item.title);
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage3,
                item.cover,
                R.mipmap.h18quick_backward);

        // Type 1 also makes badgeLayout3 visible, and the else branch hides it, so every bind
        // decides its visibility.
        if (item.data_type == 1) {
            holder.dateText3.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText3.setTypeface(Typeface.DEFAULT);
            holder.dateText3.setText(item.pub_date);
            holder.badgeLayout3.setVisibility(View.VISIBLE);
        } else {
            holder.dateText3.setText(item.pub_date + " \u00b7 " + StringResources.getInstance().getString(187));
            holder.badgeLayout3.setVisibility(View.GONE);
            // Plain style: cia colour, default typeface, ss_eps alone.
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText3.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText3.setTypeface(Typeface.DEFAULT);
                holder.dateText3.setText(item.ss_eps);
            } else {
                // Highlight style for entries with a non-empty new_flag.
                holder.dateText3.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText3.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText3.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // Each bind creates a new anonymous listener that holds item, so the click always reports
        // the entry this slot shows.
        holder.infoLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                if (item.data_type==1){
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    private void bindFourthCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        // Slot 4 is bound like the others; only the view fields differ.
        holder.dateText4.setVisibility(View.VISIBLE);

        holder.rateText4.setText(item.rate);
        holder.titleText4.setText(item.title);
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage4,
                item.cover,
                R.mipmap.h18quick_backward);

        // pub_date appears only for type 1; other types show episode text in its place.
        if (item.data_type == 1) {
            holder.dateText4.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText4.setTypeface(Typeface.DEFAULT);
            holder.dateText4.setText(item.pub_date);
            holder.badgeLayout4.setVisibility(View.VISIBLE);
        } else {
            holder.dateText4.setText(item.pub_date + " \u00b7 " + StringResources.getInstance().getString(187));
            holder.badgeLayout4.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText4.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText4.setTypeface(Typeface.DEFAULT);
                holder.dateText4.setText(item.ss_eps);
            } else {
                // cgf colour with bold type marks entries carrying a new_flag.
                holder.dateText4.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText4.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText4.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // The listener captures activity, so the detail screen starts from the adapter's activity
        // rather than from the clicked view's context.
        holder.infoLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openMovieDetail runs after onMovieClick returns, with no way for the callback to
                // stop the navigation.
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                if (item.data_type==1){
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    private void bindFifthCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        holder.dateText5.setVisibility(View.VISIBLE);

        holder.rateText5.setText(item.rate);
        holder.titleText5.setText(item.title);
        // The cover loads through AppContext.get() for every slot, with the same mipmap resource
        // passed as the last argument.
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage5,
                item.cover,
                R.mipmap.h18quick_backward);

        if (item.data_type == 1) {
            holder.dateText5.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText5.setTypeface(Typeface.DEFAULT);
            holder.dateText5.setText(item.pub_date);
            holder.badgeLayout5.setVisibility(View.VISIBLE);
        } else {
            holder.dateText5.setText(item.pub_date + " \u00b7 " + StringResources.getInstance().getString(187));
            // Hidden for types other than 1; the matching VISIBLE is on the type 1 branch above.
            holder.badgeLayout5.setVisibility(View.GONE);
            // A new_flag of " " is not empty to TextUtils.isEmpty, so even a blank flag switches
            // to the bold style.
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText5.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText5.setTypeface(Typeface.DEFAULT);
                holder.dateText5.setText(item.ss_eps);
            } else {
                holder.dateText5.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText5.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText5.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // setOnClickListener replaces the listener infoLayout5 already had, so only one listener
        // is ever attached.
        holder.infoLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                if (item.data_type==1){
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

    private void bindSixthCell(MovieRowHolder holder,
            final SearchResultBean.SearceAllSearchMovieDetail item ) {
        // The last slot, reached only for rows of six or more entries.
        holder.dateText6.setVisibility(View.VISIBLE);

        holder.rateText6.setText(item.rate);
        holder.titleText6.setText(item.title);
        // Slot 6's poster keeps the size its layout file gives it, since the holder never resizes
        // it.
        ImageLoader.loadImage(AppContext.get(),
                holder.coverImage6,
                item.cover,
                R.mipmap.h18quick_backward);

        if (item.data_type == 1) {
            holder.dateText6.setTextColor(activity.getResources().getColor(R.color.cia));
            holder.dateText6.setTypeface(Typeface.DEFAULT);
            holder.dateText6.setText(item.pub_date);
            holder.badgeLayout6.setVisibility(View.VISIBLE);
        } else {
            holder.dateText6.setText(item.pub_date + " \u00b7 " + StringResources.getInstance().getString(187));
            holder.badgeLayout6.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.dateText6.setTextColor(activity.getResources().getColor(R.color.cia));
                holder.dateText6.setTypeface(Typeface.DEFAULT);
                holder.dateText6.setText(item.ss_eps);
            } else {
                holder.dateText6.setTextColor(activity.getResources().getColor(R.color.cgf));
                holder.dateText6.setTypeface(Typeface.DEFAULT_BOLD);
                holder.dateText6.setText(StringResources.getInstance().getString(444) + " \u00b7 " + item.ss_eps);
            }
        }

        // A click on slot 6 behaves exactly like one on slots 1 to 5.
        holder.infoLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMovieClick(item);
                }
                if (item.data_type==1){
                    UIHelper.openMovieDetail(activity, item.id, item.title, 1, 4, "", "");
                }else {
                    if(item.data_type==3){
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 2, item.title, 3, "", "");
                    }else {
                        UIHelper.openMovieDetail(activity, item.id,  "", "", 4, 1, item.title, 2, "", "");
                    }
                }
            }
        });
    }

}
