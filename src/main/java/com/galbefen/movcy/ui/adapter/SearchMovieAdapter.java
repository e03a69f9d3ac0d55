/*
 * Shows movie and video search results as a grid of cover cards, each a third of the screen width
 * wide. setMovieList copies the given list into a list the adapter owns, and bind reads from that
 * list. Each bind fills in the rating, title and cover, plus a subtitle whose text, colour, weight
 * and visibility depend on new_flag, data_type and ss_eps. A tap is debounced through ClickUtils,
 * then notifies the listener, reports tracking with the static trackingRef values, and opens
 * either a video detail page or a movie detail page.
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
import com.galbefen.movcy.data.bean.MovieSearchResponse;
import com.galbefen.movcy.data.bean.SearchMovieResponse;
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
 * Grid adapter for movie and video search results (the search row of HomeAdapter, joined from a
 * piece of MovieSearchAdapter); it holds its own copy of the list and has a
 * single view type.
 */
public class SearchMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Owned by the adapter; setMovieList replaces its contents, so later changes to the caller's
	 * list are not seen here.
	 */
	private List<MovieSearchResponse.SearchMovieDetailBean2> movieList = new ArrayList<MovieSearchResponse.SearchMovieDetailBean2>();
	private LayoutInflater layoutInflater;
	private Activity activity;
	/**
	 * Read once in the constructor; every view holder derives its card size from it.
	 */
	private final int containerWidth;
	/**
	 * Static, so all instances share these; they are passed unchanged into every search result
	 * click report.
	 */
	public static String trackingRef1;
	public static String trackingRef2;
	public static String trackingRef3;

	public SearchMovieAdapter(Activity activity) {
		this.activity = activity;
		containerWidth = ScreenUtils.getScreenWidth(activity);
	}

	/**
	 * A null argument keeps the current list. Nothing is notified here, so the caller must refresh
	 * the adapter for the change to appear.
	 */
	public void setMovieList(List<MovieSearchResponse.SearchMovieDetailBean2> movieList){
		if(movieList!=null){
			this.movieList.clear();
			this.movieList.addAll(movieList);
		}
	}

	public interface  OnSearchMovieClickListener{
		void  onSearchMovieListener(SearchMovieResponse.SearchMovieDetailBean2 movieDetail);
	}

	private OnSearchMovieClickListener itemClickListener;

	public void setOnSearchMovieClickListener(OnSearchMovieClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
			final int position) {
		if(viewHolder instanceof MovieViewHolder){
			bindViewHolder((MovieViewHolder) viewHolder, position);
		}
	}

	@NonNull @Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
			int position) {
		// Created lazily on the first holder and reused for all later ones.
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(activity);
		}
		View view;
		view = layoutInflater.inflate(R.layout.d2label_image, viewGroup, false);
		return new MovieViewHolder(view);
	}

	private void bindViewHolder(MovieViewHolder viewHolder, final int position) {

		final MovieSearchResponse.SearchMovieDetailBean2 movie = movieList.get(position);

		viewHolder.rateText.setText(movie.rate);
		viewHolder.titleText.setText(movie.title);

		ImageLoader.loadImage(AppContext.getContext(), viewHolder.coverImage, movie.cover,
				R.mipmap.h18quick_backward);

		// A non-empty new_flag gives a bold, coloured subtitle made of the string resource
		// numbered 444, a middle dot, then ss_eps. Otherwise the subtitle is plain ss_eps in the
		// other colour.
		if (!TextUtils.isEmpty(movie.new_flag)) {
			viewHolder.subtitleText.setTextColor(
					activity.getResources().getColor(R.color.cgf));
			viewHolder.subtitleText.setText(
					StringResources.getInstance().getString( 444) + " \u00b7 " + movie.ss_eps);
			viewHolder.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			viewHolder.subtitleText.setTextColor(
					activity.getResources().getColor(R.color.cia));
			viewHolder.subtitleText.setText(movie.ss_eps);
			viewHolder.subtitleText.setTypeface(Typeface.DEFAULT);
		}

		// Runs after the new_flag styling, so for a video it replaces only the text. For example,
		// new_flag set and data_type 1 gives a bold, coloured pub_date.
		if (movie.data_type == 1) {
			viewHolder.subtitleText.setVisibility(View.VISIBLE);
			viewHolder.subtitleText.setText(movie.pub_date);
		} else if (TextUtils.isEmpty(movie.ss_eps)) {
			viewHolder.subtitleText.setVisibility(View.GONE);
		} else {
			viewHolder.subtitleText.setVisibility(View.VISIBLE);
		}

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap inside ClickUtils' double-click window is dropped before any
				// listener, report or navigation runs.
				if(ClickUtils.isDoubleClick()){
					return;
				}
				if(itemClickListener != null){
					itemClickListener.onSearchMovieListener(movie);
				}
				// data_type 1 is reported with result kind "1" and opens a video; every other
				// value is reported as "2" and opens a movie.
				if (movie.data_type == 1) {//Video
					PointReporter
							.reportSearchResultClick(1, movie.id, movie.title, "", "", "1", trackingRef1, trackingRef2, trackingRef3);
					UIHelper.openVideoDetail(activity, movie.id, movie.title,1, 1, "", "");

				} else {//Movie

					PointReporter
							.reportMovieClick(movie.id, movie.title,7, 10, 2);
					PointReporter.reportSearchResultClick(1, movie.id,
							movie.title, "", "", "2", trackingRef1, trackingRef2, trackingRef3);
					// The value "tt_mflx" selects a different pair of arguments for
					// openMovieDetail (2 and 3 instead of 1 and 2).
					if(movie.m_type_2.equals("tt_mflx")){
						UIHelper.openMovieDetail(activity, movie.id, "", "", 1,
								2, movie.title,3,"","");
					}else {
						UIHelper.openMovieDetail(activity, movie.id, "", "", 1,
								1, movie.title,2,"","");
					}

				}

			}
		});


	}

	@Override public int getItemCount() {
		return movieList.size();
	}

	/**
	 * Caches the card's child views and sizes the cover and card once at creation, so binding only
	 * sets content.
	 */
	private class MovieViewHolder extends RecyclerView.ViewHolder {
		View container;
		RelativeLayout coverLayout;
		ImageView coverImage;
		TextView rateText;
		TextView subtitleText;
		TextView titleText;
		LinearLayout cardLayout, footerLayout;

		public MovieViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.ifkn);
			coverLayout = (RelativeLayout) itemView.findViewById(R.id.iojr);
			coverImage = (ImageView) itemView.findViewById(R.id.iroo);
			rateText = (TextView) itemView.findViewById(R.id.icso);
			subtitleText = (TextView) itemView.findViewById(R.id.iqii);
			titleText = (TextView) itemView.findViewById(R.id.ihwp);
			cardLayout = (LinearLayout) itemView.findViewById(R.id.iibg);
			footerLayout = (LinearLayout) itemView.findViewById(R.id.ijcv);
			// Three covers per row, kept at a 182:268 aspect ratio
			final int itemWidth = (containerWidth - 64) / 3;
			final int defaultCoverWidth = itemWidth;
			// For example, a screen width of 1080 gives (1080 - 64) / 3 = 338 wide and 338 * 268 /
			// 182 = 497 high, with integer division truncating.
			final int defaultCoverHeight = defaultCoverWidth * 268 / 182;

			ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
			lp.width = defaultCoverWidth;
			lp.height = defaultCoverHeight;
			coverLayout.setLayoutParams(lp);

			// The card matches the cover's width so the title and footer line up under it, while
			// its height wraps the text.
			ViewGroup.LayoutParams fp = cardLayout.getLayoutParams();
			fp.width = defaultCoverWidth;
			fp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			cardLayout.setLayoutParams(fp);
		}
	}


}
